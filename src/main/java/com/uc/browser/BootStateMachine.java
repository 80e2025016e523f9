/*
 * Drives startup as a chain of BootState objects. post wraps a state in a what-0 message for
 * StateHandler on the main looper, which runs it, and each state's run posts the state that
 * follows it. start seeds the chain with BasicEnvInitState, and library unzipping is sent to
 * WorkHandler on the BackgroundThreads looper.
 */
package com.uc.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.util.BackgroundThreads;

public final class BootStateMachine {
    public BootStateMachine(BrowserController browsercontroller) {
        environment = browsercontroller;
        soLoader = new SharedObjectLoader(browsercontroller);
        handler = new StateHandler(this, Looper.getMainLooper());
        workHandler = new WorkHandler(this, BackgroundThreads.getLooper());
    }

    // Lets the work thread unzip the libraries.
    final void startUnzip() {
        workHandler.sendMessage(Message.obtain(workHandler, 2));
    }

    final void post(BootState bootstate) {
        handler.sendMessage(handler.obtainMessage(0, bootstate));
    }

    public final void start() {
        BootState bootstate = new BasicEnvInitState(this);
        post(bootstate);
    }

    BrowserController environment;
    SharedObjectLoader soLoader;
    private Handler handler;
    Handler workHandler;
    /**
     * Set by StateHandler to the state it is running or ran last.
     */
    BootState currentState;
}
