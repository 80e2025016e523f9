package com.uc.browser.addon.builtin;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;

public final class SmartReadController extends AddonAction implements NotificationListener{

	private AddonIconView iconView;
	private Payload host;
	
	public SmartReadController(AddonIconView iconView, Payload host){
		this.iconView = iconView;
		this.host = host;
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this,
				EventDispatcher.EVENT_SETTINGS_CHANGED);
		// Sets the initial icon without waiting for a settings event.
		updateIcon();
	}
	
	@Override
	public void onClick() {
		Message msg = new Message();
		msg.what = 1393;
		// The synchronous send comes before updateIcon, so the setting is read only after the host
		// call returns.
		host.getMessenger().sendMessageSync(msg);
		updateIcon();
	}
	
	private void updateIcon() {
		if (SettingModel.isSmartReadMode()) {
			iconView.setIcon("UCMobile/addon/BuiltinAddons/addon_on.png");
		} else {
			iconView.setIcon("UCMobile/addon/BuiltinAddons/addon_off.png");
		}
	}

	public void refreshIfSmartRead() {
		if (SettingModel.isSmartReadMode()) {
			Message msg = new Message();
			msg.what = 1393;
			host.getMessenger().sendMessageSync(msg);
		}
	}

	@Override
	public void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_SETTINGS_CHANGED) {
			updateIcon();
		}
	}
	
}
