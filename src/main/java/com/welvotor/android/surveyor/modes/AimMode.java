/*
 * Measures at a fixed aim point instead of at the touched position. A tap or a d-pad center press
 * adds a point at aimX, aimY, and showing or hiding the mode also shows or hides the aim view.
 * Marker and scene dragging still run through the inherited touch handling.
 */
package com.welvotor.android.surveyor.modes;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

public class AimMode extends TouchMode {
  private View    aimView;
  private float   aimX;
  private float   aimY;

  public AimMode(MeasureManager measureManager, CamController scene, OptionalTextView hintView, Toast toast, View aimView, float aimX,
      float aimY) {
    super(measureManager, scene, hintView, toast);
    this.aimView = aimView;
    this.aimX = aimX;
    this.aimY = aimY;
  }

  @Override
  protected int getTitleRes() {
    return R.string.aim_mode;
  }

  @Override
  public final void onKeyEvent(KeyEvent event) {
    // One press of the d-pad center adds one point.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
      measureManager.addPoint(aimX, aimY);
  }

  /**
   * TouchMode.handleTouch calls this only for gestures it treats as taps, and the touch
   * coordinates are ignored.
   */
  @Override
  protected void onTouchEvent(MotionEvent event) {
    measureManager.addPoint(aimX, aimY);
  }

  @Override
  protected int getTipRes() {
    return R.string.aim_mode_tip;
  }

  /**
   * The aim view is made visible before the base class shows the title toast and sets the tip.
   */
  @Override
  public final void show() {
    aimView.setVisibility(View.VISIBLE);
    super.show();
  }

  @Override
  public void hide() {
    aimView.setVisibility(View.INVISIBLE);
    super.hide();
  }
}
