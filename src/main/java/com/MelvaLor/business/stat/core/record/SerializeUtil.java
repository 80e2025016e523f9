/*
 * Looks up a CORE_SERIALIZE record by key in the StatHandler singleton and returns its string
 * content. It falls back to defValue when there is no handler, no record, or a record that is not
 * a StringRecord.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.StatHandler;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;

public final class SerializeUtil {
    public static String resolveOrDefault(String key, String defValue) {
        StatHandler statHandler = StatHandler.getInstance();
        if (statHandler != null) {
            StatRecord recordTag = statHandler.getRecord(StatType.CORE_SERIALIZE, key);
            if (recordTag != null && recordTag instanceof StringRecord) {
                defValue = ((StringRecord) recordTag).getContent();
            }
        }
        return defValue;
    }
}
