package com.brararia.common.delegate;

import android.app.Activity;

/**
 * Keeps the delegating activity so subclasses can call it directly.
 */
public class BaseDelegate {
	
	/**
	 * the activity that is delegating the work
	 */
	protected Activity activity;
	
	public BaseDelegate(Activity activity) {  
		this.activity = activity;
	}

}
