package com.welvotor.android.surveyor.scene;

import android.content.Context;

import com.brararia.common.render.Scene;
import com.brararia.common.render.TextureManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * The measurement overlay: the ground grid, the horizon and the segments, seen through
 * CameraController's projection and view.
 */
public final class CamController extends Scene {
	private final GroundGrid grid = new GroundGrid();
	private final HorizonPlane horizon = new HorizonPlane();
	private final float[] dragStart = new float[3];
	private float panX;
	private float panY;

	public CamController(Context context) {
		super(context);
		add(grid);
		add(horizon);
	}

	@Override
	protected void loadTextures(GL10 gl, TextureManager textureManager) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0, 0, 0, 0);
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		CameraController camera = CameraController.getInstance();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(camera.getProjectionMatrix(), 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(camera.getViewMatrix(), 0);
		super.onDrawFrame(gl);
	}

	/**
	 * Remembers the ground point under the finger where a pan starts.
	 */
	public final void startDrag(float x, float y) {
		CameraController.getInstance().unproject(x, y, dragStart);
	}

	/**
	 * Moves the grid so that the ground point where the pan started follows the finger.
	 */
	public final void dragTo(float x, float y) {
		float[] world = new float[3];
		CameraController.getInstance().unproject(x, y, world);
		panX += world[0] - dragStart[0];
		panY += world[1] - dragStart[1];
		dragStart[0] = world[0];
		dragStart[1] = world[1];
		grid.setTranslation(panX, panY, 0);
	}

	/**
	 * Rescales the grid's texture repeat to the altitude and unit.
	 */
	public final void setScale(float scale) {
		grid.setScale(scale, scale, 1);
	}
}
