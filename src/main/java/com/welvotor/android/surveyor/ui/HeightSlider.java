/*
 * Draws a vertical ruler labelled with the current scale, formatted in the user's unit system, and
 * lets vertical drags rescale it. onDraw picks a tick step from the unit formatter and builds the
 * ruler, value-label and caption paths. It paints them twice, outline then inner stroke, in
 * colours that switch while pressed. Touch down marks the view pressed and calls the listener's
 * onFinished. Lifting the finger reports the final scale through onHeight.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brararia.common.units.UnitConverter;
import com.brararia.common.units.UnitManager;
import com.welvotor.android.surveyor.FloatValueListener;
import com.welvotor.android.surveyor.SurveyorApp;
import com.welvotor.android.surveyor.util.Initializer;
import com.saomiaoceju.hyr.R;

public class HeightSlider extends View {
	private Path rulerPath, labelPath, unitPath;
	
	private float lastTouchY;
	/**
	 * The value that the full view height stands for: drawRuler places a tick at i*imp/scale of
	 * the height.
	 */
	private float scale = 1.37f;
	
	private Paint strokePaint;
	private Paint textPaint;
	private float strokeWidth;
	private float textSize;
	
	private FloatValueListener scaleListener;
	
	private UnitManager unitSettings;
	
	/**
	 * Index 0 is the outline colour and index 1 the inner colour for the two passes in onDraw.
	 */
	private int[] normalColors = {Color.BLACK, Color.WHITE};
	private int[] pressedColors = {Color.BLACK, Color.YELLOW};
	
	public HeightSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	public HeightSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	private void initPaints() {
		// With no app instance, nothing is set up; unitSettings stays null, and onDraw checks it
		// before touching paints or paths.
		if (SurveyorApp.getInstance() == null) {
			return;
		}
		unitSettings = SurveyorApp.getInstance().getUnitManager();
		strokeWidth = Initializer.toPixels(2.0f);
		textSize = Initializer.toPixels(15.0f);
		strokePaint = new Paint();
		strokePaint.setColor(Color.BLACK);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setFakeBoldText(true);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		
		rulerPath = new Path();
		labelPath = new Path();
	}
	
	public final void setScale(float newScale) {
		scale = newScale;
		invalidate();
	}
	
	public final void setScaleListener(FloatValueListener listener) {
		scaleListener = listener;
	}
	
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Redraws on every pressed-state change so onDraw picks the matching colour set.
		invalidate();
		super.dispatchSetPressed(pressed);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Log.i("", "redraw " + isPressed());
		if (unitSettings == null) {
			return;
		}
		rulerPath.reset();
		UnitConverter formatter = unitSettings.getCurrentFormatter();
		float imp = (float) formatter.getFactor(formatter.indexFor(scale));
		int numSlices = (int) Math.floor(scale / imp);
		// Keeps at most ten ticks by widening the step tenfold: scale 1.37 with step 0.1 gives 13
		// slices, then 1 slice with step 1.0. drawRuler recomputes the count from the final imp.
		while (numSlices > 10) {
			numSlices /= 10;
			imp *= 10f;
		}
		String label = formatter.formatSingle(scale).format();
		// Ticks run from the centre line to just inside the right edge, allowing for the stroke
		// width plus one pixel.
		drawRuler(rulerPath, scale, imp, getWidth() - strokeWidth - 1.0f);
		labelPath.reset();
		// After the draw loop's 90-degree rotation, this text runs top to bottom just inside the
		// left edge, starting 10 pixels down.
		textPaint.getTextPath(label, 0, label.length(), 10f, getWidth() - strokeWidth - 1.0f, labelPath);
		if (unitPath == null) {
			unitPath = new Path();
		}
		unitPath.reset();
		Rect rect = new Rect();
		String temp = getContext().getString(R.string.height_ruler_txt);
		textPaint.getTextBounds(temp, 0, temp.length(), rect);
		// In the rotated frame, text x maps straight to view y. Starting at height minus the
		// caption width makes the caption end one stroke width plus 3 pixels above the bottom.
		textPaint.getTextPath(temp, 0, temp.length(), getHeight() - rect.width() - strokeWidth - 3.0f, getWidth() - strokeWidth - 1.0f, unitPath);
		int[] colorSet;
		if (isPressed()) {
			colorSet = pressedColors;
		} else {
			colorSet = normalColors;
		}
		// first pass draws a wider outline, second pass the inner stroke
		float[] widthResize = {2f, 0f};
		for (int i=0; i<2; i++) {
			strokePaint.setColor(colorSet[i]);
			strokePaint.setStrokeWidth(strokeWidth + widthResize[i]);
			textPaint.setColor(colorSet[i]);
			canvas.drawPath(rulerPath, strokePaint);
			// Text is drawn rotated 90 degrees around (w/2, w/2). The rotation is undone so the
			// second pass draws the ruler unrotated again.
			canvas.rotate(90, getWidth()/2, getWidth()/2);
			canvas.drawPath(labelPath, textPaint);
			canvas.drawPath(unitPath, textPaint);
			canvas.rotate(-90, getWidth()/2, getWidth()/2);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Builds the centre spine, the top and bottom caps, and one tick per imp step, each offset by
	 * half a stroke plus one pixel. For example, height 400, scale 1.37 and imp 1.0 give one tick
	 * near y 292. Returns the covered height, 1*400*1.0/1.37 ≈ 292.
	 */
	private float drawRuler(Path target, float scale, float imp, float length) {
		float inset = strokeWidth/2f;
		int numSlices = (int) Math.floor(scale / imp);
		float precision;
		// The step is the whole view height, so a tick where i*imp equals scale lands on the
		// bottom edge.
		int step = getHeight();
		precision = numSlices * step * imp/scale;
		int pos = getWidth()/2;
		target.moveTo(pos, inset + 1);
		target.lineTo(pos, getHeight() - inset - 1);
		target.moveTo(inset + 1, inset + 1);
		target.lineTo(getWidth() - inset - 1, inset + 1);
		target.moveTo(inset + 1, getHeight() - inset - 1);
		target.lineTo(getWidth() - inset - 1, getHeight() - inset - 1);
		for (int i=1; i<=numSlices; i++) {
			float offset = i * step * imp / scale + inset + 1;
			target.moveTo(pos, offset);
			target.lineTo(length, offset);
		}
		return precision;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scaleListener != null) {
				scaleListener.onFinished();
			}
			lastTouchY = event.getY();
			// setPressed leads to dispatchSetPressed, which redraws in the pressed colours.
			setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			if (scaleListener != null) {
				// Reports the scale the drag reached when the finger lifts.
				scaleListener.onHeight(scale);
			}
			setPressed(false);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scales by the ratio of old to new y; moving from y 200 to 100 doubles the scale. The
			// result never goes below 0.1. A move at or above the top edge has no ratio and is
			// ignored.
			if (event.getY() <= 0) {
				break;
			}
			scale = lastTouchY * scale / event.getY() ;
			if (scale < .1f) {
				scale = .1f;
			}
			invalidate();
			// Ratios chain from event to event: 200 to 150 to 100 gives 200/150 × 150/100 = 2
			// overall, unless the 0.1 floor cuts in.
			lastTouchY = event.getY();
			Log.i("", "invalidate");
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view after
		// ACTION_DOWN.
		return true;
	}
}
