/*
 * Host policy for mode 3; its default type of 2 makes updateMode keep two connector workers.
 */
package com.MelvaLor.Network;

final class FoxyConnectPolicy extends HostConfig {

    final PreConnectManager owner;

    FoxyConnectPolicy(PreConnectManager mgr) {
        owner = mgr;
    }

    @Override
    final int getDefaultType() {
        return 2;
    }
}
