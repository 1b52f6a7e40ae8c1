package com.welvotor.android.surveyor;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.saomiaoceju.hyr.R;

import java.util.Locale;

/**
 * Serves the six buttons of the height screen: the stored height (typed into a dialog), the
 * standing and sitting presets, minus and plus, and the calculation from a known distance.
 */
final class HeightSelectionClickListener implements View.OnClickListener {
	final HeightSelection selection;

	HeightSelectionClickListener(HeightSelection selection) {
		this.selection = selection;
	}

	/**
	 * Stores the chosen height and opens the Surveyor.
	 */
	static void useHeight(HeightSelection selection, float height) {
		selection.getSurveyorApp().getPrefs().putFloat("PhoneAltitude", height);
		Starter.openSurveyorDefault(selection);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.use_height:
			// The height is typed in the current system: metres, or feet in imperial.
			boolean imperial = selection.getSurveyorApp().getUnitManager().getUnitSystem() == 1;
			selection.valueInput = new EditText(selection);
			selection.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			selection.valueInput.setText(String.format(Locale.US, "%.2f", imperial ? selection.height / 0.3048f : selection.height));
			selection.showBuilderDialog(new AlertDialog.Builder(selection).setTitle(R.string.height_input_title)
					.setMessage(R.string.height_input_desc).setView(selection.valueInput)
					.setPositiveButton(R.string.ok, selection.dialogClickListener)
					.setNegativeButton(R.string.cancel, selection.dialogClickListener));
			break;
		case R.id.use_default_stand:
			useHeight(selection, 1.37f);
			break;
		case R.id.use_default_sit:
			useHeight(selection, 0.914f);
			break;
		case R.id.btn_minus:
			selection.setHeight(selection.height - 0.01f);
			break;
		case R.id.btn_plus:
			selection.setHeight(selection.height + 0.01f);
			break;
		case R.id.calc_from_known:
			Starter.openSurveyor(selection, true);
			break;
		}
	}
}
