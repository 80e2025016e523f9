/*
 * Copies bundled assets out to the file system at startup. ensureZipTool copies the ziptool asset
 * into the app data directory whenever it is missing. ensureExternalResources and
 * ensureHomepageFiles act only on a new install or a new version: the first copies assets into the
 * platform's external files directory, and the second moves existing homepage files into zh-cn
 * language subfolders. moveFile and copyAsset both stream through an 8096-byte buffer and swallow
 * their errors, so a failed copy leaves a partial or missing target and the caller is not told.
 */
package com.uc.browser;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.context.PlatformInfoManager;
import com.MelvaLor.model.SettingModel;
import com.uc.util.FileUtils;

import java.io.File;

public final class ResourceExtractor
{

    /**
     * The check runs on each call, so a deleted ziptool is copied back; an existing one is left
     * alone whatever its content.
     */
    public static void ensureZipTool()
    {
        String s=AppContext.getApplicationContext().getApplicationInfo().dataDir + "/ziptool";
        if(!new File(s).exists())
        {
            String.format((new StringBuilder("dest file not exists, extra resources file[%s]!")).toString(),
                    s
                    );
            copyAsset("UCMobile/ziptool", s);
        }
    }

    public static void ensureExternalResources()
    {
        String externalDir;
        java.io.File file;
        String externalFilesDir;
        String langAssetDir;
        String msgcenterPath;
        java.io.File msgcenterFile;
        if(SettingModel.isNewInstall() || SettingModel.isNewVersion())
        {
            // Each target below is copied only when it is absent, except guideaddnavi, whose asset
            // is copied on every run of this branch and replaces the existing file.
            externalDir=PlatformInfoManager.getInstance().getString("Platform_ExternalFilesDir") + "/";
            file = new java.io.File(externalDir + "guideaddnavi");
            {
            	copyAsset("UCMobile/app_external/guideaddnavi", externalDir + "guideaddnavi");
            }
            file = new java.io.File(externalDir + "account");
            if(!file.exists())
                copyAsset("UCMobile/app_external/account", (new StringBuilder(String.valueOf(externalDir))).append("account").toString());
            file = new java.io.File(externalDir + "cloudsync");
            if(!file.exists())
                copyAsset("UCMobile/app_external/cloudsync", (new StringBuilder(String.valueOf(externalDir))).append("cloudsync").toString());
            file = new java.io.File(externalDir + "tab");
            if(!file.exists())
                copyAsset("UCMobile/app_external/tab", (new StringBuilder(String.valueOf(externalDir))).append("tab").toString());
            file = new java.io.File(externalDir + "devicelist");
            if(!file.exists())
                copyAsset("UCMobile/app_external/devicelist", (new StringBuilder(String.valueOf(externalDir))).append("devicelist").toString());
            file = new java.io.File(externalDir + "onlineDeviceList");
            if(!file.exists())
                copyAsset("UCMobile/app_external/onlineDeviceList", (new StringBuilder(String.valueOf(externalDir))).append("onlineDeviceList").toString());
            file = new java.io.File(externalDir + "district");
            if(!file.exists())
                copyAsset("UCMobile/app_external/district", (new StringBuilder(String.valueOf(externalDir))).append("district").toString());
            externalFilesDir = PlatformInfoManager.getInstance().getString("Platform_ExternalFilesDir") + "/";
            // The directory is made sure of here, before msgcenter is copied with
            // FileUtils.copyAssetToFile rather than copyAsset.
            if(!new java.io.File(externalFilesDir).exists())
                new java.io.File(externalFilesDir).mkdirs();
            // Example: a SystemSettingLang value of zh-cn gives the asset path
            // UCMobile/app_external/zh-cn/msgcenter, so which msgcenter is copied depends on the
            // language setting at that moment.
            langAssetDir = (new StringBuilder("UCMobile/app_external/")).append(SettingModel.getValueByKey("SystemSettingLang")).append("/").toString();
            msgcenterPath = String.valueOf(externalFilesDir) + "msgcenter";
            msgcenterFile = new java.io.File(msgcenterPath);
            if(!msgcenterFile.exists())
                FileUtils.copyAssetToFile((new StringBuilder(String.valueOf(langAssetDir))).append("msgcenter").toString(), msgcenterPath);
        }
    }

    /**
     * Example: an application dir of /data/data/app/files becomes
     * /data/data/app/UCMobile/homepage/. Plain files there move into homepage/zh-cn/, and
     * appcenter/appcentermodel moves into appcenter/zh-cn/. String.replace changes every /files in
     * the path, not just the last one.
     */
    public static void ensureHomepageFiles()
    {
        java.io.File appcenterModel;
        java.io.File homepageFiles[];
        java.io.File homepageLangFolder;
        java.io.File appcenterLangFolder;
        if(SettingModel.isNewInstall() || SettingModel.isNewVersion())
        {
            String homepageDir=PlatformInfoManager.getInstance().getString("Platform_ApplicationDir").replace("/files", "/UCMobile/homepage/");
            String appcenterDir= homepageDir + "appcenter/";
            String homepageLangDir= homepageDir + "zh-cn/";
            String appcenterLangDir= appcenterDir + "zh-cn/";
            java.io.File file = new java.io.File(homepageDir);
            appcenterModel = new java.io.File(appcenterDir + "appcentermodel");
            // Both the homepage folder and appcentermodel must exist. After a successful run
            // appcentermodel has moved away, so later runs skip the whole move.
            if(file.exists() && appcenterModel.exists())
            {
                homepageFiles = file.listFiles();
                // listFiles returns null when the path is not a directory that can be read, and
                // then nothing is moved or created.
                if(homepageFiles != null)
                {
                    homepageLangFolder = new java.io.File(homepageLangDir);
                    if(!homepageLangFolder.exists())
                        homepageLangFolder.mkdirs();
                    appcenterLangFolder = new java.io.File(appcenterLangDir);
                    if(!appcenterLangFolder.exists())
                        appcenterLangFolder.mkdirs();
                    // Only top-level plain files move. Subfolders, including appcenter and the new
                    // zh-cn folder, are skipped, which is why appcentermodel is moved separately
                    // below.
                    for(int j = 0; j < homepageFiles.length; j++)
                        if(!homepageFiles[j].isDirectory())
                            moveFile(homepageFiles[j].getAbsolutePath(), homepageLangDir + homepageFiles[j].getName());

                    if(appcenterModel.exists())
                        moveFile(appcenterModel.getAbsolutePath(), appcenterLangDir + "appcentermodel");
                }
            }
        }
    }

    // The source file is deleted afterwards, but only when copying succeeded.
    private static void moveFile(String sourceFile, String targetFile)
    {
        java.io.FileInputStream fileinputstream;
        java.io.FileOutputStream fileoutputstream;
        byte abyte0[];
        int i;
        // Set to true only after the whole input has been copied. A failure while closing the
        // output sets it back to false, so the source is kept in that case too.
        boolean copied = false;
        fileinputstream = null;
        fileoutputstream = null;
        try
        {
        	fileinputstream = new java.io.FileInputStream(sourceFile);
        	// The target is opened after the source, so a missing source leaves the target
        	// untouched; an existing target is truncated and overwritten.
        	fileoutputstream = new java.io.FileOutputStream(targetFile);
        	abyte0 = new byte[8096];
            do
            {
                i = fileinputstream.read(abyte0);
                if(i == -1)
                    break;
                fileoutputstream.write(abyte0, 0, i);
            } while(true);
            copied = true;
        }
        catch(Exception e) {
        	String s = "fail to copy file : " + sourceFile + " to folder : " + targetFile;
        }
        finally {
            if(fileinputstream != null)
                try
                {
                    fileinputstream.close();
                }
                catch(java.io.IOException ioexception1) { }
            if(fileoutputstream != null)
                try
                {
                    fileoutputstream.close();
                }
                catch(java.io.IOException ioexception3) { copied = false; }
        }
        java.io.File file;
        file = new java.io.File(sourceFile);
        // On any failure the source stays, and a partly written target may remain beside it.
        if(copied && file.exists())
            file.delete();
    }

    /**
     * Copies one asset to targetFile and overwrites any existing file. A missing asset makes open
     * throw before the target is created, so nothing is written; all errors are swallowed.
     */
    private static void copyAsset(String sourceFile, String targetFile)
    {
        android.content.res.AssetManager assetmanager;
        java.io.InputStream inputstream;
        byte abyte0[];
        java.io.OutputStream outputstream = null;
        inputstream = null;
        int i;
        try
        {
            assetmanager = AppContext.getAssets();
            inputstream = assetmanager.open(sourceFile);
            java.io.File file = new java.io.File(targetFile);
            // Parent folders are created only when the target does not exist yet; an existing
            // target already has its folder.
            if(!file.exists()){
                java.io.File dir = file.getParentFile();
                if(dir == null || !dir.exists())
                    dir.mkdirs();
            }
            outputstream = new java.io.FileOutputStream(targetFile);
            abyte0 = new byte[8096];
            while((i = inputstream.read(abyte0)) != -1)
                outputstream.write(abyte0, 0, i);
        }
        catch (Exception e) {
            String s = "fail to copy file : " + sourceFile + " to folder : " + targetFile;
        }
        finally {
            if(inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch(java.io.IOException ioexception6) { }
            if(outputstream != null)
                try
                {
                    outputstream.close();
                }
                catch(java.io.IOException ioexception7) { }
        }
    }
}
