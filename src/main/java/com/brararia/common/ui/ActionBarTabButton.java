/*
 * Button with a StateDrawable background that starts out selected. The setSelected override logs
 * each change and then passes it on.
 */
package com.brararia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class ActionBarTabButton extends Button {
	
	public ActionBarTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setBackgroundDrawable(new StateDrawable());
		// Calling setSelected in the constructor runs the override, so every new button writes a
		// log line.
		setSelected(true);
	}

	public ActionBarTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setBackgroundDrawable(new StateDrawable());
		setSelected(true);
	}

	@Override
	public void setSelected(boolean selected) {
		Log.i("common", "set selected " + selected);
		super.setSelected(selected);
	}
}
