/*
 * One tab in a SideTab. It holds its icon, a lazily made ImageView, a state (active, inactive or
 * empty) and links to the separators on each side. Changing state swaps the background, marks the
 * view pressed only when active, and refreshes both separators. The shared emptyTab fills the
 * slots beyond each end.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.saomiaoceju.hyr.R;

final class TabButton {
	SideTab owner;
	private int iconRes;
	private ImageView imageView;
	private TabSeparator leftSeparator;
	private TabSeparator rightSeparator;
	
	private int state;

	/**
	 * The setters ignore separator links while a tab is empty, and SideTab never asks this tab for
	 * a view.
	 */
	static TabButton emptyTab = new TabButton(0, TabButton.STATE_EMPTY);
	
	TabButton(int icon) {
		this(icon, STATE_INACTIVE);
	}
	
	private TabButton(int icon, int state) {
		// The state starts inactive so that, if setState rejects an out-of-range value, the tab
		// stays inactive.
		this.state = STATE_INACTIVE;
		this.iconRes = icon;
		setState(state);
	}
	
	public final int getState() {
		return state;
	}
	
	public final View createView(Context context) {
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setOnTouchListener(new TabTouchListener(this));
			imageView.setImageResource(iconRes);
			// Reapplies the state now that the view exists, so the background and pressed flag
			// match it.
			setState(state);
		}
		return imageView;
	}
	
	public final void setOwner(SideTab owner) {
		this.owner = owner;
	}
	
	/**
	 * Indexed by state - 1: active, inactive, empty.
	 */
	static final int[] tabBackgrounds = {R.drawable.trapezoid_tab_active, R.drawable.trapezoid_tab_inactive, R.drawable.trapezoid_tab_empty};
	static final int STATE_ACTIVE = 1;
	static final int STATE_INACTIVE = 2;
	static final int STATE_EMPTY = 3;
	
	public final void setState(int state) {
		// Values outside 1 to 3 are ignored, and the earlier state is kept.
		if (state < STATE_ACTIVE || state > STATE_EMPTY) {
			return;
		}
		this.state = state;
		if (imageView != null) {
			imageView.setBackgroundResource(tabBackgrounds[this.state - 1]);
			imageView.setPressed(state == STATE_ACTIVE);
		}
		if (leftSeparator != null) {
			leftSeparator.refresh();
		}
		if (rightSeparator != null) {
			rightSeparator.refresh();
		}
	}
	
	public final void setLeftSeparator(TabSeparator leftSeparator) {
		if (state != STATE_EMPTY) {
			this.leftSeparator = leftSeparator;
		}
	}
	
	public final void setRightSeparator(TabSeparator rightSeparator) {
		if (state != STATE_EMPTY) {
			this.rightSeparator = rightSeparator;
		}
	}

}
