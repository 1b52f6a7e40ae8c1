/*
 * Dialog button handler that finishes the Surveyor activity whichever button was pressed, since
 * the which argument is ignored.
 */
package com.welvotor.android.surveyor;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    surveyor.finish();
  }

  FinishClickListener(Surveyor surveyor) {
    super();
    this.surveyor = surveyor;
  }

  final Surveyor surveyor;
}
