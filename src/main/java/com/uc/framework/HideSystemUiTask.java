/*
 * Posted with a delay by WindowHelper.setHideSystemUiDelayed(true). When it runs it calls that
 * method with false, which removes pending copies and clears FLAG_LAYOUT_NO_LIMITS.
 */
package com.uc.framework;

final class HideSystemUiTask implements Runnable {
    final WindowHelper owner;

    HideSystemUiTask(WindowHelper helper) {
        owner = helper;
    }

    @Override
    public final void run() {
        owner.setHideSystemUiDelayed(false);
    }
}
