/*
 * Performs page state storage on the looper it is given, keyed on msg.what. 1 merges a state
 * Bundle and saves it to disk, 2 deletes the state and pages files, 3 reads the state back and
 * wakes threads waiting on the manager, and 4 writes page snapshots and then encodes that file.
 * Other codes, and 4 without an object, are ignored.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.uc.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

final class WebWindowStateHandler extends Handler {
    final PageStateManager store;

    WebWindowStateHandler(PageStateManager manager, Looper looper) {
        super(looper);
        this.store = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what_request = msg.what;
        if (what_request == 1) {
            // The parcel is recycled on every exit from this case, including the early return and
            // any exception, because the catch falls through to the recycle below.
            Parcel parcel = Parcel.obtain();
            try {
                Bundle bundle = (Bundle) msg.obj;
                // The incoming Bundle is merged with the manager's saved state before it is
                // flattened into the parcel.
                PageStateManager.mergeSavedState(this.store, bundle);
                bundle.writeToParcel(parcel, 0);
                PageStateManager manager = this.store;
                // The encoded bytes go to a .journal file beside the state file and are renamed
                // over it only after a full write, so a failed write leaves the previous state
                // file in place.
                String store_journal = PageStateManager.getBrowserStatePath() + ".journal";
                File file = new File(store_journal);
                FileOutputStream fout;
                fout = new FileOutputStream(file);
                byte[] temp = parcel.marshall();
                byte[] encoded = CommonUtils.encode(temp, CommonUtils.encodeKey);
                if (encoded == null || encoded.length < 0) {
                    parcel.recycle();
                    return;
                }
                fout.write(encoded);
                fout.close();
                String store_link = PageStateManager.getBrowserStatePath();
                File file2 = new File(store_link);
                boolean move = file.renameTo(file2);
                // If the rename fails, the existing state file is deleted and the rename is tried
                // once more.
                if (!move) {
                    file2.delete();
                    file.renameTo(file2);
                }
            } catch (Throwable exp) {
            }
            parcel.recycle();
        } else if (what_request == 2) {
            PageStateManager manager = this.store;
            String state_path = PageStateManager.getBrowserStatePath();
            File file = new File(state_path);
            if (file.exists()) {
                file.delete();
            }
            manager = this.store;
            String web_path = PageStateManager.getPagesFilePath();
            file = new File(web_path);
            if (file.exists()) {
                file.delete();
            }
        } else if (what_request == 3) {
            PageStateManager manager = this.store;
            PageStateManager manager2 = this.store;
            manager.savedState = PageStateManager.readBrowserState();
            // The flags are changed and notifyAll is called under the manager's lock, which a
            // thread waiting on the manager needs in order to wake and see the restored state.
            synchronized(this.store) {
                PageStateManager.markRestoredFromDisk(this.store);
                PageStateManager.clearRestoreInProgress(this.store);
                this.store.notifyAll();
            }
        } else if (what_request == 4 && msg.obj != null) {
            try {
                ArrayList snapshots = (ArrayList) msg.obj;
                PageStateManager.writePagesInfo(snapshots);
                // The pages file is encoded with the same path as source and target.
                CommonUtils.encodeFile(PageStateManager.getPagesFilePath(), PageStateManager.getPagesFilePath(), false);
            } catch (Throwable exp) {
            }
        }
    }
}
