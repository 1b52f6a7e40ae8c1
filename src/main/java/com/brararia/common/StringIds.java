/*
 * Gives the application's string resources fixed names. They cover the screen titles, the error
 * report text, the unit lines of each system, the extra and speed units, the system names and a
 * separator.
 */
package com.brararia.common;

/**
 * Application string resource IDs: texts, the error report format and the unit lines
 * (SINGULAR|PLURAL|SYMBOL|FACTOR, factors in metres, larger units first).
 */
public final class StringIds {
	public static final int about = R.string.about_title;
	public static final int whatsNew = R.string.whats_new;
	public static final int errorReport = R.string.error_report;
	/**
	 * There are four metric unit lines, numbered first to fourth. By the class comment, the first
	 * is the largest unit.
	 */
	public static final int metricUnitFirst = R.string.metric_unit_1;
	public static final int metricUnitSecond = R.string.metric_unit_2;
	public static final int metricUnitThird = R.string.metric_unit_3;
	public static final int metricUnitFourth = R.string.metric_unit_4;
	/**
	 * The three imperial unit lines follow the same numbering and line format.
	 */
	public static final int imperialUnitFirst = R.string.imperial_unit_1;
	public static final int imperialUnitSecond = R.string.imperial_unit_2;
	public static final int imperialUnitThird = R.string.imperial_unit_3;
	/**
	 * Seven shared unit lines form a separate numbered group, outside both per-system groups.
	 */
	public static final int sharedUnitFirst = R.string.shared_unit_1;
	public static final int sharedUnitSecond = R.string.shared_unit_2;
	public static final int sharedUnitThird = R.string.shared_unit_3;
	public static final int sharedUnitFourth = R.string.shared_unit_4;
	public static final int sharedUnitFifth = R.string.shared_unit_5;
	public static final int sharedUnitSixth = R.string.shared_unit_6;
	public static final int sharedUnitSeventh = R.string.shared_unit_7;
	/**
	 * The extra unit and the speed unit each come in one metric and one imperial variant, apart
	 * from the numbered groups.
	 */
	public static final int metricExtraUnit = R.string.metric_extra_unit;
	public static final int imperialExtraUnit = R.string.imperial_extra_unit;
	public static final int metricSpeedUnit = R.string.metric_speed_unit;
	public static final int imperialSpeedUnit = R.string.imperial_speed_unit;
	public static final int metricSystemName = R.string.metric_system_name;
	public static final int imperialSystemName = R.string.imperial_system_name;
	public static final int unitSeparator = R.string.unit_separator;
}
