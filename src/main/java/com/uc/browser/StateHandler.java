/*
 * Main-looper handler that runs boot states. For a what-0 message that carries a state, it records
 * the state as currentState, runs it and marks the time with PerfTimer. Each run only posts the
 * state that follows it, so every step runs in its own message, and other main-thread messages can
 * be handled in between.
 */
package com.uc.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.util.PerfTimer;

final class StateHandler extends Handler {
    StateHandler(BootStateMachine bootstatemachine, Looper looper) {
        super(looper);
        bootstatemachine = owner = bootstatemachine;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 0 && message.obj != null) {
            owner.currentState = (BootState)(message.obj);
            if(owner.currentState != null) {
                owner.currentState.run(owner);
                String s = "step: " + owner.currentState.getDescription();
                PerfTimer.markTime();
            }
        }
    }

    final BootStateMachine owner;
}
