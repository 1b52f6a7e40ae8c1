/*
 * Smooths each event's values through a low-pass filter, exposes them through fillMatrix, and
 * detects shakes from the first value. Subclasses override onSensorTick, called after each
 * filtered sample, and onShake. Events are ignored while SensorHub is paused. Shake detection
 * stays off until resetThreshold sets a nonzero threshold.
 */
package com.welvotor.android.surveyor.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Log;

import com.brararia.common.filter.Filter;
import com.brararia.common.filter.LowPassFilter;

public class BaseSensorListener implements OrientationListener {
	private boolean dataReady = false;
	private float shakeThreshold;
	private int shakeCount;
	private long lastShakeTime;
	private boolean shaking;
	private int countedSamples;
	private long countingPeriod;
	private long countingStart = 0;
	private Filter smoother = new LowPassFilter();

	public BaseSensorListener() {
		shakeThreshold = 0;
		lastShakeTime = 0;
	}
	
	/**
	 * 
	 * @param matrix The matrix to be filled with current sensor data
	 */
	public final void fillMatrix(float[] matrix) {
		// Copies as many values as the filter returns, so matrix must be at least that long.
		if (smoother != null) {
			float[] values = (float[]) smoother.getValue();
			for (int i = 0; i < values.length; i++) {
				matrix[i] = values[i];
			}
			dataReady = false;
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	public void onShake() {
		// to override
	}

	public void onSensorChanged(SensorEvent event) {
		if (SensorHub.isPaused()) {
			return;
		}
		
		// A rise counts only when the value crosses the threshold from below, because shaking
		// blocks repeats until it falls back. Rises under 200000000 ns (0.2 s) after the previous
		// one increment the count. Example: rises at 0, 0.1, 0.25 and 0.4 s give counts 0, 1, 2,
		// 3, and the fourth fires onShake and resets to 0.
		if (shakeThreshold != 0) {
			float accel = event.values[0];
			if (accel > shakeThreshold && !shaking) {
				Log.i("Surveyor", "shake " + shakeCount + " " + accel + " " + (event.timestamp - lastShakeTime));
				if (event.timestamp - lastShakeTime < 200000000) {
					shakeCount++;
					if (shakeCount > 2) {
						onShake();
						shakeCount = 0;
					}
				} else {
					shakeCount = 0;
				}
				lastShakeTime = event.timestamp;
				shaking = true;
			} else if (accel <= shakeThreshold) {
				shaking = false;
			}
		} else {
			shaking = false;
		}
		
		// Sample-counting path, taken only when no filter is set. It logs and changes no state
		// beyond the counters.
		if (smoother == null) {
		     countedSamples++;
		     if (countingStart == 0) {
		    	 countingStart = event.timestamp;
		     }
		     if (event.timestamp - countingStart > countingPeriod && countedSamples > 0) {
		    	 Log.i("", countingPeriod + " " + event.timestamp + " " + countingStart);
		    	 Log.i("", "counting phase ended " + countedSamples);
		     }
		} else {
			// If the filter update throws, the error is printed and the tick still fires with the
			// filter's previous value.
			try {
				smoother.update(event.values);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			dataReady = true;
			if (!SensorHub.isPaused()) {
				onSensorTick(event.timestamp);
			}
		}
	}
	
	/**
	 * Called for each sensor event
	 * @param timestamp
	 */
	public void onSensorTick(long timestamp) {
		// to override
	}

	public final void resetThreshold() {
		shakeThreshold = 15;
	}
}
