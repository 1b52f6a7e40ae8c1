/*
 * Holds the single shared camera state for the 3D scene (altitude, field of view, viewport, view
 * and projection matrices) and converts between screen pixels and points on the ground plane z =
 * 0. The projection is rebuilt lazily: setFov stamps fovTime with the wall clock, and
 * getProjectionMatrix rebuilds only when that stamp is newer than projectionTime. The view matrix
 * works the same way: sensor listeners push timestamps through setSensorTime, and getViewMatrix
 * then asks the app's sensor backend to recompute it. attachSettings loads the stored altitude and
 * fov, and saveSettings writes them back.
 */
package com.welvotor.android.surveyor.scene;

import android.opengl.Matrix;
import android.util.Log;

import com.welvotor.android.surveyor.MeasureManager;
import com.welvotor.android.surveyor.SettingsStore;
import com.welvotor.android.surveyor.SurveyorApp;

import java.util.Calendar;

public final class CameraController {
	/**
	 * Passed by the no-argument constructor. updateProjection takes the tangent of fov degrees as
	 * the near-plane half-width, so fov acts as a half-angle.
	 */
	public static float defaultFov = 27.4f;
	private float altitude;
	private float fov;
	private float near;
	private float far;
	private float top;
	private float left;

	private float bottom;
	private float right;
	private float aspect;
	private float[] viewMatrix;
	private float[] projectionMatrix;
	private float spare;
	private long sensorTime;
	private long matrixTime;
	private long fovTime;
	private long projectionTime;
	private SettingsStore settings;
	private int[] viewport;
	private CameraParamsListener listener;
	private float scale;
	private static CameraController instance;

	CameraController() {
		this(defaultFov);
	}

	private CameraController(float fov) {
		// sensorTime starts above matrixTime so the first getViewMatrix call computes the matrix.
		// fovTime is overwritten by setFov below.
		sensorTime = 1;
		matrixTime = 0;
		fovTime = 1;
		projectionTime = 0;
		projectionMatrix = new float[16];
		near = 1f;
		far = 10000;
		spare = 0;

		setAltitude(1.37f);
		setFov(fov);
		viewMatrix = new float[32];
		// Must follow setFov and the near/far assignments because it rebuilds the projection from
		// them. 320 by 320 gives aspect 1 until the real surface size is set.
		setViewport(320, 320);
	}

	public static CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}
	
	/**
	 * Rebuilds the projection at once rather than waiting for getProjectionMatrix. It keeps the
	 * store so saveSettings can write back.
	 */
	public static CameraController attachSettings(SettingsStore settings) {
		CameraController controller = CameraController.getInstance();
		controller.settings = settings;
		controller.setAltitude(settings.getPhoneAltitude());
		controller.setFov(settings.getCamFov());
		controller.updateProjection();
		return CameraController.getInstance();
	}
	
	/**
	 * Builds a symmetric frustum whose half-width is near times tan(fov in degrees), with
	 * half-height scaled by aspect. Example: fov 27.4 and near 1 give a half-width of about 0.518;
	 * on a 480 by 800 viewport aspect is 1.667, so the half-height is about 0.863.
	 */
	private synchronized void updateProjection() {
		projectionTime = fovTime;
		float width = (float) (near * Math.tan(Math.PI * fov / 2 / 90));
		float height = width * aspect;
    	Log.i("3d", "fov = " + fov);
		Log.i("3d", "projection near = " + near + " width = " + width + " height = " + height);
		left = -width;
		right = width;
		top = height;
		bottom = -height;
		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onCameraChanged(altitude, fov);
		}
	}
	
	/**
	 * Clamps the result to 5..30. Example: fov 28 with delta 4 gives 30, and with delta -25 gives
	 * 5.
	 */
	public final synchronized void adjustFov(float delta) {
		setFov(fov + delta < 5 ? 5 : (fov + delta > 30 ? 30: fov + delta));
	}

	/**
	 * Maps pixel (x, y) to a near-plane point in eye space and builds a second point ten times
	 * farther along the same ray. Both are carried to world space by the inverted view matrix,
	 * then intersected with the ground. y is negated because screen rows grow downward.
	 */
	public final void unproject(float x, float y, float world[]) {
		float[] _near = new float[4];
		float w = viewport[2];
		float h = viewport[3];
		float wnear = (right - left);
		float hnear = (top - bottom);
		// The viewport centre (w/2, h/2) maps to (0, 0, -near), straight ahead of the eye.
		float[] pNorm = new float[] {(x / w - 0.5f) * wnear, (y / h - 0.5f) * -hnear, -near, 1.0f};
		float[] r = new float[]{pNorm[0] * 10, pNorm[1] * 10, pNorm[2] * 10, 1.0f};

		float normInverse[] = new float[16];
		float rInverse[] = new float[4];
		Matrix.invertM(normInverse, 0, viewMatrix, 0);
		Matrix.multiplyMV(_near, 0, normInverse, 0, pNorm, 0);
		Matrix.multiplyMV(rInverse, 0, normInverse, 0, r, 0);

		// intersect the view ray with the ground plane z = 0
		float t = -_near[2] / (rInverse[2] - _near[2]);
		world[0] = _near[0] + (rInverse[0] - _near[0])*t;
		world[1] = _near[1] + (rInverse[1] - _near[1])*t;
		world[2] = _near[2] + (rInverse[2] - _near[2])*t;
		// When the hit's x or y has the opposite sign to the far ray point's, x and y are set to
		// 0. A ray parallel to the ground makes the denominator of t zero.
		if (world[0] * rInverse[0] < 0 || world[1] * rInverse[1] < 0) {
			world[0] = 0;
			world[1] = 0;
		}
	}

	/**
	 * aspect is height over width, and unproject and worldToScreen read the same near-plane
	 * extents.
	 */
	public final void setViewport(int width, int height) {
		viewport = new int[] {0, 0, width, height};
		aspect = (float) height / width;
		updateProjection();
	}

	/**
	 * Only stamps the time; the matrix is recomputed on the next getViewMatrix.
	 */
	public final synchronized void setSensorTime(long time) {
		sensorTime = time;
	}

	public final void setListener(CameraParamsListener listener) {
		this.listener = listener;
	}

	/**
	 * Works the reverse way from unproject: it transforms by the cached viewMatrix, projects onto
	 * the near plane by -near/z, and scales the near-plane extent to pixels with y flipped. A
	 * point at eye-space z = 0 divides by zero.
	 */
	public final void worldToScreen(float[] world, float[] screen) {
		float sx = viewport[2];
		float sy = viewport[3];
		float wnear = right - left;
		float hnear = top - bottom;
		float zNormalized = 1;
		float[] r = new float[]{0, 0, 0, 0};
		Matrix.multiplyMV(r, 0, viewMatrix, 0, new float[] {world[0], world[1], world[2], 1f}, 0);
		zNormalized = -near / r[2];
		screen[0] = (0.5f + r[0] * zNormalized / wnear) * sx;
		screen[1] = (0.5f - r[1] * zNormalized / hnear) * sy;
	}

	/**
	 * Negative values become 0. Only the new fovTime stamp makes getProjectionMatrix rebuild.
	 */
	public final synchronized void setFov(float fov) {
		this.fov = fov < 0 ? 0 : fov;
		notifyListener();
		fovTime = Calendar.getInstance().getTimeInMillis();
	}

	public final float[] getProjectionMatrix() {
		if (fovTime > projectionTime) {
			updateProjection();
		}
		return projectionMatrix;
	}

	/**
	 * Negative values become 0. scale is altitude/10, so 1.37 gives 0.137. It also calls refresh
	 * on the shared MeasureManager.
	 */
	public final synchronized void setAltitude(float altitude) {
		this.altitude = altitude < 0 ? 0 : altitude;
		scale = this.altitude / 10;
		notifyListener();
		MeasureManager.getInstance().refresh();
	}

	/**
	 * Recomputes only when a newer sensor timestamp has arrived. It returns the internal array
	 * itself, which later recomputations overwrite.
	 */
	public final synchronized float[] getViewMatrix() {
		if (sensorTime > matrixTime) {
			matrixTime = sensorTime;
	        SurveyorApp.getInstance().getSensorBackend().computeMatrix(viewMatrix);
		}
        return viewMatrix;
	}

	public final float getFov() {
		return fov;
	}

	public final float getAltitude() {
		return altitude;
	}
	
	public final void saveSettings() {
		// Does nothing until attachSettings has run.
		if (settings != null) {
			settings.putFloat("PhoneAltitude", altitude);
			settings.putFloat("CamFOV", fov);
		}
	}

	public final float getScale() {
		return scale;
	}
}
