/*
 * Registry of addon proxies keyed by intent action. receiversByAction maps an action to its
 * proxies, and listenersByAction maps an action to AddonStateListener objects. registeredIds
 * blocks loading the same addon id twice. canLoad and canUnload add and remove proxies, while
 * onAddonAdded and onAddonRemoved toggle the enabled flag. Each of these posts one task per
 * listener of the addon's action to the engine handler, so listeners are called later and not
 * inline. findAddons hands out copies of the receiver lists. The maps are plain HashMaps with no
 * locking.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class EventRouter implements com.uc.addon.engine.AddonRegistry {
	// Action为键， AddonProxy列表为值
	HashMap receiversByAction = new HashMap();
	// EventAction为键， 无序保存的AddonStateListener列表
	HashMap listenersByAction = new HashMap();
	// 记录所有添加的Addon的id名称
	HashSet registeredIds = new HashSet();
	
	 
	/** 加载一个Addon到注册表中。
	 * <p>如果Addon为null或已经在注册表中，返回false.
	 * <p>加载成功后通知该Addon的Action对应的监听器。
	 * @param addon 要加载的addon。
	 * @return 加载成功返回true，否则返回false。
	 */
	@Override
	public final boolean canLoad(AddonProxy _addon) {
		boolean result = false;
		AddonProxy addon = _addon;
		if (addon != null) {
			String addonId = addon.getAddonId();
			// A duplicate id returns false and changes nothing, including sending no
			// notifications.
			if (!this.registeredIds.contains(addonId)) {
				ArrayList receivers;
				receivers = (ArrayList) this.receiversByAction.get(addon.getAction());
				if (receivers == null) {
					receivers = new ArrayList();
					// Lists are created lazily, one per action, on the first load for that action.
					this.receiversByAction.put(addon.getAction(), receivers);
				}
				// 将此AddonProxy添加到其要匹配的Action对应的AddonProxy列表中
				receivers.add(addon);
				this.registeredIds.add(addon.getAddonId());
				final AddonProxy addon1 = addon;
				// 获取出Action对应的AddonStateListener列表
				ArrayList listeners = (ArrayList) this.listenersByAction.get(addon.getAction());
				if (listeners != null) {
					for (int index = 0; index < listeners.size(); index++) {
						AddonStateListener listener = (AddonStateListener) listeners
								.get(index);
						if (listener != null) {
							// Each ListenerAddTask, when run, calls the listener's onStart.
							com.uc.addon.engine.EngineContext.getHandler().post(new ListenerAddTask(this, listener, addon1));
						}
					}
				}
				result = true;
			}
		}
		return result;
	}

	/** 从注册表中卸载一个Addon。 成功卸载后通知该Addon的Action对应的监听器并释放该Addon。
	 * @param addon 要卸载的Addon
	 * @return 如果卸载成功，返回true 
	 */
	@Override
	public final boolean canUnload(AddonProxy _addon) {
		int result = 0;
		AddonProxy addon = _addon;
		if (addon != null) {
			ArrayList receivers = (ArrayList) this.receiversByAction.get(addon.getAction());
			boolean removeFlag = false;
			// 从要匹配的Action对应的一个Addon列表中删除该Addon
			if (receivers != null) {
				for (int i = 0; i < receivers.size(); i++) {
					// Matching is by object identity. A different proxy object with the same id is
					// not found, and nothing changes.
					if (receivers.get(i) == addon) {
						receivers.remove(i);
						removeFlag = true;
						break;
					}
				}
			}
			// 通知监听器该Addon已被卸载
			if (removeFlag) {
				final AddonProxy para = addon;
				// 获取出Action对应的AddonStateListener列表
				ArrayList listeners = (ArrayList) this.listenersByAction.get(addon.getAction());
				if (listeners != null) {
					for (int index = 0; index < listeners.size(); index++) {
						AddonStateListener listener = (AddonStateListener) listeners
								.get(index);
						if (listener != null) {
							// Each ListenerRemoveTask passes this proxy to the listener's
							// onAddonLoaded.
							com.uc.addon.engine.EngineContext.getHandler().post(new ListenerRemoveTask(this, listener, para));
						}
					}
				}
				this.registeredIds.remove(addon.getAddonId());
				addon.release();
				result = 1;
			}
		}
		return (result != 0);
	}

	/** 启用Addon，并通知该Addon的Action对应的监听器。
	 * @param addon
	 */
	@Override
	public final void onAddonAdded(AddonProxy _addon) {
		if (_addon != null) {
			// The registry does not check that the proxy is registered before enabling it.
			_addon.setEnabled(true);
			final ArrayList keyList;
			keyList = (ArrayList) this.listenersByAction.get(_addon.getAction());
			if (keyList != null) {
				for (int index = 0; index < keyList.size(); index++) {
					AddonStateListener listener = (AddonStateListener) keyList
							.get(index);
					if (listener != null) {
						// Each ListenerEnableTask, when run, calls the listener's onStop.
						com.uc.addon.engine.EngineContext.getHandler().post(new ListenerEnableTask(this, listener, _addon));
					}
				}
			}
		}
	}

	/** 禁用Addon，并通知该Addon的Action对应的监听器。
	 */
	@Override
	public final void onAddonRemoved(AddonProxy _addon) {
		if (_addon != null) {
			_addon.setEnabled(false);
			final ArrayList keyList;
			keyList = (ArrayList) this.listenersByAction.get(_addon.getAction());
			if (keyList != null) {
				for (int i = 0; i < keyList.size(); i++) {
					AddonStateListener listener = (AddonStateListener) keyList
							.get(i);
					if (listener != null) {
						// Each ListenerDisableTask, when run, calls the listener's onCancel.
						com.uc.addon.engine.EngineContext.getHandler().post(new ListenerDisableTask(this, listener, _addon));
					}
				}
			}
		}
	}

	/** 注册监听器，当有该Action的Addon变化时，监听器会收到通知。
	 * 只允许监听addon.action.ADDON_BAR_EVENT与addon.action.DOWNLOAD_BAR_EVENT。
	 * @param listener 要监听的listener
	 * @param addonId 要监听的Addon Action。
	 * @return 注册成功返回true，否则返回false
	 */
	@Override
	public final boolean isAllowed(AddonStateListener listener, String addonId) {
		boolean result = false;
		// The second parameter is compared as an action string, and only two actions are accepted.
		// The same listener can be added more than once and is then notified once per entry.
		if (addonId != null
				&& ("addon.action.ADDON_BAR_EVENT".equals(addonId) || "addon.action.DOWNLOAD_BAR_EVENT"
						.equals(addonId))) {
			ArrayList keyList = (ArrayList) this.listenersByAction.get(addonId);
			if (keyList == null) {
				keyList = new ArrayList();
				this.listenersByAction.put(addonId, keyList);
			}
			keyList.add(listener);
			result = true;
		}
		return result;
	}

	// 查找可以接收此intent的的AddonProxy列表。
	@Override
	public final ArrayList findAddons(Intent _intent) {
		Intent intent = _intent;
		// The intent must be non-null. An intent with no action looks up the null key.
		ArrayList list = (ArrayList) this.receiversByAction.get(intent.getAction());
		if (list == null) {
			list = new ArrayList();
		} else {
			// Returns a shallow copy, so callers can iterate it while the registry changes the
			// original list. The proxies themselves are shared.
			list = (ArrayList) list.clone();
		}
		return list;
	}

}
