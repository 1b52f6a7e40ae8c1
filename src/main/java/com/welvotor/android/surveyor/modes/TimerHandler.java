/*
 * Handles countdown ticks for TimerMode. Each message 1 lowers the count by one and shows it, and
 * at zero the saved touch is passed to the aim-point handling, the countdown view is hidden and
 * the timer is stopped. Example: starting from 5, the fifth tick adds the point.
 */
package com.welvotor.android.surveyor.modes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TimerHandler extends Handler {

  final TimerMode timerMode;

  TimerHandler(TimerMode timerMode) {
    super();
    this.timerMode = timerMode;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.what == 1) {
      timerMode.countdown--;
      if (timerMode.countdown <= 0) {
        timerMode.superOnTouchEvent(timerMode.pendingEvent);
        timerMode.countdownView.setVisibility(View.GONE);
        timerMode.cancelCountdown();
      } else {
        timerMode.countdownView.setText("" + timerMode.countdown);
      }
    }
  }
}
