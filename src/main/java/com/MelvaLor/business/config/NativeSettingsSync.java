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

/**
 * Keeps the last value per setting key and pushes each change to WebSettings and to the listeners
 * tied to its switch id.
 */
public final class NativeSettingsSync {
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

    public final synchronized boolean setSetting(String key, String value) {
        boolean z = false;
        synchronized (this) {
            if (!(key == null || key.equals("") || value == null)) {
                String str = (String) this.values.get(key);
                // An unchanged value is skipped. The value is recorded before it is applied, so a
                // value that failed to apply is still skipped when sent again.
                if (str == null || !str.equals(value)) {
                    this.values.put(key, value);
                    z = applySetting(key, value);
                    // Runs whether or not the apply succeeded.
                    onSettingChanged(key, value);
                }
            }
        }
        return z;
    }

    /**
     * Returns true only for a known switch flag whose value applied: 1 bool, 2 int, 3 string, 4 or
     * 5 float.
     */
    private synchronized boolean applySetting(String str, String str2) {
        boolean z = false;
        SwitchRegistry.getInstance();
        int switchFlag = SwitchRegistry.getSwitchFlag(str);
        if (switchFlag > 0) {
            z = true;
            switch (switchFlag) {
                case 1:
                    try {
                        // Only "1" or "true" in any case give true; anything else sets false.
                        boolean z2 = str2.equals("1") || str2.equalsIgnoreCase("true");
                        WebSettings.getInstance().setBoolValue(str, z2);
                        break;
                    } catch (NumberFormatException e) {
                        z = false;
                        break;
                    } catch (Exception e2) {
                        z = false;
                        break;
                    }
                case 2:
                    try {
                        // A value such as "1.5" fails to parse and returns false without a change.
                        int parseInt = Integer.parseInt(str2);
                        WebSettings.getInstance().setIntValue(str, parseInt);
                        break;
                    } catch (NumberFormatException e) {
                        z = false;
                        break;
                    } catch (Exception e2) {
                        z = false;
                        break;
                    }
                case 3:
                    try {
                        WebSettings.getInstance().setStringValue(str, str2);
                        break;
                    } catch (NumberFormatException e) {
                        z = false;
                        break;
                    } catch (Exception e2) {
                        z = false;
                        break;
                    }
                case 4:
                case 5:
                    try {
                        float parseFloat = Float.parseFloat(str2);
                        WebSettings.getInstance().setFloatValue(str, parseFloat);
                        break;
                    } catch (NumberFormatException e) {
                        z = false;
                        break;
                    } catch (Exception e2) {
                        z = false;
                        break;
                    }
            }
        }
        return z;
    }

    private synchronized void onSettingChanged(String str, String str2) {
        int switchId;
        boolean z = true;
        SwitchRegistry.getInstance();
        switchId = SwitchRegistry.getSwitchId(str);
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
                    notifyChange(str, str2);
                    break;
                case 17:
                    // Reads the value back from WebSettings rather than the string passed in.
                    MemoryManager.setEnabled(WebSettings.getInstance().getBoolValue("u3_smemopt"));
                    break;
                case 26:
                    EventStat.getInstance().refreshSwitch();
                    break;
                case 27:
                    // Enabled unless WebSettings now holds 0 for this flag.
                    if (WebSettings.getInstance().getIntValue("NetworkUCDNS2ControlFlag") == 0) {
                        z = false;
                    }
                    FootprintHandler.postEvent(1, Boolean.valueOf(z));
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
    private synchronized void notifyChange(String str, String str2) {
        // Sent with type 2 and the raw key, unlike BwListRules, which maps keys to resource names.
        // Queued entries are keyed by setting key, so the latest value wins.
        if (BridgeState.isReady()) {
            if (this.pendingChanges.size() > 0) {
                for (Map.Entry entry : (Set<Map.Entry>) this.pendingChanges.entrySet()) {
                    CoreBusinessBridge.getInstance().notifyInfoChange(2, (String) entry.getKey(), (String) entry.getValue());
                }
                this.pendingChanges.clear();
            }
            if (!TextUtils.isEmpty(str)) {
                CoreBusinessBridge.getInstance().notifyInfoChange(2, str, str2);
            }
        } else if (!TextUtils.isEmpty(str) && str2 != null) {
            // Null values and empty keys, such as flush's, are never queued.
            this.pendingChanges.put(str, str2);
        }
    }

    /**
     * Sends changes queued while the bridge was not ready.
     */
    public final void flush() {
        notifyChange("", "");
    }
}
