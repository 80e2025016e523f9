package com.uc.data.service;

import com.uc.data.ini.ConfigDocument;

import java.io.IOException;

/**
 * Rewrites a document's bytes on their way to or from a file.
 */
public interface IniCodec {
    void apply(ConfigDocument configDocument) throws IOException;
}
