/*
 * Host policy for mode 0; its default type of 0 makes updateMode run no connector workers.
 */
package com.MelvaLor.Network;

final class DirectConnectPolicy extends HostConfig {

    final PreConnectManager owner;

    DirectConnectPolicy(PreConnectManager mgr) {
        owner = mgr;
    }

    @Override
    final int getDefaultType() {
        return 0;
    }
}
