package com.uc.uidl.gen.debug;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the native heap figures into named Meminfo entries, each holding a pss and a dirty value.
 */
public class DebugMemory {
    /** One heap kind: its proportional set size and its private dirty size. */
    public static class Meminfo {
        public String name;
        public int pss;
        public int dirty;
    }

    /**
     * Returns null when the native list is empty or has fewer than 42 values. Otherwise it returns
     * 22 entries: 16 heaps, then HEAP_TOTAL, then 5 Dalvik detail entries.
     */
    public final List getHeapInfoList() {
        Pack obtain = Pack.obtain();
        ArrayList arrayList = new ArrayList();
        // The result is a flat list of Integer pairs (pss, then dirty), one pair per heap kind, in
        // the fixed order read below. An element that is not an Integer throws ClassCastException.
        MessagePacker.callNativeFunction(1048577, obtain).readList(arrayList, null);
        if (!arrayList.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            // 42 values are 21 pairs: 16 heaps at indexes 0 to 31 and the Dalvik details at 32 to
            // 41.
            if (arrayList.size() >= 42) {
                arrayList2.add(createMeminfo("HEAP_UNKNOW", ((Integer) arrayList.get(0)).intValue(), ((Integer) arrayList.get(1)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DALVIK", ((Integer) arrayList.get(2)).intValue(), ((Integer) arrayList.get(3)).intValue()));
                arrayList2.add(createMeminfo("HEAP_NATIVE", ((Integer) arrayList.get(4)).intValue(), ((Integer) arrayList.get(5)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DALVIK_OTHER", ((Integer) arrayList.get(6)).intValue(), ((Integer) arrayList.get(7)).intValue()));
                arrayList2.add(createMeminfo("HEAP_STACK", ((Integer) arrayList.get(8)).intValue(), ((Integer) arrayList.get(9)).intValue()));
                arrayList2.add(createMeminfo("HEAP_CURSOR", ((Integer) arrayList.get(10)).intValue(), ((Integer) arrayList.get(11)).intValue()));
                arrayList2.add(createMeminfo("HEAP_ASHMEM", ((Integer) arrayList.get(12)).intValue(), ((Integer) arrayList.get(13)).intValue()));
                arrayList2.add(createMeminfo("HEAP_UNKNOWN_DEV", ((Integer) arrayList.get(14)).intValue(), ((Integer) arrayList.get(15)).intValue()));
                arrayList2.add(createMeminfo("HEAP_SO", ((Integer) arrayList.get(16)).intValue(), ((Integer) arrayList.get(17)).intValue()));
                arrayList2.add(createMeminfo("HEAP_JAR", ((Integer) arrayList.get(18)).intValue(), ((Integer) arrayList.get(19)).intValue()));
                arrayList2.add(createMeminfo("HEAP_APK", ((Integer) arrayList.get(20)).intValue(), ((Integer) arrayList.get(21)).intValue()));
                arrayList2.add(createMeminfo("HEAP_TTF", ((Integer) arrayList.get(22)).intValue(), ((Integer) arrayList.get(23)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DEX", ((Integer) arrayList.get(24)).intValue(), ((Integer) arrayList.get(25)).intValue()));
                arrayList2.add(createMeminfo("HEAP_OAT", ((Integer) arrayList.get(26)).intValue(), ((Integer) arrayList.get(27)).intValue()));
                arrayList2.add(createMeminfo("HEAP_ART", ((Integer) arrayList.get(28)).intValue(), ((Integer) arrayList.get(29)).intValue()));
                arrayList2.add(createMeminfo("HEAP_UNKNOWN_MAP", ((Integer) arrayList.get(30)).intValue(), ((Integer) arrayList.get(31)).intValue()));
                // The total sums only the 16 entries added so far. The five Dalvik detail entries
                // added after it are not part of the sum. For example, pss values of 100 and 50
                // give a total pss of 150.
                int i = 0;
                int i2 = 0;
                for (Meminfo meminfo : (List<Meminfo>) arrayList2) {
                    i = meminfo.pss + i;
                    i2 += meminfo.dirty;
                }
                arrayList2.add(createMeminfo("HEAP_TOTAL", i, i2));
                // Callers can rely on this order: HEAP_TOTAL sits at list index 16 and the Dalvik
                // details at 17 to 21.
                arrayList2.add(createMeminfo("HEAP_DALVIK_NORMAL", ((Integer) arrayList.get(32)).intValue(), ((Integer) arrayList.get(33)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DALVIK_LARGE", ((Integer) arrayList.get(34)).intValue(), ((Integer) arrayList.get(35)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DALVIK_LINEARALLOC", ((Integer) arrayList.get(36)).intValue(), ((Integer) arrayList.get(37)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DALVIK_ACCOUNTING", ((Integer) arrayList.get(38)).intValue(), ((Integer) arrayList.get(39)).intValue()));
                arrayList2.add(createMeminfo("HEAP_DALVIK_CODE_CACHE", ((Integer) arrayList.get(40)).intValue(), ((Integer) arrayList.get(41)).intValue()));
                return arrayList2;
            }
        }
        return null;
    }

    private Meminfo createMeminfo(String str, int i, int i2) {
        Meminfo meminfo = new Meminfo();
        meminfo.name = str;
        meminfo.pss = i;
        meminfo.dirty = i2;
        return meminfo;
    }
}
