/*
 * Singleton HostConfig that answers 1 from getTypeFor whatever the stream flag, reusing one shared
 * instance.
 */
package com.MelvaLor.Network;

public final class FixedPriority extends HostConfig {
    private static final FixedPriority INSTANCE = new FixedPriority();

    public static FixedPriority getInstance() {
        return INSTANCE;
    }

    @Override
    final int getTypeFor(boolean stream) {
        return 1;
    }
}
