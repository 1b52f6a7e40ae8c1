/*
 * Draws one rectangle as two triangles in a plane of constant z, facing +z, with the horizon image
 * mapped once across it. loadTextures must run before getTextureId returns a usable id.
 */
package com.welvotor.android.surveyor.scene;

import com.brararia.common.render.LitTexturedShape;
import com.brararia.common.render.TextureManager;
import com.saomiaoceju.hyr.R;

import javax.microedition.khronos.opengles.GL10;

public final class HorizonPlane extends LitTexturedShape {
	private int textureId;
	
	@Override
	public final void loadTextures(GL10 gl, TextureManager loader) {
		textureId = loader.loadTexture(gl, 2, R.drawable.horizon);
	}

	@Override
	protected final int[] getVertices() {
		int[] vertices = {
				97320, 68812, 655, // 1.484f, 1.05f
				97320, -68812, 655,
				-97320, -68812, 655,
				-97320, 68812, 655
		};
		return vertices;
	}

	@Override
	protected final byte[] getIndices() {
		// Both triangles wind counterclockwise seen from +z, matching the normals.
		byte[] indices = {
				0, 2, 1,
				0, 3, 2
		};
		return indices;
	}

	@Override
	protected final float[] getNormals() {
		return new float[] {
				0, 0, 1,
				0, 0, 1,
				0, 0, 1,
				0, 0, 1
		};
	}

	@Override
	protected final float[] getTexCoords() {
		return new float[] {
			1, 0,
			1, 1,
			0, 1,
			0, 0
		};
	}

	@Override
	protected final int getTextureId() {
		return textureId;
	}
}
