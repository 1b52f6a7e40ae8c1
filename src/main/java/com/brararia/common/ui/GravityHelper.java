package com.brararia.common.ui;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityHelper extends Gravity {

	/**
	 * Alignment relative to the anchor.
	 * The extra flag 0x100 places the popup above or below the anchor,
	 * 0x200 to its left or right.
	 *  
	 * @param outPos receives the popup x and y and the arrow offsets along x and y
	 * @return the anchor side: 304 top, 336 bottom, 515 left, 517 right, 0 none
	 */
	public static int computeGravity(int gravity, int contentWidth, int contentHeight, 
			Rect frame, Rect anchor, int[] outPos) {
		int outGravity;

		// The two masks keep both axis fields of the Gravity value. Centered, filled or empty on
		// both axes gives no side. A single edge (LEFT, RIGHT, TOP or BOTTOM) picks that side.
		switch (gravity & (Gravity.VERTICAL_GRAVITY_MASK | Gravity.HORIZONTAL_GRAVITY_MASK)) {
		case Gravity.NO_GRAVITY:
		case Gravity.CENTER_HORIZONTAL:
		case Gravity.FILL_HORIZONTAL:
		case Gravity.CENTER_VERTICAL:
		case Gravity.CENTER:
		case Gravity.CENTER_VERTICAL|Gravity.FILL_HORIZONTAL:
		case Gravity.FILL_VERTICAL:
		case Gravity.FILL_VERTICAL|Gravity.CENTER_HORIZONTAL:
		case Gravity.FILL:
			outGravity = 0;
			break;
		case Gravity.LEFT:
		case Gravity.LEFT|Gravity.CENTER_VERTICAL:
		case Gravity.LEFT|Gravity.FILL_VERTICAL:
			outGravity = 515;
			break;
		case Gravity.RIGHT:
		case Gravity.RIGHT|Gravity.CENTER_VERTICAL:
		case Gravity.RIGHT|Gravity.FILL_VERTICAL:
			outGravity = 517;
			break;
		case Gravity.TOP:
		case Gravity.TOP|Gravity.CENTER_HORIZONTAL:
		case Gravity.TOP|Gravity.FILL_HORIZONTAL:
			outGravity = 304;
			break;
		case Gravity.BOTTOM:
		case Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL:
		case Gravity.BOTTOM|Gravity.FILL_HORIZONTAL:
			outGravity = 336;
			break;
		// Corner combinations need the explicit 0x100 or 0x200 flag. For example, 339
		// (0x100|BOTTOM|LEFT) masks to 336, which is bottom.
		default:
			switch (gravity & 0x300) {
			case 0x100:
				outGravity = gravity & 0x370;
				break;
			case 0x200:
				outGravity = gravity & 0x307;
				break;
			default:
				outGravity = 0;
				break;
			}
			break;
		}

		// For left and right sides, x is shifted by the anchor's width.
		int anchorShift = 0;
		if (matches(outGravity, 517, 515))
			anchorShift = anchor.width();
		int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (hGravity == Gravity.LEFT) {
			outPos[0] = anchor.left + anchorShift;
			// The arrow points at the anchor's middle when the anchor is narrower than the
			// content. With content 200 and anchor 40, the offset is 20, or 180 with RIGHT.
			outPos[2] = Math.min(contentWidth, anchor.width()) / 2;
		} else if (hGravity == Gravity.RIGHT) {
			// With RIGHT gravity, showAtLocation measures x from the right edge, hence the
			// distance from frame.right.
			outPos[0] = frame.right - anchor.right + anchorShift;
			outPos[2] = contentWidth - Math.min(contentWidth, anchor.width()) / 2;			
		}
		else {
			// With centered gravity, x is relative to the middle of the frame.
			outPos[0] = anchor.centerX() - frame.right / 2;
			outPos[2] = contentWidth / 2;
		}

		anchorShift = 0;
		if (matches(outGravity, 336, 304))
			anchorShift = anchor.height();
		int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (vGravity == Gravity.TOP) {
			outPos[1] = anchor.top + anchorShift;
			outPos[3] = Math.min(contentHeight, anchor.height()) / 2;
		}
		else if (vGravity == Gravity.BOTTOM) {
			outPos[1] = frame.bottom - anchor.bottom + anchorShift;
			outPos[3] = contentHeight - Math.min(contentHeight, anchor.height()) / 2;			
		}
		else {
			outPos[1] = anchor.centerY() - frame.bottom / 2;
			outPos[3] = contentHeight / 2;
		}

		return outGravity;
	}

	public static boolean hasAnchorAlignment(int gravity) {
		boolean isVertical = (gravity & 0x300) == 0x100;
		boolean isHorizontal = (gravity & 0x300) == 0x200;
		if (isVertical) {
			int side = (gravity & 0x370);
			return side == 336 || side == 304;
		} else if (isHorizontal) {
			int side = (gravity & 0x307);
			return side == 517 || side == 515;
		}
		// Without a flag, exactly one axis must name an edge. TOP|LEFT and CENTER both give false.
		boolean isTopOrBottom = matches(gravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.TOP, Gravity.BOTTOM);
		boolean isLeftOrRight = matches(gravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.LEFT, Gravity.RIGHT);
		return isTopOrBottom ^ isLeftOrRight;
	}

	private static boolean matches(int v, int v1, int v2) {
		return v == v1 || v == v2;
	}

	public static boolean isVerticalArrow(int gravity) {
		return matches(gravity, 336, 304);
	}

}
