package com.MelvaLor.plugin;

import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

/**
 * One accepted plugin package in PluginStats' report: its package name plus the values put on it.
 */
public final class PluginStatItem {
    // Key name chosen here: the caller names none for the package.
    static final String KEY_PACKAGE = "pkg";

    final SingleStatRecord record = MultiStatRecord.newSingleRecord();

    public PluginStatItem(String packageName) {
        record.putString(KEY_PACKAGE, packageName);
    }

    public final void put(String key, String value) {
        record.putString(key, value);
    }
}
