/*
 * PopupWindow that places itself relative to an anchor view. When the gravity asks for anchor
 * alignment, GravityHelper.computeGravity works out the side and offsets from the anchor's window
 * position and the visible frame. It also points the arrow of a bubble background, and the side it
 * returns chooses the show animation. Any other gravity shows the popup at the caller's offsets
 * with the default animation.
 */
package com.brararia.common.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.brararia.common.PopupAnimations;

public final class AnchoredPopupWindow extends PopupWindow {

	public AnchoredPopupWindow(View contentView) {
		super(contentView);
	}

	public final void showAnchored(View anchor, Drawable bg, int gravity, int offsetX, int offsetY) {
		// A null background keeps whatever background the window already has.
		if (bg != null)
			setBackgroundDrawable(bg);

		if (GravityHelper.hasAnchorAlignment(gravity)) {
			Rect displayFrame = new Rect();
			anchor.getWindowVisibleDisplayFrame(displayFrame);

			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
			int[] offset = new int[4];
			// getWidth and getHeight return the sizes set on this window, not measured content.
			// offset receives the x and y position, then the arrow offsets along x and y.
			int newGravity = GravityHelper.computeGravity(gravity, getWidth(), getHeight(), displayFrame, anchorRect, offset);

			if (bg instanceof ArrowBubbleDrawable) {
				// A top or bottom side puts the arrow on a horizontal edge, so it takes the x
				// arrow offset. A left or right side takes the y offset.
				int arrowOffset = GravityHelper.isVerticalArrow(newGravity) ? offset[2] : offset[3];
				((ArrowBubbleDrawable)bg).setArrow(newGravity, arrowOffset);				
			}

			// sides as returned by GravityHelper.computeGravity
			switch (newGravity) {
			case 304:
				setAnimationStyle(PopupAnimations.topAnimation); break;
			case 336:
				setAnimationStyle(PopupAnimations.bottomAnimation); break;
			case 515:
				setAnimationStyle(PopupAnimations.leftAnimation); break;
			case 517:
				setAnimationStyle(PopupAnimations.rightAnimation); break;
			}

			// showAtLocation gets the caller's original gravity, not newGravity, and the computed
			// position is added to the caller's offsets.
			showAtLocation(anchor, gravity, offset[0] + offsetX, offset[1] + offsetY);

		} else {
			setAnimationStyle(PopupAnimations.defaultAnimation);
			showAtLocation(anchor, gravity, offsetX, offsetY);
		}
	}

}
