/*
 * Defines the runtime switches. Each short config key maps to a switch name, and each name to a
 * numeric id and a flag. Construction also pushes every switch's default value into
 * NativeSettingsSync under the switch name. The constructor registers only while the maps are
 * empty, so registration and the default pushes happen once. The static getters read the maps
 * directly and return 0 until getInstance has run.
 */
package com.MelvaLor.business.switches;

import com.MelvaLor.business.config.NativeSettingsSync;

import java.util.HashMap;

public final class SwitchRegistry {
    private static SwitchRegistry instance = null;
    /**
     * switchNames is keyed by config key, while switchIds and switchFlags are keyed by switch
     * name, so lookups go key to name to id or flag.
     */
    private static final HashMap switchNames = new HashMap();
    private static final HashMap switchIds = new HashMap();
    private static final HashMap switchFlags = new HashMap();

    public static synchronized SwitchRegistry getInstance() {
        if (instance == null) {
            instance = new SwitchRegistry();
        }
        return instance;
    }

    private SwitchRegistry() {
        if (switchNames.size() == 0) {
            // Arguments are config key, switch name, id, flag and default. Ids are not in
            // registration order, flags here range from 1 to 4, and some defaults hold several
            // ";"-separated parts or are empty.
            registerSwitch("pagediff", "NetworkPageDiff", 1, 2, "0");
            registerSwitch("pagediff_tmpl", "NetworkPageDiffTmpl", 2, 2, "0");
            registerSwitch("nwerr_switch", "UBISiNetWorkErrorStaticSwitch", 3, 1, "0");
            registerSwitch("u3jz_sTraff2", "NetworkTrafficStaticSwitch", 32, 3, "0;5;10;100");
            registerSwitch("pbstat", "pbstat", 8, 2, "0");
            registerSwitch("u3pb_scterr", "u3pb_scterr", 9, 2, "0");
            registerSwitch("ucdns2_control_flag", "NetworkUCDNS2ControlFlag", 27, 2, "0");
            registerSwitch("u3pb_sxperr", "u3pb_sxperr", 29, 2, "0");
            registerSwitch("u3pb_s_zyfz", "u3pb_s_zyfz", 30, 2, "0");
            registerSwitch("u3pb_sqzsf", "u3pb_sqzsf", 33, 2, "0");
            registerSwitch("u3pb_s_read_www", "u3pb_s_read_www", 35, 2, "0");
            registerSwitch("u3pb_s_adb", "u3pb_s_adb", 37, 2, "0");
            registerSwitch("u3pb_s_adbapp", "u3pb_s_adbapp", 38, 2, "0");
            registerSwitch("malicious_traffic", "malicious_traffic", 36, 3, "");
            registerSwitch("xt_jiange", "NETWORK_HEARTBEAT_INTERVAL", 10, 2, "-1");
            registerSwitch("xt_seg", "NETWORK_HEARTBEAT_CHANGE_RANGE", 11, 2, "-1");
            registerSwitch("xt_delay", "NETWORK_HEARTBEAT_SCENE_DELAY", 12, 2, "-1");
            registerSwitch("xt_max_cycle", "NETWORK_HEARTBEAT_TTL", 13, 2, "-1");
            registerSwitch("xt_max", "NETWORK_HEARTBEAT_MAX_TRAFFIC_LEVEL", 14, 2, "-1");
            registerSwitch("videostat", "VideoSwitch", 6, 2, "0");
            registerSwitch("jspv", "AjaxPvSwtich", 7, 1, "1");
            registerSwitch("u3js_sfv", "FlashVideoSwitch", 34, 2, "0");
            registerSwitch("css_timeout", "CSSLoadTimeoutValue", 15, 3, "wifi=15;mobile=30");
            registerSwitch("changweibo", "ImageDecodeOpt", 16, 3, "*.weibo.cn;*.weibo.com;weibo.cn;weibo.com;*.sinaimg.cn");
            registerSwitch("u3_smemopt", "u3_smemopt", 17, 1, "0");
            registerSwitch("core_js_device_st", "core_js_device_st", 28, 2, "1");
            registerSwitch("core_jz_spkw", "Preread_Keyword_Stat_Switch", 31, 1, "1");
            registerSwitch("u3xr_sEmtpyScreen", "EmptyScreen_Collect_Switch", 18, 1, "1");
            registerSwitch("u3xr_sImage", "Image_Collect_Switch", 19, 1, "1");
            registerSwitch("u3xr_sFont", "Font_Collect_Switch", 20, 1, "1");
            registerSwitch("u3xr_sDocType", "DocType_Collect_Switch", 21, 1, "0");
            registerSwitch("u3xr_sSVG", "SVG_Collect_Switch", 22, 1, "0");
            registerSwitch("u3xr_sPerformace", "Performance_Collect_Switch", 25, 1, "1");
            registerSwitch("u3xr_sEvent", "Event_Collect_Switch", 26, 1, "1");
            registerSwitch("u3xr_sRdFreq", "RenderTime_Collect_Frequency", 24, 2, "15");
            registerSwitch("u3xr_flip_param", "core_flip_param", 39, 4, "-1");
        }
    }

    private synchronized void registerSwitch(String key, String name, int id, int flag, String defaultValue) {
        switchNames.put(key, name);
        switchIds.put(name, id);
        switchFlags.put(name, flag);
        // The default is stored under the switch name, not the config key, so NativeSettingsSync
        // entries line up with switchIds and switchFlags.
        NativeSettingsSync.getInstance().setSetting(name, defaultValue);
    }

    /**
     * The live static map is returned, so callers see and can alter the registered key-to-name
     * table.
     */
    public final synchronized HashMap getSwitches() {
        return switchNames;
    }

    /**
     * An unregistered name gives 0; every registered id is at least 1.
     */
    public static int getSwitchId(String name) {
        Integer id = (Integer) switchIds.get(name);
        return id == null ? 0 : id.intValue();
    }

    /**
     * An unregistered name gives 0, below the smallest registered flag of 1.
     */
    public static int getSwitchFlag(String name) {
        Integer flag = (Integer) switchFlags.get(name);
        return flag == null ? 0 : flag.intValue();
    }
}
