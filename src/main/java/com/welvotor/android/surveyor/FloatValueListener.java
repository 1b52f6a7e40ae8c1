package com.welvotor.android.surveyor;

/**
 * Receives a value chosen on a control, and the start of a new change.
 */
public interface FloatValueListener {
	void onHeight(float value);

	void onFinished();
}
