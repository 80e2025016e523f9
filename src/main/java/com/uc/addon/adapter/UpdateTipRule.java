/*
 * Holds one addon's update-prompt history (version, addon id, prompt count, last prompt date) and
 * converts it to and from JSON using the short keys ve, id, ct and dt. parseRules turns the stored
 * flag text into an UpdateTipRuleList, and UpdateTipRuleList.toJson writes it back. The key names
 * in toJson and parseRule must therefore stay in step.
 */
package com.uc.addon.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 扩展包更新用到的提示规则。*/
final class UpdateTipRule {
	
	/**
	 * 扩展包版本号。
	 */
	public int versionCode;
	
	/**
	 * 扩展包id。
	 */
	public String addonId = "";
	
	/**
	 * 更新提示次数。 
	 */
	public int count = 1;
	
	/** 
	 * 上次出现更新提示的日期。
	 */
	public String date = "";

	UpdateTipRule() {}
	
	public final JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("ve", versionCode);
			object.put("id", addonId);
			object.put("ct", count);
			object.put("dt", date);
		} catch (Exception e) {}
		return object;
	}
	/**
	 * 解析一个json形式的规则列表串。
	 * @param ruleString
	 * @return 解析出的规则列表
	 */
	public static UpdateTipRuleList parseRules(String ruleString) {
		UpdateTipRuleList list = new UpdateTipRuleList();
		try {
			// Malformed text throws JSONException, and the rules parsed before the error are still
			// returned.
			JSONArray jsonList = new JSONArray(ruleString);
			int size = jsonList.length();
			for (int i = 0; i < size; ++i) {
				JSONObject jsonItem = jsonList.getJSONObject(i);
				UpdateTipRule rule = parseRule(jsonItem);
				// A null from parseRule is dropped by addRule, so bad entries simply disappear
				// from the list.
				list.addRule(rule);
			}
		} catch (JSONException e) {}
		
		return list;
	}
	
	// 解析一条规则
	private static UpdateTipRule parseRule(JSONObject json) {
		UpdateTipRule rule = null;
		if (json != null) {
			try {
				rule = new UpdateTipRule();
				rule.addonId = json.getString("id");
				rule.count = json.getInt("ct");
				rule.versionCode = json.getInt("ve");
				rule.date = json.getString("dt");
			} catch (Exception e) {
				rule = null;
			}
		}
		return rule;
	}
	
	@Override
	public String toString() {
		return "AddonUpdateTipRule [versionCode=" + versionCode + ", addonId="
				+ addonId + ", count=" + count + ", date=" + date + "]";
	}
	
	
}
