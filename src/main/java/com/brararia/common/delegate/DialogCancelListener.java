/*
 * Cancels the clicked dialog and, when the delegate's finishOnCancel flag is set, also finishes
 * the activity unless it is already finishing.
 */
package com.brararia.common.delegate;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final DialogDelegate delegate;
	
	DialogCancelListener(DialogDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (delegate.finishOnCancel && !delegate.activity.isFinishing()){
			delegate.activity.finish();
		}
	}

}
