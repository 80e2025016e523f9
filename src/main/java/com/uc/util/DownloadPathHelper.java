/*
 * Works out the folder for downloaded files once per app run and keeps it in the SavePath setting.
 * The first call to getDownloadPath takes the stored path, or a Downloads folder on the preferred
 * storage root when none is stored. It makes sure a directory exists there, writes the path back
 * and sets AppState.defaultPathInitialized. Later calls only read the setting.
 */
package com.uc.util;

import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.addon.recommend2.StoragePaths;

import java.io.File;

public final class DownloadPathHelper
{
    public static String getDownloadPath()
    {
        if (!AppState.defaultPathInitialized)
        {
            String path = SettingModel.getValueByKey("SavePath");
            if (StringUtils.isEmpty(path))
            {
                path = getStorageRoot() + '/' + "Downloads";
            }
            else
            {
                path = FilePathUtil.normalizePath(path);
            }
            
            // When a plain file holds the path, '1' is appended until the name is free or is an
            // existing directory. For example, a file at /sdcard/Downloads leads to
            // /sdcard/Downloads1. A free name is created with mkdir, which makes only the last
            // path component.
            while (true)  // find a folder to store download files, skipping paths taken by plain files
            {
                File f = new File(path);
                if (!f.exists()) {
                    f.mkdir(); break;
                }
                if (f.isDirectory()) break;
                path += '1';
            }
            
            SettingModel.setValueByKey("SavePath", path);
            AppState.defaultPathInitialized = true;
        }
        // Trimmed on every read, so spaces around a stored path are left out of the result but
        // stay in the setting.
        return SettingModel.getValueByKey("SavePath").trim();
    }
    
    public static boolean ensureDirectory(String path)
    {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
        // True only when the path ends up as a directory, whether it existed already or mkdir just
        // made it. A plain file at the path gives false.
        return (f.exists() && f.isDirectory());
    }

    // Prefers the main storage when available, else the first other storage path.
    private static String getStorageRoot()
    {
        String sInfo = "main " + StoragePaths.getInstance().getMainStoragePath();
        for (Object path : StoragePaths.getInstance().getOtherStoragePaths())
        {
            sInfo = "other " + (String) path;
        }
        
        // Main storage wins when it is available, then the first other path. With no other paths,
        // the main path is returned even though it is unavailable.
        final String sDefPath = StoragePaths.getInstance().isMainStorageAvailable()
            ? StoragePaths.getInstance().getMainStoragePath()
            : (StoragePaths.getInstance().getOtherStoragePaths().size() > 0) 
                ? (String) StoragePaths.getInstance().getOtherStoragePaths().get(0)
                : StoragePaths.getInstance().getMainStoragePath();
        
        return sDefPath;
    }
}
