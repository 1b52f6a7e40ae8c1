/*
 * Supplies UnitConverter instances; UnitManager asks it once for each unit list it loads.
 */
package com.brararia.common.units;

public interface FormatterFactory {

	public UnitConverter createFormatter();
	
}
