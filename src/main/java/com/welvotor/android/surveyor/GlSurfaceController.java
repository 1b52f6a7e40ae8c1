/*
 * Builds a GLSurfaceView that renders the CamController scene over the camera preview. It fills
 * the frame and passes the activity's pause and resume on to the view.
 */
package com.welvotor.android.surveyor;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.welvotor.android.surveyor.scene.CamController;

/**
 * A translucent GL view over the camera preview that renders the scene.
 */
public final class GlSurfaceController {
	private final GLSurfaceView view;

	public GlSurfaceController(Activity activity, FrameLayout frame, CamController scene) {
		view = new GLSurfaceView(activity);
		// Uses eight bits for each colour channel including alpha, a 16-bit depth buffer and no
		// stencil; the alpha lets the preview show through.
		view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// Puts the GL surface above the preview's surface while it stays below the window.
		view.setZOrderMediaOverlay(true);
		view.setRenderer(scene);
		frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public final void onPause() {
		view.onPause();
	}

	public final void onResume() {
		view.onResume();
	}
}
