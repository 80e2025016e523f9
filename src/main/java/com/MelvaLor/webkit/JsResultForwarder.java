/*
 * Casts the query result to a String array and posts it to the core as message 181.
 */
package com.MelvaLor.webkit;

final class JsResultForwarder implements QueryResultCallback {
    final WebViewCore core;

    JsResultForwarder(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void onResult(Object obj) {
        String[] values = (String[]) obj;
        this.core.sendMessageWithObj(181, values);
    }
}
