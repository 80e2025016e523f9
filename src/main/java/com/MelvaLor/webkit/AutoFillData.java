package com.MelvaLor.webkit;

/**
 * The core's answer that the focused field can be auto-filled (view message 133): the query the
 * core matched and the preview text of the profile it would fill in.
 */
final class AutoFillData {
    final int queryId;
    final String preview;

    AutoFillData(int queryId, String preview) {
        this.queryId = queryId;
        this.preview = preview;
    }
}
