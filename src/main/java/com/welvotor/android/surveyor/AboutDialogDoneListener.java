/*
 * Finishes the AboutDialog passed to the constructor on any click of the attached view.
 */
package com.welvotor.android.surveyor;

import android.view.View;

/**
 * Closes the about screen.
 */
final class AboutDialogDoneListener implements View.OnClickListener {
	final AboutDialog dialog;

	AboutDialogDoneListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.finish();
	}
}
