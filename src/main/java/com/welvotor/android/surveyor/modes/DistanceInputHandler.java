/*
 * Guides height calibration. The user marks a length on screen, then types the real distance it
 * spans, and the phone altitude is derived from the ratio. onStart shows the button and registers
 * as measure listener, onValueChanged enables the button once a point exists, and a click opens a
 * numeric dialog whose OK handler computes the height, stores it and switches the Surveyor to
 * slider mode. onStop hides the button and drops both listeners.
 */
package com.welvotor.android.surveyor.modes;

import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvotor.android.surveyor.MeasureListener;
import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.Surveyor;
import com.welvotor.android.surveyor.SurveyorApp;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

public final class DistanceInputHandler implements DialogInterface.OnClickListener, View.OnClickListener, ModeLifecycle,
    MeasureListener {
  private Surveyor        surveyor;
  private EditText        distanceInput;
  private MeasureManager  measureManager;
  private OptionalTextView  tipView;
  private Button          button;
  private Toast           resultToast;
 
  public DistanceInputHandler(Surveyor surveyor, MeasureManager measureManager, Toast resultToast, OptionalTextView tipView, Button button) {
    super();
    this.surveyor = surveyor;
    this.measureManager = measureManager;
    this.tipView = tipView;
    this.resultToast = resultToast;
    this.button = button;
    // Calling onStop here leaves the handler hidden with no listeners attached until onStart runs.
    onStop();
  }

  private void showSecondStep() {
    button.setText(R.string.calc_height_btn2);
    tipView.setTextRes(R.string.calc_height_tip2);
  }

  @Override
  public final void onStart() {
    button.setVisibility(View.VISIBLE);
    button.setOnClickListener(this);
    measureManager.setListener(this);
    // With no points the button stays disabled on the first step; existing points go straight to
    // the second step.
    if (measureManager.isEmpty()) {
      button.setEnabled(false);
      button.setText(R.string.calc_height_btn1);
      tipView.setTextRes(R.string.calc_height_tip1);
    } else {
      button.setEnabled(true);
      showSecondStep();
    }
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    // The negative button does nothing.
    case DialogInterface.BUTTON_NEGATIVE: 
      break;
    case DialogInterface.BUTTON_POSITIVE: 
      try {
        // Empty or non-numeric input throws NumberFormatException, which the catch below prints,
        // leaving the altitude unchanged.
        float distance = Float.parseFloat(distanceInput.getText().toString());
        // imperial input is in feet, convert to meters
        if(SurveyorApp.getInstance().getUnitManager().getUnitSystem() == 1){
           distance*=0.3048f;
        }
        Log.i("surveyor", distance + " vs " + measureManager.getTotalLength());
        // Altitude is ten times the real distance divided by the on-screen total length. Example:
        // 5 m against a total length of 25 gives 10 × 5 / 25 = 2 m, and an entry of 10 ft is first
        // turned into 3.048 m. NaN results and values above 9999 are dropped by the check below.
        float height = 10f * distance / measureManager.getTotalLength();
        if (!Float.isNaN(height) && height <= 9999) {
          resultToast.setText(String.format("Your height is %s", SurveyorApp.getInstance().getUnitManager().format(height)));
          resultToast.show();
          CameraController.getInstance().setAltitude(height);
          // Saved under the same PhoneAltitude key that SettingsStore.getPhoneAltitude reads.
          SurveyorApp.getInstance().getPrefs().putFloat("PhoneAltitude", height);
          surveyor.showSliderMode();
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      break;
    }
  }

  @Override
  public final void onValueChanged(float length, int count) {
    // Any count above zero enables the button and moves to the second step; a count of zero leaves
    // the button as it is.
    if (count > 0) {
      button.setEnabled(true);
      showSecondStep();
    }
  }

  @Override
  public final void onStop() {
    tipView.setText(null);
    button.setVisibility(View.GONE);
    button.setOnClickListener(null);
    measureManager.setListener(null);
  }

  @Override
  public final void onClick(View view) {
    if (view == button) {
      // A new EditText is built on each click, and the dialog callback reads whichever one was
      // created last.
      distanceInput = new EditText(surveyor);
      // The decimal flag lets fractional distances be typed.
      distanceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(surveyor))
          .setTitle(R.string.input_distance_title).setView(distanceInput)
          .setPositiveButton(surveyor.getString(R.string.ok), this)
          .setNegativeButton(surveyor.getString(R.string.cancel), this);
      // Unit system 0 gets the metric prompt, and any other value gets the imperial prompt.
      if(SurveyorApp.getInstance().getUnitManager().getUnitSystem() == 0){
      builder.setMessage(R.string.input_distance_desc);
      }else{
        builder.setMessage(R.string.input_distance_desc_imp); 
      }
      surveyor.showBuilderDialog(builder);
    }
  }

  /**
   * Nothing to do on reset in this mode.
   */
  @Override
  public final void onReset() {
  }
}
