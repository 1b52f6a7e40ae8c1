package com.welvotor.android.surveyor;

/**
 * The screenshot capture, run off the UI thread.
 */
final class SurveyorRunnable implements Runnable {
	final Surveyor surveyor;

	SurveyorRunnable(Surveyor view) {
		surveyor = view;
	}

	@Override
	public final void run() {
		surveyor.previewScaler.takeShot();
	}
}
