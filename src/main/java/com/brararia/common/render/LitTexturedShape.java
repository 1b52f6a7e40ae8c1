/*
 * Extends the textured shape with per-vertex normals for lighting. initBuffers builds the parent
 * vertex, index and texture buffers, then packs getNormals into a float buffer. Drawing enables
 * the normal array around the parent draw, and the pointer setup registers normals before the
 * parent's vertex and texture pointers.
 */
package com.brararia.common.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Light texture shape base class
 */
public abstract class LitTexturedShape extends TexturedShape {
        private FloatBuffer normalBuffer;
        private float[] normals;

        @Override
        protected final void initBuffers() {
                super.initBuffers();
                // This runs from the RenderObject constructor, so getNormals is called before any
                // subclass field initializers have run.
                float[] normals = getNormals();
                if(normals != null) {
                        ByteBuffer nbb = ByteBuffer.allocateDirect(normals.length * 4);
                        nbb.order(ByteOrder.nativeOrder());
                        normalBuffer = nbb.asFloatBuffer();
                        normalBuffer.put(normals);
                        normalBuffer.position(0);
                        this.normals = normals;
                }
        }

        @Override
        protected final void drawElements(GL10 gl) {
                // The normal array is enabled only around this draw, so objects drawn later
                // without normals do not read this buffer.
                gl.glEnableClientState( GL11.GL_NORMAL_ARRAY);
                super.drawElements(gl);
                gl.glDisableClientState( GL11.GL_NORMAL_ARRAY);
        }

        @Override
        protected final void applyVertexPointer(GL10 gl) {
                gl.glNormalPointer( GL11.GL_FLOAT, 0, normalBuffer);
                super.applyVertexPointer(gl);
        }

        /**
         * Returns array of normals
         */
        protected abstract float[] getNormals();
}
