/*
 * Holds a display label and four converter slots that UnitManager fills; only the standard slot
 * can be read back.
 */
package com.brararia.common.units;

public final class UnitSystem {

	/** normal names of the unit systems */
	public static final String[] SYSTEM_NAMES = new String[]{"metric","imperial"};

	public static final int STANDARD_FORMATTER = 0;
	public static final int EXTRA_FORMATTER = 1;
	public static final int SHARED_FORMATTER = 2;
	public static final int SPEED_FORMATTER = 3;

	/**
	 * Indexes into UnitManager's systems array, in the same order as SYSTEM_NAMES.
	 */
	static final int METRIC = 0;
	static final int IMPERIAL = 1;
	
	/**
	 * Indexed by the four FORMATTER constants, 0 to 3.
	 */
	private UnitConverter[] formatters = new UnitConverter[4];
	
	private String label;

	UnitSystem(String label) {
		this.label = label;
	}

	public final UnitConverter getFormatter() {
		return formatters[UnitSystem.STANDARD_FORMATTER];
	}

	public final void setFormatter(int slot, UnitConverter formatter) {
		formatters[slot] = formatter;
	}

	public final CharSequence getLabel() {
		return label;
	}
	
	
}
