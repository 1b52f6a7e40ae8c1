/*
 * Takes the message posted from the splash Timer and, on the handler's thread, fades in the view
 * at Splash's current index; the listener on that fade continues the chain.
 */
package com.brararia.common.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Timer;

final class SplashHandler extends Handler {
	
	final Splash splash;
	
	SplashHandler(Splash splash) {
		this.splash = splash;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		// If every view is already shown, as on a resume after the last fade, only the one-second
		// timeout is scheduled.
		if (splash.index < splash.views.length) {
			
		splash.views[splash.index].setVisibility(View.VISIBLE);
		
		View toFade = splash.views[splash.index];
		Animation fadeIn = AnimationUtils.loadAnimation(splash, android.R.anim.fade_in);
		fadeIn.setAnimationListener(new SplashAnimationListener(splash));
		toFade.startAnimation(fadeIn);
		
		splash.index++;
		
		} else {
			
			splash.cancelTimer();
			
			splash.timer = new Timer();
			splash.timer.schedule(new SplashTimeoutTask(splash), 1000);
			
		}
	}

}
