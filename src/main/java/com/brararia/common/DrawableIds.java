/*
 * Gives named constants for drawable resource IDs taken from the generated R class: four icons and
 * three action bar images.
 */
package com.brararia.common;

/**
 * Application drawable resource IDs
 */
public final class DrawableIds {
	public static final int icon1 = R.drawable.icon;
	public static final int icon2 = R.drawable.icon2;
	public static final int icon3 = R.drawable.icon3;
	public static final int icon4 = R.drawable.icon4;
	public static final int actionBarBackground = R.drawable.action_bar_background;
	public static final int actionBarDivider = R.drawable.action_bar_divider;
	public static final int actionButtonBackground = R.drawable.action_button_background;
}
