/*
 * Single entry point that pages call with protocol names, a method, a params string and a token.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.JavascriptInterface;

interface JsInterfaceBaseInterface {
	@JavascriptInterface
    public String invoke(String oldProtocol, String newProtocol, String method, String params, String token);
}
