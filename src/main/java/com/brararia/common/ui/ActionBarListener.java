/*
 * Callbacks that ActionBar fires when its left button or its title is clicked.
 */
package com.brararia.common.ui;

public interface ActionBarListener {
	void onButtonClick();
	void onTitleClick();
}
