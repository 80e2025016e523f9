package com.MelvaLor.webkit;

import android.os.Handler;

/**
 * The web view's UI-thread message handler, as made by WebView.createHandler: the core posts its
 * results (draws, scrolls, hit tests, focus and keyboard requests) to it.
 */
public abstract class ScrollDelegate extends Handler {
}
