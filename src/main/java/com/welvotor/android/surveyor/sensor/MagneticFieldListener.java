/*
 * Shared magnetic-field listener. Base-class filtering keeps smoothed values for
 * SensorHub.computeMatrix, and each sample stamps CameraController's sensor time. Its getInstance
 * does not enable shake detection.
 */
package com.welvotor.android.surveyor.sensor;

import android.hardware.Sensor;

import com.welvotor.android.surveyor.scene.CameraController;

public final class MagneticFieldListener extends BaseSensorListener {
	protected static OrientationListener instance;
	
	public static OrientationListener getInstance() {
		if (instance == null) {
			instance = new MagneticFieldListener();
		}
		return instance;
	}

	public final void onSensorTick(long timestamp) {
		CameraController.getInstance().setSensorTime(timestamp);
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		super.onAccuracyChanged(sensor, accuracy);
	}
}
