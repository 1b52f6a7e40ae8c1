package com.brararia.common.units;

import android.util.SparseBooleanArray;

/**
 * Implementations come from a FormatterFactory, and setUnits must run before any lookup or
 * formatting call.
 */
public interface UnitConverter {

	/**
	 * @param i unit array index
	 * @return the factor of the unit
	 */
	public double getFactor(int i);

	/**
	 * get the default index for the given value
	 * @param original the value to get an index for
	 * @return the index of the given unit array
	 */
	public int indexFor(double original);

	/** units */
	
	/**
	 * get the current state of the measurement calculation
	 * @return the array with all flags enabled for calculation
	 */
	public SparseBooleanArray getEnabled();
	
	/**
	 * update the enabled state for the calculations
	 * @param array the enabled state
	 */
	public void setEnabled(SparseBooleanArray array);
	
	/**
	 * set the unit change listener
	 * @param listener the listener to set
	 */
	public void setListener(ChangeListener listener);
	
	/**
	 * set the units that this converter can use
	 * @param unitConfig the units to load from the config
	 * 	the format is:
	 * 	SINGULAR|PLURAL|SYMBOL|FACTOR, optionally followed by |ENABLED (1 or 0)
	 */
	public void setUnits(String[] unitConfig);

	/**
	 * get a formatted value for the given distance
	 * @param distance the distance to calculate
	 * @return the {@link FormattedValue} for the distance given
	 */
	public FormattedValue formatValue(double distance);

	
	/**
	 * format the given value in the current unit
	 * @param original the value to format
	 * @return the {@link FormattedValue} for the value given
	 */
	public FormattedValue formatSingle(double original);

	/**
	 * Moves the current unit back to its starting index; UnitFormatter uses index 1.
	 */
	public void reset();

	/**
	 * The factor of the unit that formatSingle currently uses.
	 */
	public double getCurrentFactor();

}
