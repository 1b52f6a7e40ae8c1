/*
 * Links the field-of-view popup to the camera. When the popup view is attached, it wires the plus
 * and minus buttons and shows the current value with two decimals. It also registers a listener
 * that mirrors later camera changes and lets drags on the popup adjust the value. Both show and
 * hide clear the camera listener.
 */
package com.welvotor.android.surveyor.ui;

import android.view.View;
import android.widget.TextView;

import com.brararia.common.ui.ActionCallback;
import com.welvotor.android.surveyor.scene.CameraController;
import com.saomiaoceju.hyr.R;

final class FovBinder implements ActionCallback {
	final FovControl owner;
	
	FovBinder(FovControl parent) {
		this.owner = parent;	
	}
	
	public final void show() {
		CameraController.getInstance().setListener(null);
	}
	
	public final void attachView(View view) {
		owner.plusButton = view.findViewById(R.id.btn_increase);
		owner.plusButton.setOnClickListener(new IncreaseClickListener(this));
		owner.minusButton = view.findViewById(R.id.btn_decrease);
		owner.minusButton.setOnClickListener(new DecreaseClickListener(this));

		// valueText must be assigned before the camera listener is registered, because
		// FovChangeListener writes to it.
		owner.valueText = (TextView) view.findViewById(R.id.txt_value);

		CameraController.getInstance().setListener(new FovChangeListener(this));
		// Seeds the label with the current value (0.8 shows as 0.80), so it is filled before any
		// change arrives.
		owner.valueText.setText(String.format("%.2f", CameraController.getInstance().getFov()));

		view.setOnTouchListener(new FovTouchListener(this));
	}
	
	public final void hide() {
		CameraController.getInstance().setListener(null);
	}	
}
