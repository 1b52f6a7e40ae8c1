package com.welvotor.android.surveyor;

import com.welvotor.android.surveyor.scene.CameraParamsListener;
import com.welvotor.android.surveyor.ui.HeightSlider;
import com.saomiaoceju.hyr.R;

final class HeightSliderListener implements CameraParamsListener {

  /**
   * Only the first value is used, as the slider scale. The view is looked up on every call.
   */
  @Override
  public final void onCameraChanged(float f, float f1) {
    ((HeightSlider) surveyor.findViewById(R.id.heightSlider)).setScale(f);
  }

  HeightSliderListener(Surveyor view) {
    super();
    surveyor = view;
  }

  final Surveyor surveyor;
}
