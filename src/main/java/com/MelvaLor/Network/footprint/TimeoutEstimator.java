package com.MelvaLor.Network.footprint;

import android.os.SystemClock;

import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.Arrays;

/**
 * Learns a timeout from request times. Samples go into a 300-slot ring, capped at 13000 ms, and
 * the estimate is smoothed toward either a median or a back-off value.
 */
public class TimeoutEstimator extends NetworkBase
{

    private long minNextTime = 0L;
    private long maxNextTime = 0L;
    private long estimateMs = 0L;
    private int progressPercent = 0;
    private int timeoutCount = 0;
    private float smoothing = 0.5F;
    private long[] samples = new long[300];
    private int sampleIndex = 0;
    private boolean samplesFull = false;
    private TimeoutListener listener = null;
    private static TimeoutEstimator instance = null;

    public TimeoutEstimator()
    {
        super();
    }

    public static synchronized TimeoutEstimator getInstance()
    {
        if (instance == null)
        {
            TimeoutEstimator tmp = new TimeoutEstimator();
            instance = tmp;
            // The listener must be set before initialize, because reportProgress calls it without
            // a null check.
            instance.setListener(TimeoutListener.getInstance());
            instance.initialize();
        }
        return instance;
    }

    private synchronized void setListener(TimeoutListener listener)
    {
        assert this.listener == null && listener != null;
        this.listener = listener;
    }

    public final void addTimeout()
    {
        // A timeout counts as a 13000 ms sample. The sample is added first, so if it triggers an
        // update (which zeroes timeoutCount), this timeout counts toward the next period.
        this.addSample(13000L);
        ++timeoutCount;
        boolean flag = LevelLogWriter.isEnabled();
    }

    public final void addSample(Long sample)
    {
        // A null sample throws on unboxing. Zero or negative samples are ignored.
        if (sample > 0L)
        {
            // Cap sample value to 13000 milliseconds
            if (sample > 13000L)
            {
                sample = 13000L;
            }

            //
            // Ring buffer operation
            //
            if (this.sampleIndex == 300)
            {
                // Reached only when the 301st sample arrives. Older slots are overwritten from
                // then on.
                this.sampleIndex = 0;
                this.samplesFull = true;
            }
            this.samples[this.sampleIndex] = sample;
            ++this.sampleIndex;
            boolean flag = LevelLogWriter.isEnabled();
            assert this.minNextTime > 0L;

            long uptimeMillis = SystemClock.uptimeMillis();
            // Update the estimate once the minimum interval has passed and
            // either enough samples were collected or the maximum interval expired
            boolean meetsMinTime = uptimeMillis >= this.minNextTime;
            boolean fullRing = this.samplesFull || this.sampleIndex >= 15L;
            boolean idleTimeout = uptimeMillis >= this.maxNextTime;

            // The estimate updates at most every 30 s, and then only once 15 samples exist or 240
            // s have passed.
            if (meetsMinTime && (fullRing || idleTimeout))
            {
                long newEstimate;
                // Before the 240 s deadline, only the 15-sample rule can reach here, so a median
                // is used.
                if (uptimeMillis < this.maxNextTime)
                {
                    // The filled part is sorted in place. Ring order is lost, which is harmless
                    // because the ring is reset below.
                    int endSample = 0;
                    int mid = 0;

                    // Get endSample value
                    if (this.samplesFull)
                    {
                        endSample = 300;
                    }
                    else
                    {
                        endSample = this.sampleIndex;
                    }

                    // Sort samples
                    Arrays.sort(this.samples, 0, endSample);

                    // Get median value for the sorted elements
                    // .. Index position for evaluating the median
                    mid = endSample / 2 - 1;
                    flag = LevelLogWriter.isEnabled();
                    // .. Calculate the median
                    if (endSample % 2 == 0) // median is average of 2 values
                    {
                        // With 4 samples, mid is 1 and indices 1 and 2 are averaged. The average
                        // truncates, so 3 and 4 give 3.
                        newEstimate = Math.round((this.samples[mid] + this.samples[mid + 1]) / 2L);
                    }
                    else
                    // median is the middle value
                    {
                        // With 15 samples, mid is 6 and the median is at index 7.
                        newEstimate = this.samples[mid + 1];
                    }

                    // Reset the sample buffer
                    this.resetSamples();
                }
                // If we are in back-off period, set to new theoratical
                // estimate based on number of timeouts in current period
                else
                {
                    // With two or more timeouts in the period, the estimate jumps to 13000 ms, or
                    // grows 20% once it is already there. Otherwise it shrinks 10%, for example
                    // from 1000 to 900.
                    if (this.timeoutCount >= 2)
                    {
                        // Shoot for hard timeout if learned value is below;
                        // otherwise move by 20%
                        if (this.estimateMs < 13000L)
                        {
                            newEstimate = 13000L;
                        }
                        else
                        {
                            newEstimate = (long) (this.estimateMs * 1.2F);
                        }
                    }
                    else
                    {
                        newEstimate = (long) (this.estimateMs * 0.9F);
                    }
                    flag = LevelLogWriter.isEnabled();

                    // Reset the sample buffer
                    this.resetSamples();
                }

                // Set smoothed estimate for the timeout value;
                // smoothing ranges from 0.3 to 0.5
                long tmp = Math.round(this.estimateMs + ((float) newEstimate - (float) this.estimateMs) * this.smoothing);
                // Smoothing 1000 toward 2000 at 0.5 gives 1500. Later updates use 0.3, so 1500
                // toward 2000 gives 1650.
                estimateMs = tmp;
                if (this.smoothing == 0.5F)
                {
                    this.smoothing = 0.3F;
                }

                // Report progress to the listener
                this.reportProgress();

                flag = LevelLogWriter.isEnabled();

                // Set next measurement period
                this.setDeadlines();

                // Notify the listener
                if (this.listener != null)
                {
                    this.listener.onEstimateUpdated();
                }
            }// End - If doing estimate
        }// End - if valid sample
    }

    public final void reset()
    {
        this.initialize();
    }

    // Measurement deadlines during on-going sessions
    private void setDeadlines()
    {
        // Deadlines are measured from this update, not from the last sample.
        this.minNextTime = SystemClock.uptimeMillis() + 30000L;
        this.maxNextTime = SystemClock.uptimeMillis() + 240000L;
    }

    // Reset internal state of the sample buffer
    private void resetSamples()
    {
        this.sampleIndex = 0;
        this.samplesFull = false;
        // Also zeroes timeoutCount, which starts a fresh back-off period.
        this.timeoutCount = 0;
    }

    // Intialize the timeout estimate
    private void initialize()
    {
        this.resetSamples();
        // A reset restores the 0.5 smoothing for the first update.
        this.smoothing = 0.5F;

        // Initialize estimate based on the network type
        long initEstimate = 0L;
        // The starting estimate depends on the reported network generation.
        switch (NetworkStateMonitor.getInstance().getNetworkGeneration())
        {
            case 1:
            {
                initEstimate = 719L;
            }
            break;

            case 2:
            {
                initEstimate = 1254L;
            }
            break;

            default:
            {
                initEstimate = 184L;
            }
            break;
        }

        this.estimateMs = initEstimate;
        this.reportProgress();
        this.setDeadlines();
    }

    private void reportProgress()
    {
        if (this.estimateMs >= 13000L)
        {
            this.progressPercent = 100;
            this.listener.onProgress(this.progressPercent);
        }
        else
        {
            // Percent of the 13000 ms cap, rounded down: 719 ms gives 5.
            this.progressPercent = (int) Math.floor(this.estimateMs / 13000.0 * 100.0);
            this.listener.onProgress(this.progressPercent);
        }
    }
}
