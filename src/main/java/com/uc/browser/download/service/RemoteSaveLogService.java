/*
 * Collects recent logcat output into a crash log file when started, then stops itself, and its
 * onDestroy kills both the process whose pid came in with the start intent and its own process.
 * onStartCommand builds a file name with buildLogFilePath and trims the crash folder with
 * prepareLogDir. It then streams filtered logcat lines into the file through writeUTF, clears
 * logcat and gzips the result in place with compressFile. Each step runs once on the calling
 * thread, and stopping is requested through postStopSelf, which posts a StopServiceRunnable to a
 * Handler rather than stopping inline.
 */
package com.uc.browser.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.MelvaLor.context.AppContext;
import com.uc.util.DeviceInfo;
import com.uc.util.SystemFacade;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class RemoteSaveLogService extends Service {
    /**
     * Returns null when the file does not exist; otherwise reads into an array sized by
     * file.length() with a single read call and swallows any IOException.
     */
    private static String readFile(String fileName) {
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return null;
            }
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int)file.length()];
            in.read(data);
            in.close();
        }
        catch (IOException ex) {
            // Ignore
        }
        return null;
    }

    private static String buildLogFilePath(Context context, int type) {
        String CrashFolder = context.getApplicationInfo().dataDir + "/crash";
        int logType = type;
        StringBuffer filePath = new StringBuffer();
        String sysModel = Build.MODEL;
        String sysVersion = Build.VERSION.RELEASE;
        String uaString = "unknown";
        try
        {
            // Every character other than ASCII letters, digits, hyphen and dot becomes a hyphen,
            // so a release such as "4.4 W" becomes "4.4-W" and the name holds no spaces, slashes
            // or parentheses.
            sysModel = sysModel.replaceAll("[^0-9a-zA-Z-.]", "-");
            sysVersion = sysVersion.replaceAll("[^0-9a-zA-Z-.]", "-");
        }
        catch (Exception ex)
        {
            // If either Build value is null, replaceAll throws here and both parts fall back to
            // "unknown".
            sysModel = "unknown";
            sysVersion = "unknown";
        }
        // Second resolution: two paths built in the same second with the same type and state are
        // identical, and the later FileOutputStream overwrites the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strTimeStamp = sdf.format(new Date());

        /**
         * check is fg or bg crash log
         */
        String crashState = "unknown";
        try {
            // fg when dataDir/crash exists, otherwise bg when dataDir/crashbg exists, otherwise
            // unknown. The jni branch of onStartCommand calls this before prepareLogDir creates
            // the crash folder, so a first run there yields bg or unknown.
            File crash = new File(context.getApplicationInfo().dataDir + "/crash");
            if (crash.exists()) {
                crashState = "fg";
            }
            else {
                crash = new File(context.getApplicationInfo().dataDir + "/crashbg");
                if (crash.exists()) {
                    crashState = "bg";
                }
            }
        }
        catch (Exception ex) {

        }

        // Layout:
        // <dataDir>/crash/UCApad_unknown(unknown)_<model>_<release>_unknown_<yyyyMMddHHmmss>_<fg|bg|unknown>_<jni|java>.log.jm,
        // e.g. model "Nexus 7" becomes "Nexus-7".
        filePath.append(CrashFolder).append("/UCApad_").append(uaString).append("(unknown)_").append(sysModel).append("_")
                .append(sysVersion).append("_").append("unknown").append("_").append(strTimeStamp).append("_")
                .append(crashState).append(logType == 0 ? "_jni.log.jm" : "_java.log.jm");
        return filePath.toString();
    }

    // Buffer for all log strings
    private ArrayList previousSessionLog = null;

    // PID of UCMobile application.
    private int UCMobileAppPid = -1;

    private Process logCatProcess = null;

    private Handler handler = null;

    /**
     * Posts a StopServiceRunnable to the main thread handler.
     */
    private void postStopSelf() {
        // The Handler is created on first use and binds to the Looper of that thread;
        // onStartCommand runs on the main thread, so the posted runnable executes only after
        // onStartCommand returns. On failure this runs from a catch block and again after it,
        // posting two runnables.
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new StopServiceRunnable(this));
    }

    /**
     * Return null always.
     *
     * @see android.app.Service#onBind(Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Collect log from logcat and write it to a crash log file.
     *
     * @see android.app.Service#onStartCommand(Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AppContext.setContext(this);
            DeviceInfo.init(this);
            SystemFacade.init(this);
            long loadlib_start = System.currentTimeMillis();
            System.loadLibrary("BrowserShell_UC");
            String logcat = "loadLibrary used time: " + (System.currentTimeMillis() - loadlib_start);
            // One budget shared by both branches. It counts characters per line, not the bytes of
            // newlines or writeUTF length prefixes, so a file can exceed 1,048,576 bytes.
            int bytesRemain = 1024 * 1024;
            UCMobileAppPid = intent.getIntExtra(
                    "com.MelvaLor.main.UCMobileApp.MyPid", -1);
            // Runs exactly once: every path reaches the break after postStopSelf.
            while (true) {
                // Non-null buffer gives a type-1 (_java) log with the buffered strings and no
                // DEBUG tag; otherwise a type-0 (_jni) log is written after a one-second delay.
                if (previousSessionLog != null) {
                    String crashFolder = getApplicationInfo().dataDir + "/crash";
                    // Make file
                    try {
                        // Trimming runs before the path is built, so the crash folder exists and
                        // the state in the name is fg.
                        prepareLogDir(crashFolder);
                        crashFolder = Environment.getExternalStorageDirectory()
                                + "/crash";
                        String newLogFilePath = buildLogFilePath(
                                getApplicationContext(), 1);
                        String externalLogFilePath = newLogFilePath.replace(
                                getApplicationInfo().dataDir + "/crash",
                                crashFolder);
                        externalLogFilePath
                                .substring(0, externalLogFilePath.length() - 3);
                        FileOutputStream fos = new FileOutputStream(newLogFilePath);
                        DataOutputStream dos = new DataOutputStream(fos);
                        // writeUTF prefixes each string with a two-byte length in modified UTF-8,
                        // so the file is a run of length-prefixed records, not plain text. A
                        // string over 65535 encoded bytes throws UTFDataFormatException, caught
                        // below.
                        dos.writeUTF("LAST_VISITED_URL: unknown\n");
                        dos.writeUTF("Crash log (" + Build.MODEL + "_"
                                + Build.VERSION.RELEASE + ").\n");
                        // Save previous session log at first.
                        if (previousSessionLog != null) {
                            for (Object object : previousSessionLog) {
                                dos.writeUTF((String) object);
                            }
                        }
                        // Run a sub-process to fetch log from logcat.
                        logCatProcess = Runtime
                                .getRuntime()
                                .exec(new String[] {
                                        "logcat",
                                        "-d",
                                        "-b",
                                        "main",
                                        "-v",
                                        "time",
                                        "-s",
                                        "dalvikvm",
                                        "System.err",
                                        "ActivityManager",
                                        "WindowManager",
                                        "UcAssert",
                                        "*:S"
                                        });
                        // The logcat call above uses -d to dump the main buffer and exit, -v time
                        // to add timestamps, and -s so only the listed tags are shown.
                        BufferedReader bufReader = new BufferedReader(
                                new InputStreamReader(
                                        logCatProcess.getInputStream()), 8096);
                        String currentLog = "";
                        boolean logCorrupted = false;
                        do {
                            currentLog = bufReader.readLine();
                            if (currentLog == null) {
                                logCorrupted = false;
                                break;
                            }
                            // The budget is checked before writing, so the last line written can
                            // overrun it. With 10 characters left, a 50-character line is still
                            // written, leaving -40, and the next line stops the loop and sets the
                            // truncation flag.
                            if (bytesRemain <= 0) {
                                logCorrupted = true;
                                break;
                            }
                            dos.writeUTF(currentLog);
                            dos.writeUTF("\n");
                            bytesRemain = bytesRemain - currentLog.length();
                        } while (true);
                        // Clearing after the dump keeps the next run from collecting the same
                        // lines again; this process is not waited for.
                        Runtime.getRuntime().exec(
                                new String[] {
                                        "logcat",
                                        "-c"
                                        });
                        bufReader.close();
                        // The marker text is fixed; no count of the dropped lines is computed.
                        if (logCorrupted) {
                            StringBuffer buf = new StringBuffer();
                            buf.append(">>>>>>>>>>>>>>>> ").append(
                                    "Log file NOT integrate, xxx bytes truncated! ").append(
                                            "<<<<<<<<<<<<<<<<");
                            dos.writeUTF(buf.toString());
                            dos.writeUTF("\n");
                        }
                        String openedpages = readFile(getApplicationInfo().dataDir
                                + "/UCMobile/userdata/openedpages.ini");
                        dos.writeUTF("Back traces ends.\n");
                        dos.flush();
                        dos.close();
                        fos.flush();
                        fos.close();
                        // Source and destination are the same path, so compressFile writes through
                        // a .tmp file and then replaces the original.
                        compressFile(newLogFilePath, newLogFilePath);
                    }
                    catch (IOException e) {
                        // Stop current service even when something is wrong.
                        postStopSelf();
                    }
                    catch (Throwable e) {
                        // Stop current service even when something is wrong.
                        postStopSelf();
                    }
                }
                else {
                	try {
                        String crashFolder = getApplicationInfo().dataDir + "/crash";
                        String externalCrashFolder = Environment.getExternalStorageDirectory()
                                + "/crash";
                        int crashType = 0;
                        // Type 0 selects the "_jni.log.jm" suffix.
                        String newLogFilePath = buildLogFilePath(getApplicationContext(), crashType);
                        String logMessage = "log jni log: log file name:" + newLogFilePath;
                        prepareLogDir(crashFolder);
                        String externalLogFilePath = newLogFilePath.replace(crashFolder, externalCrashFolder);
                        externalLogFilePath.substring(0, externalLogFilePath.length() - 3);
                        // Wait 1000ms
                        Thread.sleep(1000);
                        // Run a sub-process to fetch log from logcat.
                        logCatProcess = Runtime.getRuntime().exec(
                                new String[] { "logcat", "-d", "-b", "main",
                                        "-v", "time", "-s", "dalvikvm", "DEBUG",
                                        "System.err", "ActivityManager",
                                        "WindowManager", "UcAssert", "*:S" });
                        // Unlike the other branch, this dump also includes the DEBUG tag and
                        // starts after a one-second sleep, so lines logged in that second are
                        // included. The output file is opened only after logcat has started.
                        BufferedReader bufReader = new BufferedReader(new InputStreamReader(logCatProcess.getInputStream()), 8096);
                        FileOutputStream fos = new FileOutputStream(newLogFilePath);
                        DataOutputStream dos = new DataOutputStream(fos);
                        dos.writeUTF("LAST_VISITED_URL: unknown\n");
                        String currentLog = "";
                        boolean logCorrupted = false;
                        while (true) {
                            currentLog = bufReader.readLine();
                            if (currentLog == null) {
                                break;
                            }
                            if (bytesRemain <= 0) {
                                logCorrupted = true;
                                break;
                            }
                            dos.writeUTF(currentLog);
                            dos.writeUTF("\n");
                            bytesRemain = bytesRemain - currentLog.length();
                        }
                        Runtime.getRuntime().exec(new String[] {"logcat", "-c"});
                        bufReader.close();
                        if (logCorrupted) {
                            StringBuffer buf = new StringBuffer();
                            buf.append(">>>>>>>>>>>>>>>> ").append("Log file NOT integrate, xxx bytes truncated! ").append("<<<<<<<<<<<<<<<<");
                            dos.writeUTF(buf.toString());
                            dos.writeUTF("\n");
                        }
                        String openedpages = readFile(getApplicationInfo().dataDir + "/UCMobile/userdata/openedpages.ini");
                        // This branch writes no "Back traces ends." trailer before closing.
                        dos.close();
                        fos.flush();
                        fos.close();
                        compressFile(newLogFilePath, newLogFilePath);
                    }
                    catch (IOException e) {
                            // Stop current service even when something is wrong.
                        postStopSelf();
                    }
                    catch (Throwable e) {
                            // Stop current service even when something is wrong.
                        postStopSelf();
                    }
                }
                // Stop current service even when something is wrong.
                postStopSelf();
                break;
            }
        }
        else {
            // Stop current service even when something is wrong.
            postStopSelf();
        }

        // The system will not recreate the service after its process dies unless a new start
        // command arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * With 10 or more entries, including subdirectories, only the first entry after sorting with
     * FileModifiedComparator is deleted, so 12 entries leave 11. When listFiles returns null,
     * trimming is skipped; the directory is then created if it is missing.
     */
    private static void prepareLogDir(String logDirPath) {
        File logDir = new File(logDirPath);
        if (logDir.exists() && logDir.isDirectory()) {
            File[] logFiles = logDir.listFiles();
            if (logFiles != null && logFiles.length >= 10) {
                Arrays.sort(logFiles, new FileModifiedComparator());
                logFiles[0].delete();
            }
        }
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    /**
     * Kill the UCMobile process and this service's own process.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.clearContext();
        if (UCMobileAppPid >= 0) {
            android.os.Process.killProcess(UCMobileAppPid);
        }
        // Killing its own process ends execution here, so nothing may be placed after this call.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static boolean compressFile(String srcFileName, String destFileName)
    {
        if(srcFileName == null || srcFileName=="" || destFileName == null ||
            destFileName == "")
            return false;

        File file = new File(srcFileName);
        long len = file.length();
        // A missing file or one over 0x20000000 bytes (536,870,912) is left untouched, because the
        // whole file is held in memory twice, once raw and once gzipped.
        if(!file.exists() || len > 0x20000000)
            return false;
        boolean inPlace = destFileName.equals(srcFileName);
        // An in-place call writes to the same name plus ".tmp", e.g. "x.log.jm.tmp", then deletes
        // the source and renames the temporary file onto it.
        if(inPlace)
            destFileName = destFileName+".tmp";
        File desFile = new File(destFileName);
        try
        {
            if(desFile.exists())
                desFile.delete();

            desFile.createNewFile();
            FileInputStream inputstream =  new FileInputStream(file);
            FileOutputStream outstream = new FileOutputStream(desFile);
            byte[] buffer = new byte[(int)len];
            inputstream.read(buffer);
            inputstream.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The gzip data is built in memory. Closing the ByteArrayOutputStream before zipstream
            // is harmless because that close does nothing, and zipstream.close writes the gzip
            // trailer before toByteArray reads the bytes.
            GZIPOutputStream zipstream = new GZIPOutputStream(stream);
            zipstream.write(buffer);
            stream.flush();
            stream.close();
            zipstream.close();
            buffer = stream.toByteArray();
            // Empty output still leaves the empty file created above, and in the in-place case it
            // still replaces the source.
            if(buffer != null && buffer.length > 0)
            {
                outstream.write(buffer);
                outstream.close();
            }
            else
            {
                outstream.close();
            }
            if(inPlace)
            {
                file.delete();
                desFile.renameTo(file);
            }
        }
        catch(Exception e)
        {
        }
        return false;
    }
}
