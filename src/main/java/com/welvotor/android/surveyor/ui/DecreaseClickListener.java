/*
 * Click handler that, on each click, passes a step of -0.05 to the shared CameraController's
 * field-of-view adjustment.
 */
package com.welvotor.android.surveyor.ui;

import android.view.View;

import com.welvotor.android.surveyor.scene.CameraController;

final class DecreaseClickListener implements View.OnClickListener {
	final FovBinder owner;
	
	DecreaseClickListener(FovBinder parent) {
		owner = parent;
	}

	public final void onClick(View view) {
		CameraController.getInstance().adjustFov(-.05f);
	}
}
