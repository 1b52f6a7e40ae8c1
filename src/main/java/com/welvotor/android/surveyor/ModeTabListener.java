/*
 * Forwards a tab selection to the Surveyor, using the tab index directly as the mode number.
 */
package com.welvotor.android.surveyor;

import com.welvotor.android.surveyor.ui.TabSelectListener;

final class ModeTabListener implements TabSelectListener {
  ModeTabListener(Surveyor surveyor) {
    super();
    this.surveyor = surveyor;
  }

  @Override
  public final void onTabSelected(int index) {
    surveyor.setMode(index);
  }

  final Surveyor surveyor;
}
