/*
 * Switches the unit system to the one named by the selected tab's tag, which UnitPref sets to the
 * system name.
 */
package com.welvotor.android.surveyor.ui;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final UnitPref owner;
	
	TabChangeListener(UnitPref parent) {
		this.owner = parent;
	}
	
	public final void onTabChanged(String tabName) {
		owner.unitSettings.setUnitSystemByName(tabName);
	}
}
