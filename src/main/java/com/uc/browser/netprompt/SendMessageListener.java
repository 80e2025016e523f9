/*
 * Yes-button listener that loads the stored text as a URL by sending fresh LoadUrlParams
 * synchronously as message 1140; other buttons do nothing.
 */
package com.uc.browser.netprompt;

import android.os.Message;

import com.uc.framework.LoadUrlParams;
import com.uc.uidl.bridge.MessagePackerController;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SendMessageListener implements ClickInterceptor
{
	final UrlHandler owner;
	final String text;

	SendMessageListener(UrlHandler owner, String string)
	{
		this.owner = owner;
		this.text = string;
	}
	
	@Override
	public final boolean handleClick(CustomDialog dialog, int buttonId)
	{
		if (buttonId == CustomDialog.yesButtonId)
		{
			// New params carry only the url, whereas NetworkSettingsListener reuses the owner's
			// params with their other fields.
			LoadUrlParams params = new LoadUrlParams();
			params.url = this.text;
			Message msg = new Message();
			msg.obj = params;
			msg.what = 1140;
			MessagePackerController.getInstance().sendMessageSync(msg);
		}
		return false;
	}
}
