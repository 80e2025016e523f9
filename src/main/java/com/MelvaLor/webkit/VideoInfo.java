/*
 * Mutable holder for a video's width, height and duration, all starting at zero.
 */
package com.MelvaLor.webkit;

final class VideoInfo {
    public int width;
    public int height;
    public int duration;

    public VideoInfo() {
        width = 0;
        height = 0;
        duration = 0;
    }
}
