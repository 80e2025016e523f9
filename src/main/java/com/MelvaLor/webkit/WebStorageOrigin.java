package com.MelvaLor.webkit;

/**
 * One origin's web storage: its quota and the bytes it uses.
 */
final class WebStorageOrigin {
    final String origin;
    final long quota;
    final long usage;

    WebStorageOrigin(String origin, long quota, long usage) {
        this.origin = origin;
        this.quota = quota;
        this.usage = usage;
    }
}
