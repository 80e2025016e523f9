package com.uc.base.data.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into a byte array sized beforehand; writing past its end throws.
 */
public final class CodedOutputStream extends OutputStream {
    private final byte[] buffer;
    private int position;

    public CodedOutputStream(byte[] buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int b) throws IOException {
        if (this.position >= this.buffer.length) {
            throw new IOException("CodedOutputStream is full");
        }
        this.buffer[this.position++] = (byte) b;
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        if (count > this.buffer.length - this.position) {
            throw new IOException("CodedOutputStream is full");
        }
        System.arraycopy(data, offset, this.buffer, this.position, count);
        this.position += count;
    }

    public void writeByte(int b) throws IOException {
        write(b);
    }
}
