package com.MelvaLor.webkit;

/**
 * Answers a storage quota request: the client passes back the new limit for the origin.
 */
public interface QuotaUpdater {
    void updateQuota(long quota);
}
