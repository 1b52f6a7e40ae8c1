/*
 * Base activity that shows alert dialogs through the platform's managed-dialog calls. Each builder
 * goes to a DialogManager, which stores it under a fresh id and asks the activity to show that id.
 * The platform then calls onCreateDialog, which builds the dialog from the stored builder.
 * showMessageDialog sets finishOnCancel, so that its single button closes the dialog and then
 * finishes the activity. showCameraFailedDialog uses the caller's listeners instead.
 */
package com.brararia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.saomiaoceju.hyr.R;

public class AlertActivity extends Activity {

	/**
	 * Both fields hold this activity. The listener reads finishOnCancel when its button is
	 * clicked, not when it is created.
	 */
	private DialogInterface.OnClickListener cancelListener = new AlertCancelListener(this);
	private DialogManager dialogManager = new DialogManager(this);
	public boolean finishOnCancel;

	public final void showBuilderDialog(Builder builder) {
		dialogManager.addDialog(builder);
	}

	public final void showCameraFailedDialog(OnClickListener reportListener, OnClickListener quitListener) {
		String title = getString(R.string.camera_failed_title);
		String message = getString(R.string.camera_failed_msg);
		String positiveButton = getString(R.string.report_button);
		String negativeButton = getString(R.string.quit_button);

		// The dialog cannot be cancelled, so Back does not dismiss it. Only the report and quit
		// buttons close it, and their actions come from the caller.
		Builder builder = new Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(positiveButton, reportListener)
		.setNegativeButton(negativeButton, quitListener);
		showBuilderDialog(builder);
	}

	public final void showMessageDialog(String title, String message, String buttonText) {
		// Nothing in this class sets the flag back to false, so it stays true for this activity
		// once any message dialog has been shown.
		finishOnCancel = true;

		Builder builder = new Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(buttonText, cancelListener);
		showBuilderDialog(builder);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for an id the manager never stored.
		return dialogManager.getDialog(id);
	}
}
