/*
 * Turns horizontal drags on the popup into field-of-view changes, at 50 pixels of travel per unit.
 */
package com.welvotor.android.surveyor.ui;

import android.view.MotionEvent;
import android.view.View;

import com.welvotor.android.surveyor.scene.CameraController;

final class FovTouchListener implements View.OnTouchListener {
	final FovBinder owner;
	
	FovTouchListener(FovBinder parent) {
		owner = parent;
	}
	
	private float lastX;
	public final boolean onTouch(View v, MotionEvent event) {
		// Each move applies only the distance since the previous event, so x 100 to 125 passes
		// 0.5. ACTION_DOWN resets the origin so a new drag does not jump.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			CameraController.getInstance().adjustFov((event.getX()
					- lastX) / 50f);
			lastX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
		}
		return true;
	}
}
