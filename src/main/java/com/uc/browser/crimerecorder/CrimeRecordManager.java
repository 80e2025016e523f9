/*
 * Process-wide entry point for records. addRecord passes straight to CrimeRecord.create, and
 * upload creates one CrimeUploader on first use and asks it to try an upload. The public static
 * fields hold the category names and the enabled switch.
 */
package com.uc.browser.crimerecorder;

public final class CrimeRecordManager {
    private static CrimeRecordManager instance = new CrimeRecordManager();
    public static boolean enabled = false;
    public static String networkCategory = "network";
    public static String downloadCategory = "download";
    public static String historyCategory = "history";
    public static String statsCategory = "stats";
    private CrimeUploader uploader;

    public static CrimeRecordManager getInstance() {
        return instance;
    }

    public static CrimeRecord addRecord(String category, String tag, String content) {
        return CrimeRecord.create(category, tag, content);
    }

    public final void upload() {
        // While enabled is false, which is the default, upload does nothing and no uploader is
        // created.
        if (enabled) {
            if (this.uploader == null) {
                this.uploader = new CrimeUploader();
            }
            this.uploader.tryUpload();
        }
    }
}
