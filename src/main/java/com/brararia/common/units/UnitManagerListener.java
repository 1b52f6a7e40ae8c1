/*
 * Forwards converter change events to the manager, so a change in enabled flags reaches its
 * UpdateListener.
 */
package com.brararia.common.units;

final class UnitManagerListener implements ChangeListener {
	
	final UnitManager manager;
	UnitManagerListener(UnitManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onChanged() {
		manager.notifyListener();
	}

}
