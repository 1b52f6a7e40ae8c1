/*
 * Picks, from the camera's supported preview sizes, the one whose height is nearest the view
 * height. It falls back to the base sizer when the camera lists none, and width plays no part in
 * the choice.
 */
package com.welvotor.android.surveyor;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * Preview Sizer which prefers the closest size that matches the height of the passed dimensions.
 * 
 */
public class ClosestPreviewSizer extends BasicPreviewSizer {

  @Override
  public Camera.Size applyPreviewSize(int viewWidth, int viewHeight, Camera.Parameters parameters) {
    List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
    Camera.Size size = null;
    if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 0) {
      size = supportedPreviewSizes.get(0);
      // Starting at Float.MAX_VALUE lets the first candidate win, and the strict comparison keeps
      // the earliest size on ties. Example: view height 720 with heights 480, 720 and 1080 gives
      // diffs 240, 0 and 360, so 720 is chosen.
      float diff = Float.MAX_VALUE;
      Log.i("cam", "window size " + viewWidth + " " + viewHeight);
      for (int i = 0; i < supportedPreviewSizes.size(); i++) {
        float currentDiff = Math.abs(supportedPreviewSizes.get(i).height - viewHeight);
        Log.i("cam", "support preview " + supportedPreviewSizes.get(i).width + " " + supportedPreviewSizes.get(i).height + " "
            + currentDiff);
        if (currentDiff < diff) {
          diff = currentDiff;
          size = supportedPreviewSizes.get(i);
        }
      }
    } else {
      // With no list, or an empty one, BasicPreviewSizer returns the current preview size with the
      // view dimensions written into it.
      size = super.applyPreviewSize(viewWidth, viewHeight, parameters);
    }
    return size;
  }
}
