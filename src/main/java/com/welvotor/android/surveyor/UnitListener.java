package com.welvotor.android.surveyor;

import com.welvotor.android.surveyor.ui.TabSelectListener;

/**
 * The selected tab index is passed directly as the mode number.
 */
final class UnitListener implements TabSelectListener {
  UnitListener(Surveyor view) {
    super();
    surveyor = view;
  }

  @Override
  public final void onTabSelected(int i) {
    surveyor.setMode(i);
  }

  final Surveyor surveyor;
}
