/*
 * Declares the depth used for draw order and the GL draw call.
 */
package com.brararia.common.render;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renderable object contract
 */
public interface Renderable {
	public abstract float getDepth();
	public abstract void draw( GL10 gl );
}
