package com.welvotor.android.surveyor.modes;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

/**
 * Places points at the fixed aim position instead of at the touch location; the aim view is
 * visible only while the mode is shown.
 */
public class AimMode extends TouchMode {
  private View    view;
  private float   aimX;
  private float   aimY;

  public AimMode(MeasureManager measureView, CamController cameraSession, OptionalTextView hintText, Toast toast, View view, float aimX,
      float aimY) {
    super(measureView, cameraSession, hintText, toast);
    this.view = view;
    this.aimX = aimX;
    this.aimY = aimY;
  }

  @Override
  protected int getTitleRes() {
    return R.string.aim_mode;
  }

  @Override
  public final void onKeyEvent(KeyEvent keyevent) {
    // Action 0 is key down and code 23 is the d-pad center, so one press adds one point.
    if (keyevent.getAction() == 0 && keyevent.getKeyCode() == 23)
      measureView.addPoint(aimX, aimY);
  }

  @Override
  protected void onTouchEvent(MotionEvent motionevent) {
    // The event's coordinates are ignored and the aim point is used.
    measureView.addPoint(aimX, aimY);
  }

  @Override
  protected int getTipRes() {
    return R.string.aim_mode_tip;
  }

  @Override
  public final void show() {
    view.setVisibility(View.VISIBLE);
    super.show();
  }

  @Override
  public void hide() {
    view.setVisibility(View.INVISIBLE);
    super.hide();
  }
}
