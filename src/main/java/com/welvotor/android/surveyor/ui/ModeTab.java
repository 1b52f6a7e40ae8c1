/*
 * Side tab strip with three mode icons (touch, aim and timer); the first is selected when the
 * strip is built.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.saomiaoceju.hyr.R;

public class ModeTab extends SideTab {

	public ModeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initTabs() {
		// super.initTabs creates the list that addTab fills. It runs from SideTab's constructor.
		super.initTabs();
		addTab(R.drawable.icon_touch_mode);
		addTab(R.drawable.icon_aim_mode);
		addTab(R.drawable.icon_timer_mode);
		selectTab(0);
		rebuildViews();
	}

}
