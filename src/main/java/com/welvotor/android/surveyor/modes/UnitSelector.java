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

public final class UnitSelector implements android.content.DialogInterface.OnClickListener, android.view.View.OnClickListener,
    UpdateListener, ModeLifecycle, FloatValueListener, MeasureListener {
  private Surveyor             surveyor;
  private TextView              unitLabel;
  private HeightSlider          heightSlider;
  private GlSurfaceController sampleController;
  private MeasureManager        measureView;
  private CamController       cameraSession;
  private UnitManager        valueFormatter;
  private Toast                 toast;
  private OptionalTextView                  hintView;
  private View                  panel;

  public UnitSelector(Surveyor view, GlSurfaceController glsurfaceview, MeasureManager measureview, CamController camerasession,
      UnitManager valueformatter, Toast toast, TextView unitlabel, OptionalTextView tiptext, HeightSlider heightslider, View panel) {
    super();
    surveyor = view;
    sampleController = glsurfaceview;
    measureView = measureview;
    cameraSession = camerasession;
    valueFormatter = valueformatter;
    this.toast = toast;
    unitLabel = unitlabel;
    hintView = tiptext;
    heightSlider = heightslider;
    this.panel = panel;
    // Begins stopped, so the slider, label and panel stay hidden until onStart.
    onStop();
  }

  @Override
  public final void onStart() {
    measureView.setListener(this);
    unitLabel.setOnClickListener(this);
    valueFormatter.setListener(this);
    heightSlider.setScaleListener(this);
    heightSlider.setScale(CameraController.getInstance().getAltitude());
    heightSlider.setVisibility(View.VISIBLE);
    heightSlider.setScale(CameraController.getInstance().getAltitude());
    hintView.setText(null);
    panel.setVisibility(View.VISIBLE);
    onValueChanged(0, 0);
    // The later call with the display length decides the label. Each call also resets the camera
    // scale.
    onValueChanged(measureView.getDisplayLength(), 0);
  }

  @Override
  public final void onHeight(float f) {
    // Resumes the GL view while the height changes; onFinished pauses it again.
    sampleController.onResume();
    CameraController.getInstance().setAltitude(f);
  }

  @Override
  public final void onValueChanged(float f, int i) {
    String s = valueFormatter.format(f);
    unitLabel.setText(s);
    // An empty formatted value hides the label.
    if (s.length() > 0)
      unitLabel.setVisibility(View.VISIBLE);
    else
      unitLabel.setVisibility(View.GONE);
    // The scale is the reciprocal of the altitude, e.g. 1.37 gives about 0.73. An altitude of 0
    // gives infinity.
    cameraSession.setScale(1.0F / CameraController.getInstance().getAltitude());
  }

  @Override
  public final void onReset() {
    toast.setText(R.string.invalidPointMsg);
    toast.show();
  }

  @Override
  public final void onFinished() {
    sampleController.onPause();
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int index) {
    // The chosen list index is stored as the unit system, so item order must match: 0 metric, 1
    // imperial.
    SurveyorApp.getInstance().getUnitManager().setUnitSystem(index);
    dialoginterface.dismiss();
  }

  @Override
  public final void onStop() {
    // Clears every listener set in onStart so a stopped mode receives no callbacks.
    measureView.setListener((MeasureListener) null);
    unitLabel.setOnClickListener(null);
    valueFormatter.setListener((UpdateListener) null);
    heightSlider.setScaleListener(null);
    heightSlider.setVisibility(View.GONE);
    unitLabel.setVisibility(View.GONE);
    hintView.setText(null);
    toast.cancel();
    panel.setVisibility(View.GONE);
  }

  @Override
  public final void onClick(View view) {
    if (view == unitLabel) {
      surveyor.showBuilderDialog((new android.app.AlertDialog.Builder(surveyor))
          .setTitle("Select unit system")
          .setSingleChoiceItems(new String[] { "Metric", "Imperial" }, SurveyorApp.getInstance().getUnitManager()
              .getUnitSystem(), this));
    }
  }

  @Override
  public final void onUnitsChanged() {
    measureView.refresh();
    heightSlider.invalidate();
  }
}
