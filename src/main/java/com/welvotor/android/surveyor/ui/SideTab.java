/*
 * Vertical strip of tab buttons with separator images between them. Tabs are added as TabButtons
 * and selected by index or by touch. Selection marks the other tabs inactive, tells the listener
 * the new index, then rebuilds the whole child list so each separator matches its neighbours.
 */
package com.welvotor.android.surveyor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SideTab extends LinearLayout {
	private ArrayList tabs;
	private int selectedIndex;
	private TabSelectListener tabListener;
	
	public SideTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIndex = 0;
		// Subclasses add their tabs in initTabs, which runs here during construction.
		initTabs();
	}

	private void notifySelected() {
		if (tabListener != null) {
			tabListener.onTabSelected(selectedIndex);
		}
	}
	
	protected void initTabs() {
		setOrientation(VERTICAL);
		tabs = new ArrayList();
	}
	
	public final void addTab(int icon) {
		TabButton b = new TabButton(icon);
		b.setOwner(this);
		tabs.add(b);
	}
	
	/**
	 * If the button is not in the list, selectedIndex keeps its old value, yet the button is still
	 * made active.
	 */
	public final void selectButton(TabButton button) {
		for(int i=0; i<tabs.size(); i++) {
			if (tabs.get(i) != button) {
				((TabButton) tabs.get(i)).setState(TabButton.STATE_INACTIVE);
			} else {
				selectedIndex = i;
			}
		}
		button.setState(TabButton.STATE_ACTIVE);
		notifySelected();
		rebuildViews();
	}
	
	public final void setTabListener(TabSelectListener listener) {
		this.tabListener = listener;
	}
	
	final void rebuildViews() {
		removeAllViews();

		// Runs one past the last tab and uses emptyTab at both ends, so 3 tabs give separator, b0,
		// separator, b1, separator, b2, separator.
		for(int i=0; i<=tabs.size(); i++) {
			TabButton b1 = i==0 ? TabButton.emptyTab : (TabButton) tabs.get(i-1);
			TabButton b2 = i==tabs.size() ? TabButton.emptyTab : (TabButton) tabs.get(i);
			// A fresh separator on each rebuild relinks the neighbouring buttons to it, so state
			// changes refresh the current images.
			View v = new TabSeparator(b1, b2).createView(getContext());
			addView(v);
			if (b2 != TabButton.emptyTab)
				addView(b2.createView(getContext()));
		}
	}
	
	public final void selectTab(int index) {
		// Out-of-range indices are ignored and the listener is not told.
		if (index < 0 || index >= tabs.size()) {
			return;
		}
		for (int i=0; i<tabs.size(); i++) {
			if (i != index) {
				((TabButton) tabs.get(i)).setState(TabButton.STATE_INACTIVE);
			}
		}
		selectedIndex = index;
		((TabButton) tabs.get(index)).setState(TabButton.STATE_ACTIVE);
		notifySelected();
		rebuildViews();
	}
}
