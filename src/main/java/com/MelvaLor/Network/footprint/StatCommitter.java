package com.MelvaLor.Network.footprint;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

/**
 * Batches footprint records into one stat session and flushes after every 10 commits.
 */
public final class StatCommitter
{

    private static StatCommitter instance = null;
    private MultiStatRecord statSession;
    private boolean enabled;
    private int commitCount;
    private int commitThreshold;

    private StatCommitter()
    {
        super();
        statSession = new MultiStatRecord(StatType.CORE_STAT, "u3jz_net_print", "ht", "tp");
        enabled = true;
        commitCount = 0;
        commitThreshold = 10;
    }

    public static synchronized StatCommitter getInstance()
    {
        if (instance == null)
        {
            instance = new StatCommitter();
        }
        return instance;
    }

    /**
     * Fields are ht for the record, tp for the type, pv for hits, pva for the window total and id
     * for the generation. With 25 commits, flushes follow the 10th and 20th, and 5 stay buffered.
     */
    public final synchronized void commitRecord(int sessionId, String record, int type, int count, int hits)
    {
        if (enabled == false)
        {
            return;
        }

        SingleStatRecord statRecord;

        MultiStatRecord statSession = this.statSession;
        statRecord = MultiStatRecord.newSingleRecord();
        statRecord.putString("ht", record);
        statRecord.putCounter("tp", type);
        statRecord.putCounter("pv", hits);
        statRecord.putCounter("pva", count);
        statRecord.putCounter("id", sessionId);
        this.statSession.addRecord(statRecord);

        ++commitCount;
        boolean logEnabled = FootprintCollector.logEnabled;
        if (logEnabled)
        {
            String msg = "footprint try commitRecord. type=" + type + ",str=" + record + ",total=" + count + ",times=" + hits + ",id=" + sessionId;
        }
        if (commitCount >= commitThreshold)
        {
            commitCount = 0;
            if (logEnabled)
            {
                String msg = "footprint commitRecord. type=" + type + ",str=" + record + ",total=" + count + ",times=" + hits + ",id=" + sessionId;
            }
            statSession.flush();
        }
    }
}
