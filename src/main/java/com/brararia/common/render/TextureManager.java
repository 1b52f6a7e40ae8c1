package com.brararia.common.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGL texture loader
 */
public final class TextureManager {
        private Context context;
        /**
         * Maps resource id to GL texture id, both as boxed Integers.
         */
        private HashMap<Integer, Integer> textureIds = new HashMap<Integer, Integer>();

        /**
         * @param context
         *            the context to use for obtaining resources. Specifically, this
         *            instance will use the context's <code>Resources</code> instance
         *            to load images.
         */
        public TextureManager( Context context ) {
                this.context = context;
        }

        /**
         * Loads the given raw image resource as an OpenGL texture, reusing
         * the texture already loaded for the same resource.
         *
         * @return the texture id, or 0 if the texture type or resource id is 0
         */
        public final int loadTexture(GL10 gl, int textureType, int resId) {
                // Returns 0, GL's default texture name, without decoding or generating anything.
                if(resId == 0 || textureType == 0)
                        return 0;

                int textureId;
                // The cache is keyed on resource id only, so a later call with another textureType
                // gets the first texture.
                if(textureIds.containsKey(resId)) {
	                textureId = textureIds.get(resId);
                }
                else {
	                	InputStream in = context.getResources().openRawResource( resId );
	                	Bitmap bitmap = BitmapFactory.decodeStream( in );
	                	try {
	                		in.close();
	                	} catch (IOException e) {
	                	}
	                	
	                	switch(textureType) {
		                	// The mipmap minification filter needs every level down to 1x1 or the
		                	// texture is incomplete. generateMipmaps uploads them all into the
		                	// texture bound here.
		                	case 2: { // bilinear filtering with mipmaps
			                        int[] textureIdContainer = new int[1];
			                        gl.glGenTextures(1, textureIdContainer, 0);
			                        textureId = textureIdContainer[0];
			                        gl.glBindTexture( GL11.GL_TEXTURE_2D, textureId);
			                        gl.glTexParameterx( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			                        gl.glTexParameterx( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
			                        gl.glTexParameterx( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
			                        gl.glTexParameterx( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
			                        MipmapUtils.generateMipmaps( bitmap );
			                        bitmap.recycle();
	                			}
	                			break;
	                			
	                		// Any other nonzero type gets a single level with linear filtering.
	                		// Both branches recycle the bitmap after upload because GL keeps its own copy.
	                		default: {
			                        int[] textureIdContainer = new int[1];
			                        gl.glGenTextures(1, textureIdContainer, 0);
			                        textureId = textureIdContainer[0];
			                        gl.glBindTexture( GL11.GL_TEXTURE_2D, textureId);
			                        gl.glTexParameterf( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			                        gl.glTexParameterf( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			                        gl.glTexParameterf( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
			                        gl.glTexParameterf( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
			                        GLUtils.texImage2D( GL11.GL_TEXTURE_2D, 0, bitmap, 0);
			                        bitmap.recycle();
	                		}
	                	}
	                	
	                // Only generated ids are cached; the early return for 0 never reaches here.
	                textureIds.put(resId, textureId);
                }

                return textureId;
        }

        /**
         * Only forgets the ids. No GL textures are deleted here.
         */
        public final void clear() {
                textureIds.clear();
        }
}
