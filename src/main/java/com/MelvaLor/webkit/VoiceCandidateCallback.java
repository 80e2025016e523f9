package com.MelvaLor.webkit;

/**
 * The chosen candidate is committed into the focused field. A null answer sends nothing.
 */
final class VoiceCandidateCallback implements QueryResultCallback {
    final WebViewCore core;

    VoiceCandidateCallback(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void onResult(Object obj) {
        if (obj != null) {
            this.core.sendMessageWithObj(611, (String) obj);
        }
    }
}
