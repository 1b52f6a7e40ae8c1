/*
 * Builds the field-of-view popup for an anchor view: a small, outside-touchable, focusable tooltip
 * whose FovBinder fills in the buttons and label, opened by clicking the anchor.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brararia.common.ui.Tooltip;

public final class FovControl {
	Context context; // used by FovChangeListener for its toast
	
	protected View plusButton, minusButton;
	protected TextView valueText;
	
	private Tooltip tooltip;
	
	public FovControl(View anchor) {
		context = anchor.getContext();
		tooltip = new Tooltip();
		tooltip.setDefaultContentLayout().setAnchor(
				anchor).resetPlacement().disableBubble().setSmallWidth()
				.setSmallHeight().setOutsideTouchable().setFocusable().setListener(
						new FovBinder(this));
		anchor.setOnClickListener(tooltip);
	}
}
