/*
 * Handles the message dialog's button by cancelling the dialog and then finishing the owning
 * activity, but only if its finishOnCancel flag is set.
 */
package com.brararia.common.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class AlertCancelListener implements OnClickListener {

	final AlertActivity activity;

	AlertCancelListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The isFinishing check keeps finish from being called twice.
		if (activity.finishOnCancel && !activity.isFinishing())
			activity.finish();
	}
}
