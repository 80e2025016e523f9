/*
 * Fetches per-heap memory figures from native code as a flat list of integers and turns them into
 * named Meminfo records. getHeapInfoList sends a fixed function id and a Pack from Pack.obtain
 * through MessagePacker. It reads the reply into a list and maps consecutive pairs of values to
 * pss and dirty through createMeminfo. The result keeps a fixed order: sixteen base heaps, a
 * computed total, then five Dalvik subdivisions.
 */
package com.uc.uidl.gen.debug;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

import java.util.ArrayList;
import java.util.List;

public class DebugMemory {
    /** One heap kind: its proportional set size and its private dirty size. */
    public static class Meminfo {
        /**
         * Label chosen by getHeapInfoList, either one of the HEAP_ names or the computed
         * HEAP_TOTAL.
         */
        public String name;
        public int pss;
        public int dirty;
    }

    /**
     * Returns null when the reply is empty or holds fewer than 42 values, and otherwise a list of
     * 22 Meminfo entries. Values past index 41 are ignored, and any non-Integer value among the
     * first 42 throws ClassCastException.
     */
    public final List getHeapInfoList() {
        Pack pack = Pack.obtain();
        ArrayList values = new ArrayList();
        // The reply fills values in order; entry k takes values 2k and 2k+1, so HEAP_NATIVE, entry
        // 2, reads indexes 4 and 5.
        MessagePacker.callNativeFunction(1048577, pack).readList(values, null);
        if (!values.isEmpty()) {
            ArrayList entries = new ArrayList();
            if (values.size() >= 42) {
                entries.add(createMeminfo("HEAP_UNKNOW", ((Integer) values.get(0)).intValue(), ((Integer) values.get(1)).intValue()));
                entries.add(createMeminfo("HEAP_DALVIK", ((Integer) values.get(2)).intValue(), ((Integer) values.get(3)).intValue()));
                entries.add(createMeminfo("HEAP_NATIVE", ((Integer) values.get(4)).intValue(), ((Integer) values.get(5)).intValue()));
                entries.add(createMeminfo("HEAP_DALVIK_OTHER", ((Integer) values.get(6)).intValue(), ((Integer) values.get(7)).intValue()));
                entries.add(createMeminfo("HEAP_STACK", ((Integer) values.get(8)).intValue(), ((Integer) values.get(9)).intValue()));
                entries.add(createMeminfo("HEAP_CURSOR", ((Integer) values.get(10)).intValue(), ((Integer) values.get(11)).intValue()));
                entries.add(createMeminfo("HEAP_ASHMEM", ((Integer) values.get(12)).intValue(), ((Integer) values.get(13)).intValue()));
                entries.add(createMeminfo("HEAP_UNKNOWN_DEV", ((Integer) values.get(14)).intValue(), ((Integer) values.get(15)).intValue()));
                entries.add(createMeminfo("HEAP_SO", ((Integer) values.get(16)).intValue(), ((Integer) values.get(17)).intValue()));
                entries.add(createMeminfo("HEAP_JAR", ((Integer) values.get(18)).intValue(), ((Integer) values.get(19)).intValue()));
                entries.add(createMeminfo("HEAP_APK", ((Integer) values.get(20)).intValue(), ((Integer) values.get(21)).intValue()));
                entries.add(createMeminfo("HEAP_TTF", ((Integer) values.get(22)).intValue(), ((Integer) values.get(23)).intValue()));
                entries.add(createMeminfo("HEAP_DEX", ((Integer) values.get(24)).intValue(), ((Integer) values.get(25)).intValue()));
                entries.add(createMeminfo("HEAP_OAT", ((Integer) values.get(26)).intValue(), ((Integer) values.get(27)).intValue()));
                entries.add(createMeminfo("HEAP_ART", ((Integer) values.get(28)).intValue(), ((Integer) values.get(29)).intValue()));
                entries.add(createMeminfo("HEAP_UNKNOWN_MAP", ((Integer) values.get(30)).intValue(), ((Integer) values.get(31)).intValue()));
                // The total sums only the sixteen entries added so far; the Dalvik subdivisions
                // appended after it are not part of it.
                int totalPss = 0;
                int totalDirty = 0;
                for (Meminfo meminfo : (List<Meminfo>) entries) {
                    totalPss = meminfo.pss + totalPss;
                    totalDirty += meminfo.dirty;
                }
                // HEAP_TOTAL sits at position 16 of the list, between the base heaps and the
                // Dalvik subdivisions. Example: if only HEAP_DALVIK and HEAP_NATIVE have pss 10
                // and 20, the total pss is 30.
                entries.add(createMeminfo("HEAP_TOTAL", totalPss, totalDirty));
                entries.add(createMeminfo("HEAP_DALVIK_NORMAL", ((Integer) values.get(32)).intValue(), ((Integer) values.get(33)).intValue()));
                entries.add(createMeminfo("HEAP_DALVIK_LARGE", ((Integer) values.get(34)).intValue(), ((Integer) values.get(35)).intValue()));
                entries.add(createMeminfo("HEAP_DALVIK_LINEARALLOC", ((Integer) values.get(36)).intValue(), ((Integer) values.get(37)).intValue()));
                entries.add(createMeminfo("HEAP_DALVIK_ACCOUNTING", ((Integer) values.get(38)).intValue(), ((Integer) values.get(39)).intValue()));
                entries.add(createMeminfo("HEAP_DALVIK_CODE_CACHE", ((Integer) values.get(40)).intValue(), ((Integer) values.get(41)).intValue()));
                return entries;
            }
        }
        return null;
    }

    /**
     * Builds one record from a label and the two sizes, with no checks on the values.
     */
    private Meminfo createMeminfo(String name, int pss, int dirty) {
        Meminfo meminfo = new Meminfo();
        meminfo.name = name;
        meminfo.pss = pss;
        meminfo.dirty = dirty;
        return meminfo;
    }
}
