package com.uc.browser.crimerecorder;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists the record files of the crime directory, leaving out sub-directories.
 */
final class CrimeFileFilter implements FileFilter {
    final CrimeUploader uploader;

    private CrimeFileFilter(CrimeUploader uploader) {
        this.uploader = uploader;
    }

    CrimeFileFilter(CrimeUploader uploader, byte unused) {
        this(uploader);
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile();
    }
}
