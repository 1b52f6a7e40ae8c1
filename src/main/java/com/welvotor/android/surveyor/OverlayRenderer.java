/*
 * Turns the camera's JPEG into an editable bitmap, draws the measurement on it and hands it to the
 * BitmapReceiver. takeShot needs setCamera first, and onPictureTaken uses the scene and the
 * receiver, so both setters must come before the shot. Points come from MeasureManager and are
 * joined in order, and the formatted length is drawn in the top-left corner.
 */
package com.welvotor.android.surveyor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import com.welvotor.android.surveyor.scene.CamController;
import com.welvotor.android.surveyor.scene.CameraController;

import java.util.ArrayList;

/**
 * Takes the camera picture and draws the measurement over it: the points are projected to the
 * screen, moved onto the preview surface centred in it, and scaled to the picture.
 */
final class OverlayRenderer implements Camera.PictureCallback {
	private final int screenWidth;
	private final int screenHeight;
	private final int surfaceWidth;
	private final int surfaceHeight;
	private CameraPreview camera;
	private CamController scene;
	private BitmapReceiver receiver;

	OverlayRenderer(int screenWidth, int screenHeight, int surfaceWidth, int surfaceHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.surfaceWidth = surfaceWidth;
		this.surfaceHeight = surfaceHeight;
	}

	final void setCamera(CameraPreview camera) {
		this.camera = camera;
	}

	final void setScene(CamController scene) {
		this.scene = scene;
	}

	final void setShotReceiver(BitmapReceiver receiver) {
		this.receiver = receiver;
	}

	final void takeShot() {
		camera.takePicture(this);
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera unused) {
		Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		// A missing or undecodable picture falls back to a blank bitmap of surface size, so the
		// overlay is still drawn. A decoded bitmap is immutable, so a mutable copy is made for the
		// Canvas.
		Bitmap bitmap = picture == null
				? Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888)
				: picture.copy(Bitmap.Config.ARGB_8888, true);
		drawOverlay(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
		receiver.onOverlayReady(bitmap);
	}

	private void drawOverlay(Canvas canvas, int width, int height) {
		// These factors scale surface pixels to picture pixels. For example, an 800-wide surface
		// and a 1600-wide picture give kx = 2.
		float kx = (float) width / surfaceWidth;
		float ky = (float) height / surfaceHeight;
		// This is the surface's offset inside the screen, because worldToScreen gives screen
		// coordinates. For example, a 1280 screen and a 1000 surface give left = 140.
		float left = (screenWidth - surfaceWidth) / 2f;
		float top = (screenHeight - surfaceHeight) / 2f;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(255, 140, 0));
		// The stroke grows with the picture width: a 1600-wide picture gives 10, and it is never
		// under 2. The text height is a fifteenth of the picture height, at least 12.
		paint.setStrokeWidth(Math.max(2, width / 160f));
		paint.setTextSize(Math.max(12, height / 15f));
		float[] screen = new float[2];
		float lastX = 0;
		float lastY = 0;
		// the segments in the scene join these points
		synchronized (scene) {
			// The lock is the one CamController.onDrawFrame holds, so the points are read while no
			// frame is drawing.
			ArrayList<float[]> points = MeasureManager.getInstance().getPoints();
			for (int i = 0; i < points.size(); i++) {
				CameraController.getInstance().worldToScreen(points.get(i), screen);
				float x = (screen[0] - left) * kx;
				float y = (screen[1] - top) * ky;
				canvas.drawCircle(x, y, paint.getStrokeWidth() * 2, paint);
				// The first point has no earlier one, so lines start from the second point.
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
		canvas.drawText(SurveyorApp.getInstance().getUnitManager().format(MeasureManager.getInstance().getDisplayLength()),
				paint.getTextSize() / 2, paint.getTextSize() * 1.2f, paint);
	}
}
