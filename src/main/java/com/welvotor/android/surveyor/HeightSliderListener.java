/*
 * Keeps the height slider in step with the camera: on each camera change the slider scale is set
 * to the new altitude, and the field of view is ignored.
 */
package com.welvotor.android.surveyor;

import com.welvotor.android.surveyor.scene.CameraParamsListener;
import com.welvotor.android.surveyor.ui.HeightSlider;
import com.saomiaoceju.hyr.R;

final class HeightSliderListener implements CameraParamsListener {

  @Override
  public final void onCameraChanged(float altitude, float fov) {
    ((HeightSlider) surveyor.findViewById(R.id.heightSlider)).setScale(altitude);
  }

  HeightSliderListener(Surveyor surveyor) {
    super();
    this.surveyor = surveyor;
  }

  final Surveyor surveyor;
}
