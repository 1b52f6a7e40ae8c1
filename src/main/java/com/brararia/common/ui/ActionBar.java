/*
 * Horizontal bar with three sections. The left container holds one icon button and a divider. The
 * center container holds a single-line title and takes the remaining width. The right container
 * holds only a 1x1 placeholder. Clicks on the title, and on the button when it is given an action,
 * go to a single ActionBarListener. The listener is checked for null at click time, so setListener
 * works before or after the views exist.
 */
package com.brararia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararia.common.DrawableIds;

import java.util.ArrayList;

	public class ActionBar extends LinearLayout {
		ArrayList items;
		LinearLayout leftContainer;
		LinearLayout rightContainer;
		LinearLayout centerContainer;

		ActionBarIconButton currentButton;
		TextView titleView;
		Context context;

		ActionBarListener listener = null;
		
	    public ActionBar(Context context) {
	        super(context);
	        initViews(context);
	    }
	    
	    public ActionBar(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initViews(context);
	    }

	    
	    /**
	     * Both constructors call this, so the bar is fully built before any caller can add a
	     * button or set a title.
	     */
	    private void initViews(Context context) {
	    	items = new ArrayList();
	    	this.context = context;
	    	setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	    	setGravity(Gravity.CENTER);

	    	titleView = new TextView(context);
	    	titleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onTitleClick();
				}
			});
	    	leftContainer = new LinearLayout(context);
	    	leftContainer.setGravity(Gravity.CENTER);
			// The 1x1 placeholder keeps the left container from being empty. The first addButton
			// call keeps it, because currentButton is still null then. Later calls clear it along
			// with the old button.
			View leftPlaceholder = new View(context);
			leftPlaceholder.setLayoutParams(new LayoutParams(1, 1));
			leftContainer.addView(leftPlaceholder);

	    	centerContainer = new LinearLayout(context);
	    	LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    	// Weight 1 gives the center container all the width left over by the two side
	    	// containers.
	    	params.weight = 1;
	    	centerContainer.setLayoutParams(params);

	    	centerContainer.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    	centerContainer.setPadding(10, 5, 5, 5);
	        titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	        titleView.setTextColor(Color.BLACK);
	        titleView.setTextSize(20);
	        titleView.setLines(1);
	        centerContainer.addView(titleView);
	        // This call replaces the LEFT|CENTER_VERTICAL gravity set above, so the title area
	        // ends up centered.
	        centerContainer.setGravity(Gravity.CENTER);
	    	
	    	rightContainer = new LinearLayout(context);
	    	rightContainer.setGravity(Gravity.CENTER);
			View rightPlaceholder = new View(context);
			rightPlaceholder.setLayoutParams(new LayoutParams(1, 1));			
			rightContainer.addView(rightPlaceholder);

	        setOrientation(LinearLayout.HORIZONTAL);
	        addView(leftContainer);
	        addView(centerContainer);
	        addView(rightContainer);			
			// The background is applied last, to the whole bar, after all three containers are
			// added.
			setBackgroundResource(DrawableIds.actionBarBackground);
	    }

	    
		/**
		 * Only one button is kept. When a button already exists, the left container is cleared
		 * before the new button and divider are added. hasAction is unboxed in the if statement,
		 * so passing null throws a NullPointerException. With false, the button has no click
		 * listener.
		 */
		public final ActionBarIconButton addButton(int icon, Boolean hasAction) {

			if (currentButton != null)
				leftContainer.removeAllViews();

			currentButton = new ActionBarIconButton(context, icon);

			if (hasAction) {
				currentButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null)
							listener.onButtonClick();
					}
				});
			}
			
			leftContainer.addView(currentButton);


			View divider = new View(context);
			// The divider is 2 px wide and fills the height of the left container.
			divider.setLayoutParams(new LayoutParams(2, LayoutParams.FILL_PARENT));			
			divider.setBackgroundResource(DrawableIds.actionBarDivider);
			leftContainer.addView(divider);
			return currentButton;
		}
		
	    
	    public final void setListener(ActionBarListener listener) {
	    	this.listener = listener;
	    }
	    
		public final void setTitle(CharSequence title) {
			titleView.setText(title);
		}
	    
	}
