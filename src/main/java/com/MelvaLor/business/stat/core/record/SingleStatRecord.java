/*
 * Holds one row of named stat values, each a child StatRecord such as a counter, a 64-bit counter
 * or a string, keyed by entry name. put methods replace an entry, add methods merge into an
 * existing one, and merge folds another row in entry by entry; MultiStatRecord uses sameValuesAs
 * and removeKeys to decide which rows to fold. Every mutation clears the inherited encodedData and
 * cachedString, which encodeData, getValueString and getSize fill lazily. encodeData writes
 * optional TYPE and KEY fields plus each child's encoding inside a SINGLE_RECORD field, and
 * fromBytes reverses it.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.RecordCodec;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.TaggedField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class SingleStatRecord extends StatRecord {
    /**
     * Entry name to child StatRecord; this HashMap's iteration order decides the order in the
     * encoded bytes and the strings.
     */
    private Map entries = new HashMap();

    /**
     * Either argument may be null; rows built by MultiStatRecord.newSingleRecord and by fromBytes
     * start with both null.
     */
    public SingleStatRecord(StatType type, String key) {
        setType(type);
        setKey(key);
        this.encodedData = null;
        this.cachedString = null;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyShallow();
    }

    @Override
    public final void reset() {
        entries.clear();
        this.encodedData = null;
        this.cachedString = null;
    }

    public final void flush() {
        // Rows without a key, such as those inside a MultiStatRecord, are not reported on their
        // own.
        if (getKey() != null) {
            report();
        }
    }

    /**
     * Replaces any entry under key with a new 32-bit counter; null or empty keys are ignored and
     * leave the caches as they are.
     */
    public final void putCounter(String key, int value) {
        if (key == null || key.equals("")) {
            return;
        }
        entries.put(key, new CounterRecord(null, key, value));
        encodedData = null;
        cachedString = null;
    }

    public final void addCounter(String key, int value) {
        if (key == null || key.equals("")) {
            return;
        }

        // An existing entry of any type receives the new counter through its own merge, so the
        // child class sets the rule for combining them.
        if (entries.containsKey(key)) {
            ((StatRecord) entries.get(key)).merge(new CounterRecord(null, key, value));
        } else {
            entries.put(key, new CounterRecord(null, key, value));
        }
        encodedData = null;
        cachedString = null;
    }

    public final void putCounter64(String key, long value) {
        if (key == null || key.equals("")) {
            return;
        }
        entries.put(key, new Counter64Record(null, key, value));
        encodedData = null;
        cachedString = null;
    }

    public final void putString(String key, String value) {
        if (key == null || key.equals("")) {
            return;
        }
        entries.put(key, new StringRecord(null, key, value));
        encodedData = null;
        cachedString = null;
    }

    public final void addString(String key, String value) {
        if (key == null || key.equals("")) {
            return;
        }

        // Same pattern as addCounter: the existing entry's merge decides how the two strings
        // combine.
        if (entries.containsKey(key)) {
            ((StatRecord) entries.get(key)).merge(new StringRecord(null, key, value));
        } else {
            entries.put(key, new StringRecord(null, key, value));
        }
        encodedData = null;
        cachedString = null;
    }

    private StatRecord getEntry(String key) {
        return (StatRecord) entries.get(key);
    }

    /**
     * Names that are not present are skipped; with null or no names nothing changes and the caches
     * are kept.
     */
    public final void removeKeys(String... keys) {
        if (keys == null || keys.length == 0) {
            return;
        }
        for (String key : keys) {
            entries.remove(key);
        }
        encodedData = null;
        cachedString = null;
    }

    /**
     * True only when every named entry is absent from both rows, or is present in both and equal
     * by equals. Example: with keys {"a","b"}, if neither row has a and both have equal b, the
     * result is true. Null or empty keys, or a null row, give false.
     */
    public final boolean sameValuesAs(SingleStatRecord singleRecord, String... keys) {
        boolean success = false;
        if (singleRecord != null && keys != null && keys.length != 0) {
            int count = 0;
            for (String key : keys) {
                StatRecord record1 = getEntry(key);
                StatRecord record2 = singleRecord.getEntry(key);
                if (record1 == record2 || (record1 != null && record1.equals(record2))) {
                    count++;
                }
            }
            success = count == keys.length;
        }
        return success;
    }

    @Override
    public final DataType getDataType() {
        return DataType.SINGLE_RECORD;
    }

    @Override
    public final void merge(StatRecord record2) {
        // Anything other than a SingleStatRecord is ignored.
        if (record2 instanceof SingleStatRecord) {
            SingleStatRecord srecord2 = ((SingleStatRecord) record2);

            Entry aEntry;
            Iterator iter = srecord2.entries.entrySet().iterator();
            while (iter.hasNext()) {
                aEntry = (Entry) iter.next();
                // Shared names are combined by this row's child merge; names new here take
                // record2's child object itself, so both rows then share it.
                if (entries.containsKey(aEntry.getKey())) {
                    ((StatRecord) entries.get(aEntry.getKey())).merge((StatRecord) aEntry.getValue());
                } else {
                    entries.put(aEntry.getKey(), aEntry.getValue());
                }
            }
            this.encodedData = null;
            this.cachedString = null;
        }

    }

    @Override
    public final StatRecord copyShallow() throws CloneNotSupportedException {
        SingleStatRecord newRecord = (SingleStatRecord) super.copyShallow();
        newRecord.entries = new HashMap();
        Iterator iter = entries.entrySet().iterator();
        while (iter.hasNext()) {
            Entry entry = (Entry) iter.next();
            StatRecord record = (StatRecord) entry.getValue();
            // Children are duplicated through their own copyShallow, so later updates on either
            // row stay separate.
            newRecord.entries.put(entry.getKey(), record.copyShallow());
        }
        return newRecord;
    }

    @Override
    public final StatRecord copyAndDetach() throws CloneNotSupportedException {
        SingleStatRecord newRecord = (SingleStatRecord) super.copyAndDetach();
        // Gives this row an empty entry map after the base copy; type and key are kept.
        this.entries = new HashMap();
        return newRecord;
    }

    @Override
    public final byte[] encodeData() {
        // Built once and reused until a mutation clears it. TYPE and KEY fields are written only
        // when set, so rows from newSingleRecord carry entries alone. Each child's encodeData
        // supplies its own tagged field, and the whole run is wrapped as one SINGLE_RECORD field.
        if (encodedData == null) {
            int totalSize = 0;

            byte[] data = null;
            byte[] keyData = null;

            if (getType() != null) {
                data = RecordCodec.encodeField(new TaggedField(DataType.TYPE.ordinal(), RecordCodec.intToBytes(getType().ordinal())));
                totalSize += data.length;
            }

            if (getKey() != null) {
                keyData = RecordCodec.encodeField(new TaggedField(DataType.KEY.ordinal(), getKey().getBytes()));
                totalSize += keyData.length;
            }

            ArrayList<byte[]> byteRecord = new ArrayList<byte[]>();
            byte[] recordBytes;
            Iterator iter = entries.entrySet().iterator();
            while (iter.hasNext()) {
                Entry entry = (Entry) iter.next();
                recordBytes = ((StatRecord) entry.getValue()).encodeData();
                byteRecord.add(recordBytes);
                totalSize += recordBytes.length;
            }

            byte[] dataBuff = new byte[totalSize];
            int cursor = 0;
            if (data != null) {
                System.arraycopy(data, 0, dataBuff, cursor, data.length);
                cursor += data.length;
            }

            if (keyData != null) {
                System.arraycopy(keyData, 0, dataBuff, cursor, keyData.length);
                cursor += keyData.length;
            }

            for (byte[] aRec : byteRecord) {
                System.arraycopy(aRec, 0, dataBuff, cursor, aRec.length);
                cursor += aRec.length;
            }

            encodedData = RecordCodec.encodeField(new TaggedField(DataType.SINGLE_RECORD.ordinal(), dataBuff));
        }
        return encodedData;
    }


    /**
     * datas is the payload inside a SINGLE_RECORD field. Returns null only when the payload cannot
     * be split into fields. Field types index DataType by ordinal, and entries whose decoded key
     * is null are dropped.
     */
    public static SingleStatRecord fromBytes(byte[] datas) {
        TaggedField field;
        SingleStatRecord newRecord = null;
        TaggedField fields[] = RecordCodec.decodeFields(datas);
        if (fields != null) {
            newRecord = new SingleStatRecord(null, null);
            for (int i = 0; i < fields.length; i++) {
                field = fields[i];
                DataType dataType = DataType.values()[field.getType()];

                switch (dataType) {
                    case TYPE: {
                        newRecord.setType(StatType.values()[RecordCodec.bytesToInt(fields[0].getData())]);
                        break;
                    }
                    case KEY: {
                        newRecord.setKey(new String(field.getData()));
                        break;
                    }
                    case COUNTER: {
                        CounterRecord counterRecord = CounterRecord.fromBytes(fields[i].getData());
                        if (counterRecord != null) {
                            if (counterRecord.getKey() != null) {
                                newRecord.entries.put(counterRecord.getKey(), counterRecord);
                            }
                        }
                        break;
                    }

                    case COUNTER64: {
                        Counter64Record counter64Record = Counter64Record.fromBytes(fields[i].getData());
                        if (counter64Record != null) {
                            if (counter64Record.getKey() != null) {
                                newRecord.entries.put(counter64Record.getKey(), counter64Record);
                            }
                        }
                        break;
                    }
                    case STRING_RECORD: {
                        StringRecord stringRecord = StringRecord.fromBytes(fields[i].getData());
                        if (stringRecord != null) {
                            if (stringRecord.getKey() != null) {
                                newRecord.entries.put(stringRecord.getKey(), stringRecord);
                            }
                        }
                        break;
                    }
                    // Field types other than the ones handled above are skipped.
                    default:
                        break;
                }
            }
            // Seeds the cache with datas wrapped again, so encodeData returns these bytes
            // unchanged.
            newRecord.encodedData = RecordCodec.encodeField(new TaggedField(DataType.SINGLE_RECORD.ordinal(), datas));
        }
        return newRecord;
    }

    @Override
    public final String getValueString() {
        if (this.cachedString != null) {
            return this.cachedString;
        } else {
            // Entries render as name=value joined by "]\t" with no trailing delimiter; names x and
            // y whose values render as X and Y give "x=X]\ty=Y".
            String fieldDelimiter = "]\t";
            boolean firstDelimit = false;
            StringBuilder sb = new StringBuilder();
            Entry aEntry;
            Iterator iter = entries.entrySet().iterator();
            while (iter.hasNext()) {
                aEntry = (Entry) iter.next();
                if (!firstDelimit) {
                    firstDelimit = true;
                } else {
                    sb.append(fieldDelimiter);
                }
                sb.append((String) aEntry.getKey()).append("=").append(((StatRecord) aEntry.getValue()).getValueString());
            }

            this.cachedString = sb.toString();
            return this.cachedString;
        }
    }

    @Override
    public final String toString() {
        // Like getValueString, but joins with ",\t", uses each child's toString and is never
        // cached.
        String fieldDelimiter = ",\t";
        boolean firstDelimit = false;
        StringBuilder sb = new StringBuilder();
        Entry aEntry;
        Iterator iter = entries.entrySet().iterator();
        while (iter.hasNext()) {
            aEntry = (Entry) iter.next();
            if (!firstDelimit) {
                firstDelimit = true;
            } else {
                sb.append(fieldDelimiter);
            }
            sb.append((String) aEntry.getKey()).append("=").append(((StatRecord) aEntry.getValue()).toString());
        }

        return sb.toString();
    }

    @Override
    public final long getSize() {
        // Exact length when the value string is cached. Otherwise each entry counts its name
        // length, plus 1 for "=", plus the child's size, and each "]\t" joint adds 2. Example:
        // names "a" and "bc" with child sizes 1 and 2 give (1+1+1) + (2+1+2) + 2 = 10.
        if (this.cachedString != null) {
            return this.cachedString.length();
        } else {
            long size = 0;
            Entry aEntry;
            Iterator iter = entries.entrySet().iterator();
            while (iter.hasNext()) {
                aEntry = (Entry) iter.next();
                size += ((String) aEntry.getKey()).length() + 1 + (aEntry.getValue() == null ? 0 : ((StatRecord) aEntry.getValue()).getSize());
            }

            size += (entries.size() > 1 ? (entries.size() - 1) * ("]\t".length()) : 0);
            return size;
        }
    }


}
