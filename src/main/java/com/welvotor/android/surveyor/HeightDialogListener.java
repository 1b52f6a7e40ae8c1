package com.welvotor.android.surveyor;

import android.content.DialogInterface;

/**
 * OK takes the height typed into valueInput (feet in imperial); a value that is not a number
 * changes nothing.
 */
final class HeightDialogListener implements DialogInterface.OnClickListener {
	final HeightSelection selection;

	HeightDialogListener(HeightSelection selection) {
		this.selection = selection;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		float height;
		try {
			height = Float.parseFloat(selection.valueInput.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		if (selection.getSurveyorApp().getUnitManager().getUnitSystem() == 1) {
			height *= 0.3048f;
		}
		selection.setHeight(height);
		HeightSelectionClickListener.useHeight(selection, height);
	}
}
