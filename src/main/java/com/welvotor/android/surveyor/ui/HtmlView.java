/*
 * TextView that treats any text it is given as HTML and parses it with Html.fromHtml before
 * display.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlView extends TextView {

	public HtmlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public HtmlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Only the string form is parsed, so any spans on the incoming text are dropped.
	 */
	public void setText(CharSequence text, BufferType type) {
		super.setText(Html.fromHtml(text.toString()), type);
	}
}
