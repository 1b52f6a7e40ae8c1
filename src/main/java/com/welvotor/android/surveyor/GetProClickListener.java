package com.welvotor.android.surveyor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the paid edition; nothing is bought here.
 */
final class GetProClickListener implements View.OnClickListener {
	final Surveyor surveyor;

	GetProClickListener(Surveyor view) {
		surveyor = view;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = Uri.parse("market://details?id=" + surveyor.getPackageName() + ".pro");
		try {
			surveyor.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
		}
	}
}
