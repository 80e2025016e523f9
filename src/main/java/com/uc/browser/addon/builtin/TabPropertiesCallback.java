package com.uc.browser.addon.builtin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.callback.Payload;
import com.uc.addon.sdk.remote.protocol.GetTabPropertiesCallbackArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class TabPropertiesCallback implements IValueCallback {

	final Payload host;
	
	TabPropertiesCallback(Payload host) 
	{
		this.host = host;
	}

	@Override
	public final IBinder asBinder() {
		return null;
	}

	@Override
	public final void onReceiveValue(Bundle args) {
		GetTabPropertiesCallbackArg arg = new GetTabPropertiesCallbackArg();
		arg.fromBundle(args);
		TabProperties tabProperties = arg.properties;
		if (tabProperties == null 
				|| !tabProperties.active 
				|| tabProperties.title == null
				|| tabProperties.url == null
				|| tabProperties.url.startsWith("file://")) 
		{
			ToastManager toastManager = ToastManager.getInstance();
			ThemeManager.getInstance().getTheme();
			toastManager.showToast(ResourceProvider.getString(1868), 1);
		}
		else 
		{
			String url = WebWindowController
							.buildSearchUrl(tabProperties.title, tabProperties.url);
			// A null or empty built URL sends nothing and records no stats.
			if (!TextUtils.isEmpty(url)) 
			{
				LoadUrlParams params = new LoadUrlParams();
				params.url = url;
				Message msg = new Message();
				msg.what = 1140;
				msg.obj = params;
				host.getMessenger().sendMessageSync(msg);
				StatsModel.addCustomStats("feixinshare_0");
			}
		}
	}
}
