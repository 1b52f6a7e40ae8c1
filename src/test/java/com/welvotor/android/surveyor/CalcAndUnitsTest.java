/*
 * Tests Surveyor's calculator mode, which works out the phone's height from a distance the user
 * types, and the unit-system dialog reached from the result text. Each test starts the activity
 * with a CalcMode extra, feeds one accelerometer and one magnetic reading, and adds screen points
 * through MeasureManager. It then reads state back from CameraController, the app preferences and
 * UnitManager. These are app-wide singletons, so a value set in one step is visible in the next.
 */
package com.welvotor.android.surveyor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.*;
import com.brararia.common.units.UnitManager;
import com.saomiaoceju.hyr.R;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.sensor.AccelerometerListener;
import com.welvotor.android.surveyor.sensor.MagneticFieldListener;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class CalcAndUnitsTest {
    private ActivityController<Surveyor> controller;

    /**
     * Keeps the controller so that a test can later pause and stop the same activity.
     */
    private Surveyor start(boolean calc) {
        controller = Robolectric.buildActivity(Surveyor.class,
                new Intent().putExtra("CalcMode", calc)).setup();
        return controller.get();
    }

    /**
     * Timestamps are offset from the current elapsed time by t nanoseconds, so the two readings
     * carry different times.
     */
    private static SensorEvent event(int type, int t, float... v) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
                .setTimestamp(SystemClock.elapsedRealtimeNanos() + t).setValues(v).build();
    }

    private static void addPoints(float... xs) {
        AccelerometerListener.getInstance().onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 1, 9.8f, 0, 0));
        MagneticFieldListener.getInstance().onSensorChanged(event(Sensor.TYPE_MAGNETIC_FIELD, 2, 0, 20, -40));
        // All points share y 300 and only x varies, so 300 and 400 make a 100 px horizontal span.
        for (float x : xs) MeasureManager.getInstance().addPoint(x, 300);
    }

    /**
     * Clicks the button, types into the latest dialog's EditText, confirms and runs the main
     * looper, so the result is applied before the test reads it.
     */
    private static AlertDialog enter(Button button, String text) {
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static UnitManager units() {
        return SurveyorApp.getInstance().getUnitManager();
    }

    // Job 7
    @Test
    public void heightFromKnownDistance() {
        Surveyor s = start(true);
        Button button = s.findViewById(R.id.btn_input);
        TextView tip = s.findViewById(R.id.tipText);
        assertFalse(button.isEnabled());
        assertEquals(s.getString(R.string.calc_height_btn1), button.getText().toString());
        assertEquals(s.getString(R.string.calc_height_tip1), tip.getText().toString());
        addPoints(300, 400);
        assertTrue(button.isEnabled());
        assertEquals(s.getString(R.string.calc_height_btn2), button.getText().toString());
        assertEquals(s.getString(R.string.calc_height_tip2), tip.getText().toString());
        // Computed from the measured total length before any input. Entering 5 is expected to set
        // the altitude to this value, show it in a toast and store it in the preferences.
        float height = 10 * 5 / MeasureManager.getInstance().getTotalLength();
        enter(button, "5");
        assertEquals(height, CameraController.getInstance().getAltitude(), 1e-4);
        assertEquals("Your height is " + units().format(height), ShadowToast.getTextOfLatestToast());
        assertEquals(height, SurveyorApp.getInstance().getPrefs().getPhoneAltitude(), 1e-4);
        assertEquals(View.VISIBLE, s.findViewById(R.id.heightSlider).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }

    // Job 7: rejected input (zero length, not a number) and feet input
    @Test
    public void distanceInputRejectsBadValuesAndTakesFeet() {
        Button button = start(true).findViewById(R.id.btn_input);
        addPoints(300);
        assertTrue(button.isEnabled());
        // With one point the total length is zero, so 5 is rejected, and "abc" is rejected as not
        // a number. The altitude stays 1.37 and the button stays visible.
        enter(button, "5");
        enter(button, "abc");
        assertEquals(1.37f, CameraController.getInstance().getAltitude(), 1e-6);
        assertEquals(View.VISIBLE, button.getVisibility());
        addPoints(400);
        units().setUnitSystem(1);
        // In imperial, 10 is read as feet, so 10 × 0.3048 m goes into the same formula as above.
        float height = 10 * 10 * 0.3048f / MeasureManager.getInstance().getTotalLength();
        AlertDialog dialog = enter(button, "10");
        assertEquals(controller.get().getString(R.string.input_distance_desc_imp), shadowOf(dialog).getMessage().toString());
        assertEquals(height, CameraController.getInstance().getAltitude(), 1e-4);
        assertEquals(View.GONE, button.getVisibility());
    }

    // Job 8
    @Test
    public void unitSystemIsChosenSavedAndRestored() {
        TextView result = start(false).findViewById(R.id.resultText);
        assertEquals(View.GONE, result.getVisibility());
        addPoints(300, 400);
        float length = MeasureManager.getInstance().getDisplayLength();
        assertEquals(units().format(length), result.getText().toString());
        result.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(dialog).getItems().length);
        assertEquals("Imperial", shadowOf(dialog).getItems()[1].toString());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Picking the second item switches to imperial, and the result text is reformatted at once
        // and ends in ft.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, units().getUnitSystem());
        assertTrue(result.getText().toString().endsWith("ft"));
        assertEquals(units().format(length), result.getText().toString());
        SparseBooleanArray imperial = units().getFormatter(1).getEnabled();
        imperial.put(2, false);
        units().getFormatter(1).setEnabled(imperial);
        // After the activity stops and the app's onCreate runs again, the chosen system and the
        // per-unit flags are read back: imperial index 2 stays off and the others stay on.
        controller.pause().stop();
        SurveyorApp.getInstance().onCreate();
        assertEquals(1, units().getUnitSystem());
        assertFalse(units().getFormatter(1).getEnabled().get(2));
        assertTrue(units().getFormatter(1).getEnabled().get(1));
        assertTrue(units().getFormatter(0).getEnabled().get(3));
    }
}
