package com.uc.util;

import android.os.SystemClock;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.splash.SplashConfig;
import com.uc.browser.splash.SplashManager;

/**
 * Measures wall time and thread CPU time between start and stop, and sends bucketed startup stats
 * at most once.
 */
public final class PageLoadTimer
{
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
    private long endTime;
    private long startCpuTime;
    private long endCpuTime;
    private double loadSeconds;
    /**
     * Set once and never cleared, so the singleton reports at most one time.
     */
    private boolean reported;

    public final void start()
    {
        // endTime is cleared so reportLoad waits for a stop that follows this start.
        startTime = 0L;
        endTime = 0L;
        startTime = System.currentTimeMillis();
        // Thread CPU time counts only the calling thread, so start and stop must run on the same
        // thread for cpuPercent to make sense.
        startCpuTime = SystemClock.currentThreadTimeMillis();
    }

    public final void stop()
    {
        endTime = System.currentTimeMillis();
        endCpuTime = SystemClock.currentThreadTimeMillis();
    }

    public final void reportLoad()
    {
        if (!reported && startTime != 0L && endTime != 0L && AppContext.getContext() != null && !UCMobile.isExternalLaunch(AppContext.getContext()) && !UCMobile.isSpecialLaunch(AppContext.getContext()))
        {
            SplashConfig splashConfig = SplashManager.getConfig(AppContext.getContext());
            // A disabled splash config returns without setting reported, so a later call can still
            // report. A null config does not block reporting.
            if (splashConfig != null && !splashConfig.isEnabled())
                return;
            reported = true;
            // Converts to seconds. Example: 3500 ms gives 3.5, which falls in sp01, or sp31 when
            // the addon is enabled.
            loadSeconds = (endTime - startTime) / 1000D;
            double d = loadSeconds;
            boolean flag = AddonConfig.isEnabled();
            // A start paused before it finished sends sp99 instead of a duration bucket, but the CPU buckets below
            // are still sent. Duration buckets are 2 s wide up to 20 s, then 20–50, 50–100,
            // 100–1000 and over 1000. Upper bounds are inclusive. A duration of zero or less sends
            // no duration bucket.
            if (com.uc.AppState.pausedBeforeStartup)
            {
                StatsModel.addCustomStats("sp99");
            } else
            if (d > 0.0D && d <= 2D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp30");
                } else
                {
                    StatsModel.addCustomStats("sp00");
                }
            } else
            if (d > 2D && d <= 4D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp31");
                } else
                {
                    StatsModel.addCustomStats("sp01");
                }
            } else
            if (d > 4D && d <= 6D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp32");
                } else
                {
                    StatsModel.addCustomStats("sp02");
                }
            } else
            if (d > 6D && d <= 8D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp33");
                } else
                {
                    StatsModel.addCustomStats("sp03");
                }
            } else
            if (d > 8D && d <= 10D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp34");
                } else
                {
                    StatsModel.addCustomStats("sp04");
                }
            } else
            if (d > 10D && d <= 12D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp35");
                } else
                {
                    StatsModel.addCustomStats("sp05");
                }
            } else
            if (d > 12D && d <= 14D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp36");
                } else
                {
                    StatsModel.addCustomStats("sp06");
                }
            } else
            if (d > 14D && d <= 16D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp37");
                } else
                {
                    StatsModel.addCustomStats("sp07");
                }
            } else
            if (d > 16D && d <= 18D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp38");
                } else
                {
                    StatsModel.addCustomStats("sp08");
                }
            } else
            if (d > 18D && d <= 20D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp39");
                } else
                {
                    StatsModel.addCustomStats("sp09");
                }
            } else
            if (d > 20D && d <= 50D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp40");
                } else
                {
                    StatsModel.addCustomStats("sp10");
                }
            } else
            if (d > 50D && d <= 100D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp41");
                } else
                {
                    StatsModel.addCustomStats("sp11");
                }
            } else
            if (d > 100D && d <= 1000D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp42");
                } else
                {
                    StatsModel.addCustomStats("sp12");
                }
            } else
            if (d > 1000D)
            {
                if (flag)
                {
                    StatsModel.addCustomStats("sp43");
                } else
                {
                    StatsModel.addCustomStats("sp13");
                }
            }
            // The two CPU tests are exclusive, so at most one of the sp5x and sp6x groups is sent.
            // Neither is sent when the duration is zero.
            if (cpuPercent() >= 50)
            {
                double d1 = loadSeconds;
                if (d1 > 0.0D && d1 <= 2D)
                {
                    StatsModel.addCustomStats("sp50");
                } else
                if (d1 > 2D && d1 <= 4D)
                {
                    StatsModel.addCustomStats("sp51");
                } else
                if (d1 > 4D && d1 <= 6D)
                {
                    StatsModel.addCustomStats("sp52");
                } else
                if (d1 > 6D && d1 <= 8D)
                {
                    StatsModel.addCustomStats("sp53");
                } else
                if (d1 > 8D && d1 <= 10D)
                {
                    StatsModel.addCustomStats("sp54");
                } else
                if (d1 > 10D)
                {
                    StatsModel.addCustomStats("sp55");
                }
            }
            if (cpuPercent() < 50)
            {
                double d2 = loadSeconds;
                if (d2 > 0.0D && d2 <= 2D)
                {
                    StatsModel.addCustomStats("sp60");
                } else
                if (d2 > 2D && d2 <= 4D)
                {
                    StatsModel.addCustomStats("sp61");
                } else
                if (d2 > 4D && d2 <= 6D)
                {
                    StatsModel.addCustomStats("sp62");
                } else
                if (d2 > 6D && d2 <= 8D)
                {
                    StatsModel.addCustomStats("sp63");
                } else
                if (d2 > 8D && d2 <= 10D)
                {
                    StatsModel.addCustomStats("sp64");
                } else
                if (d2 > 10D)
                {
                    StatsModel.addCustomStats("sp65");
                }
            }
            // CPU share is bucketed in steps of 10. A value of 0, or one above 100, sends nothing.
            int i = cpuPercent();
            if (i > 0 && i <= 10)
            {
                StatsModel.addCustomStats("sp70");
            } else
            if (i > 10 && i <= 20)
            {
                StatsModel.addCustomStats("sp71");
            } else
            if (i > 20 && i <= 30)
            {
                StatsModel.addCustomStats("sp72");
            } else
            if (i > 30 && i <= 40)
            {
                StatsModel.addCustomStats("sp73");
            } else
            if (i > 40 && i <= 50)
            {
                StatsModel.addCustomStats("sp74");
            } else
            if (i > 50 && i <= 60)
            {
                StatsModel.addCustomStats("sp75");
            } else
            if (i > 60 && i <= 70)
            {
                StatsModel.addCustomStats("sp76");
            } else
            if (i > 70 && i <= 80)
            {
                StatsModel.addCustomStats("sp77");
            } else
            if (i > 80 && i <= 90)
            {
                StatsModel.addCustomStats("sp78");
            } else
            if (i > 90 && i <= 100)
            {
                StatsModel.addCustomStats("sp79");
            }
        }
    }

    /**
     * Thread CPU milliseconds as a percentage of wall milliseconds. Example: 600 ms of CPU over
     * 2000 ms of wall time gives 30. Zero wall time gives 0.
     */
    private int cpuPercent()
    {
        double wallMillis = loadSeconds * 1000D;
        double cpuMillis = endCpuTime - startCpuTime;
        if (wallMillis != 0.0D)
        {
            // The cast truncates, so 29.9 becomes 29.
            return (int)(cpuMillis / wallMillis * 100D);
        } else
        {
            return 0;
        }
    }
}
