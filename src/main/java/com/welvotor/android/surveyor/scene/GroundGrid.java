/*
 * Draws a textured, upward-facing ground plane at z = 0 as a fan of eight triangles around the
 * origin. setScale ignores its arguments. Instead it rewrites texture coordinates from camera
 * altitude and the current unit factor, so tile repetition follows the displayed units.
 * loadTextures supplies the id that getTextureId returns.
 */
package com.welvotor.android.surveyor.scene;

import android.util.Log;

import com.brararia.common.render.LitTexturedShape;
import com.brararia.common.render.TextureManager;
import com.welvotor.android.surveyor.SurveyorApp;
import com.saomiaoceju.hyr.R;

import javax.microedition.khronos.opengles.GL10;

public final class GroundGrid extends LitTexturedShape {
	private int textureId;
	
	@Override
	public final void loadTextures(GL10 gl, TextureManager loader) {
		textureId = loader.loadTexture(gl, 2, R.drawable.ground_tile_transparent);
		Log.i("3d", "horizon tex id = " + textureId);
	}

	@Override
	public final void setScale(float x, float y, float z) {
		// Example: altitude 1.37 and factor 1 give 1.5 × 100 × 1.37 / 10 = 20.55. A zero factor
		// makes it infinite.
		float scale = (float) (1.5f * 100 * CameraController.getInstance().getAltitude() / 10 / SurveyorApp.getInstance().getUnitManager().getCurrentFormatter().getCurrentFactor());
		// The indices written are exactly the entries that hold 16 in getTexCoords; the zeros
		// stay.
		texCoordBuffer.put(3, scale);
		texCoordBuffer.put(4, scale);
		texCoordBuffer.put(5, scale);
		texCoordBuffer.put(6, scale);

		texCoordBuffer.put(8, scale);
		texCoordBuffer.put(9, scale);
		texCoordBuffer.put(11, scale);
		texCoordBuffer.put(12, scale);

		texCoordBuffer.put(13, scale);
		texCoordBuffer.put(14, scale);
		texCoordBuffer.put(16, scale);
		texCoordBuffer.put(17, scale);
	}
	
	/**
	 * Vertex 0 is the centre, and vertices 1 to 8 circle it at the same distance along or diagonal
	 * to the axes.
	 */
	@Override
	protected final int[] getVertices() {
		int[] vertices = {
				0, 0, 0,
				0, 9830400, 0,
				9830400, 9830400, 0,
				9830400, 0, 0,
				9830400, -9830400, 0,
				0, -9830400, 0,
				-9830400, -9830400, 0,
				-9830400, 0, 0,
				-9830400, 9830400, 0
		};
		return vertices;
	}

	/**
	 * Every triangle starts at the centre and winds counterclockwise seen from +z, matching the
	 * upward normals.
	 */
	@Override
	protected final byte[] getIndices() {
		byte[] indices = {
				0, 2, 1,
				0, 3, 2,

				0, 4, 3,
				0, 5, 4,

				0, 6, 5,
				0, 7, 6,

				0, 8, 7,
				0, 1, 8
		};
		return indices;
	}

	@Override
	protected final float[] getNormals() {
		return new float[] {
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1
		};
	}

	@Override
	protected final float[] getTexCoords() {
		return new float[] {
				0, 0,
				0, 16,
				16, 16,
				16, 0,
				16, 16,
				0, 16,
				16, 16,
				16, 0,
				16, 16
		};
	}

	@Override
	public final int getTextureId() {
		return textureId;
	}
}
