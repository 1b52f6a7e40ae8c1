/*
 * PreferenceActivity base that sets up the delegate's action bar after each setContentView(int)
 * call and builds numbered dialogs through that same delegate.
 */
package com.brararia.common.app;

import android.app.Dialog;
import android.preference.PreferenceActivity;

import com.brararia.common.delegate.ActionBarDelegate;

public class IMPreferenceActivity extends PreferenceActivity {
	
	protected ActionBarDelegate actionBarDelegate = new ActionBarDelegate(this);
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return actionBarDelegate.createDialog(id);
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		actionBarDelegate.setupActionBar();
	}

	
}
