/*
 * Requests audio focus for weakly held AudioFocusCallback objects and tracks the current focus
 * code in focusState, which AudioFocusListener and PhoneCallListener update and broadcast to the
 * same listeners set. requestFocus calls AudioManager.requestAudioFocus through reflection. If
 * that call cannot be made, it falls back to watching the phone call state and counts being out of
 * a call as holding focus.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public final class AudioFocusManager {
    private Context context;
    /**
     * Starts at -1, which requestFocus treats as not holding focus; once it is 1, later requests
     * return 1 without asking the platform again.
     */
    int focusState = -1;
    private PhoneCallListener telephonyListener = null;
    private AudioFocusListener audioFocusListener = null;
    Set<WeakReference> listeners = new HashSet<>();

    public AudioFocusManager(Context context) {
        this.context = context;
    }

    /**
     * Compares referents with equals because each requestFocus call wraps the callback in a new
     * WeakReference, so the set alone would not catch duplicates.
     */
    private boolean hasListener(AudioFocusCallback audioFocusCallback) {
        if (this.listeners.size() == 0) {
            return false;
        }
        for (WeakReference weakReference : this.listeners) {
            AudioFocusCallback existing = (AudioFocusCallback) weakReference.get();
            if (existing != null && existing.equals(audioFocusCallback)) {
                return true;
            }
        }
        return false;
    }

    public final int requestFocus(AudioFocusCallback audioFocusCallback) {
        int result;
        WeakReference weakReference = new WeakReference(audioFocusCallback);
        if (!hasListener((AudioFocusCallback) weakReference.get())) {
            this.listeners.add(weakReference);
        }
        if (this.focusState == 1) {
            result = 1;
        } else {
            try {
                // Any exception in this block, such as NoSuchMethodException on a platform without
                // this method, sends control to the call-state fallback below.
                Method method = AudioManager.class.getMethod("requestAudioFocus", new Class[]{Class.forName("android.media.AudioManager$OnAudioFocusChangeListener"), Integer.TYPE, Integer.TYPE});
                AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
                if (this.audioFocusListener == null) {
                    this.audioFocusListener = new AudioFocusListener(this, (byte) 0);
                }
                // Arguments 3 and 1 are the platform's music stream and full focus gain codes; a
                // return of 1 means the request was granted.
                result = ((Integer) method.invoke(audioManager, new Object[]{this.audioFocusListener, Integer.valueOf(3), Integer.valueOf(1)})).intValue();
                if (result == 1) {
                    this.focusState = 1;
                }
            } catch (Exception e) {
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                if (this.telephonyListener == null) {
                    this.telephonyListener = new PhoneCallListener(this, (byte) 0);
                }
                this.telephonyListener.callState = telephonyManager.getCallState();
                // Flag 32 subscribes to call state changes; callState is seeded first so a
                // callback carrying the unchanged state does nothing.
                telephonyManager.listen(this.telephonyListener, 32);
                if (this.telephonyListener.isInCall()) {
                    this.focusState = -1;
                    result = 0;
                } else {
                    this.focusState = 1;
                    result = 1;
                }
            }
        }
        return result;
    }
}
