/*
 * Runs the upload on the looper it was given. Message 0 lists the crime directory through
 * CrimeFileFilter, cuts the files into batches of up to 100 KB with CrimeUploader.takeBatch, and
 * posts each batch with LogUploader.uploadFiles. Files are deleted only when their batch uploads
 * successfully; other message codes are ignored, and any throwable ends the run quietly.
 */
package com.uc.browser.crimerecorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.browser.LogUploader;

import java.io.File;
import java.util.ArrayList;

final class CrimeUploadHandler extends Handler {
    final CrimeUploader uploader;

    CrimeUploadHandler(CrimeUploader crimeUploader, Looper looper) {
        super(looper);
        this.uploader = crimeUploader;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String dir = CrimeUploader.getCrimeDir();
                try {
                    File[] files = new File(dir).listFiles(new CrimeFileFilter(this.uploader, (byte) 0));
                    if (files != null) {
                        // The timestamp is written once the listing succeeds, before any upload
                        // happens.
                        this.uploader.lastUploadTime = System.currentTimeMillis();
                        ArrayList arrayList = new ArrayList();
                        for (File add : files) {
                            arrayList.add(add);
                        }
                        // Upload in batches; files of a batch are deleted only after a successful upload.
                        while (true) {
                            ArrayList list = CrimeUploader.takeBatch(arrayList);
                            // An empty batch ends the loop. This also happens when the first
                            // remaining file alone exceeds 102400 bytes, which leaves that file
                            // and every file after it unsent.
                            if (list.size() == 0) {
                                break;
                            }
                            // Batch files leave the working list whether or not the upload
                            // succeeds, so a failed batch is not retried in this run but stays on
                            // disk.
                            arrayList.removeAll(list);
                            if (LogUploader.uploadFiles(list, "http://up4.logs.example:8012/log2.php")) {
                                CrimeUploader.deleteFiles(list);
                            }
                        }
                    }
                } catch (Throwable th) {
                }
                break;
            default:
                break;
        }
    }
}
