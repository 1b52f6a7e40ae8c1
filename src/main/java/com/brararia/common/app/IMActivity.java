/*
 * Activity base where each setContentView(int) call inflates the layout, then has the delegate
 * find or add the action bar; numbered dialogs come from the delegate.
 */
package com.brararia.common.app;

import android.app.Activity;
import android.app.Dialog;

import com.brararia.common.delegate.ActionBarDelegate;

public class IMActivity extends Activity {
	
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
