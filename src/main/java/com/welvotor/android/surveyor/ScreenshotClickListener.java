/*
 * Click handler that asks the Surveyor to take a screenshot, whichever view was clicked.
 */
package com.welvotor.android.surveyor;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
    surveyor.takeScreenshot();
  }

  ScreenshotClickListener(Surveyor surveyor) {
    super();
    this.surveyor = surveyor;
  }

  final Surveyor surveyor;
}
