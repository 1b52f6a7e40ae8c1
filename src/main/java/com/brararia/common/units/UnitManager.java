/*
 * Builds two unit systems, metric and imperial, from string resources and tracks which one is
 * current, routing formatting to that system's standard converter. The constructor loads the unit
 * lists into static arrays, wraps each list in a converter from the given factory and gives every
 * converter the same change listener. A converter's change, or a call that selects a system, ends
 * in notifyListener, which calls the UpdateListener if one is set.
 */
package com.brararia.common.units;

import android.content.Context;

import com.brararia.common.StringIds;

public final class UnitManager {

	/**
	 * These arrays are static, so each new UnitManager overwrites them for all instances; each
	 * entry is a config line for UnitConverter.setUnits.
	 */
	static String[] metricUnits;
	static String[] sharedUnits;
	static String[] imperialUnits;
	static String[] metricExtras;
	static String[] imperialExtras;
	static String[] metricSpeeds;
	static String[] imperialSpeeds;
	
	private UpdateListener listener;
	private FormatterFactory factory;
	
	private UnitSystem[] systems;
	
	private int unitSystem;
	
	private ChangeListener changeListener = new UnitManagerListener(this);
	
	public UnitManager(Context context, FormatterFactory factory) {
		UnitManager.metricUnits = new String[]{
			context.getString(StringIds.metricUnitFirst),
			context.getString(StringIds.metricUnitSecond),
			context.getString(StringIds.metricUnitThird),
			context.getString(StringIds.metricUnitFourth)};
		UnitManager.imperialUnits = new String[]{
			context.getString(StringIds.imperialUnitFirst),
			context.getString(StringIds.imperialUnitSecond),
			context.getString(StringIds.imperialUnitThird)};
		UnitManager.sharedUnits = new String[]{
			context.getString(StringIds.sharedUnitFirst),
			context.getString(StringIds.sharedUnitSecond),
			context.getString(StringIds.sharedUnitThird),
			context.getString(StringIds.sharedUnitFourth),
			context.getString(StringIds.sharedUnitFifth),
			context.getString(StringIds.sharedUnitSixth),
			context.getString(StringIds.sharedUnitSeventh)};

		UnitManager.metricExtras = new String[]{
			context.getString(StringIds.metricExtraUnit)};
		UnitManager.imperialExtras = new String[]{
			context.getString(StringIds.imperialExtraUnit)};

		UnitManager.metricSpeeds = new String[]{
			context.getString(StringIds.metricSpeedUnit)};
		UnitManager.imperialSpeeds = new String[]{
			context.getString(StringIds.imperialSpeedUnit)};

		FormattedValue.setSeparator(context.getString(StringIds.unitSeparator));
		
		this.factory = factory;

		// Sized from SYSTEM_NAMES, so index 0 holds metric and 1 holds imperial, matching
		// UnitSystem.METRIC and IMPERIAL.
		systems = new UnitSystem[UnitSystem.SYSTEM_NAMES.length];

		// A single converter object fills the shared slot of both systems, so its enabled flags
		// are the same in each system.
		UnitConverter sharedFormatter = createFormatter(UnitManager.sharedUnits);

		UnitSystem metric = new UnitSystem(context.getString(StringIds.metricSystemName));
		metric.setFormatter(UnitSystem.STANDARD_FORMATTER, createFormatter(UnitManager.metricUnits));
		metric.setFormatter(UnitSystem.EXTRA_FORMATTER, createFormatter(UnitManager.metricExtras));
		metric.setFormatter(UnitSystem.SHARED_FORMATTER, sharedFormatter);
		metric.setFormatter(UnitSystem.SPEED_FORMATTER, createFormatter(UnitManager.metricSpeeds));
		// reset sets the standard converter's current unit index to 1, so formatSingle and
		// getCurrentFactor use its second unit.
		metric.getFormatter().reset();

		systems[UnitSystem.METRIC] = metric;
		
		UnitSystem imperial = new UnitSystem(context.getString(StringIds.imperialSystemName));
		imperial.setFormatter(UnitSystem.STANDARD_FORMATTER, createFormatter(UnitManager.imperialUnits));
		imperial.setFormatter(UnitSystem.EXTRA_FORMATTER, createFormatter(UnitManager.imperialExtras));
		imperial.setFormatter(UnitSystem.SHARED_FORMATTER, sharedFormatter);
		imperial.setFormatter(UnitSystem.SPEED_FORMATTER, createFormatter(UnitManager.imperialSpeeds));
		imperial.getFormatter().reset();
		
		systems[UnitSystem.IMPERIAL] = imperial;
		
	}

	/**
	 * Each converter gets its units before it is stored and shares the manager's single change
	 * listener.
	 */
	private UnitConverter createFormatter(String[] units) {
		UnitConverter result = factory.createFormatter();
		result.setUnits(units);
		result.setListener(changeListener);
		return result;
	}
	
	/**
	 * formatValue keeps only the first piece of the split across units, so this text holds one
	 * unit; a split that yields no pieces gives FormattedValue.EMPTY.
	 */
	public final String format(double distance) {
		return getCurrentFormatter().formatValue(distance).format();
	}
	
	
	public final void notifyListener() {
		if (listener != null) {
			listener.onUnitsChanged();
		}
	}

	/**
	 * Matches against the fixed names in SYSTEM_NAMES, not the localised labels. An unknown name
	 * changes nothing and notifies no one, and a null name throws.
	 */
	public final void setUnitSystemByName(String name) {
		for (int i = 0; i < systems.length; i++) {
			if (name.equals(UnitSystem.SYSTEM_NAMES[i])) {
				setUnitSystem(i);
			}
		}
	}

	/**
	 * Notifies even when the system is unchanged. The value must be a valid index into systems,
	 * because getCurrentFormatter uses it directly.
	 */
	public final void setUnitSystem(int system) {
		this.unitSystem = system;
		notifyListener();
	}
	
	public final void setListener(UpdateListener listener) {
		this.listener = listener;
	}
	
	public final int getUnitSystem() {
		return unitSystem;
	}

	/** 
	 * get a system by its name 
	 * @param name the name of the system to load
	 * @return the system with the given name
	 */
	public final UnitSystem getSystemByName(String name) {
		for (int i = 0; i < systems.length; i++) {
			if (name.equals(UnitSystem.SYSTEM_NAMES[i])) {
				return systems[i];
			}
		}
		// Reached only when no name matches.
		return null;
	}

	/**
	 * get the label of a system
	 * @param i the index of the system to load
	 * @return the label for the selected system
	 */
	public final CharSequence getSystemLabel(int i) {
		return systems[i].getLabel();
	}

	public final UnitConverter getCurrentFormatter() {
		return getFormatter(unitSystem);
	}
	
	public final UnitConverter getFormatter(int unitSystem) {
		return systems[unitSystem].getFormatter();
	}

}
