/*
 * Measures this app's network traffic by sampling the process UID's received plus sent byte
 * counters about once a minute and storing the differences as kilobytes in both traffic tables.
 * Sampling is driven by recordTraffic, which cancels any pending tick, records, and posts a new
 * tick that StatsHandler turns back into a recordTraffic call. setStatsType must be called before
 * start because it creates the database, and start resets the baseline so the first sample only
 * primes the counter. Pending bytes are written per two-hour period; when a period ends in browser
 * mode the period rows are appended to a shell stat and the table is cleared.
 */
package com.uc.browser.traffic;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.MelvaLor.model.StatsModel;
import com.uc.util.StringUtils;
import com.uc.util.SystemHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TrafficStatsManager {

    private static TrafficStatsManager instance = new TrafficStatsManager();
    private TrafficDatabase trafficDatabase;
    private boolean enabled = false;
    /**
     * Counter value at the previous sample; 0 means no baseline yet, so the next sample only
     * stores the counter.
     */
    private long lastTotalBytes = 0;
    private long periodStartTime = 0;
    /**
     * Bytes measured but not yet written; reset to 0 after each write.
     */
    private long pendingBytes = 0;
    /**
     * Starting even hour of the two-hour period that pendingBytes belong to.
     */
    private int currentPeriod = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private StatsType statsType = StatsType.browserStats;
    private StatsState state = StatsState.notStart;
    /**
     * Bytes since the last backup, not per calendar day: reaching 1 MiB triggers backupDaysTraffic
     * and resets it.
     */
    private long dailyBytes = 0;
    private Handler handler = new StatsHandler(this);
    
    private TrafficStatsManager() {
    }
    
    public static TrafficStatsManager getInstance() {
	return instance;
    }
    
    /**
     * Also creates the database on first call; the static TrafficDatabase methods open the file
     * read-write and fail quietly if it was never created.
     */
    public final void setStatsType(StatsType statsType) {
	if (trafficDatabase == null) {
	    trafficDatabase = new TrafficDatabase();
	}
	this.statsType = statsType;
    }

    public final void start() {
	state = StatsState.running;
	periodStartTime = System.currentTimeMillis();
	currentPeriod = getPeriodIndex(periodStartTime);
	// Clearing the baseline makes the following recordTraffic only read the counter and schedule
	// the next tick, so bytes used before start are not counted.
	lastTotalBytes = 0;
	recordTraffic(false);
    }
    
    /**
     * Cancelling the pending tick ends the self-rescheduling loop until recordTraffic is called
     * again.
     */
    public final void stop() {
	handler.removeMessages(1000);
	state = StatsState.stoped;
    }

    public final void setEnabled(boolean enable) {
	enabled = enable;
    }
    
    /**
     * saveOnly forces pending bytes to be written even below the 100 KiB threshold.
     */
    public final void recordTraffic(boolean saveOnly) {
	// Removing the pending tick first keeps a single tick queued, whether this call came from the
	// handler or from elsewhere.
	handler.removeMessages(1000);
	if (enabled) {
	    long totalBytes = TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid());
	    if (lastTotalBytes != 0) {
		// Bytes used since the previous sample.
		long currentBytes = totalBytes - lastTotalBytes;
		dailyBytes += currentBytes;
		if (dailyBytes >= 1024*1024) {
		    TrafficDatabase.backupDaysTraffic();
		    dailyBytes = 0;
		}
		if (currentBytes > 0) {
		    pendingBytes += currentBytes;
		    // Write once 100 KiB (102400 bytes) has built up, the two-hour period has moved on, or
		    // the caller forces it; otherwise bytes keep accumulating across ticks.
		    if (pendingBytes >= 100*1024 || isPeriodChanged() || saveOnly ) {
			try {
			    int backgroundType = 2;
			    if (statsType == StatsType.browserStats) {
				if (SystemHelper.isRunningInBackground()) {
				    backgroundType = 1;
				} else {
				    backgroundType = 2;
				}
			    } else if (statsType == StatsType.downloadStats) {
				backgroundType = 2;
			    }
			    
			    // dateFormat is one shared formatter whose pattern is switched between uses, so
			    // each applyPattern must precede its format calls. Times and key come from
			    // periodStartTime, so all writes in a period merge into one row: a period starting
			    // at 14:05 gives start time 14:05 and a key of the date plus _14.
			    dateFormat.applyPattern("HH:mm");
			    String lastTime = dateFormat.format(periodStartTime);
			    String now = dateFormat.format(new Date(System.currentTimeMillis()));

			    dateFormat.applyPattern("yyyyMMdd");
			    String key = dateFormat.format(new Date(periodStartTime)) + "_" + currentPeriod;
			    TrafficRecord record = new TrafficRecord();
			    record.setKey(key);
			    record.setStartTime(lastTime);
			    record.setEndTime(now);
			    record.setTrafficCount(pendingBytes/1024);
			    record.setBackgroundType(backgroundType);
			    TrafficDatabase.saveTraffic(record);

			    // the daily table is keyed by the date the pending bytes started on
			    key = dateFormat.format(new Date(periodStartTime));
			    record.setKey(key);
			    TrafficDatabase.saveDaysTraffic(record);
			} catch(Exception e) {
			}
			// Only when the period has ended in browser mode are the stored period rows exported
			// and the period advanced; each row becomes key:type|KB|start|end; and the rows are
			// concatenated.
			if (isPeriodChanged() && statsType == StatsType.browserStats) {
			    List list = TrafficDatabase.loadTraffic();
			    if (list != null) {
				String value = null;
				for (Iterator iter = list.iterator(); iter.hasNext();) {
				    TrafficRecord record = (TrafficRecord) iter.next();
				    if (value == null) {
					StringBuilder bd = new StringBuilder();
					bd.append(record.getKey());
					bd.append(":");
					bd.append(record.getBackgroundType());
					bd.append("|");
					bd.append(record.getTrafficCount());
					bd.append("|");
					bd.append(record.getStartTime());
					bd.append("|");
					bd.append(record.getEndTime());
					bd.append(";");
					value = bd.toString();
				    } else {
					StringBuilder bd = new StringBuilder();
					bd.append(value);
					bd.append(record.getKey());
					bd.append(":");
					bd.append(record.getBackgroundType());
					bd.append("|");
					bd.append(record.getTrafficCount());
					bd.append("|");
					bd.append(record.getStartTime());
					bd.append("|");
					bd.append(record.getEndTime());
					bd.append(";");
					value = bd.toString();
				    }
				}
				if (!StringUtils.isEmpty(value)) {
				    // If the stored stat plus this batch would reach 10240 bytes, the stored stat
				    // is cleared first so the appended value starts afresh.
				    int limit = 10*1024;
				    int length;
				    length = (value + StatsModel.getShellSelfStats("llmx")).getBytes().length;
				    if (length  >= limit) {
					    StatsModel.setShellSelfStats("llmx", "");
				    }
				    StatsModel.addShellSelfStats("llmx", value);
				    TrafficDatabase.clearTraffic();
				}
			    }
			    periodStartTime = System.currentTimeMillis();
			    currentPeriod = getPeriodIndex(System.currentTimeMillis());
			}
			pendingBytes = 0;
		    }
		}
	    }
	    // Baseline and next tick are updated even when nothing was written; a disabled manager
	    // reaches neither line, so the loop stops.
	    lastTotalBytes = totalBytes;
	    handler.sendMessageDelayed(Message.obtain(handler, 1000), 60*1000);
	}
    }
    
    /**
     * Ignored unless running. Takes a last sample under the old setting, then applies the new one;
     * enabling calls start so the baseline is reset, while disabling lets the already-posted tick
     * find the manager disabled and not reschedule.
     */
    public final void updateEnabled(boolean enabled) {
	if (state == StatsState.running) {
	    recordTraffic(false);
	    setEnabled(enabled);
	    if (enabled) {
		start();
	    }
	}
    }
    
    // two-hour periods, identified by their starting even hour
    private static int getPeriodIndex(long date) {
	Calendar c = Calendar.getInstance();
	c.setTimeInMillis(date);

	// Odd hours round down, so 15 maps to 14 and 0 stays 0, giving even values from 0 to 22.
	int index = c.get(Calendar.HOUR_OF_DAY);
	if (index%2 != 0) {
	    index = index - 1;
	}
	return index;
    }
    
    /**
     * True once the clock has crossed into a different two-hour slot than currentPeriod.
     */
    private boolean isPeriodChanged() {
        return getPeriodIndex(System.currentTimeMillis()) != currentPeriod;
    }
    
    /**
     * Builds an HTML page listing each daily row (key, start, end, KB) in the order
     * loadDaysTraffic returns them, followed by their summed total; with no rows it still returns
     * the header and a total of 0.
     */
    public final String buildReport() {
	String result = "";
	List list = TrafficDatabase.loadDaysTraffic();
	if (list != null) {
	    StringBuilder po = new StringBuilder();
	    po.append("<html><head><title>traffic stats</title></head><body style=\"font-size:46px\">");
	    long total = 0;
	    StringBuilder cach = new StringBuilder();
	    cach.delete(0, cach.length());
	    cach.append("date&emsp;starttime&emsp;endtime&emsp;traffic[KB]<br>");
	    po.append(cach.toString());
	    for (Iterator iter = list.iterator(); iter.hasNext();) {
		TrafficRecord record = (TrafficRecord) iter.next();
		cach.delete(0, cach.length());
		cach.append(record.getKey());
		cach.append("&nbsp;");
		cach.append(record.getStartTime());
		cach.append("&nbsp;");
		cach.append(record.getEndTime());
		cach.append("&nbsp;");
		long count = record.getTrafficCount();
		cach.append(count);
		cach.append("<br>");
		po.append(cach.toString());
		total += count;
	    }
	    po.append("<br>");
	    po.append("<p style=\"font-size:60px;color:blue\">Total Traffic: " + total + " KB</p>");
	    po.append("</body></html>");
	    result = po.toString();
	}
	return result;
    }
}
