/*
 * Writes the rendered overlay bitmap to the shared image store as a JPEG, then reports the outcome
 * to the Surveyor's handler and restarts the camera preview. The title and description come from
 * string resources formatted with the current time in milliseconds, and the same time is stored as
 * the date taken.
 */
package com.welvotor.android.surveyor;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.saomiaoceju.hyr.R;

import java.io.OutputStream;

final class ImageSaver implements BitmapReceiver {
  
  ImageSaver(Surveyor surveyor) {
    super();
    this.surveyor = surveyor;
  }

  @Override
  public final void onOverlayReady(Bitmap bitmap) {
    long time = System.currentTimeMillis();
    String description = String.format(surveyor.getString(R.string.measure_image_desc), time);
    String title = String.format(surveyor.getString(R.string.measure_image_title), time);
    Log.i("", "save image "+title);
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
    values.put(MediaStore.Images.Media.DESCRIPTION, description);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    values.put(MediaStore.Images.Media.DATE_TAKEN, time);
    // The insert creates the media entry first, and the uri it returns is the target of the output
    // stream opened below.
    Uri uri = surveyor.getContentResolver().insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    // A failed insert or write is printed and reported with message 3 instead of the success
    // message 2; the preview restarts either way.
    int result = 2;
    try {
      OutputStream out = surveyor.getContentResolver().openOutputStream(uri);
      // Compresses at JPEG quality 95 on the 0 to 100 scale.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
      out.close();
    } catch (Exception exception) {
      exception.printStackTrace();
      result = 3;
    }
    // The codes 2 and 3 are the ones ScreenshotResultHandler turns into toasts and uses to show
    // the screenshot button again.
    surveyor.handler.sendEmptyMessage(result);
    surveyor.cameraPreview.restartPreview();
  }

  final Surveyor surveyor;
}
