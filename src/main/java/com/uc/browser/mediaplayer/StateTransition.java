/*
 * A triple of source state, event and target state with no setters. PlaybackStateMachine matches
 * the current state and event against the first two and moves to the third.
 */
package com.uc.browser.mediaplayer;

final class StateTransition {
    private PlaybackState fromState;
    private PlaybackEvent event;
    private PlaybackState toState;

    public StateTransition(PlaybackState oldState, PlaybackEvent event, PlaybackState newState) {
        this.fromState = oldState;
        this.event = event;
        this.toState = newState;
    }

    public final PlaybackState getFromState() {
        return this.fromState;
    }

    public final PlaybackEvent getEvent() {
        return this.event;
    }

    public final PlaybackState getToState() {
        return this.toState;
    }

}
