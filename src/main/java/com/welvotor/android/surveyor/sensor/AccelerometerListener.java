/*
 * Shared accelerometer listener. Each filtered sample stamps CameraController's sensor time so the
 * view matrix is recomputed, and a detected shake calls MeasureManager's clear.
 */
package com.welvotor.android.surveyor.sensor;

import android.hardware.Sensor;

import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.scene.CameraController;

public final class AccelerometerListener extends BaseSensorListener {
	protected static OrientationListener instance;
	
	public static OrientationListener getInstance() {
		if (instance == null) {
			instance = new AccelerometerListener();
		}
		// Every call re-arms shake detection by setting the threshold back to 15.
		instance.resetThreshold();
		return instance;
	}
	
	public final void onSensorTick(long timestamp) {
		CameraController.getInstance().setSensorTime(timestamp);
	}
	
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		super.onAccuracyChanged(sensor, accuracy);
	}
	
	@Override
	public final void onShake() {
		super.onShake();
		MeasureManager.getInstance().clear();
	}
}
