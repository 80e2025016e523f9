/*
 * Stands in for platform focus changes when AudioFocusManager cannot request focus. A call state
 * change sets focusState to -2 during a call and to 1 when idle. It then notifies each live
 * callback and prunes collected references, as AudioFocusListener does.
 */
package com.MelvaLor.MediaPlayer;

import android.telephony.PhoneStateListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class PhoneCallListener extends PhoneStateListener {
    final AudioFocusManager owner;
    /**
     * 0 is the idle call state; requestFocus seeds this field from TelephonyManager before
     * subscribing.
     */
    int callState = 0;

    PhoneCallListener(AudioFocusManager audioFocusManager, byte b) {
        this(audioFocusManager);
    }

    private PhoneCallListener(AudioFocusManager audioFocusManager) {
        this.owner = audioFocusManager;
    }

    final boolean isInCall() {
        return this.callState != 0;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Repeats of the same state are ignored, so callbacks hear only real transitions.
        if (this.callState != state) {
            this.callState = state;
            if (isInCall()) {
                this.owner.focusState = -2;
            } else {
                this.owner.focusState = 1;
            }
            boolean emptyRefs = false;
            for (WeakReference weakReference : this.owner.listeners) {
                AudioFocusCallback audioFocusCallback = (AudioFocusCallback) weakReference.get();
                if (audioFocusCallback != null) {
                    audioFocusCallback.onFocusChanged(this.owner.focusState);
                } else {
                    emptyRefs = true;
                }
            }
            // Removal is deferred because changing the HashSet inside its own for-each loop would
            // throw ConcurrentModificationException.
            if (emptyRefs) {
                Set deletion = new HashSet(this.owner.listeners.size());
                for (WeakReference reference : this.owner.listeners) {
                    if (reference.get() == null) {
                        deletion.add(reference);
                    }
                }
                Iterator it = deletion.iterator();
                while (it.hasNext()) {
                    this.owner.listeners.remove((WeakReference) it.next());
                }
            }
        }
    }
}
