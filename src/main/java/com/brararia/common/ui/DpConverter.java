/*
 * Converts dp to pixels by multiplying by the display density and truncating. It keeps a shared
 * instance that uses density 1 until init supplies a Context.
 */
package com.brararia.common.ui;

import android.content.Context;

public final class DpConverter {

	private float density;
	
	public DpConverter() {
		density = 1;
	}

	public DpConverter(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}
	
	public final int toPx(int dp) {
		// The cast truncates. For example, 5 dp at density 1.5 gives 7 px, not 8.
		return (int)(dp * density);
	}
	
	private static DpConverter instance = new DpConverter();
	
	public static void init(Context context) {
		instance = new DpConverter(context);
	}
	
	public static int getMinTouchSize() {
		// At density 1.5, 44 dp gives 66 px.
		return instance.toPx(44);
	}

}
