package com.welvotor.android.surveyor;

import android.util.Log;

import com.brararia.common.app.BaseApp;
import com.brararia.common.units.DefaultFormatterFactory;
import com.brararia.common.units.UnitManager;
import com.brararia.common.units.UnitSystem;
import com.welvotor.android.surveyor.sensor.BasicSensorHub;
import com.welvotor.android.surveyor.sensor.SensorHub;
import com.saomiaoceju.hyr.R;

/**
 * The application: settings, the unit manager restored from them, and the sensor backend.
 */
public class SurveyorApp extends BaseApp {
	private SettingsStore prefs;
	private UnitManager unitManager;
	private SensorHub sensorBackend;

	public static SurveyorApp getInstance() {
		return (SurveyorApp) instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = new SettingsStore(this);
		unitManager = new UnitManager(this, new DefaultFormatterFactory());
		unitManager.setUnitSystem(prefs.getUnitSystem());
		// null enables every unit of a system that has no stored choices
		for (int i = 0; i < UnitSystem.SYSTEM_NAMES.length; i++) {
			unitManager.getFormatter(i).setEnabled(prefs.getUnitChoices(i));
		}
	}

	public final void saveUnitSettings() {
		prefs.putInt("UnitSystemID", unitManager.getUnitSystem());
		for (int i = 0; i < UnitSystem.SYSTEM_NAMES.length; i++) {
			prefs.setUnitChoices(i, unitManager.getFormatter(i).getEnabled());
		}
	}

	public final SettingsStore getPrefs() {
		return prefs;
	}

	public final UnitManager getUnitManager() {
		return unitManager;
	}

	/**
	 * Made once; the static sensor checks need a hub built first.
	 */
	public final SensorHub getSensorBackend() {
		if (sensorBackend == null) {
			sensorBackend = new SensorHub(this);
			if (SensorHub.hasGyroSensors()) {
				sensorBackend = new BasicSensorHub(this);
			}
		}
		return sensorBackend;
	}

	public final void trackPage(String page) {
		Log.i("track", page);
	}

	public final boolean isMetric() {
		return unitManager.getUnitSystem() == 0;
	}

	/**
	 * This free edition shows ads.
	 */
	public final boolean isShowAds() {
		return getResources().getBoolean(R.bool.show_ads);
	}

	public final void useImperial() {
		unitManager.setUnitSystem(1);
	}

	@Override
	public int getAppNameResource() {
		return R.string.app_name;
	}
}
