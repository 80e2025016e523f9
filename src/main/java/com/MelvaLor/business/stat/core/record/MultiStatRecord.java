/*
 * Groups SingleStatRecord rows under one stat type and key, folding rows together when the entries
 * named in keyNames hold equal values. addRecord and merge choose between appending and folding.
 * Every change clears the inherited encodedData and cachedString, so encodeData, getValueString
 * and getSize rebuild them on next use. encodeData nests each row's own encoding inside a
 * MULTI_RECORD field, and fromBytes reads that payload back into a record with no keyNames.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.RecordCodec;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.TaggedField;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiStatRecord extends StatRecord {
    /**
     * Rows in insertion order; a folded row stays at the position where the first matching row was
     * added.
     */
    private ArrayList<SingleStatRecord> records = new ArrayList<SingleStatRecord>();
    /**
     * Entry names that identify a row; when null or empty, folding is off and every row is
     * appended.
     */
    private String[] keyNames = new String[0];

    /**
     * fromBytes calls this with no keys, so a decoded record has an empty keyNames and appends
     * every row it later receives.
     */
    public MultiStatRecord(StatType type, String key, String... keys) {
        setType(type);
        setKey(key);
        this.keyNames = keys;

        this.encodedData = null;
        this.cachedString = null;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copyShallow();
    }

    public final void flush() {
        report();
    }

    @Override
    public final void reset() {
        records.clear();
        this.encodedData = null;
        this.cachedString = null;
    }

    /**
     * Type and key stay null, so the row's encodeData writes no TYPE or KEY field and its flush
     * reports nothing.
     */
    public static SingleStatRecord newSingleRecord() {
        return new SingleStatRecord(null, null);
    }

    public final void addRecord(SingleStatRecord singleRecord) {
        boolean success = false;
        if (singleRecord != null) {
            if (keyNames == null || keyNames.length == 0) {
                records.add(singleRecord);
            } else {
                // a record whose key fields match an existing one is merged into it
                for (SingleStatRecord aRecord : records) {
                    success = aRecord.sameValuesAs(singleRecord, keyNames);
                    if (success) {
                        // The key entries are dropped from the incoming row first, so merge
                        // combines only the other entries and the matched row's key values stay as
                        // they were. The caller's row is altered in place, and only the first
                        // matching row receives it.
                        singleRecord.removeKeys(keyNames);
                        aRecord.merge(singleRecord);
                        break;
                    }
                }

                if (success == false) {
                    records.add(singleRecord);
                }
            }
            // Caches are cleared only when a row was given; a null row changes nothing.
            this.encodedData = null;
            this.cachedString = null;
        }
    }

    @Override
    public final DataType getDataType() {
        return DataType.MULTI_RECORD;
    }

    @Override
    public final void merge(StatRecord record2) {
        // Anything other than a MultiStatRecord is ignored and leaves the caches intact.
        if (record2 instanceof MultiStatRecord) {
            boolean success;
            MultiStatRecord mrecord2 = (MultiStatRecord) record2;
            String[] keyNames;
            // record2's key names take precedence; this record's are used only when record2 has
            // none.
            if (mrecord2.keyNames == null || mrecord2.keyNames.length <= 0) {
                keyNames = this.keyNames;
            } else {
                keyNames = mrecord2.keyNames;
            }

            if (keyNames == null || keyNames.length <= 0) {
                for (SingleStatRecord aRecord : mrecord2.records) {
                    // Rows are added by reference, so both records then hold the same
                    // SingleStatRecord objects.
                    records.add(aRecord);
                }
            } else {
                // Each incoming row is compared with this record's rows, including rows appended
                // earlier in this same loop, and folded into the first match.
                for (SingleStatRecord aRecord : mrecord2.records) {
                    success = false;
                    for (SingleStatRecord bRecord : records) {
                        success = bRecord.sameValuesAs(aRecord, keyNames);
                        if (success) {
                            // 只有当key都相同时，值才合并
                            aRecord.removeKeys(keyNames);
                            bRecord.merge(aRecord);
                            success = true;
                            break;
                        }
                    }
                    if (success == false) {
                        // Unmatched rows are appended by reference, and matched rows were stripped
                        // of their key entries in place, so record2's rows are changed by this
                        // call.
                        records.add(aRecord);
                    }
                }
            }

            this.encodedData = null;
            this.cachedString = null;

        }
    }

    @Override
    public final StatRecord copyShallow() throws CloneNotSupportedException {
        MultiStatRecord newRecord = (MultiStatRecord) super.copyShallow();
        // Each row is duplicated through its own copyShallow, so rows can be folded into later
        // without touching the copy.
        newRecord.records = new ArrayList<SingleStatRecord>();
        Iterator iter = records.iterator();
        while (iter.hasNext()) {
            SingleStatRecord aRecord = (SingleStatRecord) iter.next();
            newRecord.records.add((SingleStatRecord) aRecord.copyShallow());
        }
        return newRecord;
    }

    @Override
    public final StatRecord copyAndDetach() throws CloneNotSupportedException {
        MultiStatRecord newRecord = (MultiStatRecord) super.copyAndDetach();
        // Gives this record an empty row list after the base copy; keyNames, type and key are
        // kept.
        this.records = new ArrayList<SingleStatRecord>();
        return newRecord;
    }

    @Override
    public final byte[] encodeData() {
        // Built once and reused until a mutator clears encodedData. Layout: a TYPE field with the
        // type ordinal, a KEY field with the key's bytes in the platform charset, then each row's
        // already wrapped SINGLE_RECORD bytes, all concatenated and wrapped as one MULTI_RECORD
        // field. getType() and getKey() must be non-null here.
        if (encodedData == null) {
            int totalSize = 0;
            byte[] data = RecordCodec.encodeField(new TaggedField(DataType.TYPE.ordinal(), RecordCodec.intToBytes(getType().ordinal())));
            totalSize += data.length;

            byte[] keyData = RecordCodec.encodeField(new TaggedField(DataType.KEY.ordinal(), getKey().getBytes()));

            totalSize += keyData.length;

            ArrayList<byte[]> byteRecord = new ArrayList<byte[]>();
            byte[] recordBytes;

            for (SingleStatRecord aRecord : records) {
                recordBytes = aRecord.encodeData();
                byteRecord.add(recordBytes);
                totalSize += recordBytes.length;
            }

            byte[] dataBuff = new byte[totalSize];
            int cursor = 0;
            System.arraycopy(data, 0, dataBuff, cursor, data.length);
            cursor += data.length;

            System.arraycopy(keyData, 0, dataBuff, cursor, keyData.length);
            cursor += keyData.length;

            for (byte[] aRec : byteRecord) {
                System.arraycopy(aRec, 0, dataBuff, cursor, aRec.length);
                cursor += aRec.length;
            }

            encodedData = RecordCodec.encodeField(new TaggedField(DataType.MULTI_RECORD.ordinal(), dataBuff));
        }
        return encodedData;
    }

    /**
     * datas is the unwrapped payload of a MULTI_RECORD field, the bytes encodeData wraps. Returns
     * null when decoding fails, when fewer than two fields come back, or when the first two are
     * not TYPE then KEY. Later fields of other types are skipped.
     */
    public static MultiStatRecord fromBytes(byte[] datas) {
        TaggedField fields[] = RecordCodec.decodeFields(datas);
        MultiStatRecord newRecord = null;
        // the first two fields hold the type and the key, the rest are single records
        if (fields != null && fields.length >= 2) {
            if (fields[0].getType() == DataType.TYPE.ordinal()
                    && fields[1].getType() == DataType.KEY.ordinal()) {
                StatType type = StatType.values()[RecordCodec.bytesToInt(fields[0].getData())];
                String key = new String(fields[1].getData());
                newRecord = new MultiStatRecord(type, key);

                for (int i = 2; i < fields.length; i++) {
                    TaggedField field = fields[i];
                    if (field.getType() == DataType.SINGLE_RECORD.ordinal()) {
                        SingleStatRecord aRecord = SingleStatRecord.fromBytes(field.getData());
                        if (aRecord != null) {
                            newRecord.records.add(aRecord);
                        }
                    }
                }

                // Seeds the cache by wrapping datas again, so encodeData returns these bytes
                // without re-encoding the decoded rows.
                newRecord.encodedData = RecordCodec.encodeField(new TaggedField(DataType.MULTI_RECORD.ordinal(), datas));
            }

        }
        return newRecord;
    }

    @Override
    public final String getValueString() {
        if (cachedString == null) {
            // Rows are joined by "}\t" with no trailing delimiter, so rows "x=1" and "y=2" give
            // "x=1}\ty=2". The result is cached until a change clears it.
            String fieldDelimiter = "}\t";
            boolean firstDelimit = false;
            StringBuilder sb = new StringBuilder();
            for (SingleStatRecord aRecord : records) {
                if (!firstDelimit) {
                    firstDelimit = true;
                } else {
                    sb.append(fieldDelimiter);
                }
                sb.append(aRecord.getValueString());
            }

            this.cachedString = sb.toString();
        }
        return this.cachedString;
    }

    @Override
    public final String toString() {
        // Debug layout: a rule line, the key, one row per line, then the rule again; nothing is
        // cached.
        String fieldDelimiter = "===============================================================";
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(fieldDelimiter).append("\n");
        sb.append(getKey()).append("\n");
        for (SingleStatRecord aRec : records) {
            sb.append(aRec.toString());
            sb.append("\n");
        }

        sb.append("\n").append(fieldDelimiter).append("\n");
        return sb.toString();
    }

    @Override
    public final long getSize() {
        // Exact length when the value string is cached. Otherwise it is an estimate that adds 2
        // per row plus the width of each "}\t" joint. Example: two rows of size 3 give (3 + 2) * 2
        // + 1 * 2 = 12.
        if (this.cachedString != null) {
            return this.cachedString.length();
        } else {
            long size = 0;
            for (SingleStatRecord aRecord : records) {
                size += aRecord.getSize() + 1 + 1;
            }

            size += (records.size() > 1 ? (records.size() - 1) * ("}\t".length()) : 0);
            return size;
        }
    }

}
