package com.uc.browser.webwindow;

import android.webkit.DownloadListener;

import com.MelvaLor.webkit.ResourceCallback;

/**
 * DownloadListener that also implements {@link ResourceCallback}.
 *
 */
public interface WebDownloadListener extends DownloadListener, ResourceCallback {
}
