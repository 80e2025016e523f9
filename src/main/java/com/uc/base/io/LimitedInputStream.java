package com.uc.base.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most a given number of bytes from the wrapped stream; remaining counts what is left.
 */
public final class LimitedInputStream extends FilterInputStream {
    public long remaining;

    public LimitedInputStream(InputStream in, long limit) {
        super(in);
        this.remaining = limit;
    }

    @Override
    public int read() throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        int b = this.in.read();
        if (b >= 0) {
            this.remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.remaining <= 0) {
            return -1;
        }
        int n = this.in.read(buffer, offset, (int) Math.min(count, this.remaining));
        if (n > 0) {
            this.remaining -= n;
        }
        return n;
    }

    @Override
    public long skip(long count) throws IOException {
        long n = this.in.skip(Math.min(count, this.remaining));
        if (n > 0) {
            this.remaining -= n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(this.in.available(), this.remaining);
    }
}
