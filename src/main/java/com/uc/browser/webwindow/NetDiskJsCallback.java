package com.uc.browser.webwindow;

import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.QueryResultCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.widget.toast.ToastManager;

/**
 * Handles results of a file choice for a page and decides whether that feature is available.
 * onEvent acts only when a result callback is set and branches on the type. Types 0 and 1 pass the
 * object through, and type 1 also passes a server address to setFavicon and a script to setTitle.
 * Types -1 and -2 reply null, -2 after a toast, and any other type shows the toast and throws.
 */
public final class NetDiskJsCallback implements Toggleable {
    private QueryResultCallback webView;
    private WebWindowApi webWindow;

    public NetDiskJsCallback(QueryResultCallback webview, WebWindowApi window) {
        webView = webview;
        webWindow = window;
    }

	@Override
	public final void onEvent(int type, Object obj) {
		if (webView != null) {
            if (type == 0) {
                webView.onResult(obj);
                return;
            } else if (type == 1) {
            	webView.onResult(obj);
            	// The server address and the encoded serial value are built into the script below.
            	String baseUrl = SettingModel.getServerUrl("netdisk_addr");
            	String serialUrl = SettingModel.getEncodeValueByKey("UBISn");
            	webWindow.setFavicon(SettingModel.getServerUrl("netdisk_addr"));
            	// The script defines addEvent for both listener models, opens a window on the
            	// server address with an sn parameter, and forwards each posted message's data
            	// with a file-scheme prefix.
            	webWindow.setTitle("javascript:"
            			+ "var addEvent = (function () {"
            			+ "if (document.addEventListener) {"
            			+ "return function (el, type, fn) {"
            			+ "if (el && el.nodeName || el === window) {"
            			+ "el.addEventListener(type, fn, false);"
            			+ "} else if (el && el.length) {"
            			+ "for (var i = 0; i < el.length; i++) {"
            			+ "addEvent(el[i], type, fn);"
            			+ "}"
            			+ "}"
            			+ "};"
            			+ "} else {"
            			+ "return function (el, type, fn) {"
            			+ "if (el && el.nodeName || el === window) {"
            			+ "el.attachEvent('on' + type, function () { return fn.call(el, window.event); });"
            			+ "} else if (el && el.length) {"
            			+ "for (var i = 0; i < el.length; i++) {"
            			+ "addEvent(el[i], type, fn);"
            			+ "}"
            			+ "}"
            			+ "};"
            			+ "}"
            			+ "})();"
            			+ "netdisk_win = window.open('" + baseUrl + "&sn=" + serialUrl
            			+ "');"
            			+ "addEvent(window, 'message', function(e){"
            			+ "postUCMessage('netdisk_file://'+e.data);"
            			+ "});");
            	return;
            } else if (type == -1) {
                webView.onResult(null);
                return;
            } else if (type == -2) {
                ToastManager toastmanager = ToastManager.getInstance();
                ThemeManager.getInstance().getResources();
                toastmanager.showToast(ResourceProvider.getString(1688), 0);
                webView.onResult(null);
            } else {
                ToastManager toastmanager1 = ToastManager.getInstance();
                ThemeManager.getInstance().getResources();
                toastmanager1.showToast(ResourceProvider.getString(1688), 0);
                // Any type other than 0, 1, -1 and -2 is treated as an error after the toast is
                // shown.
                throw new RuntimeException("choose file type not found");
            }
        }
	}

	@Override
	public final boolean isEnabled() {
		// Requires a window whose display URL is not about:blank and whose host is not marked 1 by
		// access control for ResNetDisk.
		if (webWindow != null
				&& (webWindow == null || !"about:blank"
						.equalsIgnoreCase(webWindow.getDisplayUrl()))
				&& AccessControlMgr
						.getAccessible("ResNetDisk",
								CommonUtils.getHostFromUrl(webWindow.getDisplayUrl())) != 1) {
			
			String baseUrl = SettingModel.getServerUrl("netdisk_addr");
			// A missing or blank server address, or JavaScript being disabled in settings, also
			// turns the feature off.
			if (baseUrl == null || baseUrl.trim().length() == 0
					|| !SettingModel.getBooleanValueByKey("EnableJavaScript")) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}
}
