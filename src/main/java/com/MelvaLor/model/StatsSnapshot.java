/*
 * Plain holder of a label and six counters; the byte argument of its constructor is ignored.
 */
package com.MelvaLor.model;

final class StatsSnapshot {
    String label;
    int countA;
    int countB;
    int countC;
    int countD;
    int countE;
    int countF;

    private StatsSnapshot() {
    }

    StatsSnapshot(byte unused) {
        this();
    }
}
