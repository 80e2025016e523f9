/*
 * Produces the script text requested through PluginStateData. For kind 1 it wraps scriptBody in an
 * inline script element that holds a self-invoking function; any other kind yields an empty
 * string. When both a bridge name and a host are set, an object whose invoke forwards to that
 * bridge with a fresh token is placed inside the function. If no token provider is set, or it
 * returns null, the result is empty.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.PluginStateData;

public final class ScriptInjector implements PluginStateData {
	private String scriptBody;
	private String bridgeName;
	private String bridgeHost;
	/**
	 * Must be set through setTokenProvider before getInjectedScript whenever a bridge name and
	 * host are given; otherwise the result is empty.
	 */
	private JsInterfaceBase tokenProvider;

	public ScriptInjector(String scriptBody) {
		this(scriptBody, null, null);
	}

	public ScriptInjector(String scriptBody, String bridgeName, String bridgeHost) {
		this.scriptBody = scriptBody;
		this.bridgeName = bridgeName;
		this.bridgeHost = bridgeHost;
	}

	@Override
	public final String getInjectedScript(int kind) {
		final String INJECTED_JS_TOKEN = "##JS_TOKEN##";
		final String INJECTED_TAG_URL_PREFIX = "(function(){";
		final String INJECTED_UCADDON_HEADER = "\r\nvar UCAddon = {\r\n    invoke: function(packageName, extensionName, method, argJson) {\r\n        "
				+ "return ##INJECT_BRIDGE_NAME##.invoke(packageName, extensionName, method, argJson, \""
				+ INJECTED_JS_TOKEN + "\");\r\n    }\r\n};\r\n";
		final String INJECTED_URL_HEAD = "\r\n<script type=\"text/javascript\" charset=\"utf-8\">\r\n\r\n(function(){\r\n";
		final String INJECTED_URL_TAIL = "\r\n})();\r\n\r\n</script>\r\n";
		String url;
		String tag;
		if (1 == kind) {
			url = INJECTED_URL_HEAD + scriptBody + INJECTED_URL_TAIL;
		} else {
			url = null;
		}
		if (url == null) {
			url = "";
		} else if (bridgeName != null && bridgeHost != null) {
			if (tokenProvider == null) {
				url = "";
			} else {
				String token = tokenProvider.generateToken();
				if (token == null) {
					url = "";
				} else {
					if (url != null) {
						tag = INJECTED_UCADDON_HEADER.replace("##INJECT_BRIDGE_NAME##", bridgeName).replaceAll(
								INJECTED_JS_TOKEN, token);
						// insert the bridge object right after the opening of the wrapper function
						int index = url.indexOf(INJECTED_TAG_URL_PREFIX);
						if (index != -1) {
							index += INJECTED_TAG_URL_PREFIX.length();
							url = url.substring(0, index) + tag + url.substring(index);
						} else {
							url = "";
						}
					}
					if (url == null) {
						url = "";
					}
				}
			}
		}
		return url;
	}

	public final void setTokenProvider(JsInterfaceBase tokenProvider) {
		this.tokenProvider = tokenProvider;
	}
}
