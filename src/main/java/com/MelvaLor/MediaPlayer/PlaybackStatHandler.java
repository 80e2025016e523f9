/*
 * Handler that runs a PlaybackStatRecorder's statistics work on the handler's own looper, reading
 * and writing the recorder's package-visible fields directly. Message 1, posted by reset, fills in
 * the network type and CPU architecture. Message 2, posted by onBegin, builds a stat record from
 * the collected fields, submits it, drops the recorder from the URL cache and resets it. That
 * reset posts message 1 again, so each submission starts a fresh cycle.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class PlaybackStatHandler extends Handler {
    /**
     * Recorder whose fields are read and changed here; it creates this handler for itself.
     */
    final PlaybackStatRecorder owner;

    PlaybackStatHandler(PlaybackStatRecorder player) {
        owner = player;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: // after reset
                owner.networkType = NetworkStateMonitor.getInstance().getNetworkType();
                owner.armInfo = PlayerStatManager.readCpuArch();
                break;

            case 2: // on begin
                boolean flag = false;
                // A record is built only if the sequence has the plain source-change code "0".
                // When that change arrived while op 0 was pending, it was written as "a1" instead,
                // so no report is made.
                if (owner.opSequence.contains("0")) {
                    owner.statSession = PlayerStatManager.currentStatSession();
                    owner.statSession.putString("op", owner.opSequence);
                    owner.statSession.putString("sv", Build.VERSION.SDK);
                    String m3u8;
                    if (owner.isM3u8) {
                        m3u8 = "1";
                    } else {
                        m3u8 = "0";
                    }
                    owner.statSession.putString("m3u", m3u8);
                    if (owner.startTime != null) {
                        owner.statSession.putString("st", owner.startTime);
                        // The end time is stored as whole minutes since the epoch, the same unit
                        // reset uses for the start time.
                        owner.endTime = String.valueOf(System.currentTimeMillis() / 60000);
                        owner.statSession.putString("et", owner.endTime);
                    }
                    if (owner.sizeKnown) {
                        owner.statSession.putCounter("e1", owner.videoWidth);
                        owner.statSession.putCounter("e2", owner.videoHeight);
                    }
                    if (owner.loadTime != -1) {
                        owner.statSession.putCounter("tl", owner.loadTime);
                    }
                    if (owner.startMillis != 0) {
                        // Seconds elapsed since the last source change, which set startMillis.
                        int duration = (int) (System.currentTimeMillis() - owner.startMillis) / 1000;
                        owner.statSession.putCounter("tc", duration);
                    }
                    // changeTime stays -1 until a buffering report changes value, so the play and
                    // buffer times are reported only after at least one change; changeTime itself
                    // is not sent.
                    if (owner.changeTime != -1) {
                        owner.statSession.putCounter("tf", owner.playTime / 1000);
                        owner.statSession.putCounter("te", owner.bufferTime / 1000);
                    }
                    if (owner.duration != -1) {
                        owner.statSession.putCounter("dur", owner.duration / 1000);
                    }
                    if (owner.networkType != -1) {
                        owner.statSession.putCounter("nt", owner.networkType);
                    }
                    if (owner.urlHost != null) {
                        SingleStatRecord statSession = owner.statSession;
                        String url;
                        if (PlaybackStatRecorder.sourceReported && owner.sizeKnown || owner.urlHost.equals("S")) {
                            url = owner.urlHost;
                        } else {
                            // Report only the host part of the URL.
                            int urlIndex = owner.urlHost.indexOf("//");
                            if (urlIndex != -1) {
                                while (owner.urlHost.charAt(urlIndex) == '/') {
                                    urlIndex++;
                                }
                                int hostEnd = owner.urlHost.indexOf("/", urlIndex);
                                if (hostEnd != -1) {
                                    url = owner.urlHost.substring(urlIndex, hostEnd);
                                } else {
                                    url = "e";
                                }
                            } else {
                                url = "e";
                            }
                        }
                        statSession.putString("url", url);
                    }
                    // The static flag is shared by every recorder, so after one record carries the
                    // source path, later records in this process send no "src".
                    if (PlaybackStatRecorder.sourceReported && owner.sizeKnown && owner.sourcePath != null) {
                        PlaybackStatRecorder.sourceReported = false;
                        owner.statSession.putString("src", owner.sourcePath);
                    }
                    if (owner.playerType != null) {
                        owner.statSession.putString("tp", owner.playerType);
                    }
                    if (owner.armInfo != null) {
                        owner.statSession.putString("arm", owner.armInfo);
                    }
                    if (owner.handshakeInfo != null) {
                        owner.statSession.putString("hs", owner.handshakeInfo);
                        owner.statSession.putCounter("ht", owner.handshakeTime);
                    }

                    flag = true;
                }

                if (flag) {
                    // The cache entry is removed before reset, because reset sets sourcePath to
                    // null.
                    PlayerStatManager.submitStat(owner.statSession);
                    if (owner.sourcePath != null) {
                        PlayerStatManager.removePlaybackStat(owner.sourcePath);
                    }
                    owner.reset();
                }
                break;
        }
    }
}
