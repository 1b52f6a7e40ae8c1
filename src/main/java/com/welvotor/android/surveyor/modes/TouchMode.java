/*
 * Default measuring mode that turns raw touches into taps, marker drags or scene drags. A press on
 * an existing marker starts a marker drag; otherwise a scene drag begins, and moves farther than
 * 10 pixels from the press point pan the scene. On release, a marker drag releases the marker, and
 * a scene gesture with fewer than five such moves counts as a tap that adds a point through
 * onTouchEvent, which subclasses override.
 */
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

  protected MeasureManager    measureManager;
  protected OptionalTextView    hintView;
  protected Toast             toast;
  private CamController   scene;
  private float               downX;
  private float               downY;
  /**
   * True while a marker is being dragged; it is set on press and cleared on release.
   */
  private boolean             dragging;
  /**
   * Counts the scene-drag moves past the 10 pixel threshold since the last press, and decides tap
   * versus drag on release.
   */
  private int                 moveCount;

  public TouchMode(MeasureManager measureManager, CamController scene, OptionalTextView hintView, Toast toast) {
    this.measureManager = measureManager;
    this.scene = scene;
    this.hintView = hintView;
    this.toast = toast;
  }

  protected int getTitleRes() {
    return R.string.touch_mode;
  }

  @Override
  public void onKeyEvent(KeyEvent event) {
  }

  protected void onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    measureManager.addPoint(x, y);
  }

  protected int getTipRes() {
    return R.string.touch_mode_tip;
  }

  @Override
  public final void handleTouch(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // The hit test on press decides how the whole gesture is treated.
      if (measureManager.hitTest(event.getX(), event.getY())) {
        dragging = true;
      } else {
        dragging = false;
        moveCount = 0;
        downX = event.getX();
        downY = event.getY();
        scene.startDrag(downX, downY);
      }
      break;
    case MotionEvent.ACTION_UP:
      Log.i("surveyor", "drag " + moveCount);
      if (dragging) {
        measureManager.releaseMarker();
        dragging = false;
        break;
      }
      // a touch that barely moved counts as a tap
      if (moveCount < 5) {
        onTouchEvent(event);
        moveCount = 0;
        break;
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (dragging) {
        measureManager.dragPoint(event.getX(), event.getY());
        break;
      }
      // Distance is measured from the press point, not from the previous move, so once the finger
      // is past 10 pixels every later move counts.
      double distance = Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY)
          * (event.getY() - downY));
      if (distance > 10D) {
        scene.dragTo(event.getX(), event.getY());
        moveCount++;
      }
      break;
    }
  }

  @Override
  public void show() {
    if (toast != null) {
      // The title toast is shown only when a toast exists, and the tip resource becomes the hint
      // view's fallback text.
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
