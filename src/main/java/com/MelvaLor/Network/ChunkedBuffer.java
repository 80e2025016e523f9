/*
 * Stores written bytes as a list of BufferChunk blocks that callers drain in write order with
 * poll. Blocks come from a static pool of soft references shared with BufferChunk.recycle, so the
 * garbage collector may reclaim idle pooled blocks under memory pressure.
 */
package com.MelvaLor.Network;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedList;

final class ChunkedBuffer {
    private LinkedList chunks = new LinkedList();
    final static LinkedList softPool = new LinkedList();
    final static ReferenceQueue referenceQueue = new ReferenceQueue();

    public ChunkedBuffer() {
    }

    public final synchronized void write(byte[] data, int offset, int len) {
        BufferChunk chunk;
        // Fills the last block's free space first, then takes a new block sized for what remains.
        // Example: 10,000 bytes into an empty buffer with an empty pool get one 10,000-byte block,
        // while 100 bytes would get an 8,192-byte block.
        while (len > 0) {
            if (this.chunks.isEmpty()) {
                chunk = obtainChunk(len);
                this.chunks.addLast(chunk);
            } else {
                chunk = (BufferChunk) this.chunks.getLast();
                if (chunk.used == chunk.data.length) {
                    chunk = obtainChunk(len);
                    this.chunks.addLast(chunk);
                }
            }
            int copy = Math.min(len, chunk.data.length - chunk.used);
            System.arraycopy(data, offset, chunk.data, chunk.used, copy);
            chunk.used += copy;
            len -= copy;
            offset += copy;
        }
    }

    public final synchronized BufferChunk poll() {
        return this.chunks.isEmpty() ? null : (BufferChunk) this.chunks.removeFirst();
    }

    public final synchronized boolean isEmpty() {
        return this.chunks.isEmpty();
    }

    public final synchronized void releaseAll() {
        for (BufferChunk chunk = poll(); chunk != null; chunk = poll()) {
            chunk.recycle();
        }
    }

    private static BufferChunk obtainChunk(int suggestedSize) {
        if (suggestedSize < 8192) {
            suggestedSize = 8192;
        }
        synchronized (softPool) {
            // References cleared by the collector arrive on the queue and are removed so the pool
            // holds fewer empty entries; a pooled block may be any size, which write handles by
            // copying only what fits.
            SoftReference ref = (SoftReference) referenceQueue.poll();
            while (ref != null) {
                softPool.remove(ref);
                ref = (SoftReference) referenceQueue.poll();
            }
            if (!softPool.isEmpty()) {
                BufferChunk chunk = (BufferChunk) ((SoftReference) softPool.removeFirst()).get();
                if (chunk != null) {
                    return chunk;
                }
            }
            return new BufferChunk(suggestedSize);
        }
    }
}
