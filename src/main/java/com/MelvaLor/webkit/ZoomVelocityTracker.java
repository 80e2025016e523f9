/*
 * Five-slot ring buffer with a running sum, owned by a ZoomController. Its static helpers clear it
 * and add a sample, dropping the oldest sample once five are held.
 */
package com.MelvaLor.webkit;

final class ZoomVelocityTracker {
    final ZoomController owner;
    float[] samples;
    int sampleCount;
    float sampleSum;
    int sampleIndex;

    /**
     * Zeros the count, sum, write index and every slot, so the next sample starts a fresh window.
     */
    static void access$1300(ZoomVelocityTracker tracker) {
        int i = 0;
        tracker.sampleCount = 0;
        tracker.sampleSum = 0.0f;
        tracker.sampleIndex = 0;
        for (; i < 5; i++) {
            tracker.samples[i] = 0.0f;
        }
    }

    // Keeps a running sum over the last five samples in a ring buffer.
    static void access$1400(ZoomVelocityTracker tracker, float value) {
        tracker.sampleSum += value;
        if (tracker.sampleCount < 5) {
            tracker.sampleCount++;
        } else {
            // Once the buffer is full, the slot about to be overwritten holds the oldest sample,
            // so subtracting it keeps the sum over exactly the last five.
            tracker.sampleSum -= tracker.samples[tracker.sampleIndex];
        }
        tracker.samples[tracker.sampleIndex] = value;
        tracker.sampleIndex = (tracker.sampleIndex + 1) % 5;
    }

    ZoomVelocityTracker(ZoomController zoomController) {
        owner = zoomController;
        samples = new float[5];
        sampleCount = 0;
        sampleSum = 0.0f;
        sampleIndex = 0;
    }
}
