/*
 * Click-driven tooltip for an anchor view. onClick toggles it: it either hides an open popup, or
 * builds content, sizes an AnchoredPopupWindow in dp and shows it with a bubble or transparent
 * background. hide and the window's dismiss callback both clear the state. programmaticDismiss
 * lets onDismiss tell the ActionCallback whether hide closed the popup or the user did. An
 * optional Timer runs AutoHideTask after autoHideDelay, and any message sent to handler also calls
 * hide.
 */
package com.brararia.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.saomiaoceju.hyr.R;

import java.util.Timer;

public final class Tooltip implements OnClickListener, OnDismissListener {

    private View contentView;
    private View anchorView;
    private AnchoredPopupWindow popup;

    private String text = null;
    private int width = 200;
    private int height = 60;
    /**
     * While this is 0, onClick starts no auto-hide timer.
     */
    private long autoHideDelay = 0;
    /**
     * Gravity.CENTER has no anchor alignment. By default the popup is therefore centered and
     * uses the default animation.
     */
    private int gravity = Gravity.CENTER;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * When true, the anchor looks pressed while the popup is open and is released in onDismiss.
     */
    private boolean pressAnchor = true;

    private int padding = 4;
    private int strokeWidth = 2;
    private int shadowRadius = 1;
    private int arrowSize = 8;

    private boolean outsideTouchable = false;
    private boolean useBubbleBackground = true;
    private boolean focusable = false;

    /**
     * 0 means no layout. onClick then shows nothing unless text is set.
     */
    private int contentLayoutRes = 0;
    private Timer hideTimer;
    /**
     * TooltipHandler calls the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that creates the Tooltip.
     */
    Handler handler = new TooltipHandler(this);
    UiCallback callback;
    
    private ActionCallback listener;

    public Tooltip() {
        programmaticDismiss = false;
    }

    public final Tooltip setDefaultContentLayout() {
        this.contentLayoutRes = R.layout.tooltip;
        return this;
    }

    public final Tooltip setAnchor(View anchor) {
        this.anchorView = anchor;
        return this;
    }

    public final void setListener(ActionCallback listener) {
		this.listener = listener;
	}

	public final Tooltip setSmallWidth() {
        this.width = 120;
        return this;
    }

    public final Tooltip setSmallHeight() {
        this.height = 42;
        return this;
    }

    public final Tooltip setOutsideTouchable() {
        this.outsideTouchable = true;
        return this;
    }

    public final Tooltip setFocusable() {
        this.focusable = true;
        return this;
    }

    public final Tooltip disableBubble() {
        this.useBubbleBackground = false;
        return this;
    }

    public final Tooltip resetPlacement() {
        // Resolves to side 336 (bottom).
        this.gravity = 0x100 | Gravity.BOTTOM | Gravity.LEFT;
        // Clearing the offsets places the popup exactly at the computed anchor position.
        this.offsetX = 0;
        this.offsetY = 0;
        return this;
    }

    private boolean programmaticDismiss;

    public final void hide() {

        if ((this.popup != null) && this.popup.isShowing()) {
            // The flag is set before dismiss, which calls onDismiss, so that callback sees this
            // close as programmatic. onDismiss then clears the flag again.
            programmaticDismiss = true;
            this.popup.dismiss();
        }

        // The timer is cancelled even when no popup was showing, so a pending auto-hide is
        // dropped.
        if (this.hideTimer != null)
            this.hideTimer.cancel();
        this.hideTimer = null;
        this.popup = null;
    }

    public final void onClick(View view) {
        // A click while the popup is open only hides it, which makes the anchor a toggle.
        if ((this.popup != null) && this.popup.isShowing()) {
            hide();
            return;
        }
        if (view == null) {
            return;
        }

        anchorView = view;

        // The content view is built only once and is reused each time the popup is shown again.
        if (this.contentView == null) {
            // Plain text gets a generated label. Otherwise contentLayoutRes is inflated as a
            // layout, which needs an Activity context. With neither, nothing is shown.
            if (this.text != null) {
                this.contentView = new LinearLayout(view.getContext());
                TextView label = new TextView(view.getContext());
                label.setText(this.text);
                ((ViewGroup) this.contentView).addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            else {
                if (this.contentLayoutRes == 0) {
                    return;
                }
                Log.i("tooltip", "inflate " + this.contentLayoutRes);
                LayoutInflater inflater = ((Activity) view.getContext()).getLayoutInflater();
                this.contentView = inflater.inflate(this.contentLayoutRes, null);
            }
        }

        Log.i("tooltip", this.contentView + "");

        // A new converter for each show uses this view's density, not the shared DpConverter
        // instance.
        DpConverter dpc = new DpConverter(view.getContext());
        this.popup = new AnchoredPopupWindow(this.contentView);
        // At density 1.5, the default 200 by 60 dp becomes 300 by 90 px. setSmallWidth and
        // setSmallHeight use 120 and 42 dp.
        this.popup.setWidth(dpc.toPx(this.width));
        this.popup.setHeight(dpc.toPx(this.height));
        // A non-zero layout mode replaces the fixed size given to the window
        // manager, while the dp size above still drives placement through getWidth and getHeight.
        this.popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setOnDismissListener(this);
        this.popup.setOutsideTouchable(this.outsideTouchable);
        this.popup.setFocusable(this.focusable);

        int strokeWidth = dpc.toPx(this.strokeWidth);
        int shadowRadius = dpc.toPx(this.shadowRadius);
        int arrowSize = dpc.toPx(this.arrowSize);

        // At density 1 the bubble gets stroke 2, shadow 1 and arrow 8 px.
        Drawable bg = useBubbleBackground ? new ArrowBubbleDrawable(strokeWidth, shadowRadius, arrowSize) : new ColorDrawable(Color.TRANSPARENT);

        this.popup.showAnchored(view, bg, this.gravity, this.offsetX, this.offsetY);
        // attachView runs after the window is shown, so the listener receives the content view
        // while it is on screen.
        if (listener != null)
        	listener.attachView(contentView);
        
        if (this.pressAnchor) {
            view.setPressed(true);
        }
        // Any earlier timer is cancelled first, so only the newest delay can hide the popup.
        if (this.autoHideDelay > 0L) {
            if (this.hideTimer != null)
                this.hideTimer.cancel();
            this.hideTimer = new Timer();
            this.hideTimer.schedule(new AutoHideTask(this), this.autoHideDelay);
        }
    }

    /**
     * Runs for every dismissal, whether from hide or from the user. The callback gets show when
     * hide closed the popup and hide when the user did.
     */
    public final void onDismiss() {
        Log.i("tooltip", "on dismiss " + pressAnchor + " " + programmaticDismiss );
        // anchorView is assigned in onClick before any popup is created, so it is set whenever
        // this runs.
        if (this.pressAnchor)
            this.anchorView.setPressed(false);
        
        if (listener != null) {
        	if (programmaticDismiss)
        		listener.show();
        	else listener.hide();
        }

        // Reset after every dismissal, so a touch outside counts as the user's.
        programmaticDismiss = false;
        // Clearing popup makes the next onClick build and show a new window instead of hiding.
        this.popup = null;
    }
}
