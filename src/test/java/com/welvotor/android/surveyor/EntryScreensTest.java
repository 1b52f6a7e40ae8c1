/*
 * Tests the screens shown before measuring: Starter's requirement check, the Splash sequence,
 * HeightSelection's presets and typed height, the About screen and DeviceInfo. device sets up what
 * Starter and Splash inspect, namely an android_id setting and the sensors in the shadow
 * SensorManager. next reports where a screen went by reading the next started activity.
 * HeightSelection tests store a phone altitude before building the activity and read it back from
 * the app preferences afterwards.
 */
package com.welvotor.android.surveyor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import com.saomiaoceju.hyr.R;
import com.welvotor.android.surveyor.guide.Guide;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    /**
     * Sensors are only ever added, never removed, so calls within one test accumulate.
     */
    private static void device(boolean androidId, int... sensorTypes) {
        Context c = RuntimeEnvironment.getApplication();
        if (androidId) Settings.Secure.putString(c.getContentResolver(), "android_id", "x");
        for (int t : sensorTypes)
            shadowOf((SensorManager) c.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(t));
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Explicit intents are reported by class name, implicit ones as action and data, and no
        // intent as null.
        return i == null ? null : i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the height dialog, records the text it was prefilled with, replaces that text and
     * confirms. It returns the prefilled value.
     */
    private static String typeHeight(HeightSelection hs, String typed) {
        click(hs, R.id.use_height);
        String prefilled = hs.valueInput.getText().toString();
        hs.valueInput.setText(typed);
        pressOk();
        return prefilled;
    }

    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Same check as in the common about test, but with this app's tab_new view as the second tab's
     * content.
     */
    private static String tabs(Activity a) {
        TabHost host = a.findViewById(android.R.id.tabhost);
        String labels = "";
        for (String tag : new String[] {"tab_about", "tab_whats_new"})
            labels += shadowOf(shadowOf(host).getSpecByTag(tag)).getIndicatorLabel() + "|";
        host.setCurrentTab(1);
        return labels + (host.getCurrentView().getId() == R.id.tab_new);
    }

    @Test
    public void starterWithoutSensorsShowsRequirementsDialogWhoseButtonFinishes() {
        device(true);
        Starter starter = Robolectric.buildActivity(Starter.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Requirements not met", shadowOf(dialog).getTitle().toString());
        assertEquals("This device lacks an accelerometer and a magnetic sensor.", shadowOf(dialog).getMessage().toString());
        // Nothing is started while the requirements dialog is up, and only its OK button finishes
        // Starter.
        assertNull(next(starter));
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        pressOk();
        assertTrue(starter.isFinishing());
    }

    @Test
    public void starterOpensHeightSelectionWithBothSensorsOrWithoutAndroidId() {
        // Without an android_id the sensor check is skipped and HeightSelection opens directly.
        device(false);
        assertEquals(HeightSelection.class.getName(), next(Robolectric.buildActivity(Starter.class).setup().get()));
        // With the id set, an accelerometer alone is not enough. The magnetic sensor added next
        // joins it, so the third Starter sees both and goes on.
        device(true, Sensor.TYPE_ACCELEROMETER);
        assertNull(next(Robolectric.buildActivity(Starter.class).setup().get()));
        device(true, Sensor.TYPE_MAGNETIC_FIELD);
        assertEquals(HeightSelection.class.getName(), next(Robolectric.buildActivity(Starter.class).setup().get()));
    }

    @Test
    public void splashRevealsViewsOneAfterAnotherThenOpensGuide() throws Exception {
        device(true, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
        Splash splash = controller.get();
        View[] views = {splash.findViewById(R.id.first_splash_view), splash.findViewById(R.id.second_splash_view), splash.findViewById(R.id.third_splash_view)};
        for (View v : views) assertEquals(View.INVISIBLE, v.getVisibility());
        // With the choreographer paused, frame callbacks run only as idleFor advances the main
        // looper clock, which lets the loop see each reveal step.
        ShadowChoreographer.setPaused(true);
        // a pause without a stop, as under a system dialog, does not end the sequence
        controller.start().resume().visible().pause().resume();
        String started = null;
        String order = "";
        // Each pass sleeps in real time and advances the looper by 20 ms, until an activity starts
        // or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            int shown = 0;
            while (shown < 3 && views[shown].getVisibility() == View.VISIBLE) shown++;
            // Every view after the visible prefix must be invisible, so views appear strictly in
            // order, and each new count is appended once.
            for (int k = shown; k < 3; k++) assertEquals(View.INVISIBLE, views[k].getVisibility());
            if (shown > 0 && !order.endsWith("" + shown)) order += shown;
            started = next(splash);
        }
        controller.pause();
        // All three views must have appeared, one at a time, before Guide opened.
        assertEquals("123", order);
        assertEquals(Guide.class.getName(), started);
    }

    @Test
    public void splashTimeoutChecksSensorsOnlyWithAndroidId() {
        Splash noId = Robolectric.buildActivity(Splash.class).create().get();
        // The timeout is called directly, and without an android_id it goes straight to Guide.
        noId.onSplashTimeout();
        assertEquals(Guide.class.getName(), next(noId));
        device(true);
        Splash noSensors = Robolectric.buildActivity(Splash.class).create().get();
        // With an android_id but no sensors, the timeout shows the requirements dialog and starts
        // nothing.
        noSensors.onSplashTimeout();
        ShadowLooper.idleMainLooper();
        assertNull(next(noSensors));
        assertEquals("Requirements not met", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static HeightSelection height(float stored) {
        // The height is stored in metres before the screen is built, and the screen shows it at
        // once.
        SurveyorApp.getInstance().getPrefs().putFloat("PhoneAltitude", stored);
        return Robolectric.buildActivity(HeightSelection.class).setup().get();
    }

    private static float stored() {
        return SurveyorApp.getInstance().getPrefs().getPhoneAltitude();
    }

    @Test
    public void heightSelectionShowsHeightsAndStandingPresetOpensSurveyor() {
        HeightSelection hs = height(1.5f);
        assertEquals("Use 1.5m", text(hs, R.id.use_height));
        assertEquals("Standing: 1.37m", text(hs, R.id.use_default_stand));
        assertEquals("Sitting: 91.4cm", text(hs, R.id.use_default_sit));
        // Plus and minus step by 0.01 m: 1.5 goes up to 1.51, then down twice to 1.49.
        click(hs, R.id.btn_plus);
        assertEquals("Use 1.51m", text(hs, R.id.use_height));
        click(hs, R.id.btn_minus);
        click(hs, R.id.btn_minus);
        assertEquals("Use 1.49m", text(hs, R.id.use_height));
        // A preset stores its height and opens Surveyor.
        click(hs, R.id.use_default_stand);
        assertEquals(1.37f, stored(), 1e-6);
        assertEquals(Surveyor.class.getName(), next(hs));
    }

    @Test
    public void heightDialogStoresTypedNumberAndIgnoresNonNumber() {
        HeightSelection hs = height(1.5f);
        // The dialog is prefilled with two decimals. "abc" changes neither the stored height nor
        // the label and opens nothing.
        assertEquals("1.50", typeHeight(hs, "abc"));
        assertEquals(1.5f, stored(), 1e-6);
        assertEquals("Use 1.5m", text(hs, R.id.use_height));
        assertNull(next(hs));
        // A typed number is stored and opens Surveyor.
        typeHeight(hs, "1.6");
        assertEquals(1.6f, stored(), 1e-6);
        assertEquals(Surveyor.class.getName(), next(hs));
    }

    @Test
    public void heightInImperialIsTypedInFeetAndCalcModeAndSitPresetOpenSurveyor() {
        SurveyorApp.getInstance().useImperial();
        HeightSelection hs = height(1.524f);
        // In imperial, 1.524 m is shown as 5 ft and 1.37 m as 4.49 ft.
        assertEquals("Use 5ft", text(hs, R.id.use_height));
        assertEquals("Standing: 4.49ft", text(hs, R.id.use_default_stand));
        // Typed heights are in feet, so 6 ft is stored as 1.8288 m.
        assertEquals("5.00", typeHeight(hs, "6"));
        assertEquals(1.8288f, stored(), 1e-5);
        // Because the default is true, this check fails if CalcMode is missing, so it shows the
        // typed height opens Surveyor with CalcMode set to false.
        assertFalse(shadowOf(hs).getNextStartedActivity().getBooleanExtra("CalcMode", true));
        // calc_from_known opens Surveyor with CalcMode set to true.
        click(hs, R.id.calc_from_known);
        assertTrue(shadowOf(hs).getNextStartedActivity().getBooleanExtra("CalcMode", false));
        click(hs, R.id.use_default_sit);
        assertEquals(0.914f, stored(), 1e-6);
        assertEquals(Surveyor.class.getName(), next(hs));
    }

    @Test
    public void aboutShowsVersionAndItsButtonsAndBackWork() {
        AboutDialog about = Robolectric.buildActivity(AboutDialog.class).setup().get();
        assertEquals("About|What's new|true", tabs(about));
        assertEquals("Surveyor 1.0", text(about, R.id.about_app_title));
        assertEquals("Build number: 1", text(about, R.id.about_version));
        // More apps opens a market search as an implicit VIEW intent.
        click(about, R.id.btn_more_apps);
        assertEquals("android.intent.action.VIEW market://search?q=pub:\"Example Publisher\"", next(about));
        // With activity checking on, the unresolvable market intent must not finish the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(about, R.id.btn_more_apps);
        assertFalse(about.isFinishing());
        click(about, R.id.btn_close);
        assertTrue(about.isFinishing());
        AboutDialog back = Robolectric.buildActivity(AboutDialog.class).setup().get();
        // Back goes to Surveyor and finishes the About screen.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Surveyor.class.getName(), next(back));
        assertTrue(back.isFinishing());
    }

    @Test
    public void deviceInfoListsBuildFields() {
        ListView list = Robolectric.buildActivity(DeviceInfo.class).setup().get().getListView();
        // The list has nineteen rows, each a Build field name and its value: row 9 is the model
        // and the last row is the SDK level.
        assertEquals(19, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(9, null, list);
        assertEquals("Build.MODEL:" + android.os.Build.MODEL, row.getText().toString());
        assertEquals("Build.VERSION.SDK_INT:35", list.getAdapter().getItem(18));
    }
}
