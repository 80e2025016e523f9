/*
 * Keeps up to 20 referrer strings in a ReferrerList and persists them as an encrypted,
 * Java-serialized file in the data directory. load reads the file back into the list and should
 * run before any add, since readFromFile asserts the list is empty; save rewrites the whole file
 * only when something was added since the last save. The file path is resolved by whichever of
 * save or load runs first.
 */
package com.MelvaLor.Network;

import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ReferrerStore {

    private final int maxEntries = 20;
    private final int maxFileSize = 20480;
    private ReferrerList referrerList = new ReferrerList();
    private String fileName;
    private String filePath;
    private boolean dirty;

    public ReferrerStore() {
        fileName = "UCNetReferrList.dat";
        filePath = "";
        dirty = false;
    }

    public final void addReferrer(String referer) {
        // Values are always 0; re-adding an existing referrer only refreshes its recency.
        referrerList.put(referer, Integer.valueOf(0));
        dirty = true;
    }

    public final void addReferrers(String referers) {
        // split takes a regular expression, so the bar is escaped. Only the first 20 items are
        // added, and since the list keeps 20, later items push out older ones; for example a|b|c
        // adds three.
        String itemArray[] = referers.split("\\|");
        int i = 20;
        String s1;
        for (int j = 0; i != 0 && j < itemArray.length; j++) {
            s1 = itemArray[j];
            addReferrer(s1);
            i--;
        }
    }

    public final void save() {
        String path;
        if (filePath.length() == 0) {
            filePath = NetMediaUtils.getDataDir() + fileName;
        }
        if (dirty) {
            path = filePath;
            ReferrerList list = referrerList;
            try {
                ByteArrayOutputStream s1  = new ByteArrayOutputStream();
                ObjectOutputStream s2 = new ObjectOutputStream(s1);
                s2.writeObject(list);
                byte buffer[] = s1.toByteArray();
                byte newBuffer[] = NetMediaUtils.encrypt(buffer, NetMediaUtils.cryptKey);
                FileOutputStream outstream = new FileOutputStream(path, false);
                outstream.write(newBuffer);
                outstream.flush();
                outstream.close();
            } catch (Exception e) {
                LevelLogWriter.logMessage("UCDNS:Failed to serialize referrer list.");
            }
            // Cleared even when writing failed, so a failed save is not retried until another
            // referrer is added.
            dirty = false;
        }
    }

    public final void load() {
        if (filePath.length() == 0) {
            filePath = NetMediaUtils.getDataDir() + fileName;
            LevelLogWriter.logMessage("UCDNS::Serialization file is " + filePath);
        }
        String path = filePath;
        readFromFile();
    }

    public final ArrayList getReferrers() {
        return referrerList.keys();
    }

    public final boolean isEmpty() {
        return referrerList.size() == 0;
    }

    private void readFromFile() {
        assert referrerList.size() == 0;
        File file = new File(filePath);
        if (!file.exists()) {
            LevelLogWriter.logMessage("UCDNS:NO existing Referrer file.");
            return;
        }
        long filesize = file.length();
        ReferrerList list = null;
        // Files of 20480 bytes or more are rejected unread.
        if (filesize >= 20480L) {
            LevelLogWriter.logMessage("UCDNS:Failed to read existing Referrer file due to impossible file size.");
            return;
        }
        try {
            FileInputStream infile = new FileInputStream(filePath);
            byte buffer[] = new byte[(int) filesize];
            // One read of the whole length; a read returning nothing leaves list null, and an
            // exception before the list is assigned is logged and also leaves it null.
            if (infile.read(buffer, 0, buffer.length) > 0) {
                byte decryptedData[] = NetMediaUtils.decrypt(buffer, NetMediaUtils.cryptKey);
                ByteArrayInputStream m = new ByteArrayInputStream(decryptedData);
                ObjectInputStream s = new ObjectInputStream(m);
                list = (ReferrerList) s.readObject();
            } else {
                LevelLogWriter.logMessage("UCDNS::Cannot read any data.");
                list = null;
            }
            infile.close();
        } catch (Exception e) {
            LevelLogWriter.logMessage("UCDNS:Failed to read existing Referrer file.");
        }
        if (list == null) {
            return;
        }
        // Only the keys are copied, in their saved order, into this store's own list, each with
        // value 0.
        referrerList.clear();
        ArrayList keys = list.keys();
        String hearders[] = new String[keys.size()];
        keys.toArray(hearders);
        for (int i = 0; i != hearders.length; i++) {
            referrerList.put(hearders[i], Integer.valueOf(0));
        }
    }
}
