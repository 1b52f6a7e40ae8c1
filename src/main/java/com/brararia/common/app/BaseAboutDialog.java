package com.brararia.common.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brararia.common.DrawableIds;
import com.brararia.common.StringIds;
import com.brararia.common.LayoutIds;
import com.brararia.common.ViewIds;

public abstract class BaseAboutDialog extends IMActivity {

	/*
	 * after calling setContentView
	 * get a reference to views that contain dynamic content
	 * and initialize them.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This setContentView goes through IMActivity, which also attaches the action bar. It must
		// run before actionBarDelegate.createItem and actionBarDelegate.setTitle below, which need
		// that bar.
		setContentView(LayoutIds.aboutLayout);
		
		/*
		 * setup a tab host with the given views
		 */
		TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// The host is found with findViewById rather than given by a TabActivity, so setup must
		// run before any tab is added.
		tabHost.setup();
		// About tab
		addTab(tabHost, "tab_about", StringIds.about, ViewIds.aboutTab);
		// What's new tab
		addTab(tabHost, "tab_whats_new", StringIds.whatsNew, ViewIds.whatsNewTab);
		
		((TextView)findViewById(ViewIds.versionLabel))
			.setText(((BaseApp)getApplication()).getVersionLabel());
		((TextView)findViewById(ViewIds.buildNumber))
			.setText("build number: "+((BaseApp)getApplication()).getVersionCode());
		((TextView)findViewById(ViewIds.summary)).setText(getSummary());
		
		((ImageView)findViewById(ViewIds.icon)).setImageResource(getIconResource());
		
		findViewById(ViewIds.marketButton).setOnClickListener(new MarketClickListener(this));
		findViewById(ViewIds.closeButton).setOnClickListener(new FinishClickListener(this));
		
		this.setTitle(((BaseApp)getApplication()).getVersionLabel()
						+" | "
						+this.getString(StringIds.about));
		
		actionBarDelegate.createItem(DrawableIds.icon4);
		actionBarDelegate.setTitle("About");
	}
	
	

	/**
	 * @param tabHost the tab host where the tab will be added
	 * @param tag the tag to name the tab
	 * @param titleResId the title to display in the tab
	 * @param contentViewId the id of the view that holds the tab's content
	 */
	private void addTab(TabHost tabHost, String tag, int titleResId, int contentViewId) {
		// The tag must be unique in this host, and contentViewId must name a view already inside
		// the inflated layout.
		tabHost.addTab(tabHost.newTabSpec(tag)
	    		.setIndicator(getString(titleResId))
	    		.setContent(contentViewId));
	}
	
	/**
	 * what image to display in this screen
	 * @return the drawable resource of the image
	 */
	public abstract int getIconResource();
	
	/**
	 * get a summary description of this app
	 * @return the summary text
	 */
	public abstract CharSequence getSummary();
	
	
}
