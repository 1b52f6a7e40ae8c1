/*
 * Exercises the shared measuring manager directly against a real scene, with the camera tilted
 * down and a 640x360 viewport so that low screen points land on the ground and high ones fall in
 * the sky. setUp tilts the device, then gives the manager its scene, calls init() and installs a
 * listener that counts reset and value-change callbacks. The tests check those counters, the point
 * list, the lengths and the number of segments in the scene. The manager and camera are
 * process-wide instances, so upright() restores the attitude for later test classes.
 */
package com.welvotor.android.surveyor;

import static org.junit.Assert.*;

import com.brararia.common.render.Renderable;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.scene.LineSegment;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import javax.microedition.khronos.opengles.GL10;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasureManagerTest {
    /**
     * Both controllers are process-wide instances shared with the other test classes; only the
     * scene is created anew for each test.
     */
    final MeasureManager m = MeasureManager.getInstance();
    final CameraController cam = CameraController.getInstance();
    final CamController scene = new CamController(RuntimeEnvironment.getApplication());
    /**
     * Incremented by the listener installed in setUp, so each test starts counting from zero.
     */
    int resets, updates;

    /** Scene.remove compares its argument with every renderable; this one matches none and counts the segments. */
    int segments() {
        // Identity-based, so each segment counts once however often remove compares against it,
        // even if two segments are equal by equals.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        // The probe equals nothing, so remove leaves the scene as it was and only visits its
        // contents.
        scene.remove(new Renderable() {
            public float getDepth() { return 0; }
            public void draw(GL10 gl) {}
            @Override public boolean equals(Object o) {
                if (o instanceof LineSegment) seen.add(o);
                return false;
            }
        });
        return seen.size();
    }

    @Before public void setUp() {
        // Tilts the camera down so the horizon sits near y 110: y 80 is then sky and y 250 is
        // ground.
        MeasuringTest.attitude(1);
        cam.setViewport(640, 360);
        // Altitude 1.37 makes the display length 0.137 times the world length, as
        // displayLengthIsWorldTotalTimesTenthOfAltitude checks.
        cam.setAltitude(1.37f);
        m.setScene(scene);
        m.init();
        m.setListener(new MeasureListener() {
            public void onValueChanged(float length, int count) { updates++; }
            public void onReset() { resets++; }
        });
    }

    @After public void upright() { MeasuringTest.attitude(0); }

    @Test public void missIsNotAddedAndReported() {
        // A point above the horizon is rejected: nothing is stored, and the listener hears onReset
        // rather than onValueChanged.
        m.addPoint(200, 80);
        assertTrue(m.isEmpty());
        assertEquals(1, resets);
        assertEquals(0, updates);
        // A ground point is stored and reported exactly once.
        m.addPoint(200, 250);
        assertEquals(1, m.getPoints().size());
        assertEquals(1, updates);
    }

    @Test public void sceneHasOneSegmentPerPairFollowingDragsUntilCleared() {
        m.addPoint(200, 250);
        m.addPoint(400, 250);
        m.addPoint(300, 300);
        // Three points give two segments, one for each consecutive pair.
        assertEquals(2, segments());
        float len = m.getDisplayLength();
        assertFalse(m.hitTest(500, 150)); // no marker there: nothing is dragged
        m.dragPoint(300, 200);
        assertEquals(len, m.getDisplayLength(), 0);
        // (405, 245) is a few pixels from the second marker at (400, 250), so that marker is
        // picked up for the next drag.
        assertTrue(m.hitTest(405, 245));
        m.dragPoint(500, 200);
        // The dragged marker projects back to x 500 within half a pixel.
        assertEquals(500, MeasuringTest.onScreen(m.getPoints().get(1))[0], 0.5);
        assertEquals(2, segments());
        assertNotEquals(len, m.getDisplayLength(), 1e-4);
        // Clearing empties the scene of segments and brings the display length to zero.
        m.clear();
        assertEquals(0, segments());
        assertEquals(0, m.getDisplayLength(), 0);
    }

    @Test public void displayLengthIsWorldTotalTimesTenthOfAltitude() {
        m.addPoint(200, 250);
        m.addPoint(400, 250);
        float total = m.getTotalLength();
        // Worked example: with altitude 1.37 a world total T is shown as T × 0.137.
        assertEquals(total * 0.137f, m.getDisplayLength(), 1e-5);
        float shown = m.getDisplayLength();
        cam.setAltitude(2.74f);
        // Doubling the altitude from 1.37 to 2.74 doubles the shown length.
        assertEquals(2 * shown, m.getDisplayLength(), 1e-5);
        cam.setAltitude(-1); // below the ground counts as on it
        assertEquals(0, m.getDisplayLength(), 0);
    }
}
