/*
 * Times one load of the app from start() to stop() in wall-clock and current-thread CPU
 * milliseconds, then reportLoad() turns the two readings into custom statistics codes sent through
 * StatsModel. The single shared instance carries the timestamps between calls, so the order must
 * be start(), stop(), then reportLoad(). reportLoad does nothing while either wall timestamp is
 * zero. Once a report goes out the reported flag stays set, so later start/stop cycles on this
 * instance are measured but never reported. cpuPercent() relates CPU time to wall time and decides
 * which CPU-based codes are sent.
 */
package com.uc.util;

import android.os.SystemClock;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.splash.SplashConfig;
import com.uc.browser.splash.SplashManager;

public final class PageLoadTimer
{
    /**
     * Created eagerly in the static block, so getInstance() never returns null and needs no
     * locking.
     */
    private static PageLoadTimer instance;

    static
    {
        instance = new PageLoadTimer();
    }

    private PageLoadTimer()
    {
    }

    public static PageLoadTimer getInstance()
    {
        return instance;
    }

    private long startTime;
    /**
     * Zero means "not stopped since the last start()"; reportLoad treats zero in either wall
     * timestamp as no measurement.
     */
    private long endTime;
    /**
     * Thread CPU clock readings; SystemClock.currentThreadTimeMillis counts only the calling
     * thread, so start() and stop() give a meaningful difference only when both run on the same
     * thread.
     */
    private long startCpuTime;
    private long endCpuTime;
    /**
     * Set only inside reportLoad, so cpuPercent() returns 0 before the first report.
     */
    private double loadSeconds;
    /**
     * Never cleared, which limits reporting to one per instance.
     */
    private boolean reported;

    public final void start()
    {
        // endTime is cleared so a stop() left over from an earlier cycle cannot pair with this new
        // start and pass the nonzero check in reportLoad.
        startTime = 0L;
        endTime = 0L;
        startTime = System.currentTimeMillis();
        startCpuTime = SystemClock.currentThreadTimeMillis();
    }

    public final void stop()
    {
        endTime = System.currentTimeMillis();
        endCpuTime = SystemClock.currentThreadTimeMillis();
    }

    public final void reportLoad()
    {
        // Skips the report when it was already sent, when start or stop is missing, when there is
        // no app context, or when UCMobile flags the launch as external or special.
        if (!reported && startTime != 0L && endTime != 0L && AppContext.getContext() != null && !UCMobile.isExternalLaunch(AppContext.getContext()) && !UCMobile.isSpecialLaunch(AppContext.getContext()))
        {
            SplashConfig splashConfig = SplashManager.getConfig(AppContext.getContext());
            // A present but disabled splash config returns before reported is set, so a later call
            // can still report once the config allows it; a null config does not block.
            if (splashConfig != null && !splashConfig.isEnabled())
                return;
            reported = true;
            loadSeconds = (endTime - startTime) / 1000D;
            // The addon state picks the family of duration codes, sp3x when enabled and sp0x
            // otherwise, with the same bucket bounds.
            boolean addonEnabled = AddonConfig.isEnabled();
            // A start paused before it finished sends sp99 instead of a duration bucket, but the CPU buckets below
            // are still sent. Duration buckets are 2 s wide up to 20 s, then 20–50, 50–100,
            // 100–1000 and over 1000. Upper bounds are inclusive. A duration of zero or less sends
            // no duration bucket.
            if (com.uc.AppState.pausedBeforeStartup)
            {
                StatsModel.addCustomStats("sp99");
            } else
            if (loadSeconds > 0.0D && loadSeconds <= 2D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp30");
                } else
                {
                    StatsModel.addCustomStats("sp00");
                }
            } else
            if (loadSeconds > 2D && loadSeconds <= 4D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp31");
                } else
                {
                    StatsModel.addCustomStats("sp01");
                }
            } else
            if (loadSeconds > 4D && loadSeconds <= 6D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp32");
                } else
                {
                    StatsModel.addCustomStats("sp02");
                }
            } else
            if (loadSeconds > 6D && loadSeconds <= 8D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp33");
                } else
                {
                    StatsModel.addCustomStats("sp03");
                }
            } else
            if (loadSeconds > 8D && loadSeconds <= 10D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp34");
                } else
                {
                    StatsModel.addCustomStats("sp04");
                }
            } else
            if (loadSeconds > 10D && loadSeconds <= 12D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp35");
                } else
                {
                    StatsModel.addCustomStats("sp05");
                }
            } else
            if (loadSeconds > 12D && loadSeconds <= 14D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp36");
                } else
                {
                    StatsModel.addCustomStats("sp06");
                }
            } else
            if (loadSeconds > 14D && loadSeconds <= 16D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp37");
                } else
                {
                    StatsModel.addCustomStats("sp07");
                }
            } else
            if (loadSeconds > 16D && loadSeconds <= 18D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp38");
                } else
                {
                    StatsModel.addCustomStats("sp08");
                }
            } else
            if (loadSeconds > 18D && loadSeconds <= 20D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp39");
                } else
                {
                    StatsModel.addCustomStats("sp09");
                }
            } else
            if (loadSeconds > 20D && loadSeconds <= 50D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp40");
                } else
                {
                    StatsModel.addCustomStats("sp10");
                }
            } else
            if (loadSeconds > 50D && loadSeconds <= 100D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp41");
                } else
                {
                    StatsModel.addCustomStats("sp11");
                }
            } else
            if (loadSeconds > 100D && loadSeconds <= 1000D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp42");
                } else
                {
                    StatsModel.addCustomStats("sp12");
                }
            } else
            if (loadSeconds > 1000D)
            {
                if (addonEnabled)
                {
                    StatsModel.addCustomStats("sp43");
                } else
                {
                    StatsModel.addCustomStats("sp13");
                }
            }
            // A CPU share at or above 50 percent files the duration in a coarser set: 2 s buckets
            // up to 10 s and one bucket above; for example 3.5 s at 60 percent sends sp51.
            if (cpuPercent() >= 50)
            {
                if (loadSeconds > 0.0D && loadSeconds <= 2D)
                {
                    StatsModel.addCustomStats("sp50");
                } else
                if (loadSeconds > 2D && loadSeconds <= 4D)
                {
                    StatsModel.addCustomStats("sp51");
                } else
                if (loadSeconds > 4D && loadSeconds <= 6D)
                {
                    StatsModel.addCustomStats("sp52");
                } else
                if (loadSeconds > 6D && loadSeconds <= 8D)
                {
                    StatsModel.addCustomStats("sp53");
                } else
                if (loadSeconds > 8D && loadSeconds <= 10D)
                {
                    StatsModel.addCustomStats("sp54");
                } else
                if (loadSeconds > 10D)
                {
                    StatsModel.addCustomStats("sp55");
                }
            }
            // The two checks are complementary, so a report with a positive duration gets exactly
            // one of sp5x or sp6x; for example 3.5 s wall with 1400 ms CPU gives 40 percent and
            // sends sp61.
            if (cpuPercent() < 50)
            {
                if (loadSeconds > 0.0D && loadSeconds <= 2D)
                {
                    StatsModel.addCustomStats("sp60");
                } else
                if (loadSeconds > 2D && loadSeconds <= 4D)
                {
                    StatsModel.addCustomStats("sp61");
                } else
                if (loadSeconds > 4D && loadSeconds <= 6D)
                {
                    StatsModel.addCustomStats("sp62");
                } else
                if (loadSeconds > 6D && loadSeconds <= 8D)
                {
                    StatsModel.addCustomStats("sp63");
                } else
                if (loadSeconds > 8D && loadSeconds <= 10D)
                {
                    StatsModel.addCustomStats("sp64");
                } else
                if (loadSeconds > 10D)
                {
                    StatsModel.addCustomStats("sp65");
                }
            }
            // Ten 10-percent buckets with inclusive upper bounds; 0 percent and anything above 100
            // send no code. Continuing the example, 40 percent sends sp73.
            int percent = cpuPercent();
            if (percent > 0 && percent <= 10)
            {
                StatsModel.addCustomStats("sp70");
            } else
            if (percent > 10 && percent <= 20)
            {
                StatsModel.addCustomStats("sp71");
            } else
            if (percent > 20 && percent <= 30)
            {
                StatsModel.addCustomStats("sp72");
            } else
            if (percent > 30 && percent <= 40)
            {
                StatsModel.addCustomStats("sp73");
            } else
            if (percent > 40 && percent <= 50)
            {
                StatsModel.addCustomStats("sp74");
            } else
            if (percent > 50 && percent <= 60)
            {
                StatsModel.addCustomStats("sp75");
            } else
            if (percent > 60 && percent <= 70)
            {
                StatsModel.addCustomStats("sp76");
            } else
            if (percent > 70 && percent <= 80)
            {
                StatsModel.addCustomStats("sp77");
            } else
            if (percent > 80 && percent <= 90)
            {
                StatsModel.addCustomStats("sp78");
            } else
            if (percent > 90 && percent <= 100)
            {
                StatsModel.addCustomStats("sp79");
            }
        }
    }

    private int cpuPercent()
    {
        // Wall time is rebuilt from loadSeconds rather than from the timestamps, so the ratio uses
        // the same duration the buckets use.
        double wallMillis = loadSeconds * 1000D;
        double cpuMillis = endCpuTime - startCpuTime;
        if (wallMillis != 0.0D)
        {
            // The cast truncates toward zero: 1400 ms CPU over 3500 ms wall is 40.0 and gives 40,
            // while 1399 ms is 39.97 and gives 39.
            return (int)(cpuMillis / wallMillis * 100D);
        } else
        {
            // A zero duration would divide by zero, so it reports 0 percent, which falls in no
            // CPU-percent bucket.
            return 0;
        }
    }
}
