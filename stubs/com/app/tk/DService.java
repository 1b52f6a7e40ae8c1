// Stand-in (stubs/): an outside background service that is not available here; starting it only logs.
package com.app.tk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an outside background service that is not available here: starting it only logs.
 */
public final class DService {
	public static void startService(Context context) {
		Log.i("DService", "start requested by " + context.getPackageName());
	}
}
