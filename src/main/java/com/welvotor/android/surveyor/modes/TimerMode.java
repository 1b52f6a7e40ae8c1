/*
 * Delayed form of aim mode: a tap starts a five-second countdown, and a point is added at the aim
 * position only when it ends. A Timer posts ticks through TimerHandler, which updates the
 * package-visible count and finally calls superOnTouchEvent with the saved event. A new tap
 * restarts the countdown, and hiding the mode cancels it.
 */
package com.welvotor.android.surveyor.modes;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.ui.OptionalTextView;
import com.saomiaoceju.hyr.R;

import java.util.Timer;

public final class TimerMode extends AimMode {
  /**
   * The handler is built with the default constructor, so it uses the looper of the thread that
   * constructs the mode.
   */
  Handler handler = new TimerHandler(this);
  TextView        countdownView;
  MotionEvent     pendingEvent;
  int             countdown;
  private Timer   countdownTimer;

  public TimerMode(MeasureManager measureManager, CamController scene, OptionalTextView hintView, Toast toast,
      View aimView, float aimX, float aimY, TextView countdownView) {
    super(measureManager, scene, hintView, toast, aimView, aimX, aimY);
    this.countdownView = countdownView;
  }

  @Override
  protected final int getTitleRes() {
    return R.string.timer_mode;
  }

  /**
   * Gives TimerHandler access to AimMode's touch handling, which this class overrides.
   */
  final void superOnTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
  }

  @Override
  protected final void onTouchEvent(MotionEvent event) {
    pendingEvent = event;
    // Cancelling first keeps only one timer running, so a second tap restarts the count from 5
    // instead of adding a second stream of ticks.
    cancelCountdown();
    countdownView.setVisibility(View.VISIBLE);
    countdownTimer = new Timer();
    // The first tick comes after one second, then one every second.
    countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
    countdown = 5;
    countdownView.setText(countdown + "");
  }

  @Override
  protected final int getTipRes() {
    return R.string.timer_mode_tip;
  }

  @Override
  public final void hide() {
    cancelCountdown();
    countdownView.setVisibility(View.INVISIBLE);
    super.hide();
  }

  protected final void cancelCountdown() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }
}
