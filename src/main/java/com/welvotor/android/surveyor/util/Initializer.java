package com.welvotor.android.surveyor.util;

import android.content.Context;

/**
 * Keeps the display density, set by init, for dp to pixel conversions.
 */
public final class Initializer {
	private static float density = 1f;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static float toPixels(float dp) {
		return dp * density;
	}
}
