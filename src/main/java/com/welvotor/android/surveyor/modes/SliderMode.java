/*
 * Drives the slider mode, where a height slider sets the phone altitude and a tappable label shows
 * the measured length. onStart attaches this object as listener to the measure manager, the unit
 * label, the unit manager and the slider and shows the panel, and onStop detaches them all and
 * hides the views. Slider moves update the camera altitude, and length changes reformat the label
 * and rescale the scene by the inverse altitude. Tapping the label opens a Metric or Imperial
 * chooser whose index goes to the app's unit manager, and onUnitsChanged refreshes the measurement
 * and redraws the slider.
 */
package com.welvotor.android.surveyor.modes;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brararia.common.units.UnitManager;
import com.brararia.common.units.UpdateListener;
import com.welvotor.android.surveyor.FloatValueListener;
import com.welvotor.android.surveyor.GlSurfaceController;
import com.welvotor.android.surveyor.MeasureListener;
import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.Surveyor;
import com.welvotor.android.surveyor.SurveyorApp;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.ui.HeightSlider;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

public final class SliderMode implements DialogInterface.OnClickListener, View.OnClickListener,
    UpdateListener, ModeLifecycle, FloatValueListener, MeasureListener {
  private Surveyor             surveyor;
  private TextView              unitLabel;
  private HeightSlider          heightSlider;
  private GlSurfaceController overlay;
  private MeasureManager        measureManager;
  private CamController       scene;
  private UnitManager        unitManager;
  private Toast                 toast;
  private OptionalTextView                  hintView;
  private View                  panel;

  public SliderMode(Surveyor surveyor, GlSurfaceController overlay, MeasureManager measureManager, CamController scene,
      UnitManager unitManager, Toast toast, TextView unitLabel, OptionalTextView hintView, HeightSlider heightSlider, View panel) {
    super();
    this.surveyor = surveyor;
    this.overlay = overlay;
    this.measureManager = measureManager;
    this.scene = scene;
    this.unitManager = unitManager;
    this.toast = toast;
    this.unitLabel = unitLabel;
    this.hintView = hintView;
    this.heightSlider = heightSlider;
    this.panel = panel;
    // Calling onStop here leaves the mode hidden and detached until onStart runs.
    onStop();
  }

  @Override
  public final void onStart() {
    measureManager.setListener(this);
    unitLabel.setOnClickListener(this);
    unitManager.setListener(this);
    heightSlider.setScaleListener(this);
    // The slider starts at the camera controller's current altitude.
    heightSlider.setScale(CameraController.getInstance().getAltitude());
    heightSlider.setVisibility(View.VISIBLE);
    heightSlider.setScale(CameraController.getInstance().getAltitude());
    hintView.setText(null);
    panel.setVisibility(View.VISIBLE);
    onValueChanged(0, 0);
    // Fills the label and sets the scene scale from the current display length, so both show
    // before any measure event arrives.
    onValueChanged(measureManager.getDisplayLength(), 0);
  }

  @Override
  public final void onHeight(float height) {
    // The overlay is resumed on each slider change and paused again in onFinished.
    overlay.onResume();
    CameraController.getInstance().setAltitude(height);
  }

  @Override
  public final void onValueChanged(float length, int count) {
    // An empty formatted string hides the label, and any other text shows it.
    String text = unitManager.format(length);
    unitLabel.setText(text);
    if (text.length() > 0)
      unitLabel.setVisibility(View.VISIBLE);
    else
      unitLabel.setVisibility(View.GONE);
    // The scene scale is the reciprocal of the altitude: altitude 2 gives a scale of 0.5.
    scene.setScale(1.0F / CameraController.getInstance().getAltitude());
  }

  @Override
  public final void onReset() {
    // Reports an invalid point with the shared toast.
    toast.setText(R.string.invalidPointMsg);
    toast.show();
  }

  @Override
  public final void onFinished() {
    overlay.onPause();
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    // The chosen index is used as the unit system: 0 for Metric and 1 for Imperial, in the order
    // of the list built in onClick below.
    SurveyorApp.getInstance().getUnitManager().setUnitSystem(index);
    dialog.dismiss();
  }

  @Override
  public final void onStop() {
    measureManager.setListener(null);
    unitLabel.setOnClickListener(null);
    unitManager.setListener(null);
    heightSlider.setScaleListener(null);
    heightSlider.setVisibility(View.GONE);
    unitLabel.setVisibility(View.GONE);
    hintView.setText(null);
    // Cancelling the toast keeps a pending invalid point message from showing after the mode
    // stops.
    toast.cancel();
    panel.setVisibility(View.GONE);
  }

  @Override
  public final void onClick(View view) {
    if (view == unitLabel) {
      // The current unit system preselects its entry in the single-choice list.
      surveyor.showBuilderDialog((new android.app.AlertDialog.Builder(surveyor))
          .setTitle("Select unit system")
          .setSingleChoiceItems(new String[] { "Metric", "Imperial" }, SurveyorApp.getInstance().getUnitManager()
              .getUnitSystem(), this));
    }
  }

  @Override
  public final void onUnitsChanged() {
    // Asks the measure manager to refresh and the slider to redraw so both follow the new units.
    measureManager.refresh();
    heightSlider.invalidate();
  }
}
