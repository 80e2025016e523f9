/*
 * Splices a decrypted helper script that carries a per-add-on token into javascript: URLs, placing
 * it right after the function opener. A null URL gives null. The URL comes back unchanged when the
 * asset cannot be read or decrypted, when TokenCache gives an empty token, or when the URL lacks
 * the "javascript:(function(){" marker.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.res.AssetManager;

import com.uc.framework.AddonManager;
import com.uc.util.CommonUtils;
import com.uc.util.IoUtils;
import com.uc.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public final class ScriptInjector {
	private static final String SCRIPT_PATH = "UCMobile"
			+ File.separator + "addon" + File.separator + "js_processor_insert_ucaddon.js";

	private Context context;

	public ScriptInjector(Context context_) {
		context = context_;
	}

	/**
	 * Inject token verification scripts.
	 * @param addonPriority priority of use to create token
	 * @param originalUrl the original javascript url
	 * @return the javascript with security scripts inserted
	 */
	public final String injectScript(String addonPriority, String originalUrl) {
		if (originalUrl == null) {
			return null;
		}
		String script = readScript();
		if (script == null) {
			PrintStream out = System.out;
			return originalUrl;
		}
		TokenCache tokenCache = AddonManager.getInstance().getBridge();
		String token = tokenCache.getOrCreateToken(addonPriority);
		if (StringUtils.isEmpty(token)) {
			return originalUrl;
		}
		// Every "##JS_TOKEN##" placeholder is replaced with the token; since replaceAll treats the
		// replacement specially, a token containing $ or \ would be altered.
		script = script.replaceAll("##JS_TOKEN##", token);

		int pos = originalUrl.indexOf("javascript:(function(){");

		if (pos == -1)
			return originalUrl;
		// 23 is the length of "javascript:(function(){", so pos ends just past the opening brace;
		// for "javascript:(function(){f()})()" the script lands between "{" and "f()".
		pos += 23;

		String newJs = originalUrl.substring(0, pos) + script
				+ originalUrl.substring(pos);

		return newJs;
	}

	private String readScript() {
		InputStream input = null;
		ByteArrayOutputStream output = null;
		try {
			AssetManager am = context.getAssets();
			input = am.open(SCRIPT_PATH);
			output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			// The whole asset is read in 8192-byte chunks, decrypted with CommonUtils.CRYPT_KEY
			// and decoded with the platform default charset. Any exception returns null, and the
			// finally block closes both streams on every path.
			String contents = new String(CommonUtils.decrypt(
					output.toByteArray(), CommonUtils.CRYPT_KEY));
			return contents;
		} catch (IOException e) {
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			IoUtils.closeQuietly(input);
			IoUtils.closeQuietly(output);
		}
	}

}
