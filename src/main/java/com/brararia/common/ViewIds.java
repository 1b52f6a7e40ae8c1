/*
 * Gives the layout view IDs fixed names: the about screen's two tabs, its labels, icon and
 * buttons, the action bar and three splash views.
 */
package com.brararia.common;

/**
 * Application view IDs
 */
public final class ViewIds {
	public static final int aboutTab = R.id.about_tab;
	public static final int whatsNewTab = R.id.whats_new_tab;
	public static final int versionLabel = R.id.version_label;
	public static final int buildNumber = R.id.build_number;
	public static final int summary = R.id.summary;
	public static final int icon = R.id.icon;
	public static final int marketButton = R.id.market_button;
	public static final int closeButton = R.id.close_button;
	public static final int actionBar = R.id.action_bar;
	/**
	 * The splash views are known only by their position, first to third.
	 */
	public static final int firstSplashView = R.id.first_splash_view;
	public static final int secondSplashView = R.id.second_splash_view;
	public static final int thirdSplashView = R.id.third_splash_view;
}
