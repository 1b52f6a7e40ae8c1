// Stand-in (stubs/): the ad banner service is not available here; it shows no ad.
package com.welvotor.android.surveyor;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad banner service, which is not available here: it shows no ad and keeps the
 * ad area hidden.
 */
final class AdController {
	private final ViewGroup area;

	AdController(ViewGroup area) {
		this.area = area;
	}

	final void showAd() {
		area.setVisibility(View.GONE);
	}
}
