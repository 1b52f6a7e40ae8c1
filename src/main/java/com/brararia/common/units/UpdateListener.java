/*
 * Told by UnitManager when a system is selected or a converter's flags change.
 */
package com.brararia.common.units;

public interface UpdateListener {

	public void onUnitsChanged();

}
