package com.MelvaLor.model;

import android.os.Handler;

import com.uc.uidl.bridge.Pack;
import com.uc.util.SystemHelper;

import java.util.HashMap;

/**
 * Traffic of the shell's own requests. The shell reports each request's start (393216), its
 * sent and received bytes (393217) and its end (393218), each with the request key; at the end
 * the request's total goes to the shell traffic stat ("wkll", or "wkll_b" in the background).
 */
public class TrafficStats {

    private static final int UDL_REQUEST = 393216;
    private static final int UDL_TRAFFIC = 393217;
    private static final int UDL_REMOVE_REQUEST = 393218;

    private static TrafficStats mInstance = null;

    private Handler mHandler = null;
    /** Bytes sent and received so far, per request key. */
    private final HashMap<String, long[]> mRequests = new HashMap<String, long[]>();

    public static synchronized TrafficStats getInstance() {
        if (mInstance == null) {
            mInstance = new TrafficStats();
        }
        return mInstance;
    }

    private TrafficStats() {
    }

    /**
     * Binds the handler to the calling thread's Looper; the messages are handled there. Until
     * then they run at once.
     */
    public void initHandler() {
        mHandler = new Handler();
    }

    public void handleUDLMessage(int code, Pack pack) {
        Runnable task = null;
        switch (code) {
            case UDL_REQUEST:
                task = new StatsRequestTask(this, pack.readString());
                break;
            case UDL_TRAFFIC: {
                String key = pack.readString();
                int sent = pack.readInt();
                int received = pack.readInt();
                task = new TrafficStatsTask(this, key, sent, received);
                break;
            }
            case UDL_REMOVE_REQUEST:
                task = new RemoveRequestTask(this, pack.readString());
                break;
            default:
                return;
        }
        if (mHandler != null) {
            mHandler.post(task);
        } else {
            task.run();
        }
    }

    final void doStatsRequest(String key) {
        if (key != null) {
            mRequests.put(key, new long[2]);
        }
    }

    /**
     * Traffic of a request whose start was not seen starts its own entry.
     */
    final void doStatsTraffic(String key, int sent, int received) {
        if (key == null) {
            return;
        }
        long[] traffic = mRequests.get(key);
        if (traffic == null) {
            traffic = new long[2];
            mRequests.put(key, traffic);
        }
        traffic[0] += Math.max(sent, 0);
        traffic[1] += Math.max(received, 0);
    }

    final void doRemoveRequest(String key) {
        long[] traffic = key == null ? null : mRequests.remove(key);
        if (traffic != null && traffic[0] + traffic[1] > 0) {
            String statKey = SystemHelper.isRunnningInBackgroundOrScreenLock()
                    ? StatsKeysDef.STATS_KEY_SHELL_BG_TRAFFIC
                    : StatsKeysDef.STATS_KEY_SHELL_TRAFFIC;
            StatsModel.asyncAddTrafficStat(statKey, (int) (traffic[0] + traffic[1]));
        }
    }
}
