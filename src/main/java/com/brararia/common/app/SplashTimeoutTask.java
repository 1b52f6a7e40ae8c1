package com.brararia.common.app;

import java.util.TimerTask;

final class SplashTimeoutTask extends TimerTask {
	
	final Splash splash;
	
	SplashTimeoutTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		// Called on the Timer's background thread, not on the main thread.
		splash.onSplashTimeout();
	}

}
