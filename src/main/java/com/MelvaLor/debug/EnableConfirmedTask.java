/*
 * Finishes enabling on the main looper: it shows the floating button, then stores the traffic
 * setting as on.
 */
package com.MelvaLor.debug;

final class EnableConfirmedTask implements Runnable {
    final EnableConfirmListener owner;

    EnableConfirmedTask(EnableConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.show();

        CustomDebugManager.getInstance().enableTrafficLog();
    }
}
