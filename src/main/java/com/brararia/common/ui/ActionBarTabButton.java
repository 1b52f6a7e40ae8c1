package com.brararia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button with a StateDrawable background that starts in the selected state.
 */
public class ActionBarTabButton extends Button {
	
	public ActionBarTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setBackgroundDrawable(new StateDrawable());
		// The background is set first, so the drawable sees the selected state.
		setSelected(true);
	}

	public ActionBarTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setBackgroundDrawable(new StateDrawable());
		setSelected(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void setSelected(boolean checked) {
		Log.i("common", "set selected " + checked);
		super.setSelected(checked);
	}
}
