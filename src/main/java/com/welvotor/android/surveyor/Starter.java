/*
 * Entry activity plus static helpers that open the app's screens through explicit intents. When it
 * is the root of its task, onCreate checks for motion sensors when ANDROID_ID is available. It
 * then shows a requirements message or opens the height selection screen. DService is started on
 * every path through onCreate, and onStop finishes the activity so it does not linger after
 * another screen covers it.
 */
package com.welvotor.android.surveyor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.app.tk.DService;
import com.brararia.common.dialog.AlertActivity;
import com.welvotor.android.surveyor.guide.FAQ;
import com.welvotor.android.surveyor.guide.Guide;
import com.welvotor.android.surveyor.sensor.SensorHub;
import com.saomiaoceju.hyr.R;

public class Starter extends AlertActivity {
    public static void openGuide(Context context) {
        Log.i("Surveyor", "open guide");
        context.startActivity(new Intent(context, Guide.class));
    }

    /**
     * The "CalcMode" extra is read by Surveyor.onCreate, where true selects the distance input
     * mode instead of the slider.
     */
    public static void openSurveyor(Context context, boolean calcMode) {
        Log.i("Surveyor", "open surveyor");
        Intent intent = new Intent(context, Surveyor.class);
        intent.putExtra("CalcMode", calcMode);
        context.startActivity(intent);
    }

    public static void openFaq(Context context) {
        Log.i("Surveyor", "open faq");
        context.startActivity(new Intent(context, FAQ.class));
    }

    public static void openSurveyorDefault(Context context) {
        Starter.openSurveyor(context, false);
    }

    public static void openAbout(Context context) {
        Log.i("Surveyor", "open surveyor");
        context.startActivity(new Intent(context, AboutDialog.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Surveyor", "create starter ");
        // When launched on top of an existing task, no screen is opened and only the service start
        // below runs.
        if (isTaskRoot()) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.i("Surveyor", androidId == null ? "null" : androidId);
            setTitle(((SurveyorApp) getApplication()).getVersionLabel());
            if (androidId != null) {
                ((SurveyorApp) getApplication()).getSensorBackend();
                if (!SensorHub.hasMotionSensors()) {
                    showMessageDialog(getString(R.string.requirementsNotMet), getString(R.string.requirementsNotMetMsg), getString(R.string.ok));
                    // The service is started before the early return, so the missing-sensor path
                    // starts it too.
                    DService.startService(this);
                    return;
                }
            }
            // When sensors are present, or when ANDROID_ID is null, the user is sent to height
            // selection first.
            startActivity(new Intent(this, HeightSelection.class));
        }
        DService.startService(this);
    }

    @Override
    protected void onStop() {
        // Calls finish only when not already finishing, so it is never called twice.
        if (!isFinishing()) {
            finish();
        }
        super.onStop();
    }
}
