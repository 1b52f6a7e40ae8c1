/*
 * Contract for a stateful filter: update feeds in one sample and getValue returns the current
 * output. Both use untyped Objects.
 */
package com.brararia.common.filter;

public interface Filter {
	void update(Object sample);
	Object getValue();
}
