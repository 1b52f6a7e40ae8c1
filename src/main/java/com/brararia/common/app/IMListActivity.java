/*
 * ListActivity counterpart of IMActivity: after setContentView(int) inflates a layout, the
 * delegate sets up the action bar, and onCreateDialog defers to it.
 */
package com.brararia.common.app;

import android.app.Dialog;
import android.app.ListActivity;

import com.brararia.common.delegate.ActionBarDelegate;

public class IMListActivity extends ListActivity {
	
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
