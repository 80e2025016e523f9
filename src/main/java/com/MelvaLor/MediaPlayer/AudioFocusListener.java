/*
 * Receives platform audio focus changes for an AudioFocusManager. It stores each new code in the
 * manager's focusState and calls onFocusChanged on every callback still held in the manager's
 * listeners set. Callbacks are held weakly, so references whose callback was collected are pruned
 * after the dispatch pass.
 */
package com.MelvaLor.MediaPlayer;

import android.media.AudioManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioFocusManager owner;

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    AudioFocusListener(AudioFocusManager audioFocusManager, byte b) {
        this(audioFocusManager);
    }

    private AudioFocusListener(AudioFocusManager audioFocusManager) {
        this.owner = audioFocusManager;
    }

    public final void onAudioFocusChange(int focus) {
        this.owner.focusState = focus;
        boolean emptyRefs = false;
        for (WeakReference weakReference : this.owner.listeners) {
            AudioFocusCallback focusCallback = (AudioFocusCallback) weakReference.get();
            if (focusCallback != null) {
                focusCallback.onFocusChanged(this.owner.focusState);
            } else {
                emptyRefs = true;
            }
        }
        // Cleared references are gathered into a separate set and removed afterwards, because
        // removing from the HashSet while the for-each loop walks it would throw
        // ConcurrentModificationException.
        if (emptyRefs) {
            Set deletion = new HashSet(this.owner.listeners.size());
            for (WeakReference weakReference : this.owner.listeners) {
                if (((AudioFocusCallback) weakReference.get()) == null) {
                    deletion.add(weakReference);
                }
            }
            Iterator it = deletion.iterator();
            while (it.hasNext()) {
                this.owner.listeners.remove((WeakReference) it.next());
            }
        }
    }
}
