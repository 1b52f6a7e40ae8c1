/*
 * Adds a texture to a render object. initBuffers also packs getTexCoords into a float buffer, read
 * as two floats per vertex. Drawing binds getTextureId with repeat wrapping and enables the
 * texture coordinate array around the parent draw, and the pointer setup adds the texture
 * coordinate pointer after the vertex pointer. Scene calls loadTextures when the shape is added
 * and when the surface is created; that is where a subclass gets its texture ID from a
 * TextureManager.
 */
package com.brararia.common.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Textured shape base class
 */
public abstract class TexturedShape extends RenderObject {
        protected FloatBuffer texCoordBuffer;
        private float[] texCoords;

        @Override
        protected void initBuffers() {
                super.initBuffers();
                float[] coords = getTexCoords();
                if(coords != null) {
                        ByteBuffer tcbb = ByteBuffer.allocateDirect(coords.length * 4);
                        tcbb.order(ByteOrder.nativeOrder());
                        texCoordBuffer = tcbb.asFloatBuffer();
                        texCoordBuffer.put(coords);
                        texCoordBuffer.position(0);
                        texCoords = coords;
                }
        }

        @Override
        protected void drawElements(GL10 gl) {
                gl.glBindTexture( GL11.GL_TEXTURE_2D, getTextureId());
                // Repeat wrapping replaces the clamp-to-edge that TextureManager set, and it stays
                // on the bound texture object after this draw.
                gl.glTexParameterx( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
                gl.glTexParameterx( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
                gl.glEnableClientState( GL11.GL_TEXTURE_COORD_ARRAY);
                super.drawElements(gl);
                gl.glDisableClientState( GL11.GL_TEXTURE_COORD_ARRAY);
        }

        @Override
        protected void applyVertexPointer(GL10 gl) {
                super.applyVertexPointer(gl);
                gl.glTexCoordPointer( 2, GL11.GL_FLOAT, 0, texCoordBuffer);
        }

        /**
         * Returns array of texture coordinates
         */
        protected abstract float[] getTexCoords();

        /**
         * Return OpenGL texture ID
         */
        protected abstract int getTextureId();

        /**
         * Loads textures at surface creation
         */
        public abstract void loadTextures(GL10 gl, TextureManager textureManager);

}
