/*
 * Factory that returns a new, separate UnitFormatter on every call.
 */
package com.brararia.common.units;

public class DefaultFormatterFactory implements FormatterFactory {

	@Override
	public UnitConverter createFormatter() {
		return new UnitFormatter();
	}

}
