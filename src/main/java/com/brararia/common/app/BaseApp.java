/*
 * Application base that lazily reads and caches this app's package info and a display label built
 * from the app name and version name. On creation it records itself in a static field and
 * initialises DpConverter.
 */
package com.brararia.common.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brararia.common.ui.DpConverter;

public abstract class BaseApp extends Application {

	private PackageInfo packageInfo;
	private String versionLabel;

	protected static BaseApp instance;
	
	public final int getVersionCode() {
		return loadPackageInfo().versionCode;
	}

	/**
	 * Looks the package up once and caches the result. If the lookup fails, a new PackageInfo with
	 * version code 0 and name "unknown" is cached instead, so later calls never retry the lookup.
	 */
	private PackageInfo loadPackageInfo() {
		if (packageInfo == null) {
			ComponentName component = new ComponentName(this,BaseApp.class);
			try {
				this.packageInfo = getPackageManager()
					.getPackageInfo(component.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				packageInfo = new PackageInfo();
			    packageInfo.versionCode = 0;
			    packageInfo.versionName = "unknown";
			}
		}
		return packageInfo;
	}

	/**
	 * Built on first use and then cached: app name "Notes" with version name "1.2" gives "Notes
	 * 1.2".
	 */
	public final CharSequence getVersionLabel() {
		if (versionLabel == null) {
			this.versionLabel = getString(getAppNameResource())
									+" "+loadPackageInfo().versionName;
		}
		return versionLabel;
	}
	
	
	/**
	 * get the resource value of the string that identifies the name of the sub-class app
	 * @return R.string.[name]
	 */
	public abstract int getAppNameResource();
	
	@Override
	public void onCreate() {
		instance = this;
		DpConverter.init(this);
	}

	
}
