package com.welvotor.android.surveyor.modes;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

public class TouchMode implements TouchHandler {

  protected MeasureManager    measureView;
  protected OptionalTextView    hintView;
  protected Toast             toast;
  private CamController   cameraSession;
  private float               downX;
  private float               downY;
  private boolean             dragging;
  private int                 moveCount;

  public TouchMode(MeasureManager measureView, CamController cameraSession, OptionalTextView hintText, Toast toast) {
    this.measureView = measureView;
    this.cameraSession = cameraSession;
    hintView = hintText;
    this.toast = toast;
  }

  protected int getTitleRes() {
    return R.string.touch_mode;
  }

  @Override
  public void onKeyEvent(KeyEvent keyevent) {
  }

  protected void onTouchEvent(MotionEvent motionevent) {
    float x = motionevent.getX();
    float y = motionevent.getY();
    measureView.addPoint(x, y);
  }

  protected int getTipRes() {
    return R.string.touch_mode_tip;
  }

  @Override
  public final void handleTouch(MotionEvent motionevent) {
    // Actions 0, 1 and 2 are down, up and move.
    switch (motionevent.getAction()) {
    case 0:
      // Touching an existing marker drags it; otherwise the touch pans the camera.
      if (measureView.hitTest(motionevent.getX(), motionevent.getY())) {
        dragging = true;
      } else {
        dragging = false;
        moveCount = 0;
        downX = motionevent.getX();
        downY = motionevent.getY();
        cameraSession.startDrag(downX, downY);
      }
      break;
    case 1:
      Log.i("surveyor", "drag " + moveCount);
      if (dragging) {
        measureView.releaseMarker();
        dragging = false;
        break;
      }
      // a touch that barely moved counts as a tap
      if (moveCount < 5) {
        onTouchEvent(motionevent);
        moveCount = 0;
        break;
      }
      break;
    case 2:
      if (dragging) {
        measureView.dragPoint(motionevent.getX(), motionevent.getY());
        break;
      }
      double d = Math.sqrt((motionevent.getX() - downX) * (motionevent.getX() - downX) + (motionevent.getY() - downY)
          * (motionevent.getY() - downY));
      // Moves within 10 pixels of the down point neither pan nor count toward moveCount.
      if (d > 10D) {
        cameraSession.dragTo(motionevent.getX(), motionevent.getY());
        moveCount++;
      }
      break;
    }
  }

  @Override
  public void show() {
    if (toast != null) {
      toast.setText(getTitleRes());
      toast.show();
    }
    hintView.setFallbackRes(getTipRes());
  }

  @Override
  public void hide() {
    toast.cancel();
  }
}
