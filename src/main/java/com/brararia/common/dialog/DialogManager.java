/*
 * Links an Activity's managed dialogs to builders. addDialog stores a builder under a new id and
 * calls showDialog. The activity's onCreateDialog then calls getDialog, which creates the dialog
 * from that builder.
 */
package com.brararia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.HashMap;

public final class DialogManager {

	public DialogManager(Activity activity) {
		this.activity = activity;
	}

	private Activity activity;
	private ProgressDialog progressDialog;

	private int nextDialogId = 25000;
	private HashMap<Integer, Builder> builders = new HashMap<Integer, Builder>();

	public final Dialog getDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = progressDialog;
			break;
		default:
			// An id that was never stored falls through and returns null.
			if (builders.containsKey(id)) {
				dialog = builders.get(id).create();
			}
			break;
		}
		return dialog;
	}

	public final void addDialog(Builder builder) {
		// The counter is incremented before use, so the first id is 25001. Ids are never reused,
		// and builders are never removed from the map.
		nextDialogId++;
		builders.put(nextDialogId, builder);
		activity.showDialog(nextDialogId);
	}

}
