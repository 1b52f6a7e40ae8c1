/*
 * Draws a speech bubble as a popup background. setArrow picks the arrow side (304 top, 336 bottom,
 * 515 left, 517 right, 0 none) and the arrow's position along that side. setBounds records the
 * size. draw builds one path and paints it three times: shadow, fill, then stroke. getPadding adds
 * arrowSize on the arrow's side so that content stays clear of the arrow.
 */
package com.brararia.common.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ArrowBubbleDrawable extends Drawable {

	private Paint strokePaint;
	private Paint fillPaint;
	private Paint shadowPaint;
	private Rect bounds;
	private int arrowPosition = 0;
	private int arrowOffset;
	private int strokeWidth;
	private int shortPadding;
	private int longPadding;
	private int shadowRadius;
	private int arrowSize;
	private float inset;
	private boolean horizontal;
	private int contentWidth, contentHeight;
	
	public ArrowBubbleDrawable(int strokeWidth, int shadowRadius, int arrowSize) {
		this.strokeWidth = strokeWidth;
		this.shadowRadius = shadowRadius;
		// With Tooltip's sizes at density 1 (stroke 2, shadow 1, arrow 8): inset is 1 + 1 + 2 = 4,
		// shortPadding is 2 + 1 + 6 = 9 and longPadding is 17.
		this.inset = strokeWidth * 0.5f + shadowRadius + 2;
		this.arrowSize = arrowSize;
		this.shortPadding = strokeWidth + shadowRadius + 6;
		this.longPadding = shortPadding + this.arrowSize;
		bounds = new Rect();
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setAntiAlias(true);	

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xee333333);
		fillPaint.setAntiAlias(true);
		
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.TRANSPARENT);
		shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		shadowPaint.setAntiAlias(true);	
		shadowPaint.setStrokeWidth(strokeWidth);
		// The shadow layer is set on strokePaint, so the blur comes with the outline. shadowPaint
		// itself is transparent.
		strokePaint.setShadowLayer(shadowRadius * 2, 0, 0, Color.BLACK);
		
        arrowPosition = 0;
        arrowOffset = 0;
        horizontal = arrowPosition == 336 || arrowPosition == 304;
	}
	

		private void updateSize() {
			// contentWidth is the length of the edge that carries the arrow: the width for top and
			// bottom arrows, the height for left and right ones. contentHeight is the other axis.
			contentWidth = horizontal ? bounds.width() : bounds.height();
			contentHeight = horizontal ? bounds.height() : bounds.width();			
			// An offset of 0 means centered. On a top bubble 200 px wide, it becomes 100. A
			// non-zero offset stays until setArrow replaces it.
			if (arrowOffset == 0)
				arrowOffset = contentWidth / 2;
		}
	
	public final void setArrow(int arrowPosition, int arrowOffset) {
		this.arrowPosition = arrowPosition;
		// horizontal is true when the arrow sits on a horizontal edge (top or bottom). updateSize
		// and draw both rely on it.
		horizontal = this.arrowPosition == 336 || this.arrowPosition == 304;
		this.arrowOffset = arrowOffset;
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {		
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		// Both overloads store the bounds and recompute the sizes before calling super, so the
		// next draw uses the new size.
		bounds.set(left, top, right, bottom);
		updateSize();
		super.setBounds(left, top, right, bottom);
	}
	
	@Override
	public final void setBounds(Rect rect) {
		bounds.set(rect);
		updateSize();
		super.setBounds(rect);
	}

	@Override
	public final boolean getPadding(Rect rect) {
		// The values are in left, top, right, bottom order. For example, a top arrow gives 9, 17,
		// 9, 9 with the numbers from the constructor.
		rect.set(arrowPosition == 515 ? longPadding : shortPadding, arrowPosition == 304 ? longPadding : shortPadding, 
				arrowPosition == 517 ? longPadding : shortPadding, arrowPosition == 336 ? longPadding : shortPadding);
		return true;
	}
	
	@Override
	public final void draw(Canvas canvas) {

		Path p = new Path();

		// With no arrow, the path is a rounded rectangle inset on every side, with corner radius
		// shadowRadius.
		if (arrowPosition == 0) {
			p.addRoundRect(new RectF(inset, inset, bounds.width() - inset, bounds.height() - inset), shadowRadius, shadowRadius, Path.Direction.CW);
		} else {		

			// The points outline a bubble with its arrow on the near edge. The tip is at
			// (arrowOffset, inset), the arrow's base runs from arrowOffset minus arrowSize to
			// arrowOffset plus arrowSize at depth arrowSize + inset, and the path goes around the
			// body's corners back to the tip.
			float[] x = new float[] {arrowOffset, arrowOffset + arrowSize, contentWidth - inset, contentWidth - inset, inset, inset, arrowOffset - arrowSize, arrowOffset};
			float[] y = new float[] {inset, arrowSize + inset, arrowSize + inset, contentHeight - inset, contentHeight - inset, arrowSize + inset, arrowSize + inset, inset};

			// For bottom and right arrows the depth axis is mirrored, so the tip lands at
			// contentHeight - inset on the far edge.
			if (arrowPosition == 336 || arrowPosition == 517) {
				for (int n = 0; n < y.length; n++)
					y[n] = contentHeight - y[n];
			}

			float[] temp = x;
			// The path takes (y, x) as screen (x, y), which already rotates the shape for left and
			// right arrows. For top and bottom arrows the arrays are swapped first, so the
			// along-edge axis ends up as screen x.
			if (horizontal) {
				x = y;
				y = temp;			
			}
			for (int n = 0; n < y.length; n++) {
				if (n == 0)
					p.moveTo(y[n], x[n]);
				else {
					p.lineTo(y[n], x[n]);
				}
			}
		}
		
		// Painting order matters: fill covers the inner half of the shadow pass, and the stroke
		// with its blur goes on top.
		canvas.drawPath(p, shadowPaint);		
		canvas.drawPath(p, fillPaint);
		canvas.drawPath(p, strokePaint);
	}
}
