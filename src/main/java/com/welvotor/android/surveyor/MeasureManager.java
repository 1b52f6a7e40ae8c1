package com.welvotor.android.surveyor;

import android.opengl.Matrix;

import com.brararia.common.ui.DpConverter;
import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.scene.CameraController;
import com.welvotor.android.surveyor.scene.LineSegment;

import java.util.ArrayList;

/**
 * The measuring core: ground points placed from screen points, one LineSegment in the scene for
 * each pair of consecutive points, and the total length.
 */
public final class MeasureManager {
	private static MeasureManager instance;

	private final ArrayList<float[]> points = new ArrayList<float[]>();
	private final ArrayList<LineSegment> segments = new ArrayList<LineSegment>();
	private CamController scene;
	private MeasureListener listener;
	private int dragIndex = -1;

	public static MeasureManager getInstance() {
		if (instance == null) {
			instance = new MeasureManager();
		}
		return instance;
	}

	public final void setScene(CamController scene) {
		this.scene = scene;
	}

	/**
	 * Starts an empty measurement on the current scene.
	 */
	public final void init() {
		points.clear();
		segments.clear();
		dragIndex = -1;
		notifyListener();
	}

	public final void setListener(MeasureListener listener) {
		this.listener = listener;
	}

	public final boolean isEmpty() {
		return points.isEmpty();
	}

	/**
	 * Puts the screen point on the ground; a point that misses the ground is not added.
	 */
	public final void addPoint(float x, float y) {
		float[] p = toGround(x, y);
		if (p == null) {
			if (listener != null) {
				listener.onReset();
			}
			return;
		}
		points.add(p);
		rebuildSegments();
		notifyListener();
	}

	/**
	 * @return the ground point under the screen point, or null when the ray misses the ground
	 */
	private static float[] toGround(float x, float y) {
		CameraController camera = CameraController.getInstance();
		camera.getViewMatrix();
		float[] p = new float[3];
		camera.unproject(x, y, p);
		// unproject gives x = y = 0 for a hit behind the eye
		if ((p[0] == 0 && p[1] == 0) || Float.isNaN(p[0]) || Float.isNaN(p[1])
				|| Float.isInfinite(p[0]) || Float.isInfinite(p[1])) {
			return null;
		}
		p[2] = 0;
		return p;
	}

	/**
	 * Starts dragging the marker within touch distance of the screen point, if there is one.
	 */
	public final boolean hitTest(float x, float y) {
		float radius = DpConverter.getMinTouchSize() / 2f;
		float[] screen = new float[2];
		dragIndex = -1;
		for (int i = points.size() - 1; i >= 0; i--) {
			CameraController.getInstance().worldToScreen(points.get(i), screen);
			if (Math.hypot(screen[0] - x, screen[1] - y) <= radius) {
				dragIndex = i;
				return true;
			}
		}
		return false;
	}

	public final void dragPoint(float x, float y) {
		if (dragIndex < 0) {
			return;
		}
		float[] p = toGround(x, y);
		if (p != null) {
			points.set(dragIndex, p);
			rebuildSegments();
			notifyListener();
		}
	}

	public final void releaseMarker() {
		dragIndex = -1;
	}

	/**
	 * Nudges the last point by (dx, dy) screen pixels.
	 */
	public final void rotatePoint(float dx, float dy) {
		if (points.isEmpty()) {
			return;
		}
		float[] screen = new float[2];
		CameraController.getInstance().worldToScreen(points.get(points.size() - 1), screen);
		float[] p = toGround(screen[0] + dx, screen[1] + dy);
		if (p != null) {
			points.set(points.size() - 1, p);
			rebuildSegments();
			notifyListener();
		}
	}

	public final void clear() {
		points.clear();
		rebuildSegments();
		notifyListener();
	}

	/**
	 * Rebuilds the segments and notifies again after an altitude or unit change. CameraController's
	 * constructor calls this, so nothing here builds the controller while there are no points.
	 */
	public final void refresh() {
		if (!segments.isEmpty()) {
			rebuildSegments();
		}
		notifyListener();
	}

	/**
	 * @return the summed length of the segments in world units, the eye being 10 above the ground
	 */
	public final float getTotalLength() {
		float total = 0;
		for (int i = 1; i < points.size(); i++) {
			float[] a = points.get(i - 1);
			float[] b = points.get(i);
			total += Matrix.length(b[0] - a[0], b[1] - a[1], b[2] - a[2]);
		}
		return total;
	}

	/**
	 * @return the total length in metres
	 */
	public final float getDisplayLength() {
		return points.size() < 2 ? 0 : getTotalLength() * CameraController.getInstance().getScale();
	}

	final ArrayList<float[]> getPoints() {
		return points;
	}

	private void rebuildSegments() {
		for (LineSegment segment : segments) {
			if (scene != null) {
				scene.remove(segment);
			}
		}
		segments.clear();
		for (int i = 1; i < points.size(); i++) {
			LineSegment segment = new LineSegment(points.get(i - 1), points.get(i));
			segments.add(segment);
			if (scene != null) {
				scene.add(segment);
			}
		}
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onValueChanged(getDisplayLength(), points.size());
		}
	}
}
