package com.welvotor.android.surveyor;

import android.view.View;

/**
 * Any click on the attached view takes a screenshot.
 */
final class ActionClickListener implements android.view.View.OnClickListener {

  @Override
  public final void onClick(View view) {
    surveyor.takeScreenshot();
  }

  ActionClickListener(Surveyor view) {
    super();
    surveyor = view;
  }

  final Surveyor surveyor;
}
