package com.uc.data.service;

/**
 * How HttpFileHandler reads the file it serves: through the native reader or a Java stream.
 */
enum ServeMode {
    NativeFileInputStream,
    JavaFileInputStream
}
