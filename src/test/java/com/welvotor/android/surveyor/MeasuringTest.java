/*
 * Drives the full measuring activity through touches, keys, menus and the height slider under
 * Robolectric in a 640x360 landscape configuration. It then checks the shared measuring manager
 * and camera and the text the screen shows. Static helpers feed synthetic accelerometer and
 * magnetometer readings to tilt the camera, build motion events and project world points back to
 * pixels; MeasureManagerTest reuses attitude and onScreen. Each test runs tilted, so y 250 is
 * ground and y 80 is sky. The chosen mode and the camera altitude and field of view outlive an
 * activity, and a freshly built one reads them back.
 */
package com.welvotor.android.surveyor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.saomiaoceju.hyr.R;
import com.welvotor.android.surveyor.guide.FAQ;
import com.welvotor.android.surveyor.guide.Guide;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.sensor.AccelerometerListener;
import com.welvotor.android.surveyor.sensor.MagneticFieldListener;
import com.welvotor.android.surveyor.ui.HeightSlider;
import com.welvotor.android.surveyor.ui.ModeTab;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MeasuringTest {
    /**
     * Results are read from these shared instances rather than from the activity.
     */
    final MeasureManager m = MeasureManager.getInstance();
    final CameraController cam = CameraController.getInstance();

    /** Upright (gz 0) or tilted down about 6 degrees (gz 1): the horizon is then at y ~110 of 360. */
    static void attitude(float gz) {
        for (int i = 0; i < 200; i++) { // the low-pass filters settle on the new values
            long t = System.nanoTime(); // the view matrix is rebuilt only for a newer time
            // Each round sends an accelerometer reading and then a magnetometer reading with the
            // same timestamp; only the z gravity component changes between attitudes, and the
            // magnetic reading stays fixed.
            AccelerometerListener.getInstance().onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, t, 9.8f, 0, gz));
            MagneticFieldListener.getInstance().onSensorChanged(event(Sensor.TYPE_MAGNETIC_FIELD, t, 0, 20, -40));
        }
        // Builds the view matrix now from the settled readings, so the next projection or touch
        // uses the new attitude.
        CameraController.getInstance().getViewMatrix();
    }

    static SensorEvent event(int type, long t, float... v) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setTimestamp(t).setValues(v).build();
    }

    static MotionEvent ev(int action, float x, float y) {
        // Down time, event time and meta state are all zero; only the action and position matter
        // here.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Down and up at one spot with no move in between count as a tap; the drag test shows that a
     * release after a move adds no point.
     */
    static void tap(Surveyor s, float x, float y) {
        s.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x, y));
        s.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, x, y));
    }

    /**
     * Maps a stored world point to screen pixels, so tests can check where a marker ended up.
     */
    static float[] onScreen(float[] world) {
        float[] p = new float[2];
        CameraController.getInstance().worldToScreen(world, p);
        return p;
    }

    /**
     * Most recently added point; fails with an index error on an empty list.
     */
    float[] last() { return m.getPoints().get(m.getPoints().size() - 1); }

    /** Whether resultText shows the length in the current unit. */
    static void assertShown(float len, Surveyor s) {
        // Compares against the unit manager's own formatting, so the check holds whichever unit is
        // active.
        assertEquals(SurveyorApp.getInstance().getUnitManager().format(len), ((TextView) s.findViewById(R.id.resultText)).getText().toString());
    }

    /**
     * Takes the next started intent off the shadow's queue and returns its target class name;
     * fails if no activity was started.
     */
    static String next(ShadowActivity sh) {
        return sh.getNextStartedActivity().getComponent().getClassName();
    }

    @Before public void tilt() { attitude(1); }

    @After public void upright() { attitude(0); }

    @Test public void touchModeMeasuresDragsNudgesRejectsAndClears() {
        // A fresh activity starts in touch mode, where a tap places a point under the finger.
        Surveyor s = Robolectric.buildActivity(Surveyor.class).setup().get();
        tap(s, 200, 250);
        tap(s, 400, 250);
        float two = m.getDisplayLength();
        assertTrue(two > 0);
        assertShown(two, s);
        tap(s, 300, 300);
        float three = m.getDisplayLength();
        assertTrue(three > two);
        assertShown(three, s);
        // drag the third marker up; the release adds no point
        s.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 300, 300));
        s.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 300, 200));
        s.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 300, 200));
        // The drag moved a marker and added no fourth point.
        assertEquals(3, m.getPoints().size());
        assertEquals(200, onScreen(last())[1], 0.5);
        assertNotEquals(three, m.getDisplayLength(), 1e-4);
        // DPAD_LEFT nudges the last marker one pixel left, from x 300 to 299.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(299, onScreen(last())[0], 0.5);
        tap(s, 200, 80); // above the horizon
        assertEquals(3, m.getPoints().size());
        // The rejected tap shows the invalid-point toast.
        assertEquals(s.getString(R.string.invalidPointMsg), ShadowToast.getTextOfLatestToast());
        // The clear menu item empties the points and resets the result text to a formatted zero.
        shadowOf(s).clickMenuItem(R.id.item_clear);
        assertTrue(m.isEmpty());
        assertShown(0, s);
    }

    @Test public void aimAndTimerModesPlaceAtCrosshairAndModeIsKept() throws Exception {
        ActivityController<Surveyor> c = Robolectric.buildActivity(Surveyor.class).setup();
        Surveyor s = c.get();
        ModeTab tabs = s.findViewById(R.id.mode_tab);
        View cross = s.findViewById(R.id.cross_hair);
        // The crosshair is hidden in touch mode and shown once tab 1, aim mode, is selected.
        assertNotEquals(View.VISIBLE, cross.getVisibility());
        tabs.selectTab(1);
        assertEquals(View.VISIBLE, cross.getVisibility());
        ShadowLooper.idleMainLooper(); // lays out the shown crosshair
        int[] at = new int[2];
        cross.getLocationInWindow(at);
        // Crosshair centre in window coordinates, the spot where aim and timer modes place points.
        float[] drawn = {at[0] + cross.getWidth() / 2f, at[1] + cross.getHeight() / 2f};
        // In aim mode the touch position is ignored and the point goes under the crosshair.
        tap(s, 200, 250);
        assertArrayEquals(drawn, onScreen(last()), 0.5f);
        // The center key also places a point in aim mode, bringing the count to two.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(2, m.getPoints().size());
        tabs.selectTab(3); // no such tab: aim mode stays
        assertEquals(1, s.mode);
        tabs.selectTab(2);
        TextView timer = s.findViewById(R.id.timer);
        tap(s, 200, 250);
        // In timer mode a tap starts a countdown showing 5 and adds no point yet.
        assertEquals("5", timer.getText().toString());
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(2, m.getPoints().size());
        // The countdown runs on real time, so this polls for up to 15 seconds, idling the looper
        // to run posted callbacks, and stops as soon as the third point appears.
        for (long end = System.currentTimeMillis() + 15000; m.getPoints().size() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, m.getPoints().size());
        assertArrayEquals(drawn, onScreen(last()), 0.5f);
        assertNotEquals(View.VISIBLE, timer.getVisibility());
        // Pausing and stopping saves the mode, and the activity built next starts in timer mode
        // with that tab pressed.
        c.pause().stop();
        Surveyor again = Robolectric.buildActivity(Surveyor.class).setup().get();
        assertEquals(2, again.mode);
        assertTrue(((ModeTab) again.findViewById(R.id.mode_tab)).getChildAt(5).isPressed());
    }

    @Test public void heightSliderScalesLengthRestoreAndPrefsKeepIt() {
        ActivityController<Surveyor> c = Robolectric.buildActivity(Surveyor.class).setup();
        Surveyor s = c.get();
        tap(s, 200, 250);
        tap(s, 400, 250);
        float len = m.getDisplayLength();
        HeightSlider slider = s.findViewById(R.id.heightSlider);
        // Dragging the slider 100 pixels up, from y 200 to 100, doubles the altitude from 1.37 to
        // 2.74.
        slider.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 30, 200));
        slider.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 30, 100));
        slider.onTouchEvent(ev(MotionEvent.ACTION_UP, 30, 100));
        assertEquals(2.74f, cam.getAltitude(), 1e-4);
        // The shown length is proportional to the altitude, so it doubles too.
        assertEquals(2 * len, m.getDisplayLength(), 1e-4);
        assertShown(2 * len, s);
        cam.setFov(20);
        // Pausing saves altitude 2.74 and field of view 20 before the restore item resets the
        // camera.
        c.pause();
        // Restore sets the camera back to altitude 1.37 and the default field of view.
        shadowOf(s).clickMenuItem(R.id.item_restore);
        assertEquals(1.37f, cam.getAltitude(), 0);
        assertEquals(CameraController.defaultFov, cam.getFov(), 0);
        // A new activity loads the values saved at pause, not the restored defaults.
        slider = Robolectric.buildActivity(Surveyor.class).setup().get().findViewById(R.id.heightSlider);
        assertEquals(2.74f, cam.getAltitude(), 1e-4);
        assertEquals(20, cam.getFov(), 0);
        // a drag far down stops at the smallest height
        slider.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 30, 10));
        slider.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 30, 10000));
        slider.onTouchEvent(ev(MotionEvent.ACTION_UP, 30, 10000));
        // The slider floors the altitude at 0.1 however far down it is dragged.
        assertEquals(0.1f, cam.getAltitude(), 1e-6);
        // a drag up to the top edge keeps the last height above it
        slider.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 30, 100));
        slider.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 30, 50));
        slider.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 30, 0));
        slider.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 30, 25));
        slider.onTouchEvent(ev(MotionEvent.ACTION_UP, 30, 25));
        assertEquals(0.4f, cam.getAltitude(), 1e-6);
    }

    /**
     * Each help menu item starts its own screen, and the search key opens the guide.
     */
    @Test public void menusAndSearchKeyOpenHelpScreens() {
        Surveyor s = Robolectric.buildActivity(Surveyor.class).setup().get();
        ShadowActivity sh = shadowOf(s);
        sh.clickMenuItem(R.id.item_faq);
        assertEquals(FAQ.class.getName(), next(sh));
        sh.clickMenuItem(R.id.item_guide);
        assertEquals(Guide.class.getName(), next(sh));
        sh.clickMenuItem(R.id.item_about);
        assertEquals(AboutDialog.class.getName(), next(sh));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        assertEquals(Guide.class.getName(), next(sh));
    }
}
