/*
 * Records one statistics entry for each reported download in the data_dl_stats ini section, and
 * lets callers export or wipe those entries. report appends a new entry with fields chosen by the
 * task state and saves the section. exportStats copies every entry's fields into a Bundle keyed by
 * entry id, plus an int array of the ids. clearStats removes entries one by one and then clears
 * the same-named table in DataStore.
 */
package com.uc.browser.download.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.config.store.DataStore;
import com.uc.browser.download.DownloadRecord;
import com.uc.data.ini.IniSection;
import com.uc.util.AccessKey;
import com.uc.util.FileUtils;

import java.net.URL;
import java.util.Date;

public final class DownloadStatsReporter {
    private Context context = null;

    public DownloadStatsReporter(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Always removes index 0, since the remaining entries shift down after each removal. The loop
     * ends when the count reaches zero.
     */
    public static void clearStats() {
        IniSection section = new IniSection("data_dl_stats");
        while (section.getEntryCount() > 0) {
            section.removeEntry(section.getEntryId(0));
        }
        DataStore.getInstance().clearTable("data_dl_stats");
    }

    /**
     * Fields never written for an entry, such as md5 on successful ones, are put with whatever
     * section.get returns for a missing key. Each sub-bundle is stored under its id as a string,
     * e.g. entry 7 under "7", and download_taskid_array lists the ids in section order.
     */
    public static void exportStats(Bundle bundle) {
        IniSection section = new IniSection("data_dl_stats");
        int statsNum = section.getEntryCount();
        int[] keys = new int[statsNum];
        for (int i = 0; i < statsNum; i++) {
            int id = section.getEntryId(i);
            keys[i] = id;
            Bundle statsBundle = new Bundle();
            statsBundle.putString("dl_stats_result", section.get(id, "dl_stats_result"));
            statsBundle.putString("dl_stats_req_url", section.get(id, "dl_stats_req_url"));
            statsBundle.putString("dl_stats_suffix", section.get(id, "dl_stats_suffix"));
            statsBundle.putString("dl_stats_file_size", section.get(id, "dl_stats_file_size"));
            statsBundle.putString("dl_stats_md5", section.get(id, "dl_stats_md5"));
            statsBundle.putString("dl_stats_avg_speed", section.get(id, "dl_stats_avg_speed"));
            statsBundle.putString("dl_stats_net_mode", section.get(id, "dl_stats_net_mode"));
            statsBundle.putString("dl_stats_apn", section.get(id, "dl_stats_apn"));
            statsBundle.putString("dl_stats_err_code", section.get(id, "dl_stats_err_code"));
            statsBundle.putString("dl_stats_disk_size", section.get(id, "dl_stats_disk_size"));
            statsBundle.putString("dl_stats_save_path", section.get(id, "dl_stats_save_path"));
            statsBundle.putString("dl_stats_filename", section.get(id, "dl_stats_filename"));
            statsBundle.putString("dl_stats_cursize", section.get(id, "dl_stats_cursize"));
            statsBundle.putString("dl_stats_spendtime", section.get(id, "dl_stats_spendtime"));
            statsBundle.putString("dl_stats_partial", section.get(id, "dl_stats_partial"));
            bundle.putBundle(new StringBuilder().append(id).toString(), statsBundle);
        }
        bundle.putIntArray("download_taskid_array", keys);
    }

    /**
     * Returns the whole seconds elapsed between a millisecond timestamp string and now; a start
     * 90500 ms ago gives "90". Parsing goes through Double, so fractional or exponent forms are
     * accepted. Null, unparseable and zero all give an empty string.
     */
    private static String secondsSince(String timestamp) {
        long date;
        Date data;
        if (timestamp == null) {
            return "";
        }
        try {
            date = (long) Double.parseDouble(timestamp);
        } catch (Exception e) {
            date = 0;
        }
        if (date == 0) {
            return "";
        }
        data = new Date(date);
        return new StringBuilder().append((new Date().getTime() - data.getTime()) / 1000).toString();
    }

    /**
     * Host part of the URL, or an empty string when the URL constructor throws on a null or
     * malformed value.
     */
    private static String extractHost(String url) {
        String host = "";
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return host;
        }
    }

    /**
     * The extension with a leading dot, so apk becomes .apk; empty when FileUtils finds none.
     */
    private static String fileSuffix(String fileName) {
        String ext = FileUtils.getExtension(fileName);
        if (ext == null) {
            return "";
        }
        return new StringBuilder(".").append(ext).toString();
    }

    /**
     * Only state 1005 (result 0) and states 1006 and 1007 (result 1) are recorded. Every other
     * state, and a null task, writes nothing. Each call allocates a fresh entry id, so reporting
     * the same task twice stores two entries.
     */
    public final void report(DownloadRecord task) {
        if (task != null) {
            String error;
            switch (task.getState()) {
                case 1005:
                    error = "0";
                    break;
                case 1006:
                case 1007:
                    error = "1";
                    break;
                default:
                    return;
            }
            AccessKey access = new AccessKey(this.context);
            IniSection section = new IniSection("data_dl_stats");
            int id = section.newEntryId();
            // Result 0 stores a short record: host, suffix, average speed, size and APN. Result 1
            // also stores network mode, error type, free external storage, save path, file name,
            // bytes received, elapsed time and the partial flag.
            if ("0".equals(error)) {
                section.put("dl_stats_result", error, id);
                section.put("dl_stats_req_url", extractHost(task.getTaskUri()), id);
                section.put("dl_stats_suffix", fileSuffix(task.getTaskName()), id);
                section.put("dl_stats_avg_speed", new StringBuilder().append(task.getAverageSpeed()).toString(), id);
                long fileSize = task.getSize();
                section.put("dl_stats_file_size", new StringBuilder().append(fileSize).toString(), id);
                section.put("dl_stats_apn", access.getApn(), id);
            } else {
                section.put("dl_stats_result", error, id);
                section.put("dl_stats_req_url", extractHost(task.getTaskUri()), id);
                section.put("dl_stats_suffix", fileSuffix(task.getTaskName()), id);
                section.put("dl_stats_file_size", new StringBuilder().append(task.getSize()).toString(), id);
                section.put("dl_stats_md5", "", id);
                section.put("dl_stats_avg_speed", new StringBuilder().append(task.getAverageSpeed()).toString(), id);
                section.put("dl_stats_net_mode", access.getNetMode(), id);
                section.put("dl_stats_apn", access.getApn(), id);
                section.put("dl_stats_err_code", task.getErrorType(), id);
                String sdPath = Environment.getExternalStorageDirectory().getPath();
                long sdRSize;
                StatFs stat = new StatFs(sdPath);
                // Free bytes are block size times available blocks, widened to long first.
                // Shifting by 10 gives KB: 4096 x 262144 = 1073741824 bytes is stored as 1048576.
                sdRSize = ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
                String sb2 = new StringBuilder().append(sdPath).append(" size = ").append(sdRSize).toString();
                section.put("dl_stats_disk_size", new StringBuilder().append((int) (sdRSize >> 10)).toString(), id);
                section.put("dl_stats_save_path", task.getTaskPath(), id);
                section.put("dl_stats_filename", task.getTaskName(), id);
                section.put("dl_stats_cursize", new StringBuilder().append(task.getCurrentSize()).toString(), id);
                section.put("dl_stats_spendtime", secondsSince(task.getStartTime()), id);
                // Stores 0 when isPartial() is true and 1 when it is false.
                section.put("dl_stats_partial", new StringBuilder().append(task.isPartial() ? 0 : 1).toString(), id);
            }
            StringBuilder append = new StringBuilder("DataConstant.DL_STATS_ERR_CODE task.getErrorType() = ");
            task.getErrorType();
            // Nothing is persisted until save runs here.
            section.save();
        }
    }
}
