package com.welvotor.android.surveyor;

import android.view.View;

/**
 * Opens the store search for more apps.
 */
final class MoreAppsClickListener implements View.OnClickListener {
	final AboutDialog dialog;

	MoreAppsClickListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AboutDialog.openMoreApps(dialog);
	}
}
