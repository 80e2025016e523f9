/*
 * One tab label of the menu grid: its text, its view and its owning manager.
 */
package com.uc.widget.panel.menupanel;

import android.view.View;

final class MenuCell {
	final MenuGridManager owner;
	String text;
	View view;
	
	public MenuCell(MenuGridManager mgm, View cellView) {
		owner = mgm;
		text = null;
		view = cellView;
	}
}
