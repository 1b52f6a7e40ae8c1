package com.brararia.common.delegate;

import android.app.Activity;
import android.widget.LinearLayout;

import com.brararia.common.ViewIds;
import com.brararia.common.ui.ActionBar;
import com.brararia.common.ui.ActionBarIconButton;
import com.brararia.common.ui.ActionBarListener;

import java.util.ArrayList;

/**
 * Delegate that provides the functionality of adding an {@link ActionBar}
 * view to an Activity when the Activity calls the {@code setupActionBar} method
 * the base Activity has to override {@link Activity#setContentView(int)}
 * in order for the delegate to add the ActionBar widget.
 */
public final class ActionBarDelegate extends DialogDelegate implements ActionBarListener {

	private ActionBar actionBar;
	private Callback buttonCallback;
	private Callback titleCallback;
	
	private ArrayList items = new ArrayList();
	
	/** create new ActionBarDelegate passing along the {@link Activity} context */
	public ActionBarDelegate(Activity activity) {
		super(activity);
	}
	
	public final ActionBarIconButton createItem(int resId) {
		// setupActionBar must have run first, because actionBar is only assigned there.
		return actionBar.addButton(resId, true);
	}

	public final void setupActionBar() {
		// An action bar already in the layout is reused. Otherwise one is added to the content, 44
		// pixels tall; that value is in pixels, not dp.
		actionBar = (ActionBar)activity.findViewById(ViewIds.actionBar);
		if (actionBar == null) {
			actionBar = new ActionBar(activity);
			
			activity.addContentView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 44));
		}
		actionBar.setListener(this);
		// The bar starts with the activity title, so later setTitle calls replace it.
		setTitle(activity.getTitle());
	}

	/**
	 * set a new title on the action bar
	 * @param title the title to set
	 */
	public final void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}

	@Override
	public final void onButtonClick() {
		if (buttonCallback == null) {
			// Without a callback, the bar button closes the activity.
			activity.finish();
		}
	}

	@Override
	public final void onTitleClick() {
	}

}
