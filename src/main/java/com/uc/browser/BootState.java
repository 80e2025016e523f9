/*
 * Base for one boot step: run performs the step and posts the next state, and getDescription names
 * it.
 */
package com.uc.browser;

abstract class BootState {
    BootState(BootStateMachine bootstatemachine) {
        owner = bootstatemachine;
    }

    public abstract String getDescription();

    public abstract void run(BootStateMachine bootstatemachine);

    final BootStateMachine owner;
}
