package com.brararia.common.app;

import java.util.TimerTask;

final class SplashTimeoutTask extends TimerTask {
	
	final Splash splash;
	
	SplashTimeoutTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		// Runs on the Timer's background thread, so the timeout is posted to the main thread.
		splash.runOnUiThread(splash::onSplashTimeout);
	}

}
