/*
 * Keeps the platform media store in step with file changes. It rewrites or deletes rows in the
 * external files table by their stored path, and it can ask the media scanner to rescan every file
 * on external storage. The update and delete calls return 0 regardless of how many rows they
 * touched.
 */
package com.uc.browser.filemanager.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.MelvaLor.webkit.UCMobileWebKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.uc.browser.WebKitHelper;

public final class MediaStoreHelper {
    private Context context;

    public MediaStoreHelper(Context context) {
        this.context = context;
    }

    public final int updateMediaPath(String str, String str2) {
        ContentValues contentValues;
        WebKitHelper.getWebKit();
        UCMobileWebKit.log("filemanager start update file in mediastore!");
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri parse = Uri.parse("content://media/external/file");
        String[] strArr = new String[]{str};
        contentValues = new ContentValues();
        contentValues.put("_data", str2);
        // Rows are matched by exact _data equality, so only the row for that path is changed, not
        // the rows of files beneath a renamed directory.
        contentResolver.update(parse, contentValues, "_data=?", strArr);
        WebKitHelper.getWebKit();
        UCMobileWebKit.log("filemanager finished update file in mediastore!");
        return 0;
    }

    public final int deleteMediaPath(String str) {
        this.context.getContentResolver().delete(Uri.parse("content://media/external/file"), "_data=?", new String[]{str});
        return 0;
    }

    public final void notifyMediaScanner() {
        List<String> paths = new ArrayList<String>();
        // The whole external storage tree is walked in one call, and only plain files are handed
        // to the scanner.
        collectFiles(Environment.getExternalStorageDirectory(), paths);
        MediaScannerConnection.scanFile(this.context, paths.toArray(new String[0]), null, null);
    }

    private static void collectFiles(File dir, List<String> out) {
        File[] files = dir.listFiles();
        // A null listing means dir is not a listable directory, which ends that branch.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, out);
            } else {
                out.add(f.getAbsolutePath());
            }
        }
    }
}
