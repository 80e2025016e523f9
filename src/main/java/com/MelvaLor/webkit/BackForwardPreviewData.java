package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A request to draw the page steps back or forward into a bitmap, for message 310.
 */
final class BackForwardPreviewData {
    boolean forward;
    Rect srcRect;
    Rect dstRect;
    Bitmap bitmap;
    int requestId;
    int steps;
}
