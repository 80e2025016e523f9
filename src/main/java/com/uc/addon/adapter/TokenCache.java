package com.uc.addon.adapter;

import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.util.HashMap;

/**
 * Token Cache
 *
 */
public final class TokenCache {
	/**
	 * Maps addon priority to its token. It is guarded by its own monitor, and nothing here ever
	 * removes an entry.
	 */
	private HashMap tokenCache = new HashMap();

	/**
	 * Generate token for the specified addon.
	 * @param priority key of the addon
	 * @return the token
	 */
	public final String getOrCreateToken(String priority) {
		if (priority == null) {
			return null;
		}
		synchronized (tokenCache) {
			String token = (String) tokenCache.get(priority);
			// Only one token is made per priority for the life of this cache. The timestamp makes
			// it differ between cache instances.
			if (StringUtils.isEmpty(token)) {
				token = priority + System.currentTimeMillis();
				byte[] securityToken = CommonUtils.encrypt(token
						.getBytes(), CommonUtils.CRYPT_KEY);
				// Generate Token
				token = Utilities.md5Hex(securityToken);
				tokenCache.put(priority, token);
			}
			return token;
		}
	}

	/**
	 * Validate the token is right.
	 * @param jsToken the token to check
	 * @param addonPriority key of the addon
	 * @return true for OK or false for ERROR
	 */
	public final boolean verifyToken(String jsToken, String addonPriority) {
		if (jsToken == null) {
			return false;
		}
		synchronized (tokenCache) {
			// A priority that has no token yet, including null, never verifies.
			boolean result = jsToken.equals((String) tokenCache.get(addonPriority));
			return result;
		}
	}
}
