package com.brararia.common;

/**
 * Application layout resource IDs
 */
public final class LayoutIds {
	/**
	 * Values come from the generated R class, so renaming a layout file breaks compilation here.
	 */
	public static final int layoutFirst = R.layout.activity_main;
	public static final int layoutSecond = R.layout.activity_preferences;
}
