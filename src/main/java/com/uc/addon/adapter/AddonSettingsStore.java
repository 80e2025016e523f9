/*
 * Reads and clears one addon's saved configuration in the shared settings store. Every key is the
 * caller's base key plus a fixed suffix. loadSettings treats an absent or empty "id" entry as "no
 * configuration" and otherwise builds an AddonConfig from the other entries. resetSettings
 * overwrites those entries only when an id is present. Integer entries go through parseIntSetting,
 * which turns missing, blank or malformed text into 0.
 */
package com.uc.addon.adapter;

import com.MelvaLor.model.SettingModel;

/** 扩展包设置项管理类。
 * <br>扩展包配置信息存储到系统的设置项里面。这个类负责扩展包配置项操作。
 */
public final class AddonSettingsStore {
    
    /** 读取Addon的配置，返回配置项数据成员。若配置项不存在则返回null。
     */
    public static com.uc.addon.engine.AddonConfig loadSettings(String baseKey) {
        // 首先读取id
        String tag = SettingModel.getValueByKey(baseKey + "id");
        // 解析配置失败
        if (tag == null || tag.length() == 0) {
            // Callers take null to mean the addon has no stored configuration; none of the other
            // entries are read in that case.
            return null;
        }
        
        // 装载其它项内容
        com.uc.addon.engine.AddonConfig config = new com.uc.addon.engine.AddonConfig();
		tag = SettingModel.getValueByKey(baseKey + "safe_level");
        // For example, a stored " 3 " gives 3, while a missing entry or "abc" gives 0.
        config.safeLevel = parseIntSetting(tag);
		tag = SettingModel.getValueByKey(baseKey + "api_level");
        config.apiLevel = parseIntSetting(tag);
		config.enabled = SettingModel.getBooleanValueByKey(baseKey + "isEnable");
        config.needShowTips = SettingModel.getBooleanValueByKey(baseKey + "isNeedShowTips");

        return config;
    }
    
    /**
	 * 重设置Addon配置信息。
	 * 
	 * @param baseKey
	 *            Addon配置项与参数无关的Key。
	 */
    public static void resetSettings(String baseKey)
    {
        // Without this guard, string concatenation would build keys beginning with the text
        // "null".
        if (baseKey == null) {
			return;
		}
        // 首先读取id，如果存在，则清空全部设置项内容
        String son = SettingModel.getValueByKey(baseKey + "id");
        if (son != null && son.length() != 0) 
        {
        	// Emptying the id is what makes a later loadSettings with this base key return null.
        	SettingModel.setValueByKey(baseKey + "id", "");
        	SettingModel.setValueByKey(baseKey + "safe_level", "0");
			SettingModel.setValueByKey(baseKey + "isEnable", "1");
        	SettingModel.setValueByKey(baseKey + "isNeedShowTips", "0");
        	SettingModel.setValueByKey(baseKey + "api_level", "0");
            // Also writes "0" to the separate isShowedTips entry, so the safety tip counts as not
            // yet shown.
            setTipShown(baseKey, false);
            return;
        } else {
            return;
        }
    }
    
    /**
     * 保存是否显示完安全警告提示
     * @param baseKey Addon配置项与参数无关的Key
     * @param shown 已显示返回true,未显示返回false
     */
    public static void setTipShown(String baseKey, boolean shown)
    {
    	// The flag is stored as the text "1" or "0", not as a boolean setting.
    	SettingModel.setValueByKey(baseKey + "isShowedTips", shown ? "1" : "0");
    }
    
    // 解析一个int型配置信息项
    // 失败返回默认值0
    private static int parseIntSetting(String setting)
    {
        if (setting == null) {
			return 0;
		}
    	
        // Trimming lets padded values parse and lets whitespace-only values take the empty-string
        // default.
        setting = setting.trim();
        if (setting.length() == 0) {
			return 0;
		}
        
        int o = 0;
        try {
            // Parses in base 10. Out-of-range text such as "99999999999" throws
            // NumberFormatException and so also yields 0.
            o = Integer.parseInt(setting, 10);
        } catch (Exception excp) {
            o = 0;
        }
        
        return o;
    }
    
    
}
