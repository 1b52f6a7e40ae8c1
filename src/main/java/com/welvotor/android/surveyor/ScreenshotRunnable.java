package com.welvotor.android.surveyor;

/**
 * The screenshot capture, run off the UI thread.
 */
final class ScreenshotRunnable implements Runnable {
	final Surveyor surveyor;

	ScreenshotRunnable(Surveyor surveyor) {
		this.surveyor = surveyor;
	}

	@Override
	public final void run() {
		surveyor.overlayRenderer.takeShot();
	}
}
