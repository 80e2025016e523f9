/*
 * Maps setting keys to stat codes and reports those codes through StatsModel. A lazily created
 * singleton holds two key-to-code tables, a list of grouped codes and a list of pending changes.
 * Callers record changes with addPendingChange. reportOption then reports an ungrouped code at
 * once, and a grouped code only when some pending change has differing old and new values; the
 * pending list is cleared after any report attempt for a mapped key. reportOptionState separately
 * reports info-bar codes when the state is true.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.StatsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// This class is used to collect settings stats information.
// A set of keys is put into the same statcode group, and one changed keys in the same group
// will update the stats. If there is no change, the stats wont' be reported.
public final class StatsOptionManager {
	/**
	 * Created on the first getInstance call; getInstance uses no locking.
	 */
	private static StatsOptionManager instance = null;

	// collection of stat code group
	private List groups = null;

	// Mapping of key => stats
	private HashMap keyStatCodes = null;

	/**
	 * Separate codes, used by reportOptionState, for the three message-display keys, which all
	 * share s_19 in keyStatCodes.
	 */
	private HashMap infoBarStatCodes = null;

	/**
	 * Filled by addPendingChange and emptied by reportOption.
	 */
	List pendingChanges = null;

	private StatsOptionManager() {
		keyStatCodes = null;
		infoBarStatCodes = null;
		groups = new ArrayList();
		pendingChanges = new ArrayList();

		// Both maps were set to null just above, so the tables are built on every construction.
		if (keyStatCodes == null || infoBarStatCodes == null) {
			keyStatCodes = new HashMap();
			keyStatCodes
					.put("UCFontSizeFloat", "s_01");

			keyStatCodes.put("EnablePageSegSize",
					"s_02");
			keyStatCodes.put("ImageQuality", "s_03");
			keyStatCodes.put("LinkOpenPolicy", "s_04");
			keyStatCodes.put("LayoutStyle", "s_05");
			keyStatCodes.put("StartupOpenPage",
					"s_06");
			keyStatCodes.put("PrereadOptions", "s_07");
			// Both proxy keys map to s_08, which is also a group code, so they are reported only
			// together with a real pending change.
			keyStatCodes.put("UCProxyMobileNetwork",
					"s_08");
			keyStatCodes.put("UCProxyWifi", "s_08");

			keyStatCodes.put("WebAppMode", "s_09");

			keyStatCodes.put("FormSave", "s_10");
			keyStatCodes.put("ClearDataFlag", "s_11");
			keyStatCodes.put("EnableAdBlock", "s_12");

			keyStatCodes.put("CachePageNumber",
					"s_13");
			keyStatCodes.put("LinkUnderline", "s_14");
			keyStatCodes.put("SupportReceiveBcMsg",
					"s_15");
			keyStatCodes.put("IsShowZoomWidget",
					"s_16");
			keyStatCodes.put(
					"RecordShowVoiceIconOfInputBox",
					"s_17");
			keyStatCodes.put("EnablePlugin", "s_18");
			keyStatCodes.put("UIShowAppMsgInSysBar", "s_19");
			keyStatCodes.put("UIShowAppMsgInMyNavi", "s_19");
			keyStatCodes.put("UIShowAppMsgInMgrTab", "s_19");

			keyStatCodes.put("AddressSafe", "s_20");
			keyStatCodes.put("DownloadSafeLevel",
					"s_21");
			keyStatCodes.put("SavePath",
					"s_22");
			keyStatCodes.put("ConcurrentTaskNum",
					"s_23");
			keyStatCodes.put("TaskCreationNotice",
					"s_24");
			keyStatCodes.put("TaskCompletionNotice",
					"s_25");
			keyStatCodes.put("DownloadWifiAutoUpdate",
					"K10");

			keyStatCodes.put("DiskCacheMode", "s_26");

			keyStatCodes.put("UserAgentType", "s_27");

			keyStatCodes.put("JoinUeImprovement", "s_28");

			keyStatCodes.put("KEY_DEFAULTBROWSER", "s_29");

			keyStatCodes.put("RESET_SETTING", "s_30");

			infoBarStatCodes = new HashMap();
			infoBarStatCodes.put("UIShowAppMsgInSysBar", "s_31");
			infoBarStatCodes.put("UIShowAppMsgInMyNavi", "s_32");
			infoBarStatCodes.put("UIShowAppMsgInMgrTab", "s_33");

			// Only s_08 and s_19 are grouped; every other mapped code is reported with no change
			// check.
			StatGroup group = new StatGroup(this);
			group.statCode = "s_08";
			group.keys.add("UCProxyMobileNetwork");
			group.keys.add("UCProxyWifi");
			groups.add(group);

			group = new StatGroup(this);
			group.statCode = "s_19";
			group.keys.add("UIShowAppMsgInSysBar");
			group.keys.add("UIShowAppMsgInMyNavi");
			group.keys.add("UIShowAppMsgInMgrTab");
			groups.add(group);
		}
	}

	public final static StatsOptionManager getInstance() {
		if (instance == null) {
			instance = new StatsOptionManager();
		}
		return instance;
	}

	/**
	 * oldVal must not be null, since reportOption calls equals on it.
	 */
	public final void addPendingChange(String key, String oldVal, String newVal)
	{
		PendingChange change = new PendingChange(this);
		change.key = key;
		change.oldValue = oldVal;
		change.newValue = newVal;
		pendingChanges.add(change);
	}

	/**
	 * Example: after addPendingChange("UCProxyWifi","0","1"), reportOption("UCProxyWifi") finds
	 * s_08 in a group, sees that "0" differs from "1", reports s_08 and clears the list; with "0"
	 * to "0" nothing is reported, but the list is still cleared. A null key or a key with no code
	 * leaves pending changes untouched.
	 */
	public static void reportOption(String key)
	{
		StatsOptionManager manager = getInstance();
		if (key != null)
		{
			String statCode = (String) manager.keyStatCodes.get(key);
			if (statCode != null)
			{
				boolean inGroup = false;
				Iterator itr = manager.groups.iterator();
				while (itr.hasNext())
				{
					StatGroup group = (StatGroup) itr.next();
					if (group.statCode.equals(statCode))
					{
						inGroup = true;
						break;
					}
				}

				if (inGroup)
				{
					boolean changed = false;
					itr = manager.pendingChanges.iterator();
					while (itr.hasNext())
					{
						PendingChange change = (PendingChange) itr.next();
						// Any differing change counts, including one recorded for a key outside
						// this group.
						if (!change.oldValue.equals(change.newValue))
						{
							changed = true;
							break;
						}
					}

					if (changed)
					{
						StatsModel.addCustomStats(statCode);
					}
				} else
				{
					StatsModel.addCustomStats(statCode);
				}
				// Cleared for grouped and ungrouped codes alike.
				manager.pendingChanges.clear();
			}
		}
	}

	/**
	 * Reports only when state is true and the key has an info-bar code; ("UIShowAppMsgInMyNavi",
	 * true) reports s_32, and false reports nothing.
	 */
	public static void reportOptionState(String key, boolean state)
	{
		StatsOptionManager manager = getInstance();
		if (key != null) {
			String statCode = (String) manager.infoBarStatCodes.get(key);
			if (statCode != null && state)
			{
				StatsModel.addCustomStats(statCode);
			}
		}
	}
}
