/*
 * Streams the bytes behind a URI string through the platform ContentResolver for native callers. A
 * caller runs open(), then read() repeatedly, takes each chunk with data(), and finally runs
 * close(); error() returns the last failure message. The stream field is the state these calls
 * share, and getSize() also opens a stream into it.
 */
package com.MelvaLor.ThirdParty;

import android.content.ContentResolver;
import android.net.Uri;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentReader {
    protected InputStream stream = null;
    private String errorMessage;
    private byte[] buffer;
    private String url;

    @Jni
    public ContentReader(String url) {
        this.url = url;
    }

    @Jni
    public byte[] data() {
        return buffer;
    }

    @Jni
    public int open() {
        // Returns 0 on success, -14 when the URI is null or the resource is not found, and -13
        // when no webkit instance exists or the resolver throws a runtime exception. Each nonzero
        // code also sets errorMessage.
        int err = 0;
        Uri uri = Uri.parse(this.url);
        if (null == uri) {
            err = -14;
            errorMessage = url;
        }
        if (0 == err) {
            try {
                final UCMobileWebKit dopp_obj = UCMobileWebKit.getInstance();
                if (null != dopp_obj) {
                    ContentResolver res_obj = dopp_obj.getContext().getContentResolver();
                    stream = res_obj.openInputStream(uri);
                } else {
                    err = -13;
                    errorMessage = "UCMobileWebKit is null.";
                }
            } catch (FileNotFoundException e) {
                err = -14;
                errorMessage = e.getMessage();
            } catch (RuntimeException e) {
                err = -13;
                errorMessage = e.getMessage();
            } 

        }
        return err;
    }

    @Jni
    public int read() {
        // Each call allocates a fresh 32768-byte block, so an array returned earlier by data() is
        // not overwritten. Only the first ret bytes are valid: a 100-byte tail returns 100 in a
        // full-size array.
        byte[] block = new byte[32768];
        // -7 remains when no stream is open or the read throws. End of stream (-1) becomes 0, and
        // buffer keeps the previous chunk.
        int ret = -7;
        try {
            if (null != stream) {
                ret = stream.read(block);
                if (ret > 0) {
                    buffer = block;
                } else {
                    ret = 0;
                }
            }
        } catch (IOException e) {
            errorMessage = e.getMessage();
        }
        return ret;
    }

    @Jni
    public void close() {
        try {
            if (null != stream) {
                stream.close();
            }
        } catch (IOException e) {   
        }
    }

    @Jni
    public String error() {
        return errorMessage;
    }
    

    @Jni
    public int getSize() {
        // Opens the URI again, leaves that stream in the stream field, and returns available(),
        // the bytes readable without blocking. Any failure yields 0.
        int size = 0;
        Uri uri = Uri.parse(this.url);
        if (null != uri) {
            try {
                final UCMobileWebKit dopp_obj = UCMobileWebKit.getInstance();
                if (dopp_obj == null)
                    return size;
                ContentResolver res_obj = dopp_obj.getContext()
                        .getContentResolver();
                stream = res_obj.openInputStream(uri);
            } catch (FileNotFoundException e) {
                return size;
            } catch (RuntimeException e) {
                return size;
            } 
            try {
                size = stream.available();
            } catch (IOException e) {
            }
        }
        return size;
    }
 
}
