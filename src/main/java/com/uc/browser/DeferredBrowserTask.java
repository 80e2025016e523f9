/*
 * Wraps owner.runDeferredTask() in a Runnable so it can be handed to code that takes one.
 */
package com.uc.browser;

final class DeferredBrowserTask implements Runnable {
    final 
InnerUCMobile owner;
    DeferredBrowserTask(InnerUCMobile owner) {
        this.owner = owner;
    }
    public final void run() { owner.runDeferredTask(); }
}
