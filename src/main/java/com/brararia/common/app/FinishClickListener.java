/*
 * Click handler that finishes the about screen it was created for.
 */
package com.brararia.common.app;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final BaseAboutDialog dialog;
	
	FinishClickListener(BaseAboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.finish();
	}

}
