/*
 * Holds a fixed set of lowercase archive, audio, video and package extensions, and tests one
 * extension against it case-insensitively, so "MP3" matches; the argument is the bare extension
 * without a dot and must not be null.
 */
package com.uc.browser.download;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 扩展名服务.
 * 
 */
public final class FileExtensions
{
    static final Set EXTENSIONS;
    static {
        EXTENSIONS = new HashSet(Arrays.asList(new String[] { "zip", 
             "rar",
             "7zip", "7z", "iso", "mp3", "wav", "wma",
             "ape", "ogg", "acc", "aac", "flac", "mmf", "amr", "wmv", "mov", "mp4",
             "rmvb", "rm", "3gp", "avi", "f4v", "asf", "vob", "mpeg", "mpg",
             "flv", "mkv", "apk" }));
    }

    public static boolean hasKnownExtension(String ex) {
        return EXTENSIONS.contains(ex.toLowerCase());
    }
}
