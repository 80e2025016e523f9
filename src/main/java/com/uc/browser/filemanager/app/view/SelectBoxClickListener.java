/*
 * Toggles the select box's selected state, redraws it, and, when the title bar has a listener,
 * sends it a message with what 0 and the new state under the key selected.
 */
package com.uc.browser.filemanager.app.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class SelectBoxClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		v.setSelected(!v.isSelected());
		v.postInvalidate();

		if (this.owner.listener != null)
		{
			Message message = new Message();
			message.what = 0;
			Bundle data = new Bundle();
			data.putBoolean("selected",v.isSelected());
			message.setData(data);
			this.owner.listener.sendMessage(message);
		}
	}
	
	final TitleBarView owner;
	
	SelectBoxClickListener(TitleBarView view)
	{
		this.owner = view;
	}
}
