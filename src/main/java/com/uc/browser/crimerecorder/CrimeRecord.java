/*
 * Java handle over records kept by native code. The static native methods add, overwrite, load and
 * flush records, and attach extra data to a record by its integer id. create wraps the id returned
 * by nativeAddRecord.
 */
package com.uc.browser.crimerecorder;

public class CrimeRecord {
    private int recordId;

    static native void nativeAddAddition(int i, String str, String str2);

    static native void nativeAddCallstack(int i, String str);

    static native void nativeAddLbsInfo(int i);

    static native void nativeAddMaps(int i);

    static native void nativeAddNetInfo(int i);

    static native int nativeAddRecord(String str, String str2, String str3);

    static native int nativeCoverRecord(String str, String str2, String str3);

    static native void nativeFlush();

    static native boolean nativeLoad(String str);

    // Returns null when the native layer did not create a record.
    static CrimeRecord create(String category, String tag, String content) {
        int recordId = nativeAddRecord(category, tag, content);
        // An id of 0 is treated as failure, so callers must check for null.
        return recordId == 0 ? null : new CrimeRecord(recordId);
    }

    private CrimeRecord(int recordId) {
        this.recordId = recordId;
    }
}
