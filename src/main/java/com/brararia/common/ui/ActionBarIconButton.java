/*
 * Image button for the action bar. It shows the given icon over a shared background and sets its
 * minimum width and height to DpConverter's 44 dp touch size, which is 44 px until
 * DpConverter.init supplies a real density.
 */
package com.brararia.common.ui;

import android.content.Context;
import android.util.Log;
import android.widget.ImageButton;

import com.brararia.common.DrawableIds;

public final class ActionBarIconButton extends ImageButton {

	public ActionBarIconButton(Context context, int icon) {
		super(context);

		setImageResource(icon);
		setBackgroundResource(DrawableIds.actionButtonBackground);
		setMinimumHeight(DpConverter.getMinTouchSize());
		setMinimumWidth(DpConverter.getMinTouchSize());
		Log.i("memo", "dip = " + DpConverter.getMinTouchSize());
	}	

}
