/*
 * Holds a static current state and a fixed transition table. Sending an event looks up the
 * transition matching the current state and that event. It then calls the single listener with the
 * old state, the new state and the data, and stores the new state afterwards. Events with no match
 * are ignored.
 */
package com.uc.browser.mediaplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 播放器状态机。
 */
public final class PlaybackStateMachine {
    private static PlaybackState currentState = PlaybackState.noFullScreenPlaying;
    /**
     * Filled once in the static block; each (state, event) pair appears once, so a lookup finds at
     * most one match.
     */
    private static final List transitions = new ArrayList();
    private static PlaybackStateListener listener;

    static {
        transitions.add(new StateTransition((PlaybackState.noFullScreenPlaying), (PlaybackEvent.onCoreEnterFullScreenPlaying), (PlaybackState.coreFullScreenPlaying)));
        transitions.add(new StateTransition(PlaybackState.coreFullScreenPlaying, PlaybackEvent.onCoreExitFullScreenPlaying, PlaybackState.noFullScreenPlaying));
        transitions.add(new StateTransition(PlaybackState.coreFullScreenPlaying, PlaybackEvent.onSelectedOneDrama, PlaybackState.shellPlaying));
        transitions.add(new StateTransition(PlaybackState.shellPlaying, PlaybackEvent.onSelectedOneDrama, PlaybackState.shellPlaying));
        transitions.add(new StateTransition(PlaybackState.shellPlaying, PlaybackEvent.onShellExitFullScreenPlaying, PlaybackState.noFullScreenPlaying));
        transitions.add(new StateTransition(PlaybackState.noFullScreenPlaying, PlaybackEvent.onSelectedOneDrama, PlaybackState.shellPlaying));
    }

    public static PlaybackState getCurrentState() {
        return currentState;
    }

    public static void setListener(PlaybackStateListener listener) {
        PlaybackStateMachine.listener = listener;
    }

    public static void sendEvent(PlaybackEvent event) {
        sendEventWithData(event, null);
    }

    /**
     * 为状态机发送一个事件，事件会引起状态之间的转换。
     * 
     * @param event 事件.
     * @param data  传给监听者的数据.
     */
    public static void sendEventWithData(PlaybackEvent event, Object data) {
        PlaybackState newState = null;
        Iterator iterator = transitions.iterator();
        while (iterator.hasNext()) {
            StateTransition trans = (StateTransition) iterator.next();
            // Scans the whole table without stopping, so if a pair were listed twice the last
            // match would win.
            newState = (currentState == trans.getFromState() && event == trans.getEvent()) ? trans.getToState() : newState;
        }
        // With no listener set the state never changes, so setListener must come first; the
        // FlvPlayerManager constructor does this.
        if (newState != null && listener != null) {
            // currentState still holds the old value while the listener runs, so getCurrentState
            // in the callback, and any event sent from it, uses the old state.
            listener.onStateChanged(currentState, newState, data);
            currentState = newState;
        }
    }
}
