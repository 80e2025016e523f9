/*
 * Receives the content subtype and the collected HTTP status text that
 * ExtendedMediaPlayer.setVideoSource reports.
 */
package com.MelvaLor.media;

public interface MediaInfoListener {
    public void onVideoType(String s);

    public void onHttpStatus(String s);
}
