/*
 * Timer task that posts message 1 to the TimerMode handler on each tick, so the countdown is
 * handled on the handler's thread instead of the Timer's.
 */
package com.welvotor.android.surveyor.modes;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

  final TimerMode timerMode;

  CountdownTask(TimerMode timerMode) {
    super();
    this.timerMode = timerMode;
  }

  @Override
  public final void run() {
    timerMode.handler.sendEmptyMessage(1);
  }
}
