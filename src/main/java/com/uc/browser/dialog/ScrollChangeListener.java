/*
 * Recomputes the list dialog's container height each time the dialog reports a screen change,
 * whatever the mode value.
 */
package com.uc.browser.dialog;

import com.uc.widget.dialog.DialogTouchListener;

final class ScrollChangeListener implements DialogTouchListener 
{
	
	ScrollChangeListener(ListDialog listDialog) {
		super();
		dialog = listDialog;
	}

	final ListDialog dialog;
	

	@Override
	public final void onScreenChanged(int mode) {
		this.dialog.updateListHeight();
	}

}
