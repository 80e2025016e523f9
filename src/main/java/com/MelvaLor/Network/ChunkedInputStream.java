package com.MelvaLor.Network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class ChunkedInputStream extends InputStream {
    private ArrayList chunks = null;
    private int readPos = 0;
    private long totalLength = 0;
    private int chunkOffset = 0;
    private int chunkIndex = 0;
    private boolean finished = false;
    private long writtenPos = 0L;

    ChunkedInputStream() {
        chunks = new ArrayList(2);
    }

    // Moves on to the chunk that holds the current offset.
    private void settleChunk() {
        byte[] chunk = (byte[]) chunks.get(chunkIndex);
        while (chunkOffset >= chunk.length) {
            chunkOffset -= chunk.length;
            ++chunkIndex;
            chunk = (byte[]) chunks.get(chunkIndex);
        }
    }

    private void advance(int bytes) {
        if (readPos + bytes >= totalLength) {
            throw new IndexOutOfBoundsException();
        }
        chunkOffset += bytes;
        readPos += bytes;
        settleChunk();
    }

    public final long getLength() {
        return totalLength;
    }

    @Override
    public final int read() {
        int value = -1;
        if (readPos < totalLength) {
            settleChunk();
            byte[] chunk = (byte[]) chunks.get(chunkIndex);
            value = chunk[chunkOffset] & 0xFF;
            advance(1);
        }
        return value;
    }

    @Override
    public final int available() {
        return (int) (totalLength - readPos);
    }

    @Override
    public final long skip(long count) {
        int available = available();
        int toSkip = Math.min(available, (int) count);
        advance(toSkip);
        return toSkip;
    }

    @Override
    public final int read(byte[] output, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > output.length) {
            throw new IndexOutOfBoundsException();
        }
        int total = (int) totalLength - readPos;
        int toRead = Math.min(length, total);
        int remaining = toRead;
        int destPos = offset;
        while (remaining > 0) {
            byte[] source = (byte[]) chunks.get(chunkIndex);
            int chunkEnd = source.length - chunkOffset;
            int copyLength = Math.min(remaining, chunkEnd);
            System.arraycopy(source, chunkOffset, output, destPos, copyLength);
            destPos += copyLength;
            advance(copyLength);
            remaining -= copyLength;
        }
        return toRead;
    }

    public final long append(byte[] data, int length, boolean shared) {
        totalLength += length;
        if (shared || length != data.length) {
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            chunks.add(copy);
        } else {
            chunks.add(data);
        }
        return totalLength;
    }

    public final boolean writeTo(OutputStream output) {
        if (writtenPos >= totalLength) {
            return true;
        }
        long startTime = System.currentTimeMillis();
        long dataLength = totalLength - writtenPos;
        long offset = writtenPos;
        int startIndex = 0;
        int startOffset = 0;
        // Find the chunk and offset where the unwritten data begins.
        while (offset > 0) {
            byte[] chunk = (byte[]) chunks.get(startIndex);
            if (offset < chunk.length) {
                startOffset = (int) offset;
                break;
            }
            offset -= chunk.length;
            ++startIndex;
        }
        for (int i = startIndex; i < chunks.size(); ++i) {
            byte[] chunk = (byte[]) chunks.get(i);
            int length = chunk.length - startOffset;
            try {
                output.write(chunk, startOffset, length);
            } catch (IOException e) {
                return false;
            }
            writtenPos += chunk.length - startOffset;
            startOffset = 0;
        }
        StringBuilder sb = new StringBuilder("save ");
        sb.append(dataLength);
        sb.append("B use ");
        sb.append(System.currentTimeMillis() - startTime);
        sb.append("ms");
        return true;
    }

    @Override
    public final void reset() {
        readPos = 0;
        chunkOffset = 0;
        chunkIndex = 0;
    }

    public final void clear() {
        chunks.clear();
        readPos = 0;
        totalLength = 0L;
        chunkOffset = 0;
        chunkIndex = 0;
        finished = false;
        writtenPos = 0L;
    }
}
