package com.welvotor.android.surveyor.modes;

import android.content.DialogInterface;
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

public final class DistanceInputHandler implements DialogInterface.OnClickListener, android.view.View.OnClickListener, ModeLifecycle,
    MeasureListener {
  private Surveyor        surveyor;
  private EditText        distanceInput;
  private MeasureManager  measureView;
  private OptionalTextView  tipView;
  private Button          button;
  private Toast           resultToast;
 
  public DistanceInputHandler(Surveyor view, MeasureManager measureView, Toast resultToast, OptionalTextView tipText, Button b) {
    super();
    surveyor = view;
    this.measureView = measureView;
    tipView = tipText;
    this.resultToast = resultToast;
    button = b;
    // Starts in the stopped state, so the button stays hidden until onStart.
    onStop();
  }

  private void showFirstStep() {
    button.setText(R.string.calc_height_btn2);
    tipView.setTextRes(R.string.calc_height_tip2);
  }

  @Override
  public final void onStart() {
    button.setVisibility(View.VISIBLE);
    button.setOnClickListener(this);
    measureView.setListener(this);
    // The button stays disabled until a measurement exists; onValueChanged enables it later.
    if (measureView.isEmpty()) {
      button.setEnabled(false);
      button.setText(R.string.calc_height_btn1);
      tipView.setTextRes(R.string.calc_height_tip1);
    } else {
      button.setEnabled(true);
      showFirstStep();
    }
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    switch (i) {
    // -2 is the negative button and does nothing; -1 is the positive button.
    case -2: 
      break;
    case -1: 
      try {
        // distanceInput is created in onClick(View) before the dialog opens. Non-numeric input
        // throws and is only printed.
        float float1 = Float.parseFloat(distanceInput.getText().toString());
        // imperial input is in feet, convert to meters
        if(SurveyorApp.getInstance().getUnitManager().getUnitSystem() == 1){
           float1*=0.3048f;
        }
        Log.i("surveyor", float1 + " vs " + measureView.getTotalLength());
        // Scales the entered distance against the measured length. Example: 5 m over a total
        // length of 25 gives 10 * 5 / 25 = 2.
        float f = 10f * float1 / measureView.getTotalLength();
        // A zero total length gives infinity or NaN, and both are rejected here. Only results up
        // to 9999 are shown, applied and saved.
        if (!Float.isNaN(f) && f <= 9999) {
          resultToast.setText(String.format("Your height is %s", SurveyorApp.getInstance().getUnitManager().format(f)));
          resultToast.show();
          CameraController.getInstance().setAltitude(f);
          SurveyorApp.getInstance().getPrefs().putFloat("PhoneAltitude", f);
          surveyor.showSliderMode();
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      break;
    }
  }

  @Override
  public final void onValueChanged(float f, int i) {
    // Any positive count enables the button and moves to the second prompt.
    if (i > 0) {
      button.setEnabled(true);
      showFirstStep();
    }
  }

  @Override
  public final void onStop() {
    tipView.setText(null);
    button.setVisibility(View.GONE);
    button.setOnClickListener(null);
    measureView.setListener((MeasureListener) null);
  }

  @Override
  public final void onClick(View view) {
    if (view == button) {
      distanceInput = new EditText(surveyor);
      // 8194 is the number class plus the decimal flag, so fractional distances can be typed.
      distanceInput.setInputType(8194);
      android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(surveyor))
          .setTitle(R.string.input_distance_title).setView(distanceInput)
          .setPositiveButton(surveyor.getString(R.string.ok), this)
          .setNegativeButton(surveyor.getString(R.string.cancel), this);
      if(SurveyorApp.getInstance().getUnitManager().getUnitSystem() == 0){
      builder.setMessage(R.string.input_distance_desc);
      }else{
        builder.setMessage(R.string.input_distance_desc_imp); 
      }
      surveyor.showBuilderDialog(builder);
    }
  }

  @Override
  public final void onReset() {
  }
}
