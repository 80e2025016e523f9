/*
 * An untyped ArrayList of UpdateTipRule objects with lookup by addon id and serialization to a
 * JSON array string.
 */
package com.uc.addon.adapter;

import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

@SuppressWarnings("serial")
final class UpdateTipRuleList extends ArrayList {

	UpdateTipRuleList() {}

	@Override
	public boolean add(Object object) {
		// Plain add goes through addRule, so null is rejected and returns false, and a non-rule
		// object throws ClassCastException.
		return addRule((UpdateTipRule) object);
	}

	public final UpdateTipRule findRule(String addonId) {
		for (final Iterator i = iterator(); i.hasNext();) {
			UpdateTipRule item = (UpdateTipRule) i.next();
			// Returns the first match, so a later rule with the same id is never seen.
			if (item != null && StringUtils.isEqualNullSafe(item.addonId, addonId))
				return item;
		}
		return null;
	}
	
	public final boolean addRule(UpdateTipRule rule) {
		boolean result = false;
		if (rule != null) {
			result = super.add(rule);
		}
		return result;
	}

	public final String toJson() {
		JSONArray range = new JSONArray();
		for (final Iterator i = this.iterator(); i.hasNext();) {
			UpdateTipRule rule = (UpdateTipRule) i.next();
			// Null entries are skipped, so the JSON array has only real rules.
			if (rule != null)
				range.put(rule.toJson());
		}
		return range.toString();
	}
}
