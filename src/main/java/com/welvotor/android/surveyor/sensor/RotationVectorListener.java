/*
 * Stores the latest raw rotation-vector values without filtering. Each event stamps
 * CameraController's sensor time, so the view matrix is rebuilt from them. fillMatrix copies out
 * up to four values, and resetThreshold is empty.
 */
package com.welvotor.android.surveyor.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.welvotor.android.surveyor.scene.CameraController;

public final class RotationVectorListener implements OrientationListener {
	private float[] latestValues;
	private static RotationVectorListener instance;
	
	public RotationVectorListener() {
		latestValues = new float[4];
	}
	
	public static RotationVectorListener getInstance() {
		if (instance == null) {
			instance = new RotationVectorListener();
		}
		return instance;
	}

	private static void copyArray(float[] source, float[] destination) {
		// Copies only the overlap of the two lengths, so a shorter source leaves later destination
		// entries unchanged.
		for (int i = 0; i < source.length && i < destination.length; i++) {
			destination[i] = source[i];
		}
	}
	
	public final void fillMatrix(float[] matrix) {
		copyArray(latestValues, matrix);
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Unlike BaseSensorListener, events are stored even while SensorHub is paused.
	 */
	public final void onSensorChanged(SensorEvent event) {
		copyArray(event.values, latestValues);
		CameraController.getInstance().setSensorTime(event.timestamp);
	}

	public final void resetThreshold() {
	}
}
