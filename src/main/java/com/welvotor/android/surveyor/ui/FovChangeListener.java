/*
 * Mirrors camera changes into the popup: each callback rewrites the value label and shows a
 * centred long toast with the same value.
 */
package com.welvotor.android.surveyor.ui;

import android.view.Gravity;
import android.widget.Toast;

import com.welvotor.android.surveyor.scene.CameraParamsListener;

final class FovChangeListener implements CameraParamsListener {
	final FovBinder owner;
	private Toast toast;
	
	FovChangeListener(FovBinder parent) {
		owner = parent;
	}
	
	/**
	 * Only the field of view is shown; altitude is ignored.
	 */
	public final void onCameraChanged(float altitude, float fov) {
		owner.owner.valueText.setText(String.format("%.2f",
				fov));
		// The toast is created once and reused, so rapid changes update one toast instead of
		// queuing new ones.
		if (toast == null) {
			toast = Toast.makeText(owner.owner.context, "", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.setText(String.format("FOV: %.2f", fov));
		toast.show();
	}	
}
