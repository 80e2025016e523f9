/*
 * Resolves and creates the on-disk directories for app center data, and opens record readers and
 * writers on the data file inside them. Every path is built beneath the base path given to
 * setBasePath. getDirectory builds and caches two variants, a plain one and one with a per-device
 * subdirectory, and rebuilds a cached path once it no longer starts with the current base path.
 * setUseUserDir and resetCache drop both caches, so the next getDirectory call recomputes them.
 * The no-argument openReader and openWriter both target appcentermodel in the device-subdirectory
 * variant.
 */
package com.uc.browser.launcher.model.appcenter;

import android.text.TextUtils;

import com.uc.AppState;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.util.Utilities;

import java.io.File;

// Referenced classes of package com.uc.browser.launcher.model.appcenter:
//            RecordSink, FileRecordReader, RecordFileWriter, RecordReader

public final class AppCenterPaths
{

    public AppCenterPaths()
    {
    }

    public static void setBasePath(String s)
    {
        basePath = s;
    }

    /**
     * A flag of true selects the device-subdirectory variant. Both caches are checked on every
     * call, so the first call creates both directories on disk, not just the one that was asked
     * for.
     */
    public static String getDirectory(boolean flag)
    {
        if(TextUtils.isEmpty(defaultDirCache) || basePath != null && !defaultDirCache.startsWith(basePath))
            defaultDirCache = createDirectory(false);
        if(TextUtils.isEmpty(syncDirCache) || basePath != null && !syncDirCache.startsWith(basePath))
            syncDirCache = createDirectory(true);
        String s;
        if(flag)
            s = syncDirCache;
        else
            s = defaultDirCache;
        return s;
    }

    public static void resetCache()
    {
        defaultDirCache = null;
        syncDirCache = null;
    }

    public static void setUseUserDir(boolean flag)
    {
        useUserDir = flag;
        defaultDirCache = null;
        syncDirCache = null;
    }

    public static String getBasePath()
    {
        // With no base path set, String.valueOf turns it into the text null, which gives
        // null/appcenter.
        return (new StringBuilder(String.valueOf(basePath))).append("/appcenter").toString();
    }

    private static String createDirectory(boolean flag)
    {
        String s;
        // The per-account sync directory is used only when user directories are off,
        // Utilities.isDomesticFlagVersion() is true and the account status equals 2002. If the
        // sync path is null, the shared appcenter folder is used instead.
        if(!useUserDir && Utilities.isDomesticFlagVersion() && AccountDataHelper.getAccountStatus() == 2002)
        {
            s = getSyncDirectory();
            if(s == null)
                s = basePath + "/appcenter";
        } else
        {
            s = basePath + "/appcenter";
        }
        // Example: base /data/x, a flag of true and a device id of en give /data/x/appcenter/en.
        // The result of mkdirs is not checked.
        if(flag)
            s = s + "/" + getDeviceId();
        File file = new File(s);
        if(!file.exists())
            file.mkdirs();
        return s;
    }

    public static String getSyncDirectory()
    {
        UserPlatformInfo userplatforminfo = AccountDataHelper.getLastLoginAccount();
        String s;
        if(userplatforminfo == null)
        {
            s = null;
        } else
        {
            String s1;
            // Users with an empty id share one folder, for example base/sync/default/appcenter.
            if(TextUtils.isEmpty(userplatforminfo.getUserId()))
                s1 = "default";
            else
                s1 = userplatforminfo.getUserId();
            s = (new StringBuilder(basePath)).append("/sync/").append(s1).append("/appcenter").toString();
        }
        return s;
    }

    public static String getDeviceId()
    {
        // The value returned is the system language, fetched once and then reused from
        // AppState.systemLanguage.
        if(AppState.systemLanguage == null)
            AppState.systemLanguage = Utilities.getSystemLanguage();
        return AppState.systemLanguage;
    }

    public static RecordReader openReader()
        throws Exception
    {
        return openReader((new StringBuilder()).append(getDirectory(true)).append("/").append("appcentermodel").toString());
    }

    public static RecordSink openWriter(boolean flag)
        throws Exception
    {
        return openWriter((new StringBuilder()).append(getDirectory(true)).append("/").append("appcentermodel").toString(), flag);
    }

    public static RecordReader openReader(String s)
        throws Exception
    {
        // Only a null path is rejected here. A missing or unreadable file reaches
        // FileRecordReader, which swallows the error and ends up with no content.
        if(s == null)
            throw new Exception("Please invoke setDataFilePath first!");
        else
            return new FileRecordReader(s);
    }

    public static RecordSink openWriter(String s, boolean flag)
        throws Exception
    {
        if(s == null)
            throw new Exception("Please invoke setDataFilePath first!");
        else
            return new RecordFileWriter(s, flag);
    }

    /**
     * Root for every path built in this class.
     */
    private static String basePath;
    private static String defaultDirCache;
    private static String syncDirCache;
    /**
     * When true, createDirectory skips the per-account sync directory.
     */
    private static boolean useUserDir = false;

}
