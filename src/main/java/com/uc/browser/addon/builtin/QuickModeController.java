package com.uc.browser.addon.builtin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;

public final class QuickModeController extends AddonAction implements
		NotificationListener {

	private AddonIconView iconView;
	private Payload host;
	/**
	 * Bound to the main looper, so refresh tasks run on the main thread whichever thread calls
	 * onClick or refreshIfQuickMode.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public QuickModeController(AddonIconView iconView, Payload host) {
		this.iconView = iconView;
		this.host = host;
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this,
				EventDispatcher.EVENT_QUICK_MODE_CHANGED);
		EventDispatcher.registerObserver(this,
				EventDispatcher.EVENT_SETTINGS_CHANGED);
		// Sets the initial icon without waiting for an event.
		updateIcon();
	}

	private void postRefresh() {
		handler.post(new QuickModeRefreshTask(this));
	}

	@Override
	public void onClick() {
		postRefresh();
		// The setting is read after the post, and stats are recorded only while quick mode reads
		// as on.
		if (SettingModel.isQuickMode()) {
			StatsModel.addCustomStats("plugin_thunder");
		}
	}

	public void updateIcon() {
		if (SettingModel.isQuickMode()) {
			iconView.setIcon("UCMobile/addon/BuiltinAddons/addon_on.png");
		} else {
			iconView.setIcon("UCMobile/addon/BuiltinAddons/addon_off.png");
		}
	}

	@Override
	public void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_QUICK_MODE_CHANGED) {
			updateIcon();
			Message msg = new Message();
			msg.what = 1243;
			// Only mode changes notify the host; settings changes just redraw the icon.
			host.getMessenger().sendMessage(msg);
		} else if (event.type == EventDispatcher.EVENT_SETTINGS_CHANGED) {
			updateIcon();
		}
	}

	public void refreshIfQuickMode() {
		if (SettingModel.isQuickMode()) {
			postRefresh();
		}
	}
}
