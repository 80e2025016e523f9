/*
 * Sends one "core_fontex_stat" record per report call, tagging the caller's result and extra info
 * with the Android release string and the default locale. A single eagerly created instance holds
 * the record.
 */
package com.MelvaLor.business.stat;

import android.os.Build;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

import java.util.Locale;

public final class FontExStat {
    private static FontExStat sInstance = new FontExStat();
    private int mCount;
    private MultiStatRecord mFontExStat;

    private FontExStat() {
        this.mCount = 0;
        this.mFontExStat = new MultiStatRecord(StatType.CORE_STAT, "core_fontex_stat");
    }

    public static FontExStat getInstance() {
        return sInstance;
    }

    public final void report(String result, String extraInfo) {
        SingleStatRecord record = this.mFontExStat.newSingleRecord();
        record.putString("info", extraInfo);
        record.putString("sys_ver", Build.VERSION.RELEASE);
        record.putString("l_lang", Locale.getDefault().toString());
        record.putString("url", result);
        this.mFontExStat.addRecord(record);
        // mCount is always 1 after this increment, so every call flushes the record and resets the
        // count.
        this.mCount++;
        if (this.mCount > 0) {
            this.mFontExStat.flush();
            this.mCount = 0;
        }
    }
}
