/*
 * Callback that UnitFormatter fires after its enabled flags are replaced.
 */
package com.brararia.common.units;

public interface ChangeListener {

	public void onChanged();
	
}
