package com.uc.browser.filemanager.app.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Toggles the select box and reports its new state to the listener.
 */
final class SelectBoxClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// The state is flipped before the message is built, so "selected" carries the state after
		// the click.
		v.setSelected(!v.isSelected());
		v.postInvalidate();

		// With no listener the box still toggles, but nothing is sent.
		if (this.owner.listener != null)
		{
			Message local = new Message();
			local.what = 0;
			Bundle localBundle = new Bundle();
			localBundle.putBoolean("selected",v.isSelected());
			local.setData(localBundle);
			this.owner.listener.sendMessage(local);
		}
	}
	
	final TitleBarView owner;
	
	SelectBoxClickListener(TitleBarView view)
	{
		this.owner = view;
	}
}
