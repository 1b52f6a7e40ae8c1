package com.brararia.common.ui;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityHelper extends Gravity {

	/**
	 * Выравнивание относительно anchor. 
	 * The extra flag 0x100 places the popup above or below the anchor,
	 * 0x200 to its left or right.
	 *  
	 * @param outPos receives the popup x and y and the arrow offsets along x and y
	 * @return the anchor side: 304 top, 336 bottom, 515 left, 517 right, 0 none
	 */
	public static int computeGravity(int gravity, int contentWidth, int contentHeight, 
			Rect frame, Rect anchor, int[] outPos) {
		int outGravity;

		// 0x77 keeps both axis fields of the Gravity value. Centered, filled or empty on both axes
		// gives no side. A single edge (LEFT, RIGHT, TOP or BOTTOM) picks that side.
		switch (gravity & 0x77) {
		case 0:
		case 1:
		case 7:
		case 16:
		case 17:
		case 23:
		case 112:
		case 113:
		case 119:
			outGravity = 0;
			break;
		case 3:
		case 19:
		case 115:
			outGravity = 515;
			break;
		case 5:
		case 21:
		case 117:
			outGravity = 517;
			break;
		case 48:
		case 49:
		case 55:
			outGravity = 304;
			break;
		case 80:
		case 81:
		case 87:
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
		int arrPos = 0;
		if (matches(outGravity, 517, 515))
			arrPos = anchor.width();
		int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (hGravity == Gravity.LEFT) {
			outPos[0] = anchor.left + arrPos;
			// The arrow points at the anchor's middle when the anchor is narrower than the
			// content. With content 200 and anchor 40, the offset is 20, or 180 with RIGHT.
			outPos[2] = Math.min(contentWidth, anchor.width()) / 2;
		} else if (hGravity == Gravity.RIGHT) {
			// With RIGHT gravity, showAtLocation measures x from the right edge, hence the
			// distance from frame.right.
			outPos[0] = frame.right - anchor.right + arrPos;
			outPos[2] = contentWidth - Math.min(contentWidth, anchor.width()) / 2;			
		}
		else {
			// With centered gravity, x is relative to the middle of the frame.
			outPos[0] = anchor.centerX() - frame.right / 2;
			outPos[2] = contentWidth / 2;
		}

		arrPos = 0;
		if (matches(outGravity, 336, 304))
			arrPos = anchor.height();
		int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		if (vGravity == Gravity.TOP) {
			outPos[1] = anchor.top + arrPos;
			outPos[3] = Math.min(contentHeight, anchor.height()) / 2;
		}
		else if (vGravity == Gravity.BOTTOM) {
			outPos[1] = frame.bottom - anchor.bottom + arrPos;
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
			int v = (gravity & 0x370);
			return v == 336 || v == 304;
		} else if (isHorizontal) {
			int v = (gravity & 0x307);
			return v == 517 || v == 515;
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
