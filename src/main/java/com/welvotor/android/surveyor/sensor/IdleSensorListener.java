/*
 * Listener for the orientation sensor type. It only filters events, since both overrides defer to
 * the base class and its getInstance never sets a shake threshold.
 */
package com.welvotor.android.surveyor.sensor;

import android.hardware.Sensor;

public final class IdleSensorListener extends BaseSensorListener {
	protected static OrientationListener instance;
	
	public static OrientationListener getInstance() {
		if (instance == null) {
			instance = new IdleSensorListener();
		}
		return instance;
	}

	public final void onSensorTick(long timestamp) {
		super.onSensorTick(timestamp);
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		super.onAccuracyChanged(sensor, accuracy);
	}
}
