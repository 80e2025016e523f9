/*
 * Opens a file with an external viewer chosen by its extension, and reports total and free bytes
 * for external and internal storage. openExecuteFile maps the extension to a type index through
 * mime_suffix and turns that index into a MIME type through MIME_TYPE_STRING. It then builds a
 * VIEW intent, retrying once with the platform MimeTypeMap type if the first launch throws. The
 * native side is attached in the constructor and detached in finalize, and getInstance and init
 * create one shared instance lazily.
 */
package com.uc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.File;

public class ShellFileIO {
    public static final int APK = 6;
    public static final int AUDIO = 2;
    public static final int AVI = 16;
    public static final int FLASH = 12;
    public static final int FLV = 11;
    public static final int GIF = 19;
    public static final int HTM = 21;
    public static final int IMAGE = 1;
    public static final int JAD = 13;
    public static final int JAR = 14;
    public static final int JPG = 18;
    public static final int MP3 = 15;
    public static final int MSEXCEL = 8;
    public static final int MSHELP = 10;
    public static final int MSPOWERPOINT = 9;
    public static final int MSWORD = 7;
    public static final int PDF = 5;
    public static final int PNG = 17;
    public static final int TEXT = 4;
    public static final int TORRENT = 23;
    public static final int UCS = 22;
    public static final int UCT = 24;
    public static final int UCW = 27;
    public static final int UNKNOW = 0;
    public static final int UPP = 25;
    public static final int VCF = 26;
    public static final int VIDEO = 3;
    public static final int ZIP = 20;
    /**
     * Indexed by the type constants above, so PDF, 5, maps to application/pdf; its 28 entries line
     * up one to one with the rows of mime_suffix.
     */
    public static final String[] MIME_TYPE_STRING = {"", "image/*", "audio/*", "video/*", "text/plain", "application/pdf", "application/vnd.android.package-archive", "application/msword", "application/msexcel", "application/mspowerpoint", "application/mshelp", "flv-application/octet-stream", "application/x-shockwave-flash", "text/vnd.sun.j2me.app-descriptor", "pplication/java-archive", "audio/*", "video/x-msvideo", "image/png", "image/jpeg", "image/gif", "application/zip", "text/plain", "video/ucs", "application/x-bittorrent", "resource/uct", "resource/upp", "text/x-vcard", "resource/ucw"};
    /**
     * Row i lists the extensions for type i, and the search stops at the first row containing the
     * extension. For example, docx is found in row 7 and yields application/msword.
     */
    private static final String[][] mime_suffix = {new String[0], new String[]{"gif", "tif", "tiff", "bmp", "wbmp", "cod", "fif"}, new String[]{"wma", "aif", "aiff", "mid", "midi", "mp2", "acc", "aac", "wav", "ram", "ra", "stream", "rpm", "au", "snd", "es", "voi"}, new String[]{"wmv", "mpeg", "mpg", "mpe", "qt", "mov", "rm", "3gp", "mp4", "mkv", "rmvb", "vob", "viv", "vivo", "movie"}, new String[]{"txt"}, new String[]{"pdf"}, new String[]{"apk"}, new String[]{"doc", "docx", "dot"}, new String[]{"xls", "xlsx", "xla"}, new String[]{"ppt", "pptx", "pps", "pot", "ppz"}, new String[]{"chm", "hlp"}, new String[]{"flv"}, new String[]{"swf"}, new String[]{"jad"}, new String[]{"jar"}, new String[]{"mp3"}, new String[]{"avi"}, new String[]{"png"}, new String[]{"jpg", "jpeg", "jpe"}, new String[]{"gif"}, new String[]{"zip", "rar"}, new String[]{"htm", "html"}, new String[]{"ucs"}, new String[]{"torrent"}, new String[]{"uct"}, new String[]{"upp"}, new String[]{"vcf"}, new String[]{"ucw"}};

    private static ShellFileIO sInstance;

    public ShellFileIO() {
        nativeConstructor();
    }

    /** The one instance that the native side is bound to through nativeConstructor. */
    public static synchronized ShellFileIO getInstance() {
        // Synchronized so that concurrent first calls build only one instance and make only one
        // nativeConstructor call.
        if (sInstance == null) {
            sInstance = new ShellFileIO();
        }
        return sInstance;
    }

    /**
     * The context is not used; this only forces the shared instance into existence.
     */
    public static void init(Context context) {
        getInstance();
    }

    private native void nativeConstructor();

    private native void nativeFinalize();

    public boolean openExecuteFile(Context context, String path) {
        Uri uri;
        int typeIndex = -1;
        boolean started = false;
        // The extension is everything after the last dot, lowercased. A path with no dot gives
        // lastIndexOf -1, so the whole lowercased path becomes the extension and matches a row
        // only if it equals a listed extension.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        loop0: for (int i = 0; i < mime_suffix.length; i++) {
            for (int j = 0; j < mime_suffix[i].length; j++) {
                if (mime_suffix[i][j].equals(extension)) {
                    typeIndex = i;
                    break loop0;
                }
            }
        }
        // No match leaves typeIndex at -1 and a null MIME type, so the intent carries only the
        // URI.
        String mimeType = typeIndex != -1 ? MIME_TYPE_STRING[typeIndex] : null;
        if (path.startsWith("/sdcard/")) {
            uri = null;
            try {
                String storageDir = FileUtils.getExternalStorageDir().toString();
                if (storageDir != null && storageDir.startsWith("/mnt/sdcard")) {
                    path = "/mnt" + path;
                }
                uri = Uri.fromFile(new File(path));
            } catch (Exception e) {
            }
            if (uri == null) {
                uri = Uri.parse("file://" + path);
            }
        } else {
            uri = Uri.parse(path);
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, mimeType);
        try {
            context.startActivity(intent);
            started = true;
        } catch (Exception e2) {
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent retryIntent = new Intent("android.intent.action.VIEW");
            retryIntent.setDataAndType(uri, mimeTypeFromExtension);
            try {
                context.startActivity(retryIntent);
                started = true;
            } catch (ActivityNotFoundException e3) {
            } catch (Exception e4) {
            }
        }
        return started;
    }

    public long getExternalStorageTotalSize() {
        File externalStorageDir = FileUtils.getExternalStorageDir();
        if (externalStorageDir == null || externalStorageDir.getPath() == null) {
            return 0L;
        }
        StatFs statFs = new StatFs(externalStorageDir.getPath());
        // The long cast happens before multiplying, so 4096-byte blocks times 2,000,000 blocks
        // give 8,192,000,000 instead of overflowing int.
        return (long) statFs.getBlockSize() * statFs.getBlockCount();
    }

    public long getExternalStorageAvailSize() {
        File externalStorageDir = FileUtils.getExternalStorageDir();
        if (externalStorageDir == null || externalStorageDir.getPath() == null) {
            return 0L;
        }
        StatFs statFs = new StatFs(externalStorageDir.getPath());
        // Free space counts only the blocks available to applications, multiplied in long as for
        // the total.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    public long getInternalStorageTotalSize() {
        // Internal storage is the platform data directory; a null directory or path gives 0, as
        // for external storage.
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory == null || dataDirectory.getPath() == null) {
            return 0L;
        }
        StatFs statFs = new StatFs(dataDirectory.getPath());
        return (long) statFs.getBlockSize() * statFs.getBlockCount();
    }

    public long getInternalStorageAvailSize() {
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory == null || dataDirectory.getPath() == null) {
            return 0L;
        }
        StatFs statFs = new StatFs(dataDirectory.getPath());
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    /**
     * Runs when the garbage collector finalizes this object; the shared instance is not finalized
     * while sInstance refers to it.
     */
    @Override
    public void finalize() {
        nativeFinalize();
    }
}
