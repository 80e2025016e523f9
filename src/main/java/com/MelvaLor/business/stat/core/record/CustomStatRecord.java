/*
 * Accumulates float totals under string names and renders them as flat name,value text for the
 * base record's report(). addValue and merge both add into the same map, so a repeated name sums
 * rather than overwrites, and reset empties it. copyShallow and copyAndDetach hand off a separate
 * record, the latter leaving this one with a fresh empty map. encodeData and getDataType return
 * null and getSize returns 0.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class CustomStatRecord extends StatRecord {

    /**
     * Maps each name to its running Float total; entries are added only through addValue or merge.
     */
    private Map values = new HashMap();


    public CustomStatRecord() {
        setType(StatType.CORE_CUSTOM_STAT);
        setKey("custom");
    }

    /**
     * Null or empty names are ignored. Example: addValue("a", 2) then addValue("a", 3.5f) leaves a
     * = 5.5.
     */
    public final void addValue(String key, float value) {
        if (key == null || key.length() == 0) {
            return;
        }
        if (values.containsKey(key)) {
            float oldValue = ((Float) values.get(key)).floatValue();
            values.put(key, Float.valueOf(value + oldValue));
        } else {
            values.put(key, value);
        }
    }

    public final void flush() {
        report();
    }

    @Override
    public final DataType getDataType() {
        return null;
    }

    @Override
    public final void merge(StatRecord record2) {
        // record2 must be a CustomStatRecord or the cast throws; its totals are added name by
        // name, and names new to this record take record2's Float as is.
        Object[] keys = ((CustomStatRecord) record2).values.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];
            if (this.values.containsKey(key)) {
                float oldValue = ((Float) this.values.get(key)).floatValue();
                values.put(key, Float.valueOf(oldValue + ((Float) ((CustomStatRecord) record2).values.get(key)).floatValue()));
            } else {
                values.put(key, ((CustomStatRecord) record2).values.get(key));
            }
        }
    }

    @Override
    public final StatRecord copyShallow() throws CloneNotSupportedException {
        CustomStatRecord newRecord = (CustomStatRecord) super.copyShallow();
        // Builds a new map entry by entry, so later additions to either record don't change the
        // other's totals.
        newRecord.values = new HashMap();
        Iterator iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();
            newRecord.values.put(entry.getKey(), new Float(((Float) entry.getValue()).floatValue()));
        }
        return newRecord;
    }



    @Override
    public final StatRecord copyAndDetach() throws CloneNotSupportedException {
        StatRecord newRecord = super.copyAndDetach();
        // Gives this record a new empty map after the base copy, so totals collected before the
        // call are no longer held here.
        this.values = new HashMap();

        return newRecord;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyShallow();
    }



    @Override
    public final byte[] encodeData() {
        return null;
    }

    @Override
    public final String getValueString() {
        String fieldDelimiter = ",";
        String recordDelimiter = "|";
        StringBuilder sb = new StringBuilder();
        Iterator iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null)
                continue;
            String keyStr = key.toString();
            if (keyStr.length() > 0) {
                // Totals are cut to their integer part, so a = 5.5 is written as "a,5|"; entry
                // order follows the HashMap, and an empty map yields an empty string.
                String valueStr = String.valueOf(((Float) value).intValue());
                sb.append(keyStr).append(fieldDelimiter).append(valueStr).append(recordDelimiter);
            }
        }
        return sb.toString();
    }

    @Override
    public final void reset() {
        values.clear();
    }

    @Override
    public final long getSize() {
        return 0;
    }

}
