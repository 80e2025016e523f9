/*
 * Mirrors synced browser tabs between the shared DataStore and memory. The static methods keep
 * this device's own entry in data_cloudsync_tab current: initializeDevice registers the device row
 * and its tab group and empties that group, then addTab, upsertTab and removeTabAt write or shift
 * tab rows under it, each locating the group through findTabIndex with the id from Mobileinfo.
 * reload works the other way, reading every other device's group into DeviceInfo objects that hold
 * SyncedTab lists sorted by position, and notifies listeners only when the result differs from the
 * previous one. Rows are typed by tab_itemtype: 1 device, 2 tab group, 3 tab.
 */
package com.uc.browser.cloudsync;

import android.os.Build;
import android.text.TextUtils;

import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.config.store.DataStore;
import com.uc.browser.webwindow.WindowItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class CloudSyncManager implements CloudSyncTabSource {
	/**
	 * Set by initializeDevice and never cleared here; it is static, so all instances share it.
	 */
	private static boolean initialized = false;
	/**
	 * Distinct listeners that notifyListeners calls after reload detects a change.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Devices from the latest reload, each with at least one tab; getGroups hands out this same
	 * list, so callers see it cleared and refilled.
	 */
	private ArrayList groups = new ArrayList();
	/**
	 * References from the last reload that notified listeners; kept separate because groups is
	 * cleared and refilled with new DeviceInfo objects on every reload.
	 */
	private ArrayList lastGroups = new ArrayList();

	@Override
	public final void reload() {
		ArrayList currentGroups = this.groups;
		currentGroups.clear();
		DataStore dataStore = DataStore.getInstance();
		int deviceCount = dataStore.getCount("data_cloudsync_tab");
		for (int i = 0; i < deviceCount; i++) {
			int deviceRowId = dataStore.getRowAt("data_cloudsync_tab", i);
			String deviceId = dataStore.getString("data_cloudsync_tab",
					"device-id", deviceRowId, "");
			String imei = Mobileinfo.getInstance().getImei();
			// tabs of this device itself are not listed
			if (!TextUtils.isEmpty(deviceId) && deviceId.equals(imei)) {
				continue;
			}
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.setId(deviceId);
			// The device row id is kept in flags, and removeGroup later deletes by it.
			deviceInfo.setFlags(deviceRowId);

			// look up the device name, falling back to its id
			DataStore deviceListStore = DataStore.getInstance();
			int listedCount = deviceListStore.getCount("data_cloudsync_devicelist");
			String deviceName = deviceId;
			for (int listedIndex = 0; listedIndex < listedCount; listedIndex++) {
				int listedRowId = deviceListStore.getRowAt("data_cloudsync_devicelist", listedIndex);
				// Rows with non-positive ids are skipped. If no listed id matches, the name stays
				// the device id; a match with no stored name yields the empty string.
				if (listedRowId > 0) {
					String listedId = deviceListStore.getString(
							"data_cloudsync_devicelist", "device-id", listedRowId, "");
					if (!TextUtils.isEmpty(listedId) && listedId.equals(deviceId)) {
						deviceName = deviceListStore.getString(
								"data_cloudsync_devicelist", "device-name", listedRowId, "");
						break;
					}
				}
			}
			deviceInfo.setUrl(deviceName);

			// device type: 0 pc, 1 pad, 2 phone
			String deviceType = "phone";
			DataStore typeStore = DataStore.getInstance();
			// The type is the tab-devicetype of the first tab in the group found by device id.
			// With no group the device counts as a phone, and an empty group keeps the phone
			// default.
			int typeGroupId = findTabIndex(deviceId);
			int state;
			if (typeGroupId != -1) {
				if (typeStore.getChildCount("data_cloudsync_tab", typeGroupId) > 0) {
					deviceType = typeStore.getString("data_cloudsync_tab",
							"tab-devicetype",
							typeStore.getChildId("data_cloudsync_tab", 0, typeGroupId), "");
				}
				// Any value other than pc or pad, including the empty default, maps to state 2.
				if (deviceType.equals("pc")) {
					state = 0;
				} else if (deviceType.equals("pad")) {
					state = 1;
				} else {
					state = 2;
				}
			} else {
				state = 2;
			}
			deviceInfo.setState(state);
			if (deviceInfo.getState() == 1)
				deviceInfo.setName("bookmark_dir_pad.png");
			else if (deviceInfo.getState() == 0) {
				deviceInfo.setName("bookmark_dir_pc.png");
			} else {
				deviceInfo.setName("bookmark_dir_phone.png");
			}

			int tabGroupId;
			// The first child of the device row is its tab group. When the result is 0 or -1 there
			// is no group, and the device is left out of groups entirely.
			if (dataStore.getChildCount("data_cloudsync_tab", deviceRowId) > 0) {
				tabGroupId = dataStore.getChildId("data_cloudsync_tab", 0, deviceRowId);
			} else {
				tabGroupId = -1;
			}
			if (tabGroupId > 0) {
				// latest sync time of the device's tabs
				DataStore timeStore = DataStore.getInstance();
				int timeGroupId = findTabIndex(deviceId);
				long lastTime;
				if (-1 == timeGroupId) {
					lastTime = 0L;
				} else {
					int timeTabCount = timeStore.getChildCount("data_cloudsync_tab", timeGroupId);
					// Stored times are whole seconds; the largest is converted to milliseconds, so
					// a maximum of 1700 gives 1700000. Non-positive child ids are skipped, and a
					// group with no time above 0 yields 0.
					int maxTime = 0;
					for (int tabIndex = 0; tabIndex < timeTabCount; tabIndex++) {
						int tabRowId = timeStore.getChildId("data_cloudsync_tab", tabIndex, timeGroupId);
						if (tabRowId > 0) {
							int tabTime = timeStore.getInt("data_cloudsync_tab",
									"tab-cloudsync-last-time", tabRowId, 0);
							if (tabTime > maxTime) {
								maxTime = tabTime;
							}
						}
					}
					lastTime = maxTime * 1000L;
				}
				deviceInfo.setTime(Long.valueOf(lastTime));

				int tabCount = dataStore.getChildCount("data_cloudsync_tab", tabGroupId);
				String tabsCountText = "tabsCount is:" + tabCount;
				ArrayList tabs = new ArrayList();
				// Missing fields read as empty strings and position -1, so such tabs sort before
				// the others.
				for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
					SyncedTab tab = new SyncedTab();
					int tabRowId = dataStore.getChildId("data_cloudsync_tab", tabIndex, tabGroupId);
					String url = dataStore.getString("data_cloudsync_tab", "tab-url", tabRowId, "");
					String title = dataStore.getString("data_cloudsync_tab", "tab-title", tabRowId, "");
					int position = dataStore.getInt("data_cloudsync_tab", "tab-position", tabRowId, -1);
					tab.setIcon("bookmark_item_lefticon.png");
					tab.setUrl(url);
					tab.setTitle(title);
					tab.setPosition(position);
					tab.setRowId(tabRowId);
					tabs.add(tab);
				}
				Collections.sort(tabs, new TabPositionComparator(this));
				deviceInfo.setItems(tabs);
				// Devices whose group holds no tabs are not listed.
				if (deviceInfo.getItems().size() > 0)
					currentGroups.add(deviceInfo);
			}
		}
		Collections.sort(currentGroups, new DeviceInfoComparator(this));// sort for devices
		// Notification is skipped only when both lists are non-empty, have the same length, and
		// each device reports isSameItems against the one at the same index. Two empty results in
		// a row still notify.
		boolean unchanged = false;
		if ((currentGroups.size() == this.lastGroups.size())
				&& (currentGroups.size() != 0)) {
			unchanged = true;
			for (int index = 0; index < currentGroups.size(); index++) {
				if (!((DeviceInfo) currentGroups.get(index))
						.isSameItems((DeviceInfo) this.lastGroups.get(index))) {
					unchanged = false;
					break;
				}
			}
		}
		if (!unchanged) {
			// lastGroups receives the same DeviceInfo references as groups, not copies.
			this.lastGroups.clear();
			Iterator iterator = currentGroups.iterator();
			while (iterator.hasNext()) {
				this.lastGroups.add(iterator.next());
			}
			notifyListeners();
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Prepares this device's entry before its tabs are written. It records the model and id in the
	 * first device-list row whose device-cloudsync-id is 0. It creates a device row with one group
	 * row if none exists, then deletes every tab in that group, so the local tab list starts
	 * empty. addTab, upsertTab and removeTabAt return early until that group exists.
	 */
	public static void initializeDevice() {
		// The flag is set before any store work, so it reads true even if the later steps find
		// nothing.
		initialized = true;
		String model = Build.MODEL;
		String mobileinfoImei = Mobileinfo.getInstance().getImei();

		// store this device's name and id in data_cloudsync_devicelist
		DataStore deviceListStore = DataStore.getInstance();
		int deviceCount = deviceListStore.getCount("data_cloudsync_devicelist");
		for (int index = 0; index < deviceCount; index++) {
			int rowId = deviceListStore.getRowAt("data_cloudsync_devicelist", index);
			// A row without this field reads -1 and is passed over. If no row matches, nothing is
			// written, but the commit still runs.
			if (deviceListStore.getInt("data_cloudsync_devicelist",
					"device-cloudsync-id", rowId, -1) == 0) {
				deviceListStore.putString("data_cloudsync_devicelist",
						"device-name", model, rowId);
				deviceListStore.putString("data_cloudsync_devicelist",
						"device-id", mobileinfoImei, rowId);
				break;
			}
		}
		deviceListStore.commit("data_cloudsync_devicelist");

		// Add the tab group of this device
		if (findTabIndex(Mobileinfo.getInstance().getImei()) == -1) {
			DataStore tabStore = DataStore.getInstance();
			int deviceRowId = tabStore.addRow("data_cloudsync_tab");
			// Only a row id above 0 counts as created; otherwise just the commit runs.
			if (deviceRowId > 0) {
				tabStore.putInt("data_cloudsync_tab", "tab_itemtype", 1, deviceRowId);
				tabStore.putString("data_cloudsync_tab", "device-id", Mobileinfo.getInstance().getImei(), deviceRowId);
				tabStore.putString("data_cloudsync_tab", "device-name", Build.MODEL, deviceRowId);
				int groupRowId = tabStore.addChildRow("data_cloudsync_tab", deviceRowId);
				if (groupRowId > 0) {
					tabStore.putInt("data_cloudsync_tab", "tab_itemtype", 2, groupRowId);
				}
			}
			tabStore.commit("data_cloudsync_tab");
		}

		// remove TabItems of this device
		DataStore removeStore = DataStore.getInstance();
		int tabGroupId = findTabIndex(Mobileinfo.getInstance().getImei());
		if (-1 != tabGroupId) {
			int count = removeStore.getChildCount("data_cloudsync_tab", tabGroupId);
			// Each pass deletes whatever row is currently first in the group, for the original
			// count of passes.
			for (int index = 0; index < count; index++) {
				int rowId = removeStore.getChildId("data_cloudsync_tab", 0, tabGroupId);
				if (rowId > 0) {
					removeStore.deleteRow("data_cloudsync_tab", rowId);
				}
			}
			removeStore.commit("data_cloudsync_tab");
		}
	}

	/**
	 * Returns the first child of the first device row whose device-id equals deviceId and that has
	 * children; callers treat this child as the device's tab group. Returns -1 when there is none.
	 * The scan stops at the first non-positive row id, and an empty stored id never matches.
	 */
	private static int findTabIndex(String deviceId) {
		int result = -1;
		DataStore dataStore = DataStore.getInstance();
		int count = dataStore.getCount("data_cloudsync_tab");
		for (int index = 0; index < count; index++) {
			int rowId = dataStore.getRowAt("data_cloudsync_tab", index);
			if (rowId <= 0) {
				break;
			}
			String str = dataStore.getString("data_cloudsync_tab", "device-id", rowId, "");
			if ((!TextUtils.isEmpty(str)) && (str.equals(deviceId))
					&& (dataStore.getChildCount("data_cloudsync_tab", rowId) > 0)) {
				result = dataStore.getChildId("data_cloudsync_tab", 0, rowId);
				break;
			}
		}
		return result;
	}

	@Override
	public final void addListener(CloudTabDataListener listener) {
		// Duplicates, judged by equals, are ignored.
		if (!this.listeners.contains(listener))
			this.listeners.add(listener);
	}

	private void notifyListeners() {
		if (this.listeners == null) {
			return;
		}
		Iterator listenerIterator = this.listeners.iterator();
		// Listeners are called in registration order.
		while (listenerIterator.hasNext()) {
			((CloudTabDataListener) listenerIterator.next()).onDataChanged();
		}
	}

	@Override
	public final ArrayList getGroups() {
		return this.groups;
	}

	/**
	 * Writes a window's tab at a position in this device's group. If a tab row already has that
	 * tab-position, only its title, url and icon are overwritten. Otherwise a new type-3 row is
	 * added with a fresh tab-cloudsync-id and the same fields addTab writes. Nothing happens for a
	 * null window, or when initializeDevice has not yet created the group.
	 */
	public static void upsertTab(int position, WindowItem windowItem) {
		if (windowItem == null)
			return;
		DataStore dataStore = DataStore.getInstance();
		int tabGroupId = findTabIndex(Mobileinfo.getInstance().getImei());
		if (-1 == tabGroupId) {
			return;
		}
		int existingRowId = dataStore.findChildRowByInt("data_cloudsync_tab",
				tabGroupId, "tab-position", position);
		if (existingRowId == -1) {
			int rowId = dataStore.addChildRow("data_cloudsync_tab", tabGroupId);
			if (rowId >= 0) {
				int cloudsyncId = nextCloudsyncId();
				dataStore.putInt("data_cloudsync_tab",
						"tab_itemtype", 3, rowId);

				dataStore.putInt("data_cloudsync_tab",
						"tab-cloudsync-id", cloudsyncId, rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-url", windowItem.getUrl(), rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-device-id",
						Mobileinfo.getInstance().getImei(), rowId);

				dataStore.putInt("data_cloudsync_tab",
						"tab-position", position, rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-platformtype", "android", rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-devicetype", "phone", rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-bundle-id",
						Mobileinfo.getInstance().getPackageName(), rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-title", windowItem.getTitle(), rowId);

				dataStore.putString("data_cloudsync_tab",
						"tab-device-id",
						Mobileinfo.getInstance().getImei(), rowId);

				// The icon field stores the page url.
				dataStore.putString("data_cloudsync_tab",
						"tab-icon", windowItem.getUrl(), rowId);

				dataStore.commit("data_cloudsync_tab");
			}
		} else {
			dataStore.putString("data_cloudsync_tab",
					"tab-title", windowItem.getTitle(), existingRowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-url", windowItem.getUrl(), existingRowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-icon", windowItem.getUrl(), existingRowId);
			dataStore.commit("data_cloudsync_tab");
		}
	}

	/**
	 * Deletes the first tab whose position equals the given one, then closes the gap by lowering
	 * every larger position by one: positions 0,1,2,3 with 1 removed become 0,1,2. The shift runs
	 * even when no tab matched. The count is read again because the deletion changes it.
	 */
	public static void removeTabAt(int position) {
		DataStore dataStore = DataStore.getInstance();
		int tabGroupId = findTabIndex(Mobileinfo.getInstance().getImei());
		if (-1 == tabGroupId) {
			return;
		}
		int count = dataStore.getChildCount("data_cloudsync_tab", tabGroupId);
		int rowId;
		for (int index = 0; index < count; index++) {
			rowId = dataStore.getChildId("data_cloudsync_tab",
					index, tabGroupId);
			if (rowId > 0) {
				int tabPosition = dataStore.getInt("data_cloudsync_tab", "tab-position", rowId, -1);
				if (tabPosition == position) {
					dataStore.deleteRow("data_cloudsync_tab", rowId);
					break;
				}
			}
		}
		count = dataStore.getChildCount("data_cloudsync_tab", tabGroupId);
		for (int index = 0; index < count; index++) {
			rowId = dataStore.getChildId("data_cloudsync_tab",
					index, tabGroupId);
			if (rowId > 0) {
				int tabPosition = dataStore.getInt("data_cloudsync_tab", "tab-position", rowId, -1);
				if (tabPosition > position) {
					dataStore.putInt("data_cloudsync_tab",
							"tab-position", tabPosition - 1, rowId);
				}
			}
		}
		dataStore.commit("data_cloudsync_tab");
	}

	/**
	 * Unlike upsertTab, always adds a new row and leaves existing positions untouched, so two rows
	 * may share a position.
	 */
	public static void addTab(int position, WindowItem windowItem) {
		if (windowItem == null)
			return;
		DataStore dataStore = DataStore.getInstance();
		int tabGroupId = findTabIndex(Mobileinfo.getInstance().getImei());
		if (-1 == tabGroupId) {
			return;
		}
		int rowId = dataStore.addChildRow("data_cloudsync_tab", tabGroupId);
		if (rowId >= 0) {
			int cloudsyncId = nextCloudsyncId();
			dataStore.putInt("data_cloudsync_tab",
					"tab_itemtype", 3, rowId);
			dataStore.putInt("data_cloudsync_tab",
					"tab-cloudsync-id", cloudsyncId, rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-url", windowItem.getUrl(), rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-device-id",
					Mobileinfo.getInstance().getImei(), rowId);
			dataStore.putInt("data_cloudsync_tab",
					"tab-position", position, rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-platformtype", "android", rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-devicetype", "phone", rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-bundle-id",
					Mobileinfo.getInstance().getPackageName(), rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-title", windowItem.getTitle(), rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-device-id",
					Mobileinfo.getInstance().getImei(), rowId);
			dataStore.putString("data_cloudsync_tab",
					"tab-icon", windowItem.getUrl(), rowId);
			dataStore.commit("data_cloudsync_tab");
		}
	}

	/**
	 * Increments and stores the counter kept in data_cloudsync under setting-key tab-cloudsync-id,
	 * inside the group row found by cloudsync_itemtype 3, and returns the new value. A stored 41
	 * becomes and returns 42, and a missing value (default -1) gives 0. If no such key exists, 0
	 * is returned and nothing is stored.
	 */
	private static int nextCloudsyncId() {
		int nextId = 0;
		DataStore dataStore = DataStore.getInstance();
		int settingsGroupId = dataStore.findChildRowByInt("data_cloudsync", -1,
				"cloudsync_itemtype", 3);
		int count = dataStore.getChildCount("data_cloudsync", settingsGroupId);
		for (int index = 0; index < count; index++) {
			int rowId = dataStore.getChildId("data_cloudsync", index, settingsGroupId);
			if (rowId > 0) {
				String str = dataStore.getString("data_cloudsync", "setting-key", rowId, "");
				if (str.equals("tab-cloudsync-id")) {
					nextId = 1 + dataStore.getInt(
							"data_cloudsync", "setting-value-int", rowId, -1);
					dataStore.putInt("data_cloudsync", "setting-value-int", nextId, rowId);
					dataStore.commit("data_cloudsync");
					break;
				}
			}
		}
		return nextId;
	}

	@Override
	public final void loadIfEmpty() {
		if (this.groups.size() == 0) {
			reload();
		}
	}

	@Override
	public final void clearAll() {
		// Clearing lastGroups too means the next reload notifies listeners.
		this.groups.clear();
		this.lastGroups.clear();
	}

	@Override
	public final boolean removeTab(SyncedTab tab) {
		if (tab == null) {
			return false;
		}
		DataStore dataStore = DataStore.getInstance();
		boolean flag = dataStore.deleteRow("data_cloudsync_tab",
				tab.getRowId());
		if (flag)
			reload();
		dataStore.commit("data_cloudsync_tab");
		return flag;
	}

	@Override
	public final boolean removeGroup(DeviceInfo deviceInfo) {
		if (deviceInfo == null) {
			return false;
		}
		DataStore dataStore = DataStore.getInstance();
		boolean flag = dataStore.deleteRow("data_cloudsync_tab",
				deviceInfo.getFlags());
		if (flag)
			reload();
		dataStore.commit("data_cloudsync_tab");
		return flag;
	}
}
