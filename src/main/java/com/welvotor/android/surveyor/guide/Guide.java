/*
 * Shows the guide layout as the activity's whole content. Nothing else happens on creation.
 */
package com.welvotor.android.surveyor.guide;

import android.app.Activity;
import android.os.Bundle;

import com.saomiaoceju.hyr.R;

/**
 * The user guide, an HTML text.
 */
public class Guide extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
	}
}
