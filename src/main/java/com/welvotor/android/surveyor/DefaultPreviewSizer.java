package com.welvotor.android.surveyor;

import android.hardware.Camera;

/**
 * The default way to size the preview on the selected device.
 * 
 */

public final class DefaultPreviewSizer extends ClosestPreviewSizer {

  @Override
  public final Camera.Size applyPreviewSize(int viewWidth, int viewHeight, Camera.Parameters parameters) {
    // Only delegates, so sizing always follows the closest-height rule.
    return super.applyPreviewSize(viewWidth, viewHeight, parameters);
  }
}
