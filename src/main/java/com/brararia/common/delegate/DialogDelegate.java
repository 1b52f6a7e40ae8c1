package com.brararia.common.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.brararia.common.dialog.DialogManager;

/**
 * Class that adds dialog functionality to an {@link Activity}
 * using the {@link #createDialog(int)} method
 */
public class DialogDelegate extends BaseDelegate {

	/** flag that determines action on cancel */
	public boolean finishOnCancel;
	
	private DialogManager dialogManager;
	private DialogInterface.OnClickListener cancelListener = new DialogCancelListener(this);
	
	/** create a new dialog delegate passing along the {@link Activity} context */
	public DialogDelegate(Activity activity) {
		super(activity);
		// Dialog creation is handed to a DialogManager built on the same activity.
		dialogManager = new DialogManager(activity);
	}

	/**
	 * create a dialog for the given id
	 * @param id the id of the dialog to display
	 * @return the {@link Dialog} view
	 */
	public final Dialog createDialog(int id) {
		// Called from the activities' onCreateDialog, so id is the one given to showDialog.
		return dialogManager.getDialog(id);
	}

}
