/*
 * Callback that receives the index a SideTab has just selected.
 */
package com.welvotor.android.surveyor.ui;

public interface TabSelectListener {
	public void onTabSelected(int index);
}
