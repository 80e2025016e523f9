/*
 * Forwards a click on the title bar's delete button to the bar's listener as a message whose what
 * is 1.
 */
package com.uc.browser.filemanager.app.view;

import android.os.Message;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		Message msg = new Message();
		msg.what = 1;
		this.owner.listener.sendMessage(msg);
	}
	
	final TitleBarView owner;
	DeleteClickListener(TitleBarView titlebar){
		owner = titlebar;
	}
}
