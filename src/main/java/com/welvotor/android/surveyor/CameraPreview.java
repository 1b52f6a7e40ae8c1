/*
 * Holds one camera from construction until release. chooseSize fixes the preview size, the surface
 * callbacks attach, start and stop the preview, and takePicture hands out the JPEG.
 */
package com.welvotor.android.surveyor;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera and runs its preview on the surface; takes the picture for a screenshot.
 */
final class CameraPreview implements SurfaceHolder.Callback {
	private Camera camera;

	/**
	 * @throws RuntimeException when the camera can't be opened
	 */
	CameraPreview() {
		// Camera.open returns null on a device without a back-facing camera, so this check turns
		// that case into an exception.
		camera = Camera.open();
		if (camera == null) {
			throw new RuntimeException("no camera");
		}
	}

	final Camera.Size chooseSize(int width, int height) {
		Camera.Parameters parameters = camera.getParameters();
		// The sizer picks from the camera's parameters, and the chosen size is written back before
		// it is returned.
		Camera.Size size = new DefaultPreviewSizer().applyPreviewSize(width, height, parameters);
		parameters.setPreviewSize(size.width, size.height);
		camera.setParameters(parameters);
		return size;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("cam", "preview display", e);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The preview starts again on every surface change, including the first one after
		// creation.
		camera.startPreview();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	final void release() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Clearing the field turns a second release, a later surfaceDestroyed and
			// restartPreview into no-ops.
			camera = null;
		}
	}

	final void restartPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	final void takePicture(Camera.PictureCallback callback) {
		camera.takePicture(null, null, callback);
	}
}
