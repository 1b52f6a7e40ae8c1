package com.welvotor.android.surveyor;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.saomiaoceju.hyr.R;

import java.io.OutputStream;

final class ImageSaver implements BitmapReceiver {
  
  ImageSaver(Surveyor view) {
    super();
    surveyor = view;
  }

  @Override
  public final void onOverlayReady(Bitmap bitmap) {
    // One timestamp feeds the title, the description and datetaken, so all three match.
    long l = System.currentTimeMillis();
    String s1 = String.format(surveyor.getString(R.string.measure_image_desc), new Object[] { Long.valueOf(l) });
    String s = String.format(surveyor.getString(R.string.measure_image_title), new Object[] { Long.valueOf(l) });
    Log.i("", "save image "+s);
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("_display_name", s);
    contentvalues.put("description", s1);
    contentvalues.put("mime_type", "image/jpeg");
    contentvalues.put("datetaken", Long.valueOf(l));
    Uri uri = surveyor.getContentResolver().insert(
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
    // A failed insert or write is printed and reported with message 3 instead of the success
    // message 2; the preview restarts either way.
    int result = 2;
    try {
      OutputStream outputstream = surveyor.getContentResolver().openOutputStream(uri);
      // JPEG at quality 95, to match the mime_type stored above.
      bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, outputstream);
      outputstream.close();
    } catch (Exception exception) {
      exception.printStackTrace();
      result = 3;
    }
    surveyor.handler.sendEmptyMessage(result);
    surveyor.cameraHelper.restartPreview();
  }

  final Surveyor surveyor;
}
