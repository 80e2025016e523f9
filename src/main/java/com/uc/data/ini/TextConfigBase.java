package com.uc.data.ini;

import java.io.UnsupportedEncodingException;

/**
 * A text document kept as bytes in UTF-8.
 */
public class TextConfigBase implements ConfigDocument {
    private byte[] data;

    @Override
    public final byte[] getData() {
        return data;
    }

    @Override
    public final void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public final String getEncoding() {
        return "UTF-8";
    }

    public final void setContent(String content) {
        try {
            this.data = content == null ? null : content.getBytes(getEncoding());
        } catch (UnsupportedEncodingException e) {
            this.data = content.getBytes();
        }
    }
}
