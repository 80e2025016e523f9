package com.uc.data.file;

import java.io.IOException;

/**
 * Bytes kept at a location that FileDataFactory resolves from a url.
 */
public interface DataSource {
    void setContent(byte[] content);

    void save() throws IOException;

    byte[] load() throws IOException;
}
