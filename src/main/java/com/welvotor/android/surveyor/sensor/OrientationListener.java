package com.welvotor.android.surveyor.sensor;

import android.hardware.SensorEventListener;

/**
 * A sensor listener whose latest reading a hub can copy out on demand.
 */
public interface OrientationListener extends SensorEventListener {
	/**
	 *  @param matrix The array to be filled with current sensor data.
	 */
	public void fillMatrix(float[] matrix);

	public void resetThreshold();
}
