/*
 * Keeps a process-wide registry of audio track threads keyed by the native track id and exposes
 * them to native code. createTrack builds and starts a thread and stores it. Start, pause, stop
 * and delete look the id up and do nothing for unknown ids. Deletion takes two steps: deleteTrack
 * only asks the thread to release, and the entry leaves the map when the thread calls releaseTrack
 * back.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.media.AudioManager;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AudioTrackUCBridge
{
    public native void nativeDeleteANPAudioTrack(int trackid);

    public native void nativeDestroyAudioTrack(int trackid);

    public native int nativeGetTrackData(byte[] purebuf, int size, int trackid);

    public native void nativeOnDeleteTrack(int trackid);

    /**
     * Maps an Integer track id to its AudioTrackThread; a repeated id in createTrack replaces the
     * earlier entry.
     */
    private HashMap tracks = new HashMap();
    private static AudioTrackUCBridge sInstance = null;

    @Jni
    public static AudioTrackUCBridge instance()
    {
        // Created on the first call and reused afterwards.
        if (sInstance == null)
            sInstance = new AudioTrackUCBridge();

        return sInstance;
    }

    public static float getSystemVolume()
    {
        Context context = UCMobileWebKit.getInstance().getContext();
        // Without a context the volume reads as 0; otherwise it is the stream's current volume
        // index from AudioManager, returned as a float.
        if (context == null) {
            return 0;
        }
        AudioManager audioManager = (AudioManager)context.getSystemService("audio");
        return audioManager.getStreamVolume(3);
    }
    
    @Jni
    public boolean createTrack(int rateInHz, int channel, int format, int trackid)
    {
        AudioTrackThread track = new AudioTrackThread(this, "AudioThread");
        track.init(rateInHz, channel, format, trackid);
        this.tracks.put(Integer.valueOf(trackid), track);
        // Always returns true; any exception from init propagates before the map is updated.
        return true;
    }

    public final void releaseTrack(int trackid)
    {
        nativeOnDeleteTrack(trackid);
        this.tracks.remove(Integer.valueOf(trackid));
    }

    @Jni
    public void deleteTrack(int trackid)
    {
        AudioTrackThread track = (AudioTrackThread)this.tracks.get(Integer.valueOf(trackid));
        if (track != null) {
            track.requestRelease();
        }
    }

    @Jni
    public void trackStart(int trackid)
    {
        AudioTrackThread track = (AudioTrackThread)this.tracks.get(Integer.valueOf(trackid));
        if (track != null)
            track.play();
    }

    @Jni
    public void trackPause(int trackid)
    {
        AudioTrackThread track = (AudioTrackThread)this.tracks.get(Integer.valueOf(trackid));
        if (track != null)
            track.pause();
    }

    @Jni
    public void trackStop(int trackid)
    {
        AudioTrackThread track = (AudioTrackThread)this.tracks.get(Integer.valueOf(trackid));
        if (track != null)
            track.stopTrack();
    }

    @Override
    public void finalize()
    {
        // Asks native code to destroy every track still registered; the Java threads themselves
        // are not touched here.
        if (this.tracks != null)
        {
            Set entries = this.tracks.entrySet();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                Integer trackId = (Integer)entry.getKey();
                nativeDestroyAudioTrack(trackId.intValue());
            }
        }
    }
}
