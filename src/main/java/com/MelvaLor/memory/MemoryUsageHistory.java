/*
 * Keeps up to five memory-usage samples, newest first, loading them from a serialized file under
 * the app's data directory and saving them back. The first addSample on an instance pushes a new
 * entry; later calls only raise that entry to a higher peak. Each change schedules HistorySaveTask
 * on the handler, and getAverage reports the integer mean of the list. The list object is the lock
 * shared by edits, averaging and saving.
 */
package com.MelvaLor.memory;

import android.content.Context;
import android.os.Handler;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.LinkedList;

public final class MemoryUsageHistory {
    LinkedList history = null;
    String dataPath = "";
    /**
     * Created on the constructing thread, so that thread needs a Looper.
     */
    private Handler handler = new Handler();
    private long lastSaveTime = 0L;
    /**
     * False until this instance's first sample, which opens a new slot. Every later sample can
     * only update that slot.
     */
    private boolean recorded = false;
    private int cachedAverage = -1;
    private Runnable saveTask;

    public MemoryUsageHistory(final Context context) {
        super();
        this.saveTask = new HistorySaveTask(this);
        try {
            // If the path cannot be built (for example, a null context throws here), dataPath
            // stays empty and the load below fails quietly.
            this.dataPath = context.getApplicationInfo().dataDir + "/UCMobile/MaxMemUsage.ser";
        }
        catch (Exception exception) {
        }
        // A missing or unreadable file, or one that does not hold a LinkedList, leaves history
        // null, so an empty list is started instead.
        try {
            FileInputStream fileInputStream = new FileInputStream(this.dataPath);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            Object object = objectInputStream.readObject();
            this.history = (LinkedList)object;
            objectInputStream.close();
        }
        catch (Exception exception) {
        }
        if (this.history == null) {
            this.history = new LinkedList();
        }
    }

    @Override
    public final String toString() {
        synchronized (this.history) {
            String result = "";
            Iterator iterator = this.history.iterator();
            while (iterator.hasNext()) {
                Integer value = (Integer)iterator.next();
                if (result.length() > 0) {
                    result = result + " | ";
                }
                result = result + value.toString();
            }
            return result;
        }
    }

    /**
     * Integer mean with truncation: samples 100, 150 and 151 give 401 / 3 = 133. An empty list
     * gives -1.
     */
    public final int getAverage() {
        if (this.cachedAverage > 0) {
            return this.cachedAverage;
        }
        if (this.history.isEmpty()) {
            return -1;
        }
        synchronized (this.history) {
            int sum = 0;
            Iterator iterator = this.history.iterator();
            while (iterator.hasNext()) {
                Integer value = (Integer)iterator.next();
                sum += value.intValue();
            }
            int size = this.history.size();
            return sum / size;
        }
    }

    public final void addSample(int sample) {
        synchronized (this.history) {
            if (!this.recorded) {
                // Keeps at most five entries. When five are present, the oldest (last) entry is
                // dropped before the new sample goes to the front.
                if (this.history.size() >= 5) {
                    this.history.removeLast();
                }
                this.history.addFirst(Integer.valueOf(sample));
                this.recorded = true;
            } else {
                // A later sample replaces the front entry only when it is higher, so that entry
                // holds this instance's peak. An equal or lower sample returns without scheduling
                // a save.
                int first = ((Integer)this.history.get(0)).intValue();
                if (sample > first) {
                    this.history.set(0, Integer.valueOf(sample));
                } else {
                    return;
                }
            }
        }
        this.cachedAverage = -1;
        long now = System.currentTimeMillis();
        // Delay the write until five seconds after the previous sample.
        this.handler.removeCallbacks(this.saveTask);
        // Cancelling first collapses a burst of samples into one pending write. For example, a
        // sample at t = 1000 following one at t = 0 gets a delay of 5000 − 1000 = 4000 ms. The
        // very first sample gets a negative delay, because lastSaveTime is still 0, and so runs as
        // soon as the handler can.
        this.handler.postDelayed(this.saveTask, this.lastSaveTime - now);
        this.lastSaveTime = now + 5000L;
    }

    /**
     * Later saves post to the new handler. A save already posted on the old handler is not
     * cancelled by later removeCallbacks calls.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }
}
