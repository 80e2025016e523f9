package com.MelvaLor.Network.footprint;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.webkit.utils.LevelLogWriter;

/**
 * One handler on its own HandlerThread. Every footprint, reporter and timeout-estimate update runs
 * in handleMessage, so those objects are changed from one thread. The static post methods check
 * readiness on the calling thread and then queue a message.
 */
public class FootprintHandler extends Handler
{

    private FootprintGate gate;
    private FootprintCollector collector;
    private RequestSink requestSink;
    private ReportSink reportSink;
    private static FootprintHandler instance;

    private FootprintHandler(Looper looper)
    {
        super(looper);
        gate = new FootprintGate(this);
        collector = new FootprintCollector();
        requestSink = new RequestSink();
        reportSink = new ReportSink();
    }

    /**
     * The thread and handler are created on the first call. getLooper blocks until the new
     * thread's looper exists, so the handler is always built with a looper.
     */
    public static synchronized FootprintHandler getInstance()
    {
        if (instance == null)
        {
            HandlerThread thread = new HandlerThread("INTERNALHANDLER", 1);
            thread.start();
            instance = new FootprintHandler(thread.getLooper());
        }
        return instance;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            // Timeout sample: obj must be a Long in milliseconds.
            case 106:
            {
                assert message.obj != null;
                Long obj = (Long)message.obj;
                RequestSink sink = requestSink;
                Long value = (Long)obj;
                TimeoutEstimator.getInstance().addSample(Long.valueOf(value.longValue()));
            }
            break;
            
            case 109:
            {
                collector.loadData();
            }
            break;
            
            case 107:
            {
                RequestSink obj = requestSink;
                TimeoutEstimator.getInstance().addTimeout();
            }
            break;
            
            case 108:
            {
                RequestSink obj = requestSink;
                TimeoutEstimator.getInstance().reset();
            }
            break;
            
            // Gate updates, with the sub-code in arg1: 0 is the host (String), 1 is URL ready
            // (Boolean), 2 is initialized, and 3 is footprint enabled (Boolean). Unknown sub-codes
            // are ignored.
            case 105:
            {
                int arg = message.arg1;
                Object obj = message.obj;
                switch (arg)
                {
                    case 0:
                    {
                        assert obj != null;
                        String host = (String)obj;
                        if (gate != null)
                            gate.setHost(host);
                    }
                    break;
                    
                    case 1:
                    {
                        assert obj != null;
                        boolean ready = (Boolean) obj;
                        if (gate != null)
                            gate.setUrlReady(ready);
                    }
                    break;
                    
                    case 2:
                        if (gate != null)
                            gate.markInitialized();
                        break;
                    
                    case 3:
                    {
                        assert obj != null;
                        boolean enabled = (Boolean) obj;
                        if (gate != null)
                            gate.setFootprintEnabled(enabled);
                    }
                    break;
                    
                    default:
                        break;
                }
            }
            break;
            
            // obj must be a FootprintEvent, because the collector casts it.
            case 110:
            {
                collector.recordEvent(message.obj);
            }
            break;

            case 102:
            {
                String url = (String)message.obj;
                boolean flag = LevelLogWriter.isEnabled();
                ReportSink sink = reportSink;
                FootprintReporter.getInstance().recordHost(url);
            }
            break;

            case 101:
            {
                boolean flag = LevelLogWriter.isEnabled();
                ReportSink sink = reportSink;
                FootprintReporter.getInstance().ensureLoaded();
            }
            break;

            case 104:
            {
                boolean flag = LevelLogWriter.isEnabled();
                ReportSink sink = reportSink;
                FootprintReporter.getInstance().forceFlush();
            }
            break;

            case 103:
            {
                String url = (String)message.obj;
                boolean flag = LevelLogWriter.isEnabled();
                ReportSink sink = reportSink;
                FootprintReporter.getInstance().addUrl(url);
            }
            break;

            default:
                break;
        }
    }

    /**
     * The load runs 500 ms later, and only if the network is up and the gate reports host, URL and
     * initialization ready.
     */
    public static synchronized void scheduleLoad()
    {
        if (NetworkStateMonitor.getInstance().isNetworkAvailable())
        {
            boolean ready = isReportReady();
            if (ready)
            {
                Message message = getInstance().obtainMessage(101);
                getInstance().sendMessageDelayed(message, 500L);
            }
        }
    }

    public static synchronized void scheduleReset()
    {
        // The load is queued first, but the immediate reset (108) still runs before it because of
        // the 500 ms delay.
        scheduleLoad();
        if (NetworkStateMonitor.getInstance().isNetworkAvailable())
        {
            getInstance().obtainMessage(108).sendToTarget();
        }
    }

    public static synchronized void postUrl(String url)
    {
        // Reporting a URL also needs footprint enabled (isFullyReady).
        boolean ready = isFullReady();
        if (ready)
        {
            Message message = getInstance().obtainMessage(103, url);
            message.sendToTarget();
        }
    }

    public static synchronized void postFlush()
    {
        boolean ready = isFullReady();
        if (ready)
        {
            getInstance().obtainMessage(104).sendToTarget();
        }
    }

    public static synchronized void postHost(String url)
    {
        // Host records need only isReady, not footprint enabled.
        boolean ready = isReportReady();
        if (ready)
        {
            Message message = getInstance().obtainMessage(102, url);
            message.sendToTarget();
        }
    }

    public static synchronized void postEvent(int code, Object data)
    {
        // This is not gated, because these messages are what make the gate ready.
        getInstance().obtainMessage(105, code, 0, data).sendToTarget();
    }

    public static synchronized void postTimeoutSample(Long sample)
    {
        // Samples are dropped while the network is unavailable, so offline gaps do not feed the
        // estimator.
        if (NetworkStateMonitor.getInstance().isNetworkAvailable())
        {
            getInstance().obtainMessage(106, sample).sendToTarget();
        }
    }

    public static synchronized void postTimeoutBump()
    {
        // Timeouts are dropped while the network is unavailable.
        if (NetworkStateMonitor.getInstance().isNetworkAvailable())
        {
            getInstance().obtainMessage(107).sendToTarget();
        }
    }

    public static synchronized void recordFootprint(int event, String referrer, String url)
    {
        // Only events 0 and 1 are recorded, and only while footprint is enabled. The enabled flag
        // is read on the calling thread.
        if (event == 0 || event == 1)
        {
            boolean enabled = getInstance().gate.isFootprintEnabled();
            if (! enabled)
                return;
            if (FootprintCollector.logEnabled)
            {
                String msg = "footprint onFootPrint ref=" + referrer + ",url=" + url;
            }
            getInstance().obtainMessage(110, new FootprintEvent(referrer, url)).sendToTarget();
        }
    }

    private static boolean isReportReady()
    {
        FootprintHandler handler = getInstance();
        assert handler.gate != null;
        return handler.gate.isReady();
    }

    private static boolean isFullReady()
    {
        FootprintHandler handler = getInstance();
        assert handler.gate != null;
        return handler.gate.isFullyReady();
    }

}
