package com.welvotor.android.surveyor;

import android.content.DialogInterface;

/**
 * Calls finish on the surveyor whichever dialog button was pressed.
 */
final class FinishClickListener implements android.content.DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    surveyor.finish();
  }

  FinishClickListener(Surveyor view) {
    super();
    surveyor = view;
  }

  final Surveyor surveyor;
}
