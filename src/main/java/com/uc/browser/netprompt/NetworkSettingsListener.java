/*
 * Listener for a network prompt. Yes opens the Wi-Fi settings when the current network type is 2,
 * otherwise the access point settings, and then shows UrlHandler's URL confirm dialog for the
 * stored text. No loads the text as a URL by sending message 1140 synchronously with the owner's
 * load params.
 */
package com.uc.browser.netprompt;

import android.os.Message;

import com.MelvaLor.context.AppContext;
import com.uc.uidl.bridge.MessagePackerController;
import com.uc.util.SystemHelper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class NetworkSettingsListener implements ClickInterceptor
{
	final UrlHandler owner;
	final String text;

	NetworkSettingsListener(UrlHandler owner, String string)
	{
		this.owner = owner;
		this.text = string;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int button)
	{
		if(button == CustomDialog.yesButtonId)
		{
			boolean isWifi = 2 == SystemHelper.getInstance().getCurNetworkType(AppContext.getContext());
			if (isWifi)
			{
				SystemHelper.getInstance().openWifiSetting(AppContext.getContext());
			}
			else
			{
			    SystemHelper.getInstance().openAccessPointSetting(AppContext.getContext());
			}
			UrlHandler.showUrlConfirmDialog(owner, this.text);
		}
		else if(button == CustomDialog.noButtonId)
		{
			// Reuses the owner's shared LoadUrlParams, so its url field is overwritten before the
			// synchronous send.
			owner.loadParams.url = this.text;
			Message sendMsg = new Message();
			sendMsg.obj = owner.loadParams;
			sendMsg.what = 1140;
			MessagePackerController.getInstance().sendMessageSync(sendMsg);
		}
		return false;
	}
}
