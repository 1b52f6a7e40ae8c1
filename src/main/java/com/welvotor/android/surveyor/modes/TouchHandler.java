/*
 * Contract for a measuring mode: it receives key and touch events and shows or hides itself.
 */
package com.welvotor.android.surveyor.modes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface TouchHandler {

	void onKeyEvent(KeyEvent event);

	void handleTouch(MotionEvent event);

	void show();

	void hide();
}
