/*
 * Contract for a UI element that attaches to a root view and can then be shown or hidden.
 */
package com.brararia.common.ui;

import android.view.View;

public interface ActionCallback {

    public void attachView(View rootView);

    public void show();

    public void hide();

}
