/*
 * Wraps a TextView so it shows the set text or else a fallback, and is GONE when neither is set.
 */
package com.welvotor.android.surveyor.ui;

import android.view.View;
import android.widget.TextView;

public final class OptionalTextView  {
	private TextView view;
	private String text;
	private String fallbackText;
	
	public OptionalTextView(TextView wrapped) {
		this.view = wrapped;
	}
	
	/**
	 * Runs after every change. An explicit text wins over the fallback, and setting the text to
	 * null brings the fallback back.
	 */
	private void apply() {
		if (text != null) {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		} else if (fallbackText != null) {
			view.setVisibility(View.VISIBLE);
			view.setText(fallbackText);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	public final void setTextRes(int resId) {
		setText(view.getContext().getString(resId));
	}
	
	public final void setText(String txt) {
		this.text = txt;
		apply();
	}
	
	public final void setFallbackRes(int resId) {
		this.fallbackText = view.getContext().getString(resId);
		apply();
	}
}
