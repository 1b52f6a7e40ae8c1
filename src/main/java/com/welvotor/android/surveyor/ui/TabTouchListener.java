/*
 * Selects its tab in the owning SideTab when a touch on the tab's view is lifted.
 */
package com.welvotor.android.surveyor.ui;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener {
	final TabButton tab;
	
	TabTouchListener(TabButton button) {
		this.tab = button;
	}
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			tab.owner.selectButton(tab);
		}
		// Returning true keeps the gesture so that ACTION_UP is delivered here.
		return true;
	}
}
