/*
 * Chains the splash fade-ins. Each time one view's fade-in ends, the view at Splash's shared index
 * is shown and faded in with a new listener, and the index advances.
 */
package com.brararia.common.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Timer;

final class SplashAnimationListener implements Animation.AnimationListener {
	
	final Splash splash;
	
	SplashAnimationListener(Splash splash) {
		this.splash = splash;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		// With three views, the third fade-in ends with the index at 3, so the running timer is
		// replaced by a one-second timeout.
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

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
	
}
