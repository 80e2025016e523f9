/*
 * Reads a file and, when a non-empty key is set, passes each chunk from the two array read methods
 * to NativeDataDecoder.decodeBytes with that key. The decoded bytes are written back over the
 * caller's buffer. Both overloads return the byte count of the underlying read, or 0 when the
 * decoder returns null or a result of a different length.
 */
package com.uc.data.service;

import com.uc.util.NativeDataDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class KeyedFileInputStream extends FileInputStream {
    /**
     * A null or empty key turns off decoding in the array reads.
     */
    private String key = null;

    public KeyedFileInputStream(File file, String key) throws FileNotFoundException {
        super(file);
        this.key = key;
    }

    @Override
    public final int read() throws IOException {
        return super.read();
    }

    @Override
    public final int read(byte[] buf) throws IOException {
        int result = super.read(buf);
        if (result > 0 && this.key != null && this.key.length() > 0) {
            byte[] dec = NativeDataDecoder.decodeBytes(this.key, buf, result);
            if (dec == null || dec.length != result) {
                return 0;
            }
            for (int i = 0; i < result; i++) {
                buf[i] = dec[i];
            }
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int result = super.read(b, off, len);
        if (result > 0 && this.key != null && this.key.length() > 0) {
            // Only the bytes just read are copied out, from off to off+result, so the decoder sees
            // exactly result bytes; for example, off 10 and result 4 decode b[10..13] and write
            // them back to the same places.
            byte[] src = new byte[result];
            System.arraycopy(b, off, src, 0, result);
            byte[] dec = NativeDataDecoder.decodeBytes(this.key, src, result);
            if (dec == null || dec.length != result) {
                return 0;
            }
            for (int i = 0; i < result; i++) {
                b[off + i] = dec[i];
            }
        }
        return result;
    }
}
