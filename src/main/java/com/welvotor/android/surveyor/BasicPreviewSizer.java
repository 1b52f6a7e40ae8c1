package com.welvotor.android.surveyor;

import android.hardware.Camera;

/**
 * Preview Sizer which uses the passed dimensions as the preview size.
 * 
 */
public class BasicPreviewSizer {

  /**
   * Returns the current preview size, set to the passed dimensions.
   * 
   * @return the applied preview size.
   */
  public Camera.Size applyPreviewSize(int viewWidth, int viewHeight, Camera.Parameters parameters) {
    // Overwrites the fields of the size object that getPreviewSize returns; nothing here calls
    // setPreviewSize on the parameters.
    Camera.Size s = parameters.getPreviewSize();
    s.width = viewWidth;
    s.height = viewHeight;
    return s;
  }
}
