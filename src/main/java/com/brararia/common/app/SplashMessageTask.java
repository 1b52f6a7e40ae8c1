/*
 * Runs on the Timer thread and only posts a message, so the view work happens on the handler's
 * thread.
 */
package com.brararia.common.app;

import java.util.TimerTask;

final class SplashMessageTask extends TimerTask {

	final Splash splash;

	SplashMessageTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		splash.handler.sendEmptyMessage(0);
	}

}
