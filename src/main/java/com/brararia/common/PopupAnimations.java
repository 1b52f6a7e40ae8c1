/*
 * Names the popup animation style resources, one constant per direction plus a default, so callers
 * need not use R.style directly.
 */
package com.brararia.common;

/**
 * Application popup animation style IDs
 */
public final class PopupAnimations {
	public static final int topAnimation = R.style.PopupTop;
	public static final int bottomAnimation = R.style.PopupBottom;
	public static final int leftAnimation = R.style.PopupLeft;
	public static final int rightAnimation = R.style.PopupRight;
	public static final int defaultAnimation = R.style.PopupDefault;
}
