package com.uc.browser.addon.recommend2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes of the device: the main (primary, built-in) one and any others (SD cards,
 * USB storage), found from the app's external files folders. init is called once at start-up;
 * refresh reads the volumes again after a mount change.
 */
public final class StoragePaths {
    private static StoragePaths instance = new StoragePaths();

    private final List storagePaths = new ArrayList();
    private final List otherPaths = new ArrayList();

    public static void init(Context context) {
        instance.refresh(context);
    }

    public static StoragePaths getInstance() {
        return instance;
    }

    private StoragePaths() {
        storagePaths.add(getMainStoragePath());
    }

    public final synchronized void refresh(Context context) {
        storagePaths.clear();
        otherPaths.clear();
        String main = getMainStoragePath();
        storagePaths.add(main);
        if (context == null) {
            return;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            // An app folder lies at <volume>/Android/data/<package>/files.
            String path = dir.getPath();
            int index = path.indexOf("/Android/data/");
            String volume = index > 0 ? path.substring(0, index) : path;
            if (!volume.equals(main) && !storagePaths.contains(volume)) {
                storagePaths.add(volume);
                otherPaths.add(volume);
            }
        }
    }

    public final String getMainStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public final String getInternalStoragePath() {
        return getMainStoragePath();
    }

    public final boolean isMainStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public final synchronized List getStoragePaths() {
        return new ArrayList(storagePaths);
    }

    public final synchronized List getOtherStoragePaths() {
        return new ArrayList(otherPaths);
    }
}
