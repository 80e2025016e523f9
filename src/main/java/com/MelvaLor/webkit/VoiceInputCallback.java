package com.MelvaLor.webkit;

/**
 * The recognised text is committed into the focused field. A null answer sends nothing.
 */
final class VoiceInputCallback implements QueryResultCallback {
    final WebViewCore core;

    VoiceInputCallback(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void onResult(Object obj) {
        if (obj != null) {
            this.core.sendMessageWithObj(611, (String) obj);
        }
    }
}
