/*
 * Draws a segment between two 3D points as a textured ridge: two sloped faces with triangular end
 * caps spanning 0 to precision along local y. The constructor moves it to the first point, rotates
 * it toward the second and stretches y by their distance. setScale first rewrites texture
 * coordinates from that length, camera altitude and the unit factor, then passes the scale to the
 * base shape.
 */
package com.welvotor.android.surveyor.scene;

import android.opengl.Matrix;
import android.util.Log;

import com.brararia.common.render.LitTexturedShape;
import com.brararia.common.render.TextureManager;
import com.welvotor.android.surveyor.SurveyorApp;
import com.saomiaoceju.hyr.R;

import javax.microedition.khronos.opengles.GL10;

public final class LineSegment extends LitTexturedShape {
	private int textureId;
	
	/**
	 * The y scale is the full 3D distance, while rotateToward receives only the target's x and y.
	 */
	private LineSegment(float x0, float y0, float z0, float x1, float y1, float z1) {
		super.setTranslation(x0, y0, z0);
		rotateToward(x1, y1);
		setScale(1, Matrix.length(x1 - x0, y1 - y0, z1 - z0), 1);
		setDepth(1.1f);
	}

	public LineSegment(float p0[], float p1[]) {
		this(p0[0], p0[1], p0[2], p1[0], p1[1], p1[2]);
	}
	
	@Override
	public final void loadTextures(GL10 gl, TextureManager loader) {
		textureId = loader.loadTexture(gl, 1, R.drawable.tile);
		Log.i("3d", "line texture " + textureId);
	}

	@Override
	public final void setScale(float x, float y, float z) {
		// keep the texture repeat proportional to the segment length
		float scale = (float) (CameraController.getInstance().getAltitude() * y / 20 / SurveyorApp.getInstance().getUnitManager().getCurrentFormatter().getCurrentFactor());
		// Indices 1, 3, 13 and 15 are the v coordinates of vertices 0, 1, 6 and 7, which lie at y
		// = 0 and hold 1 in getTexCoords. The texture therefore repeats along the faces. Example:
		// altitude 1.37, length 10 and factor 1 give 1.37 × 10 / 20 = 0.685.
		texCoordBuffer.put(1, scale);
		texCoordBuffer.put(3, scale);
		texCoordBuffer.put(13, scale);
		texCoordBuffer.put(15, scale);
		super.setScale(x, y, z);
	}

	@Override
	protected final int[] getVertices() {
		// l is a fifth of precision. It is both the half-width of the ridge base along x and the
		// ridge height along z.
		int precision = 65536; 
		int l = (int) (precision * 0.2);
		int[] vertices = {
				-l, 0, 0,
				0, 0, l,
				0, precision, l,
				-l, precision, 0,
				l, precision, 0,
				0, precision, l,
				0, 0, l,
				l, 0, 0,
				-l, 0, 0,
				l, 0, 0,
				0, 0, l,
				-l, precision, 0,
				0, precision, l,
				l, precision, 0
		};
		return vertices;
	}

	@Override
	protected final byte[] getIndices() {
		// Two triangles per sloped face and one per end cap. Vertices are repeated per face so
		// each face carries its own normal.
		byte[] indices = {
				0, 1, 2,
				0, 2, 3,
				4, 5, 6,
				4, 6, 7,
				8, 9, 10,
				11, 12, 13,
		};
		return indices;
	}

	@Override
	protected final float[] getNormals() {
		return new float[] {
				-1, 0, 1,
				-1, 0, 1,
				-1, 0, 1,
				-1, 0, 1,
				1, 0, 1,
				1, 0, 1,
				1, 0, 1,
				1, 0, 1,
				0, -1, 0,
				0, -1, 0,
				0, -1, 0,
				0, 1, 0,
				0, 1, 0,
				0, 1, 0
		};
	}

	@Override
	protected final float[] getTexCoords() {
		return new float[] {
				1f, 1f,
				0.5f, 1f,
				0.5f, 0f,
				1f, 0f,
				0f, 0f,
				0.5f, 0f,
				0.5f, 1f,
				0f, 1f,
				1f, 1f,
				0f, 1f,
				0.5f, 0.5f,
				1f, 0f,
				0.5f, 0.5f,
				0f, 0f
		};
	}

	@Override
	protected final int getTextureId() {
		return textureId;
	}
}
