/*
 * TextView that renders HTML at construction: the three-argument constructor parses its own text,
 * and the two-argument one shows a fixed bold sample.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleFormattedTextView extends TextView {

	public SimpleFormattedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setText(Html.fromHtml((String) getText()));
	}
	public SimpleFormattedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(Html.fromHtml("<b>test</b> test"));
	}
}
