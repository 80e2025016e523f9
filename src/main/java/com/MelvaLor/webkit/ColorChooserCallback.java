package com.MelvaLor.webkit;

/**
 * The chosen colour goes back to the page's colour input. A null answer sends nothing.
 */
final class ColorChooserCallback implements QueryResultCallback {
    final WebViewCore core;

    ColorChooserCallback(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void onResult(Object obj) {
        if (obj != null) {
            this.core.sendMessageWithObj(921, (Integer) obj);
        }
    }
}
