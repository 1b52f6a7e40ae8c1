/*
 * Dialog-style activity for choosing the phone's height above the ground. On each resume it
 * reloads the stored altitude from the app's preferences and puts it on the "use previous value"
 * button through setHeight. It also labels the standing and sitting buttons with fixed default
 * heights. Every button shares one click listener, and the value formatting comes from the app's
 * unit manager, so all labels read the same way.
 */
package com.welvotor.android.surveyor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brararia.common.dialog.AlertActivity;
import com.saomiaoceju.hyr.R;

public class HeightSelection extends AlertActivity {
    private Button useHeightButton;
    protected EditText valueInput;
    /**
     * Current height as a float, package-visible; it is reset from preferences on every resume and
     * updated through setHeight.
     */
    float height;
    /**
     * One listener instance serves all six buttons registered in onCreate.
     */
    View.OnClickListener buttonClickListener = new HeightSelectionClickListener(this);
    DialogInterface.OnClickListener dialogClickListener = new HeightDialogListener(this);

    protected final SurveyorApp getSurveyorApp() {
        return (SurveyorApp) getApplication();
    }

    /**
     * Requires onCreate to have run, since it writes to useHeightButton; it also stores the value
     * so the field and the label stay in step.
     */
    final void setHeight(float value) {
        this.height = value;
        // The unit manager formats the value, so the label follows its length formatting.
        this.useHeightButton.setText(String.format(getString(R.string.use_prev_value), ((SurveyorApp) getApplication()).getUnitManager().format(value)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.height_selection);
        this.useHeightButton = (Button) findViewById(R.id.use_height);
        this.useHeightButton.setOnClickListener(this.buttonClickListener);
        findViewById(R.id.use_default_stand).setOnClickListener(this.buttonClickListener);
        findViewById(R.id.use_default_sit).setOnClickListener(this.buttonClickListener);
        findViewById(R.id.calc_from_known).setOnClickListener(this.buttonClickListener);
        findViewById(R.id.btn_minus).setOnClickListener(this.buttonClickListener);
        findViewById(R.id.btn_plus).setOnClickListener(this.buttonClickListener);
        setTitle(R.string.specify_height_title);
    }

    @Override
    protected void onResume() {
        Log.i("surveyor", "height selection resume");
        // The stored altitude replaces any in-memory value each time the screen returns to the
        // foreground.
        this.height = ((SurveyorApp) getApplication()).getPrefs().getPhoneAltitude();
        setHeight(this.height);

        Button stand = (Button) findViewById(R.id.use_default_stand);
        Button sit = (Button) findViewById(R.id.use_default_sit);
        // The two default heights go through the same unit formatter as the stored value. The
        // standing value is the same 1.37f that Surveyor's restore menu item sets as the altitude.
        stand.setText(String.format(getString(R.string.use_default_stand), ((SurveyorApp) getApplication()).getUnitManager().format(1.37f)));
        sit.setText(String.format(getString(R.string.use_default_sit), ((SurveyorApp) getApplication()).getUnitManager().format(0.914f)));
        super.onResume();
    }
}
