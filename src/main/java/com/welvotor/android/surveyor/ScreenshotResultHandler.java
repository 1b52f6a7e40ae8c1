package com.welvotor.android.surveyor;

import android.os.Handler;
import android.os.Message;

import com.saomiaoceju.hyr.R;

/**
 * Message 2 is sent by ImageSaver after the image is written, 3 when it could not be saved; all
 * other codes are ignored.
 */
final class ScreenshotResultHandler extends Handler {
  ScreenshotResultHandler(Surveyor surveyor) {
    super();
    this.surveyor = surveyor;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 2:
      surveyor.showToast(surveyor.getString(R.string.measure_image_result_msg));
      Surveyor.showScreenshotButton(surveyor);
      return;
    case 3:
      surveyor.showToast(surveyor.getString(R.string.measure_image_failed_msg));
      Surveyor.showScreenshotButton(surveyor);
      return;
    }
  }

  final Surveyor surveyor;
}
