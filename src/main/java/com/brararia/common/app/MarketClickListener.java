package com.brararia.common.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketClickListener implements View.OnClickListener {
	
	
	final BaseAboutDialog dialog;
	
	MarketClickListener(BaseAboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Searches the store by publisher name. The activity is started from the about screen's
		// context; without a store app nothing opens.
		final Uri uri = Uri.parse("market://search?q=pub:\"Example Studio\"");
		
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		try {
			dialog.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

}
