package com.MelvaLor.Network;

import java.util.HashMap;

/**
 * Performance counters of one listener, summed per key and reported when the listener is released.
 */
final class PerfStats {
    final LoadListener listener;
    final HashMap counters = new HashMap();

    PerfStats(LoadListener listener) {
        this.listener = listener;
    }
}
