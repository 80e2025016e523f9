package com.MelvaLor.plugin;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;

/**
 * Plugin packages found by a plugin scan, recorded as FlashVideoStat records its reports: items
 * are added one by one and sent together by commit, once per scan.
 */
public final class PluginStats {
    private static PluginStats sInstance = new PluginStats();

    // Stat key chosen here: the code names none. Items of one package merge into one record.
    private final MultiStatRecord stat = new MultiStatRecord(StatType.CORE_STAT, "u3js_plugin", PluginStatItem.KEY_PACKAGE);

    private PluginStats() {
    }

    public static PluginStats getInstance() {
        return sInstance;
    }

    public final synchronized void add(PluginStatItem item) {
        stat.addRecord(item.record);
    }

    public final synchronized void commit() {
        stat.flush();
    }
}
