package com.MelvaLor.model;

import com.uc.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class IconCache {
	Map mDatas = new HashMap();
	private static final IconCache instance = new IconCache();

	private IconCache() {

	}

	public static IconCache getInstance() {
		return instance;
	}

	/**
	 * A null or blank url or path is ignored. Keys are stored as the lowercased domain of the url,
	 * or the url as given when it has no domain.
	 */
	public void updateOrAddIcon(String url, String path) {
		if (url != null && url.trim().length() != 0) {
			if (path != null && path.trim().length() != 0) {
				String domain = CommonUtils.getDomain(url);
				this.mDatas.put(domain == null || domain.trim().length() == 0 ? url : domain.toLowerCase(), path);
			}
		}
	}

	public void updateAll(Map map) {
		this.mDatas = map;
	}

	/**
	 * 获取某URL的图标保存的路径
	 * 
	 * @param url
	 * @return String
	 */
	public String getIconPath(String url) {
		// Lookup uses the lowercased domain, so only entries keyed that way are found. A blank
		// domain gives null.
		String domain = CommonUtils.getDomain(url);
		if (domain == null || domain.trim().length() == 0) {
			return null;
		}
		return (String) this.mDatas.get(domain.toLowerCase());
	}

	public int getIconSize() {
		return this.mDatas.size();
	}
}
