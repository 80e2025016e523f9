/*
 * Pushes key/value settings into WebSettings and reacts to some of them. setSetting stores a value
 * only when it differs from the last one. It converts the value to the type SwitchRegistry's flag
 * gives the key, then runs a side effect chosen by the key's switch id. These effects reload a
 * stat module, toggle memory handling, post a footprint event or forward to the native bridge.
 * Forwarded changes are queued while BridgeState is not ready and sent on the next notify or
 * flush.
 */
package com.MelvaLor.business.config;

import android.text.TextUtils;

import com.MelvaLor.Network.NetErrorStat;
import com.MelvaLor.Network.NetworkStat;
import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.business.jni.CoreBusinessBridge;
import com.MelvaLor.business.switches.SwitchRegistry;
import com.MelvaLor.business.stat.EventStat;
import com.MelvaLor.business.service.BridgeState;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.MemoryManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NativeSettingsSync {
    /**
     * Last value seen per key, stored before it is applied, so a value that failed to parse is
     * still remembered and the same value later is skipped.
     */
    private final HashMap values = new HashMap();
    private final HashMap pendingChanges = new HashMap();
    private static NativeSettingsSync instance = null;

    private NativeSettingsSync() {
    }

    public static synchronized NativeSettingsSync getInstance() {
        NativeSettingsSync nativeSettingsSync;
        synchronized (NativeSettingsSync.class) {
            if (instance == null) {
                instance = new NativeSettingsSync();
            }
            nativeSettingsSync = instance;
        }
        return nativeSettingsSync;
    }

    /**
     * Returns true when the value is new, the key has a positive flag and no conversion failed.
     * onSettingChanged runs for every new value, whether or not applying it succeeded.
     */
    public final synchronized boolean setSetting(String key, String value) {
        boolean applied = false;
        synchronized (this) {
            if (!(key == null || key.equals("") || value == null)) {
                String oldValue = (String) this.values.get(key);
                if (oldValue == null || !oldValue.equals(value)) {
                    this.values.put(key, value);
                    applied = applySetting(key, value);
                    onSettingChanged(key, value);
                }
            }
        }
        return applied;
    }

    private synchronized boolean applySetting(String key, String value) {
        boolean applied = false;
        SwitchRegistry.getInstance();
        int switchFlag = SwitchRegistry.getSwitchFlag(key);
        // A positive flag with no case below still returns true without writing anything.
        if (switchFlag > 0) {
            applied = true;
            switch (switchFlag) {
                case 1:
                    try {
                        // Anything other than "1" or "true" in any case, such as "yes" or "0",
                        // sets false.
                        boolean enabled = value.equals("1") || value.equalsIgnoreCase("true");
                        WebSettings.getInstance().setBoolValue(key, enabled);
                        break;
                    } catch (NumberFormatException e) {
                        applied = false;
                        break;
                    } catch (Exception e2) {
                        applied = false;
                        break;
                    }
                case 2:
                    try {
                        // "12" sets 12; "1.5" throws NumberFormatException and the method returns
                        // false.
                        int intValue = Integer.parseInt(value);
                        WebSettings.getInstance().setIntValue(key, intValue);
                        break;
                    } catch (NumberFormatException e) {
                        applied = false;
                        break;
                    } catch (Exception e2) {
                        applied = false;
                        break;
                    }
                case 3:
                    try {
                        WebSettings.getInstance().setStringValue(key, value);
                        break;
                    } catch (NumberFormatException e) {
                        applied = false;
                        break;
                    } catch (Exception e2) {
                        applied = false;
                        break;
                    }
                case 4:
                // Flags 4 and 5 are both stored as floats.
                case 5:
                    try {
                        float floatValue = Float.parseFloat(value);
                        WebSettings.getInstance().setFloatValue(key, floatValue);
                        break;
                    } catch (NumberFormatException e) {
                        applied = false;
                        break;
                    } catch (Exception e2) {
                        applied = false;
                        break;
                    }
            }
        }
        return applied;
    }

    /**
     * Uses SwitchRegistry.getSwitchId, a separate lookup from the flag used for conversion; ids
     * not listed do nothing.
     */
    private synchronized void onSettingChanged(String key, String value) {
        int switchId;
        boolean enabled = true;
        SwitchRegistry.getInstance();
        switchId = SwitchRegistry.getSwitchId(key);
        if (switchId > 0) {
            switch (switchId) {
                case 3:
                    NetErrorStat.getInstance().reloadSwitch();
                    break;
                case 16:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 25:
                case 31:
                    notifyChange(key, value);
                    break;
                case 17:
                    // Reads the fixed key "u3_smemopt" back from WebSettings rather than parsing
                    // value, so it sees what applySetting has already written.
                    MemoryManager.setEnabled(WebSettings.getInstance().getBoolValue("u3_smemopt"));
                    break;
                case 26:
                    EventStat.getInstance().refreshSwitch();
                    break;
                case 27:
                    // Only a stored value of exactly 0 posts false; any other value posts true.
                    if (WebSettings.getInstance().getIntValue("NetworkUCDNS2ControlFlag") == 0) {
                        enabled = false;
                    }
                    FootprintHandler.postEvent(1, Boolean.valueOf(enabled));
                    break;
                case 32:
                    NetworkStat.getInstance().loadConfig();
                    break;
                case 36:
                    NetworkStat.getInstance().applyMaliciousConfig();
                    break;
            }
        }
    }

    // Changes are queued until the bridge is ready, then sent in one batch.
    private synchronized void notifyChange(String key, String value) {
        if (BridgeState.isReady()) {
            if (this.pendingChanges.size() > 0) {
                for (Map.Entry entry : (Set<Map.Entry>) this.pendingChanges.entrySet()) {
                    CoreBusinessBridge.getInstance().notifyInfoChange(2, (String) entry.getKey(), (String) entry.getValue());
                }
                this.pendingChanges.clear();
            }
            if (!TextUtils.isEmpty(key)) {
                CoreBusinessBridge.getInstance().notifyInfoChange(2, key, value);
            }
        } else if (!TextUtils.isEmpty(key) && value != null) {
            this.pendingChanges.put(key, value);
        }
    }

    /**
     * With an empty key, this sends only the backlog once the bridge is ready and does nothing
     * before that.
     */
    public final void flush() {
        notifyChange("", "");
    }
}
