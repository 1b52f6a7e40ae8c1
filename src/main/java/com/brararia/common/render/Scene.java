/*
 * Serves as a GLSurfaceView renderer base that keeps shapes sorted by depth and draws them in that
 * order each frame. Adding a shape flags textures as pending, and the next frame loads them
 * through the shared TextureManager before drawing its first item. Surface creation clears the
 * texture cache, calls the subclass hook, then reloads the textures of the added shapes. List
 * changes and frame drawing are synchronized on the scene, so they do not interleave.
 */
package com.brararia.common.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL scene renderer base class
 */
public abstract class Scene implements GLSurfaceView.Renderer {
        protected int viewportWidth;
        protected int viewportHeight;
        
        private boolean texturesDirty;
        private TextureManager textureManager;
        private ArrayList<Renderable> renderables = new ArrayList<Renderable>();
        /**
         * Holds the shapes whose textures are loaded; entries are added with the renderables and
         * dropped by remove.
         */
        private ArrayList texturedObjects = new ArrayList();

        public Scene(Context context) {
                textureManager = new TextureManager(context);
        }

        /**
         * Reloads the textures of every tracked shape, not just new ones; TextureManager's
         * per-resource cache keeps a resource from being uploaded twice.
         */
        private synchronized void loadPendingTextures(GL10 gl) {
	        for(int i = 0; i < texturedObjects.size(); i++) {
	        	if( texturedObjects.get( i ) instanceof TexturedShape ) {
	        		((TexturedShape) texturedObjects.get( i )).loadTextures(gl, textureManager);
	        	}
	        }
	        
	        texturesDirty = false;
        }

        private synchronized void insertSorted(Renderable r) {
	        renderables.add(r);
	        // The whole list is re-sorted after each add; Collections.sort is stable, so equal
	        // depths keep their insertion order.
	        Collections.sort(renderables, new DepthComparator(this));
        }

        /**
         * Removes Renderable
         */
        public final synchronized void remove(Renderable r) {
                renderables.remove(r);
                texturedObjects.remove(r);
        }

        /**
         * Adds Renderable
         */
        public final synchronized void add(TexturedShape r) {
                texturedObjects.add(r);
                texturesDirty = true;
                insertSorted(r);
        }

        /**
         * Invoked at surface creation
         */
        protected abstract void loadTextures( GL10 gl, TextureManager textureManager );

        /**
         * Draws all the Renderable sets added to the scene.
         */
        public synchronized void onDrawFrame( GL10 gl ) {
	        for( int i = 0; i < renderables.size(); i++ ) {
	        	// Checked inside the loop, so an empty scene loads nothing; after a load the flag
	        	// stays false for the rest of the frame.
	        	if(texturesDirty) {
	        		loadPendingTextures( gl );
	        	}
	        	
	        	renderables.get(i).draw( gl );
	        }
        }

        /**
         * Sets the default frame size
         */
        public void onSurfaceChanged( GL10 gl, int width, int height ) {
                viewportWidth = width;
                viewportHeight = height;
                gl.glViewport( 0, 0, width, height );
        }

        /**
         * Reloads all textures when the surface is created
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // A new surface comes with a new GL context in which the old texture names are
                // invalid, so the cache is emptied before the hook and the reload run.
                textureManager.clear();
                loadTextures( gl, textureManager );
                loadPendingTextures( gl );
        }
}
