/*
 * Wraps the app's default shared preferences with typed writers that commit each value at once,
 * and keeps a run counter under a single key.
 */
package com.brararia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
	protected Context context;
	protected SharedPreferences prefs;
	
	public AppPreferences( Context context ) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences( this.context );
	}
	
	/**
	 * Returns the count from before this call and stores that count plus one, so the first call on
	 * a fresh install returns 0 and leaves 1.
	 */
	public final int incrementRunCounter() {
    	int previousCount = prefs.getInt("AppRunCounter", 0);
    	putInt("AppRunCounter", previousCount + 1);
    	return previousCount;
    }
	
	final public void putFloat( String key, float value ) {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putFloat( key, value );
    	editor.commit();
    }
	
	final public void putInt( String key, int value ) {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt( key, value );
    	editor.commit();
    }
	
	final public void putString( String key, String value ) {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString( key, value );
    	editor.commit();
    }
}
