/*
 * Runs once the splash timeout fires and decides where the app goes next. If ANDROID_ID is
 * available and the device lacks motion sensors, it shows a requirements message and stops there.
 * Otherwise it opens the guide when the app reports metric units or ads, and the surveyor screen
 * in all other cases.
 */
package com.welvotor.android.surveyor;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.welvotor.android.surveyor.guide.Guide;
import com.welvotor.android.surveyor.sensor.SensorHub;
import com.saomiaoceju.hyr.R;

public class Splash extends com.brararia.common.app.Splash {
    @Override
    public final void onSplashTimeout() {
        super.onSplashTimeout();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("Surveyor", androidId == null ? "null" : androidId);
        setTitle(((SurveyorApp) getApplication()).getVersionLabel());
        // With a null ANDROID_ID the sensor check is skipped entirely and routing continues.
        if (androidId != null) {
            ((SurveyorApp) getApplication()).getSensorBackend();
            if (!SensorHub.hasMotionSensors()) {
                showMessageDialog(getString(R.string.requirementsNotMet), getString(R.string.requirementsNotMetMsg), getString(R.string.ok));
                // Returning here leaves the message dialog as the only thing shown; no activity is
                // started.
                return;
            }
        }
        if (((SurveyorApp) getApplication()).isMetric() || ((SurveyorApp) getApplication()).isShowAds()) {
            ((SurveyorApp) getApplication()).useImperial();
            // The switch to imperial units runs just before the guide opens, on this path only.
            Log.i("Surveyor", "open guide");
            startActivity(new Intent(this, Guide.class));
            return;
        }
        Log.i("Surveyor", "open surveyor");
        startActivity(new Intent(this, Surveyor.class));
    }
}
