/*
 * Builds each unit tab's content: a list of that system's unit names with their enabled flags,
 * looked up by the tab tag through the UnitManager.
 */
package com.welvotor.android.surveyor.ui;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.brararia.common.units.UnitFormatter;
import com.welvotor.android.surveyor.units.UnitListAdapter;

final class UnitTabContentFactory implements TabHost.TabContentFactory {
	final UnitPref owner;

	UnitTabContentFactory(UnitPref parent) {
		this.owner = parent;
	}

	public final View createTabContent(String tag) {
		Log.i("unitpref", "create content " + tag);
		ListView list = new ListView(owner.context);
		// The tag must be a system name known to the UnitManager, and that system's formatter must
		// be a UnitFormatter for the cast.
		UnitFormatter formatter = (UnitFormatter) owner.unitSettings.getSystemByName(tag).getFormatter();
		UnitListAdapter adapter = new UnitListAdapter(formatter,
				formatter.getSingularNames(), formatter.getEnabled(), list.getContext());
		list.setAdapter(adapter);
		return list;
	}

}
