package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * A find-in-page request (core message 221, next match 222). The core writes the match count,
 * the active match and the match rectangles under the request's lock and wakes the waiting
 * caller; the view handler gets it back as message 126.
 */
final class FindRequest {
    final String text;
    int matchCount;
    int activeMatch;
    Rect[] rects;
    int[] rectTypes;

    FindRequest(String text) {
        this.text = text;
    }
}
