/*
 * Shape drawable that draws its state itself: a filled rectangle while pressed and a strip along
 * the bottom while selected, logging every state value it sees.
 */
package com.brararia.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;

public final class StateDrawable extends ShapeDrawable {

    @Override
    public final void draw(Canvas canvas) {
        // The state array is walked in order, so when pressed and selected are both present, each
        // draws in the order the states appear.
        int[] state = getState();
        Paint selectedPaint = new Paint();
        selectedPaint.setColor(0xFFFFFF66);
        Paint pressedPaint = new Paint();
        pressedPaint.setColor(0xFF999999);
        for (int i = 0; i < state.length; i++) {
            Log.i("common", String.valueOf(state[i]));
            if (state[i] == android.R.attr.state_pressed) {
                Log.i("common", "draw pressed " + this.getBounds());
                canvas.drawRect(this.getBounds(), pressedPaint);
            }
            if (state[i] == android.R.attr.state_selected) {
                Rect rect = new Rect();
                getPadding(rect);
                Log.i("common", "draw selected " + rect);
                // The selected strip is the bottom 10 pixels of the bounds; for bounds
                // (0,0,200,50) it fills (0,40,200,50). The padding read just above is only logged.
                canvas.drawRect(new Rect(this.getBounds().left, this.getBounds().bottom - 10, this.getBounds().right, this.getBounds().bottom), selectedPaint);
            }
        }
    }

    @Override
    public final boolean isStateful() {
        // Returning true makes views pass their drawable state here, which lets setState and draw
        // see pressed and selected.
        return true;
    }

    @Override
    public final boolean setState(int[] stateSpec) {
        Log.i("common", "set state " + stateSpec);
        boolean changed = super.setState(stateSpec);
        // Invalidating on every call forces a redraw even when super reports no change.
        invalidateSelf();
        return changed;
    }
}
