package com.uc.util;

import android.webkit.MimeTypeMap;

import com.uc.browser.download.service.MediaTypeDetector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * File extensions and MIME types: the browser's own file kinds and the common ones first, then
 * the platform's table.
 */
public final class FileTypeHelper
{
    private static final String[] TYPES = {
        "vdat", "video/vdat",
        "ucw", "application/ucw",
        "uct", "application/uct",
        "ucl", "application/ucl",
        "upp", "application/upp",
        "ucs", "application/ucs",
        "torrent", "application/x-bittorrent",
        "apk", "application/vnd.android.package-archive",
        "html", "text/html",
        "htm", "text/html",
        "xhtml", "application/xhtml+xml",
        "txt", "text/plain",
        "pdf", "application/pdf",
        "doc", "application/msword",
        "xls", "application/vnd.ms-excel",
        "ppt", "application/vnd.ms-powerpoint",
        "epub", "application/epub+zip",
        "zip", "application/zip",
        "rar", "application/x-rar-compressed",
        "gz", "application/x-gzip",
        "7z", "application/x-7z-compressed",
        "jpg", "image/jpeg",
        "jpeg", "image/jpeg",
        "png", "image/png",
        "gif", "image/gif",
        "bmp", "image/bmp",
        "mp3", "audio/mpeg",
        "wma", "audio/x-ms-wma",
        "wav", "audio/x-wav",
        "ogg", "audio/ogg",
        "amr", "audio/amr",
        "aac", "audio/aac",
        "flac", "audio/flac",
        "mp4", "video/mp4",
        "3gp", "video/3gpp",
        "avi", "video/x-msvideo",
        "flv", "video/x-flv",
        "f4v", "video/x-f4v",
        "mkv", "video/x-matroska",
        "mov", "video/quicktime",
        "wmv", "video/x-ms-wmv",
        "rm", "application/vnd.rn-realmedia",
        "rmvb", "application/vnd.rn-realmedia-vbr",
        "m3u8", "application/vnd.apple.mpegurl",
        "swf", "application/x-shockwave-flash",
    };

    private static FileTypeHelper sInstance;

    private final Map<String, String> extToMime = new HashMap<String, String>();

    private FileTypeHelper()
    {
        for (int i = 0; i < TYPES.length; i += 2)
        {
            extToMime.put(TYPES[i], TYPES[i + 1]);
        }
    }

    public static synchronized FileTypeHelper getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FileTypeHelper();
        }
        return sInstance;
    }

    /**
     * The MIME type of a file name, path or bare extension; null when unknown.
     */
    public String getMimeType(String name)
    {
        if (name == null)
        {
            return null;
        }
        String ext = name.indexOf('.') >= 0 || name.indexOf('/') >= 0 ? getExtension(name) : name;
        ext = ext.toLowerCase(Locale.ENGLISH);
        String mime = extToMime.get(ext);
        if (mime == null && ext.length() > 0)
        {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return mime;
    }

    /**
     * The extensions of a MIME type, the browser's table first.
     */
    public Collection getExtensions(String mimeType)
    {
        List<String> exts = new ArrayList<String>();
        if (mimeType == null)
        {
            return exts;
        }
        String mime = mimeType.toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < TYPES.length; i += 2)
        {
            if (TYPES[i + 1].equals(mime))
            {
                exts.add(TYPES[i]);
            }
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext != null && !exts.contains(ext))
        {
            exts.add(ext);
        }
        return exts;
    }

    /**
     * The text after the last '.' of the last path segment (query and fragment left out), or ""
     * when there is none.
     */
    public static String getExtension(String uri)
    {
        if (uri == null)
        {
            return "";
        }
        String s = uri;
        int end = s.indexOf('#');
        if (end >= 0)
        {
            s = s.substring(0, end);
        }
        end = s.indexOf('?');
        if (end >= 0)
        {
            s = s.substring(0, end);
        }
        s = s.substring(s.lastIndexOf('/') + 1);
        int dot = s.lastIndexOf('.');
        return dot >= 0 ? s.substring(dot + 1) : "";
    }

    /**
     * The file kind by extension, as MediaTypeDetector counts it (2 is video, 3 audio, 4 image).
     */
    public static Byte getFileType(String name)
    {
        return MediaTypeDetector.detectMediaType(name == null ? "" : name);
    }

    public static boolean isMediaMimeType(String mimeType)
    {
        if (mimeType == null)
        {
            return false;
        }
        String mime = mimeType.toLowerCase(Locale.ENGLISH);
        return mime.startsWith("video/") || mime.startsWith("audio/");
    }

    public static boolean isExtensionOfMimeType(String ext, String mimeType)
    {
        return ext != null && getInstance().getExtensions(mimeType).contains(ext);
    }

    /**
     * A video by its content type or, failing that, by the URL's extension.
     */
    public static boolean isVideo(String contentType, String url)
    {
        if (contentType != null && contentType.toLowerCase(Locale.ENGLISH).startsWith("video/"))
        {
            return true;
        }
        return getFileType("." + getExtension(url)).byteValue() == 2;
    }

    /**
     * The audio or video MIME type of the URL's file, or null when it is not a media file.
     */
    public static String getMediaType(String url)
    {
        String mime = getInstance().getMimeType(getExtension(url));
        return isMediaMimeType(mime) ? mime : null;
    }
}
