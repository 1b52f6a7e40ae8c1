/*
 * Names the layout resource IDs for the about tabs and the splash screen.
 */
package com.brararia.common;

/**
 * Application layout resource IDs
 */
public final class LayoutIds {
	public static final int aboutLayout = R.layout.about_tabs;
	public static final int splashLayout = R.layout.splash;
}
