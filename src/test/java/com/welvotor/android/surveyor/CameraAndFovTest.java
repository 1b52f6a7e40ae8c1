/*
 * Covers Surveyor's field-of-view popup, its screenshot feature and the dialog shown when the
 * camera can't be opened. Three Camera shadows replace the hardware behaviour: one returns an 80
 * by 60 JPEG from takePicture, one throws from open and one returns null from open. MeasureManager
 * and CameraController are singletons that outlive each test, so reset clears the points and
 * restores the default field of view and a 1.37 m altitude before every test. start then feeds a
 * sensor pair and two points, so there is a measurement to show and draw.
 */
package com.welvotor.android.surveyor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.saomiaoceju.hyr.R;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.sensor.AccelerometerListener;
import com.welvotor.android.surveyor.sensor.MagneticFieldListener;
import com.welvotor.android.surveyor.ui.ModeTab;
import java.io.ByteArrayOutputStream;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class CameraAndFovTest {

    /**
     * Builds the JPEG on request and hands it straight to the jpeg callback. The shutter and raw
     * callbacks are never called.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback r, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Makes open fail with "camera busy", the text the error report is later checked for.
     */
    @Implements(Camera.class)
    public static class BrokenCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("camera busy");
        }
    }

    @Implements(Camera.class)
    public static class NoCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @Before
    public void reset() {
        MeasureManager.getInstance().clear();
        CameraController.getInstance().setFov(CameraController.defaultFov);
        CameraController.getInstance().setAltitude(1.37f);
    }

    /**
     * Sends one reading of the given sensor type to the listener, timestamped dt nanoseconds after
     * now.
     */
    private static void sense(SensorEventListener l, int type, long dt, float... v) {
        l.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
                .setTimestamp(SystemClock.elapsedRealtimeNanos() + dt).setValues(v).build());
    }

    /** Starts the screen and measures two ground points (1.14 m). */
    private Surveyor start() {
        Surveyor s = Robolectric.buildActivity(Surveyor.class).setup().get();
        sense(AccelerometerListener.getInstance(), Sensor.TYPE_ACCELEROMETER, 1, 9.8f, 0, 0);
        sense(MagneticFieldListener.getInstance(), Sensor.TYPE_MAGNETIC_FIELD, 2, 0, 20, -40);
        MeasureManager.getInstance().addPoint(300, 300);
        MeasureManager.getInstance().addPoint(400, 300);
        return s;
    }

    /**
     * Reads the latest popup window shown anywhere in the app, which here is the FOV popup.
     */
    private static PopupWindow popup(Surveyor s) {
        return shadowOf(s.getApplication()).getLatestPopupWindow();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * y is always 0, since the FOV tests move only along x.
     */
    private static void drag(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    /** Takes a screenshot with the given trigger and returns the saved JPEG, decoded. */
    private static Bitmap shoot(Surveyor s, Runnable trigger) throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The save is expected to write its JPEG to the first image URI under external media, so
        // its bytes land in saved.
        shadowOf(s.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        View button = s.findViewById(R.id.btn_take_screenshot);
        View progress = s.findViewById(R.id.screenshot_progress);
        trigger.run();
        // Right after the trigger, the button is hidden and the progress indicator is shown for
        // the whole save.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The save completes asynchronously, so the loop sleeps and drains the main looper until
        // the button returns, giving up after ten seconds.
        for (long end = System.currentTimeMillis() + 10000; button.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // The MediaStore insert must declare image/jpeg.
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertEquals("image/jpeg", shadowOf(s.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("mime_type"));
        // Decodes what was written so the tests can check its size and pixels.
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    // Job 9
    @Test
    public void fovPopupChangesFieldOfView() {
        Surveyor s = start();
        View fov = s.findViewById(R.id.btn_fov);
        fov.performClick();
        PopupWindow popup = popup(s);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The default field of view is 27.40 and each button step moves it by 0.05, so one step up
        // and two down leave 27.35.
        assertEquals("27.40", text(content, R.id.txt_value));
        content.findViewById(R.id.btn_increase).performClick();
        assertEquals("27.45", text(content, R.id.txt_value));
        content.findViewById(R.id.btn_decrease).performClick();
        content.findViewById(R.id.btn_decrease).performClick();
        assertEquals(27.35f, CameraController.getInstance().getFov(), 1e-4);
        // A 50 px drag adds 1.00, which is 0.02 per pixel, so 27.35 becomes 28.35 and the new
        // value is also shown in a toast.
        drag(content, MotionEvent.ACTION_DOWN, 100);
        drag(content, MotionEvent.ACTION_MOVE, 150);
        assertEquals("28.35", text(content, R.id.txt_value));
        assertEquals("FOV: 28.35", ShadowToast.getTextOfLatestToast());
        // Large drags are clamped: +5000 px stops at 30.00 and -5000 px stops at 5.
        drag(content, MotionEvent.ACTION_MOVE, 5000);
        assertEquals("30.00", text(content, R.id.txt_value));
        drag(content, MotionEvent.ACTION_MOVE, -5000);
        assertEquals(5f, CameraController.getInstance().getFov(), 0);
        // A second click on the button closes the open popup.
        fov.performClick();
        assertFalse(popup.isShowing());
    }

    // Job 9: a popup closed from outside stops following the camera, and opens again on a click
    @Test
    public void dismissedPopupStopsFollowingAndReopens() {
        Surveyor s = start();
        View fov = s.findViewById(R.id.btn_fov);
        fov.performClick();
        PopupWindow popup = popup(s);
        // The button stays pressed while the popup shows and is released when the popup is
        // dismissed.
        assertTrue(fov.isPressed());
        popup.dismiss();
        assertFalse(fov.isPressed());
        // A change made while the popup is dismissed is not shown. Reopening reuses the same
        // content view and refreshes it to 28.40.
        CameraController.getInstance().adjustFov(1);
        assertEquals("27.40", text(popup.getContentView(), R.id.txt_value));
        fov.performClick();
        assertTrue(popup(s).isShowing());
        assertSame(popup.getContentView(), popup(s).getContentView());
        assertEquals("28.40", text(popup.getContentView(), R.id.txt_value));
    }

    // Job 10
    @Test
    @Config(shadows = PictureCamera.class)
    public void screenshotSavesPictureWithOverlay() throws Exception {
        Surveyor s = start();
        Bitmap saved = shoot(s, () -> s.findViewById(R.id.btn_take_screenshot).performClick());
        // The saved picture keeps the camera JPEG's 80 by 60 size rather than the screen's size.
        assertEquals(80, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // the first point, (300, 300) on screen, lies at (37, 50) in the picture
        assertTrue(Color.red(saved.getPixel(37, 50)) > 150);
    }

    // Job 10: the camera key; other messages are ignored; an empty picture gives a surface-sized image
    @Test
    public void cameraKeyAndEmptyPictureGiveSurfaceSizedImage() throws Exception {
        Surveyor s = start();
        View button = s.findViewById(R.id.btn_take_screenshot);
        button.setVisibility(View.GONE);
        // Message 1 is handled without showing the hidden button again.
        s.handler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, button.getVisibility());
        button.setVisibility(View.VISIBLE);
        // The camera key alone starts the same capture and save as the button.
        Bitmap saved = shoot(s, () -> s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
        assertEquals(480, saved.getWidth());
        assertEquals(360, saved.getHeight());
    }

    // Job 16
    @Test
    @Config(shadows = BrokenCamera.class)
    public void cameraFailureOffersReport() {
        Surveyor s = start();
        // Measurement and the height slider still work after the camera fails.
        assertEquals("1.14m", text(s.getWindow().getDecorView(), R.id.resultText));
        assertEquals(View.VISIBLE, s.findViewById(R.id.heightSlider).getVisibility());
        ((ModeTab) s.findViewById(R.id.mode_tab)).selectTab(1);
        // After the second mode tab is selected, the cross hair is visible even though the camera
        // failed.
        assertEquals(View.VISIBLE, s.findViewById(R.id.cross_hair).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera failed", shadowOf(dialog).getTitle().toString());
        // Confirming opens a share chooser that wraps an ACTION_SEND, and the activity finishes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        // The report text is passed as the assertion message, so a failure prints it.
        assertTrue(report, report.contains("com.saomiaoceju.hyr") && report.contains("RuntimeException: camera busy"));
        assertTrue(s.isFinishing());
    }

    // Job 16: a camera that opens as null fails too; the dialog can't be cancelled; quit finishes
    @Test
    @Config(shadows = NoCamera.class)
    public void missingCameraQuits() {
        Surveyor s = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Neither back nor an outside tap can dismiss the dialog, and the negative button quits
        // without starting any activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
