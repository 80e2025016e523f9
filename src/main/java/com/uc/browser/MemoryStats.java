/*
 * Collects page-view count, run time and resident memory and saves them encoded to a file; on a
 * later run it reads that file back into data, together with a crash state. enabled selects the
 * direction: saving and sampling happen only while it is true, loading only while it is false.
 * Saves run through handler on a background looper, posted by onPageView, by SampleMemoryTask
 * every 5 seconds while the browser is in the foreground, and by PeriodicSaveTask every 60
 * seconds. scheduleReport, triggered by EVENT_TYPE_4 carrying true, starts sampling unless the
 * first report time is more than 72 hours away.
 */
package com.uc.browser;

import android.os.Handler;

import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.BackgroundThreads;
import com.uc.util.CommonUtils;
import com.uc.util.DeviceInfo;
import com.uc.util.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Collect memory stats data for report
 */
public final class MemoryStats implements NotificationListener {

    /**
     * Shared switch: true means collect and save, false means load the previous file.
     */
    public static boolean enabled = false;
    private static MemoryStats instance = null;
    /**
     * Holds values loaded from the previous file; the live counters are the private fields below.
     */
    public MemStatsData data = new MemStatsData(this);

    private int pvCount = 0;
    private int runtimeMinutes = 0;
    /**
     * RSS at the last sampling-triggered save; it starts at 0, so the first sample above 1024
     * saves.
     */
    private int lastRss = 0;
    /**
     * Stored in minutes.
     */
    private long firstReportTime = 0;
    /**
     * Once true, saved files carry rss 0 and scheduleReport does nothing.
     */
    private boolean reported = false;
    private long startTime = 0;
    private String statsFilePath = null;
    Handler handler = null;
    /**
     * Time of the last save posted by onPageView, used for throttling.
     */
    private long lastPostTime = 0;
    /**
     * Makes checkCrashFiles run at most once per instance.
     */
    private boolean crashChecked = false;

    /**
     * Each task calls back into this object: a one-shot save, a repeating sampler and a repeating
     * saver.
     */
    private Runnable saveRunnable = new SaveStatsTask(this);
    private Runnable sampleRunnable = new SampleMemoryTask(this);
    private Runnable periodicRunnable = new PeriodicSaveTask(this);

    /**
     * Return instance of MemoryStats
     */
    public static MemoryStats getInstance() {
        // Created on the first call; the constructor registers for EVENT_TYPE_4, so the first
        // getInstance also starts listening.
        if (instance == null) {
            instance = new MemoryStats();
        }
        return instance;
    }

    /**
     * Constructor
     */
    private MemoryStats() {
        // Every posted runnable runs on the BackgroundThreads looper, so file writes stay off the
        // caller's thread.
        handler = new Handler(BackgroundThreads.getLooper());
        statsFilePath = GlobalConst.gDataDir + "/UCMobile_meminfo_data";
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_4);
    }

    /**
     * Set start time
     */
    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Check if the first report is done
     */
    public boolean isReported() {
        return reported;

    }

    /**
     * Handle page view event
     */
    public void onPageView() {
        // Counts every view but posts a save only when more than 1000 ms separate this call from
        // the last post. The absolute value keeps a clock set backwards from blocking saves. The
        // first call always posts, since lastPostTime starts at 0.
        pvCount++;
        long curTime = System.currentTimeMillis();
        long duration = curTime - lastPostTime;
        duration = duration >= 0 ? duration : -duration;
        if (duration > 1000) {
            handler.post(saveRunnable);
            lastPostTime = curTime;
        }
    }

    /**
     * Sample RSS and save data file if needed
     */
    public void sampleMemory() {
        if (enabled == false){
            return;
        }
        // Saves only when RSS moved more than 1024 from the last saved sample: 50000 to 51100
        // saves and records 51100, while 50000 to 50900 does not.
        int rss = DeviceInfo.getResidentMemory();
        int rssMinusLast = rss - lastRss;
        rssMinusLast = rssMinusLast >= 0 ? rssMinusLast : -rssMinusLast;
        if (rssMinusLast > 1024) {
            lastRss = rss;
            saveStatsFile();
        }
    }

    /**
     * Save statistic data into file
     */
    void saveStatsFile() {
        if (enabled == false){
            return;
        }
        try {
            File statsFile = new File(statsFilePath);
            if (statsFile.exists() == false) {
                statsFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(statsFile);
            String content = null;
            // RSS is recorded only until reported becomes true; after that 0 is written.
            int rss = 0;
            if (reported == false) {
                rss = DeviceInfo.getResidentMemory();
            }
            // Whole minutes since startTime: 150000 ms gives 150 s and then 2 minutes.
            runtimeMinutes = (int) (System.currentTimeMillis() - startTime) / 1000 / 60;
            // This is the format parseStats expects. It is encoded with CommonUtils.DATA_KEY, and
            // each save overwrites the whole file.
            content = String.format("pv:%d,runtime:%d,rss:%d", pvCount, runtimeMinutes, rss);
            fos.write(CommonUtils.encodeData(content.getBytes(), CommonUtils.DATA_KEY));
            fos.flush();
            fos.close();
        } catch (Exception e) {
           String ex = "CrashMemstats.saveStatsFile " + e.toString();
        }
    }

    /**
     * Load statistic data from the file and delete it; only done while
     * collection is disabled
     */
    public void loadStatsFile() {
        if (enabled == true){
            return;
        }
        try {
            File statsFile = new File(statsFilePath);
            if (statsFile.exists() == true) {
                FileInputStream fis = new FileInputStream(statsFile);
                final int buffSize = 1024;
                byte[] buff = new byte[buffSize];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads the whole file in 1024-byte chunks until read returns -1.
                while (true) {
                    int nReadLen = fis.read(buff);
                    if (nReadLen == -1) {
                        break;
                    } else {
                        baos.write(buff, 0, nReadLen);
                    }
                }
                byte[] uncompressBytes = baos.toByteArray();
                // Reverses the encoding applied in saveStatsFile.
                uncompressBytes = CommonUtils.decodeData(uncompressBytes, CommonUtils.DATA_KEY);
                String content = new String(uncompressBytes);
                // A value that fails to parse throws to the catch below before the delete, so the
                // file is kept.
                parseStats(content);
                FileHelper.deleteDirectory(statsFile);
                fis.close();
                baos.close();
            }
        } catch (Exception e) {
            String ex = "readStatsFile " + e.toString();
        }
    }

    /**
     * Parse statistic data that is read from the file
     */
    private void parseStats(String content) {
        // Splits content such as pv:3,runtime:2,rss:51100 into pairs. Pieces without exactly one
        // colon, and unknown keys, are skipped and leave their data fields unchanged.
        String[] parts = content.split(",");
        for (String part : parts) {
            String[] keyValue = part.split(":");
            if (keyValue.length == 2) {
                if (keyValue[0].equals("pv")) {
                    data.pvCount = Integer.parseInt(keyValue[1]);
                } else if (keyValue[0].equals("runtime")) {
                    data.runtime = Integer.parseInt(keyValue[1]);
                } else if (keyValue[0].equals("rss")) {
                    data.rss = Integer.parseInt(keyValue[1]);
                }
            }
        }
        // A successful parse is always followed by the crash check, so loading also fills
        // data.crashState.
        this.checkCrashFiles();
    }

    /**
     * Determine the crash state from the crash marker and log files; only
     * done once
     */
    public void checkCrashFiles() {
        if (crashChecked == true){
            return;
        }
        crashChecked = true;
        File crashFile = new File(GlobalConst.gDataDir + "/UCMobile/crash");
        File crashFileBg = new File(GlobalConst.gDataDir + "/UCMobile/crashbg");
        File crashLogFile = new File(GlobalConst.gDataDir + "/UCMobile/USD.crashLog");
        // 0 means neither marker exists. The crash marker takes precedence over crashbg, giving 1
        // with a crash log and 2 without; crashbg alone gives 3 with a log and 4 without.
        if (crashFile.exists() == false && crashFileBg.exists() == false) {
            data.crashState = 0;
        } else if (crashFile.exists() == true) {
            if (crashLogFile.exists() == true) {
                data.crashState = 1;
            } else {
                data.crashState = 2;
            }
        } else if (crashFileBg.exists() == true) {
            if (crashLogFile.exists() == true) {
                data.crashState = 3;
            } else {
                data.crashState = 4;
            }
        }
    }

    /**
     * Start sampling memory every 5 seconds unless the first report time is
     * more than 72 hours away
     */
    public void scheduleReport() {
        // Compares in whole minutes. A flag 100 hours away gives delta 6000 > 4320, so reported is
        // set and sampling never starts; within 72 hours the sampler starts after 5 seconds.
        if (reported == false) {
            long nowMinites = System.currentTimeMillis() / 1000 / 60;
            firstReportTime = SettingFlags.getLongValue("FLAG_FIRST_REPORT_MEMORY_TIME") / 1000 / 60;
            long delta = nowMinites - firstReportTime;
            delta = delta >= 0 ? delta : -delta;
            if (delta > 72 * 60) {
                // More than 72 hours from the first report time
                reported = true;
            } else {
                handler.postDelayed(sampleRunnable, 5 * 1000);
            }
        }
    }

    /**
     * Save the stats file every 60 seconds
     */
    public void schedulePeriodic() {
        // The first save comes after 60 seconds; PeriodicSaveTask then reposts itself.
        handler.postDelayed(periodicRunnable, 60 * 1000);
    }

    @Override
    public void notify(AppEvent e) {
        if (e.type == EventDispatcher.EVENT_TYPE_4) {
            // Only an event carrying Boolean true starts reporting.
            if ((Boolean) e.data == true) {
                scheduleReport();
            }
        }
    }
}
