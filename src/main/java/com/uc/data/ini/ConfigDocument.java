package com.uc.data.ini;

/**
 * A configuration document as the bytes that a file holds, in its text encoding.
 */
public interface ConfigDocument {
    byte[] getData();

    void setData(byte[] data);

    String getEncoding();
}
