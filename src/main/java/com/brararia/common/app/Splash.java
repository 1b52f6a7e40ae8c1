package com.brararia.common.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.brararia.common.LayoutIds;
import com.brararia.common.ViewIds;
import com.brararia.common.dialog.AlertActivity;

import java.util.Timer;

/**
 * Class to display a splash screen on a timer.
 * the views fade in one after another, and a second after
 * the last one {@link #onSplashTimeout()} is called
 */
public abstract class Splash extends AlertActivity {

	/**
	 * Created with the activity on the main thread, so timer tasks can post view changes to it.
	 */
	Handler handler = new SplashHandler(this);
	
	View[] views;
	int index;
	
	Timer timer;
	
	final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.splashLayout);
        
        views = new View[]{
        		findViewById(ViewIds.firstSplashView),
        		findViewById(ViewIds.secondSplashView),
        		findViewById(ViewIds.thirdSplashView)};
        
        // All three views start hidden, and SplashHandler and SplashAnimationListener reveal them
        // in array order.
        findViewById(ViewIds.firstSplashView).setVisibility(View.INVISIBLE);
        findViewById(ViewIds.secondSplashView).setVisibility(View.INVISIBLE);
        findViewById(ViewIds.thirdSplashView).setVisibility(View.INVISIBLE);
        
        index = 0;
    }
    
    @Override public void onPause() {
    	super.onPause();
    	// Stops a pending message or timeout from firing while the screen is not showing.
    	cancelTimer();
    }
    
    /**
     * start the message splash screen messages; a resume after a pause picks up where it stopped
     */
    @Override public void onResume() {
    	super.onResume();
    	
    	// Only one Timer is kept at a time: the old one is cancelled before it is replaced.
    	cancelTimer();
    	
    	timer = new Timer();
    	// The next view (or the timeout) comes one second after the activity resumes.
    	timer.schedule(new SplashMessageTask(this), 1000);
    }
    
    /**
     * called once all splash views have been shown;
     * subclasses override it to continue
     */
    public void onSplashTimeout() {
    }
    
    @Override
    protected void onStop() {
    	// Once hidden, the splash is finished and never comes back when the user returns.
    	if (!isFinishing()) {
    		finish();
    	}
    	super.onStop();
    }
    
}
