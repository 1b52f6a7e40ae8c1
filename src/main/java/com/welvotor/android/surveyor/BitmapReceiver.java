package com.welvotor.android.surveyor;

import android.graphics.Bitmap;

/**
 * Receives the camera picture composed with the measurement overlay.
 */
interface BitmapReceiver {
	void onOverlayReady(Bitmap bitmap);
}
