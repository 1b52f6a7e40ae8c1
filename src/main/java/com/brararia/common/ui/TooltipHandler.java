/*
 * Handler that hides its Tooltip for every message it receives, whatever its what value, on the
 * thread whose Looper it was created with.
 */
package com.brararia.common.ui;

import android.os.Handler;
import android.os.Message;

final class TooltipHandler extends Handler {

	final Tooltip tooltip;

	TooltipHandler(Tooltip tooltip) {
		super();
		this.tooltip = tooltip;
	}
	
	public final void handleMessage(Message message) {
		tooltip.hide();
	}
}
