package com.welvotor.android.surveyor;

/**
 * Receives the measured length (metres) with the point count, and points that miss the ground.
 */
public interface MeasureListener {
	void onValueChanged(float length, int count);

	void onReset();
}
