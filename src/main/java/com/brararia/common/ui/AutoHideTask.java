/*
 * Timer task that posts message 0 to its tooltip's handler when it fires, so the handling runs on
 * that handler's thread instead of the timer thread.
 */
package com.brararia.common.ui;

import java.util.TimerTask;

/**
 * Holds the tooltip only to reach its handler field from run().
 */
final class AutoHideTask extends TimerTask {
    final Tooltip owner;

    AutoHideTask(Tooltip tooltip) {
        this.owner = tooltip;
    }

    @Override
    public final void run() {
        this.owner.handler.sendEmptyMessage(0);
    }
}
