/*
 * A reusable byte block with a fill count; recycle resets the count and offers the block to
 * ChunkedBuffer's shared soft-reference pool, waking any pool waiters.
 */
package com.MelvaLor.Network;

import java.lang.ref.SoftReference;

public final class BufferChunk {
    public byte[] data;
    public int used;

    public BufferChunk(int size) {
        this.data = new byte[size];
        this.used = 0;
    }

    public final void recycle() {
        this.used = 0;
        synchronized (ChunkedBuffer.softPool) {
            ChunkedBuffer.softPool.offer(new SoftReference(this, ChunkedBuffer.referenceQueue));
            ChunkedBuffer.softPool.notifyAll();
        }
    }
}
