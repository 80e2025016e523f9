/*
 * Behaves like StorageLimitSetterA: hands the limit and the core's mNativeClass value to
 * nativeSetNewStorageLimit.
 */
package com.MelvaLor.webkit;

final class StorageLimitSetterB implements QuotaUpdater {
    final WebViewCore core;

    StorageLimitSetterB(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void updateQuota(long limit) {
        this.core.nativeSetNewStorageLimit(this.core.mNativeClass, limit);
    }
}
