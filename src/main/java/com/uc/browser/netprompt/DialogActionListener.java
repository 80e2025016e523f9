/*
 * Click listener for a two-button prompt: yes calls UrlHandler.callNumber with the stored message
 * and context, and no dismisses the stored alert; every click returns false.
 */
package com.uc.browser.netprompt;

import android.content.Context;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogActionListener implements ClickInterceptor
{	
	final String message;
	final Context context;
	final CustomDialog alert;
	
	DialogActionListener(String message, Context ctx, CustomDialog alert)
	{
		this.message = message;
		this.context = ctx;
		this.alert = alert;
	}
	
	@Override
	public final boolean handleClick(CustomDialog dialog, int buttonId)
	{
		if (buttonId == CustomDialog.yesButtonId)
		{
			UrlHandler.callNumber(this.message, this.context);
		}
		else if (buttonId == CustomDialog.noButtonId)
		{
			// This closes the alert given at construction, not the dialog passed to the click.
			this.alert.dismiss();
		}
		return false;
	}
}
