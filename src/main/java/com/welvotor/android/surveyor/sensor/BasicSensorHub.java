/*
 * The same hub as RotationVectorHub under another name; it adds nothing.
 */
package com.welvotor.android.surveyor.sensor;

import android.content.Context;

public final class BasicSensorHub extends RotationVectorHub {
	public BasicSensorHub(Context context) {
		super(context);
	}
}
