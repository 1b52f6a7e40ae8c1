/*
 * Preference widget with one tab per unit system. The constructor inflates the layout and prepares
 * its TabHost. setUnitSettings then adds one tab per entry in UnitSystem.SYSTEM_NAMES, tagged with
 * that name and labelled by the UnitManager. Choosing a tab switches the unit system.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.brararia.common.units.UnitManager;
import com.brararia.common.units.UnitSystem;
import com.saomiaoceju.hyr.R;

public class UnitPref extends LinearLayout {
	Context context;
	private TabHost tabHost;
	UnitManager unitSettings;
	
	public UnitPref(Context context) {
		this(context, null);
	}
	
	public UnitPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.unit_widget, this, true);
		this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup is required before adding tabs to a TabHost found in an inflated layout.
		tabHost.setup();
	}
	
	public final void setUnitSettings(UnitManager unitSettings) {
		this.unitSettings = unitSettings;

		TabHost.TabContentFactory factory = new UnitTabContentFactory(this);

		for(int i=0; i<UnitSystem.SYSTEM_NAMES.length; i++) {
			TabHost.TabSpec tab = tabHost.newTabSpec(UnitSystem.SYSTEM_NAMES[i]);
			tab.setIndicator(unitSettings.getSystemLabel(i));
			tab.setContent(factory);
			tabHost.addTab(tab);
		}
		// getUnitSystem is used as a tab index, so it must follow SYSTEM_NAMES order. Calling this
		// method again appends another set of tabs.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		tabHost.setCurrentTab(unitSettings.getUnitSystem());
	}
}
