/*
 * Start and stop hooks that modes use to attach and detach their listeners and views.
 */
package com.welvotor.android.surveyor.modes;

public interface ModeLifecycle {

	void onStart();
	void onStop();
}
