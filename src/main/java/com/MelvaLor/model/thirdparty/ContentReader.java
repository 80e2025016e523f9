/*
 * Reads a content URL through the app context's ContentResolver in chunks of up to 32 KB,
 * reporting status as integer codes rather than exceptions. Callers open(), call read() until it
 * returns 0 or a negative code, take data() after each positive read, and then close(). getSize()
 * opens its own stream and returns its available() estimate.
 */
package com.MelvaLor.model.thirdparty;

import android.net.Uri;

import com.MelvaLor.context.AppContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentReader {
    /**
     * Buffer from the last read with a positive count; only that many leading bytes are valid, and
     * it keeps the old buffer when a later read returns 0 or fails.
     */
    private byte[] mDataBytes;
    protected InputStream mDataStream;
    private String mError;
    private String mUrl;

    public ContentReader(String url) {
        this.mUrl = url;
    }

    public byte[] data() {
        return this.mDataBytes;
    }

    /**
     * Returns 0 on success, -14 when the URI is null or the content is not found, and -13 on a
     * runtime failure, with the message kept in mError.
     */
    public int open() {
        int result = -14;
        Uri uri = Uri.parse(this.mUrl);
        if (uri == null) {
            this.mError = this.mUrl;
        } else {
            try {
                this.mDataStream = AppContext.getContext().getContentResolver().openInputStream(uri);
                result = 0;
            } catch (FileNotFoundException e) {
                this.mError = e.getMessage();
            } catch (RuntimeException e2) {
                this.mError = e2.getMessage();
                return -13;
            }
        }
        return result;
    }

    public int read() {
        // A fresh buffer per call, so a buffer already handed out by data() is not overwritten by
        // later reads.
        byte[] bytes = new byte[32768];
        int count;
        // -7 means either no open stream or a read error; end of stream (-1) is reported as 0.
        if (this.mDataStream != null) {
            try {
                count = this.mDataStream.read(bytes);
                if (count > 0) {
                    this.mDataBytes = bytes;
                } else {
                    count = 0;
                }
            } catch (IOException e) {
                this.mError = e.getMessage();
                count = -7;
            }
        } else {
            count = -7;
        }
        return count;
    }

    public void close() {
        if (this.mDataStream != null) {
            try {
                this.mDataStream.close();
            } catch (IOException e) {
            }
        }
    }

    public int getSize() {
        int result = 0;
        Uri uri = Uri.parse(this.mUrl);
        if (uri != null) {
            try {
                // Replaces mDataStream, so close() closes this stream too.
                this.mDataStream = AppContext.getContext().getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                return 0;
            } catch (RuntimeException e2) {
                return 0;
            }
            try {
                // available() estimates the bytes readable without blocking and need not equal the
                // full content size.
                result = this.mDataStream.available();
            } catch (IOException e3) {
            }
        }
        return result;
    }
}
