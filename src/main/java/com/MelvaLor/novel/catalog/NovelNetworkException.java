/*
 * Checked exception signalling an unavailable network or a failed HTTP request.
 */
package com.MelvaLor.novel.catalog;

public final class NovelNetworkException extends Exception {
    public NovelNetworkException(final String detailMessage) {
        super(detailMessage);
    }
}
