/*
 * Image between two adjacent tabs, chosen from both neighbours' states. Construction registers it
 * with both tabs, which then call refresh on each state change. trapezoidIcons is indexed first by
 * left state - 1, then by right state - 1.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.saomiaoceju.hyr.R;

final class TabSeparator {
	private ImageView imageView;
	
	private TabButton leftTab;
	private TabButton rightTab;

	TabSeparator(TabButton left, TabButton right) {
		this.leftTab = left;
		this.rightTab = right;
		left.setRightSeparator(this);
		right.setLeftSeparator(this);
	}
	
	public final View createView(Context context) {
		// The image is picked when the view is first made; later state changes arrive through
		// refresh.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView
					.setImageResource(trapezoidIcons[leftTab.getState() - 1][rightTab
							.getState() - 1]);
		}
		return imageView;
	}
	
	public final void refresh() {
		if (imageView != null) {
			imageView.setImageResource(trapezoidIcons[leftTab.getState() - 1][rightTab
					.getState() - 1]);
		}
	}
	
	/**
	 * For example, an inactive left tab next to an active right tab uses row 1, column 0.
	 */
	static final int[][] trapezoidIcons = {
		{
			R.drawable.trapezoid_sep_active_active,
			R.drawable.trapezoid_sep_active_inactive,
			R.drawable.trapezoid_sep_active_empty
		},
		{
			R.drawable.trapezoid_sep_inactive_active,
			R.drawable.trapezoid_sep_inactive_inactive,
			R.drawable.trapezoid_sep_inactive_empty
		},
		{
			R.drawable.trapezoid_sep_empty_active,
			R.drawable.trapezoid_sep_empty_inactive,
			0 // no image between two empty slots
		}
	};
}
