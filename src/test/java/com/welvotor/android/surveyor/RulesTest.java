/*
 * Checks rules of single components: settings storage and defaults, the low-pass filter, shake
 * detection, camera clamping and projection, depth-ordered segment drawing, and the message
 * dialog. The tests work on process-wide instances (app, camera, measuring manager), and several
 * of them put the camera altitude, field of view or view matrix back at the end so later tests see
 * the defaults. OpenGL is replaced by a dynamic proxy that records glScalef and texture-coordinate
 * calls instead of drawing.
 */
package com.welvotor.android.surveyor;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import com.brararia.common.dialog.*;
import com.brararia.common.filter.LowPassFilter;
import com.welvotor.android.surveyor.scene.*;
import com.welvotor.android.surveyor.sensor.*;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.*;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  private final SurveyorApp app = SurveyorApp.getInstance();
  /**
   * Second argument of each glScalef call, in call order.
   */
  private final List<String> scales = new ArrayList<>();
  /**
   * Last buffer passed to glTexCoordPointer.
   */
  private FloatBuffer tex;

  @Test
  public void unitChoicesRoundTripThroughSettings() {
    SettingsStore s = app.getPrefs();
    // Fresh settings use unit system 0 and store no choices for system 1.
    assertEquals(0, s.getUnitSystem());
    assertNull(s.getUnitChoices(1));
    SparseBooleanArray on = new SparseBooleanArray();
    on.put(0, true);
    on.put(1, false);
    on.put(2, true);
    app.getUnitManager().getFormatter(1).setEnabled(on);
    app.useImperial();
    app.saveUnitSettings();
    assertEquals(1, s.getUnitSystem());
    // Choices are stored one character per unit, 1 for enabled: on, off, on becomes "101".
    assertEquals("101", PreferenceManager.getDefaultSharedPreferences(app).getString("UnitChoices_1", null));
    // Running onCreate again reloads the saved settings; 1 metre then formats as 39.37in.
    app.onCreate();
    assertEquals("39.37in", app.getUnitManager().format(1));
    // Storing null removes the choices for that system.
    s.setUnitChoices(3, null);
    assertNull(s.getUnitChoices(3));
    SparseBooleanArray high = new SparseBooleanArray();
    high.put(3, true);
    s.setUnitChoices(2, high);
    assertTrue(s.getUnitChoices(2).get(3));
  }

  @Test
  public void defaultsAndOneTimeCounters() {
    SettingsStore s = app.getPrefs();
    // Defaults are altitude 1.37 and field of view 27.4.
    assertEquals(1.37f, s.getPhoneAltitude(), 0);
    assertEquals(27.4f, s.getCamFov(), 0);
    // Returns true the first time the guide version is recorded and false once it already is.
    assertTrue(s.updateReadGuideVersion());
    assertFalse(s.updateReadGuideVersion());
    // Returns the count from before the increment.
    assertEquals(0, s.incrementRunCounter());
    assertEquals(1, s.incrementRunCounter());
  }

  @Test
  public void lowPassSeedsThenMovesOneSixteenth() {
    // Worked example: {5,5} seeds the filter, a length-3 reading reseeds it to {1,2,3}, then 17
    // moves the first value by one sixteenth of the gap: 1 + (17 − 1)/16 = 2.
    LowPassFilter f = new LowPassFilter();
    f.update(new float[]{5, 5});
    f.update(new float[]{1, 2, 3});
    f.update(new float[]{17, 2, 3});
    assertArrayEquals(new float[]{2, 2, 3}, (float[]) f.getValue(), 1e-5f);
  }

  /**
   * Each time in ms becomes a peak reading and then a rest reading 1 ns later on the x axis;
   * returns how many shakes were reported.
   */
  private int shook(float peak, float rest, long... ms) {
    int[] n = {0};
    BaseSensorListener l = new BaseSensorListener() {
      public void onShake() { n[0]++; }
    };
    // Resets detection so each call starts without earlier peaks.
    l.resetThreshold();
    for (long t : ms) {
      for (int i = 0; i < 2; i++)
        l.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setTimestamp(t * 1000000 + i).setValues(new float[]{i == 0 ? peak : rest, 0, 0}).build());
    }
    return n[0];
  }

  @Test
  public void fourQuickPeaksMakeAShakeThatClears() {
    SensorHub.resume();
    // Four peaks 100 ms apart make one shake.
    assertEquals(1, shook(20, 1, 1000, 1100, 1200, 1300));
    // Three peaks are too few.
    assertEquals(0, shook(20, 1, 1000, 1100, 1200));
    // Peaks 200 ms apart are too slow.
    assertEquals(0, shook(20, 1, 1000, 1200, 1400, 1600));
    // A peak of 15 is too weak to count.
    assertEquals(0, shook(15, 1, 1000, 1100, 1200, 1300));
    // The 250 ms gap breaks the run, and the three peaks after it are too few.
    assertEquals(0, shook(20, 1, 1000, 1100, 1350, 1450, 1550));
    // Rest readings as strong as the peaks leave no separate peaks.
    assertEquals(0, shook(20, 20, 1000, 1020, 1040, 1060));
    MeasureManager.getInstance().getPoints().add(new float[3]);
    // The accelerometer listener's shake handler clears the measuring manager's points.
    new AccelerometerListener().onShake();
    assertTrue(MeasureManager.getInstance().isEmpty());
  }

  @Test
  public void cameraClampsAndNotifies() {
    CameraController c = CameraController.getInstance();
    float[] seen = new float[2];
    c.setListener((alt, fov) -> { seen[0] = alt; seen[1] = fov; });
    c.setFov(28);
    // Worked example: 28 + 4 clamps to 30, −100 clamps to 5, and +3 then gives 8.
    c.adjustFov(4);
    assertEquals(30, c.getFov(), 0);
    c.adjustFov(-100);
    assertEquals(5, c.getFov(), 0);
    c.adjustFov(3);
    c.setAltitude(-2);
    // Scale is a tenth of the altitude and zero below the ground: −2 gives 0, 2.5 gives 0.25.
    assertEquals(0, c.getScale(), 0);
    c.setAltitude(2.5f);
    assertEquals(0.25f, c.getScale(), 1e-6f);
    // The listener holds the latest altitude and field of view.
    assertArrayEquals(new float[]{2.5f, 8}, seen, 0);
    c.setListener(null);
    c.setAltitude(1.37f);
    c.setFov(CameraController.defaultFov);
  }

  @Test
  public void unprojectAndWorldToScreenAreInverse() {
    CameraController c = CameraController.getInstance();
    c.setViewport(320, 320);
    // The view matrix array is written in place below, so a copy is kept and copied back at the
    // end.
    float[] v = c.getViewMatrix(), keep = v.clone(), w = new float[3], s = new float[2];
    // Eye at (0,0,10) looking at (0,20,0) with z up, so the ground is the plane z = 0.
    Matrix.setLookAtM(v, 0, 0, 0, 10, 0, 20, 0, 0, 0, 1);
    c.unproject(160, 160, w);
    // The viewport centre unprojects to the looked-at ground point.
    assertArrayEquals(new float[]{0, 20, 0}, w, 1e-3f);
    c.unproject(100, 250, w);
    c.worldToScreen(w, s);
    // A ground point unprojected from (100, 250) projects back within 0.01 px.
    assertArrayEquals(new float[]{100, 250}, s, 1e-2f);
    c.unproject(160, 0, w);
    assertTrue(w[0] == 0 && w[1] == 0);
    System.arraycopy(keep, 0, v, 0, 16);
  }

  private void seg(CamController scene, float x, float y, float depth) {
    // Segment from the origin to (x, y, 0), of length hypot(x, y); depth 2 is removed at once, so
    // it never draws.
    LineSegment s = new LineSegment(new float[3], new float[]{x, y, 0});
    s.setDepth(depth);
    scene.add(s);
    if (depth == 2) scene.remove(s);
  }

  @Test
  public void sceneDrawsSegmentsByDepthScaledToLength() {
    GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (p, m, a) -> {
      if (m.getName().equals("glScalef")) scales.add(a[1].toString());
      if (m.getName().equals("glTexCoordPointer")) tex = (FloatBuffer) a[3];
      // int-returning GL calls get 0 and the others get null, which also serves void methods.
      return m.getReturnType() == int.class ? 0 : null;
    });
    CameraController.getInstance().setAltitude(2);
    CamController scene = new CamController(app);
    seg(scene, 3, 4, 3);
    seg(scene, 0, 2, 1);
    seg(scene, 6, 8, 2);
    seg(scene, 0, 7, 1.5f);
    scene.onDrawFrame(gl);
    // The removed length-10 segment is absent; the rest are scaled to their lengths in ascending
    // depth: depth 1 gives 2, 1.5 gives 7, 3 gives 5.
    assertEquals("[2.0, 7.0, 5.0]", scales.toString());
    assertEquals(0.5f, tex.get(1), 1e-6f);
    CameraController.getInstance().setAltitude(1.37f);
  }

  @Test
  public void messageDialogButtonFinishesActivity() {
    AlertActivity a = Robolectric.buildActivity(AlertActivity.class).setup().get();
    // No dialog with this id exists before one is shown.
    assertNull(new DialogManager(a).getDialog(25001));
    a.showMessageDialog("T", "M", "OK");
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertFalse(a.isFinishing());
    // The positive button finishes the activity once the looper runs the posted work.
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(a.isFinishing());
    a.dismissDialog(25001);
  }
}
