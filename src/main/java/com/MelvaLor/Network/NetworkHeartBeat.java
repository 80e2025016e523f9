/*
 * Singleton state listener that decides whether heartbeats run. Each state event and each pause or
 * resume call goes through applyConfig. applyConfig reapplies five WebSettings values to
 * HeartBeatController only when their combination changes. It then requests a beat only when the
 * heartbeat is enabled, the app is in the foreground, the score is positive, the network
 * qualifies, nothing is paused and today's beat total is under the limit; otherwise it closes the
 * socket or only clears the pending beat. The static score is raised by hits in HeartBeatStats and
 * lowered by the thread when a beat window expires.
 */
package com.MelvaLor.Network;

import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;

import com.MelvaLor.statemonitor.StateListener;
import com.MelvaLor.webkit.WebSettings;

import org.apache.http.HttpHost;

public final class NetworkHeartBeat implements StateListener {
    private static NetworkHeartBeat instance = null;
    /**
     * Shared across calls and clamped to the range from -2.0 to 3.0; beats are requested only
     * while it is above 0.
     */
    private static float score = 3.0f;
    private HeartBeatController heartBeat = null;
    /**
     * Refreshed only on event 1, so until then isOnMobileNetwork is false.
     */
    private NetworkInfo networkInfo = null;
    private boolean heartBeatEnabled = false;
    private boolean foreground = true;
    private boolean paused = false;
    /**
     * Passed to requestBeat in ms; any amount above 1000 delays the first beat by the excess.
     */
    private int sceneDelay = 2000;
    /**
     * Key of the last applied settings; starting empty makes the first applyConfig apply them.
     */
    private String lastConfig = "";
    private long lastNotifyTime = 0L;
    /**
     * Compared against the day's beat total; a setting of 10 gives 10 * 1000 / 200 = 50.
     */
    private int trafficLimit = 2500;

    public static synchronized NetworkHeartBeat getInstance() {
        if (instance == null) {
            instance = new NetworkHeartBeat();
        }
        return instance;
    }

    private NetworkHeartBeat() {
    }

    /**
     * Events 1 and 2 close the socket when beats are not allowed, while events 3 to 5 only clear
     * the pending beat. Event 2 updates foreground only when it carries a Boolean. Any event that
     * leads to a beat request is reported through notifyStat.
     */
    @Override
    public final void onStateChanged(int event, Object param) {
        boolean applied = false;
        switch (event) {
            case 1:
                networkInfo = NetworkStateMonitor.getInstance().getActiveNetworkInfo();
                applied = applyConfig(true);
                break;
            case 2:
                if (param != null && param instanceof Boolean) {
                    foreground = (Boolean) param;
                }
                applied = applyConfig(true);
                break;
            case 3:
            case 4:
            case 5:
                applied = applyConfig(false);
                break;
            default:
                break;
        }
        if (applied) {
            notifyStat(event);
        }
    }

    /**
     * Getting the controller starts its thread; applyConfig then overrides the default timeout
     * from its settings.
     */
    private synchronized void initHeartBeat() {
        if (heartBeat == null) {
            heartBeat = HeartBeatController.getInstance();
            heartBeat.setDefaultTimeout(2000);
            heartBeat.setMaxTimeout(4000);
            heartBeat.setHeartBeatInterval(30000);
        }
    }

    public static String getServerAddress() {
        HttpHost proxy = NetworkStateMonitor.getInstance().getProxy();
        return proxy != null ? proxy.toHostString() : WebSettings.getInstance().getFoxyServerAddress();
    }

    private synchronized boolean hasScore() {
        return score > 0.0f;
    }

    /**
     * For example, 2.8 plus 0.5 is clamped to 3.0, and -1.0 minus 1.5 is clamped to -2.0.
     */
    public final synchronized void addScore(float delta) {
        score += delta;
        if (score < -2.0f) {
            score = -2.0f;
        }
        if (score > 3.0f) {
            score = 3.0f;
        }
    }

    /**
     * Requires a network type of 0, subtype generation 1 and an extra-info string present that is
     * not "ctnet" in any case.
     */
    public final boolean isOnMobileNetwork() {
        return networkInfo != null && networkInfo.getType() == 0
                && NetworkStateMonitor.toNetworkGeneration(networkInfo.getSubtype()) == 1
                && networkInfo.getExtraInfo() != null
                && !networkInfo.getExtraInfo().toLowerCase().equals("ctnet");
    }

    public final boolean isHeartBeatActive() {
        return heartBeat != null ? heartBeat.isActive() : false;
    }

    public final int getBeatCount() {
        return heartBeat != null ? heartBeat.getBeatCount() : 0;
    }

    /**
     * Missing settings read as -1. A positive interval enables beats and becomes the default
     * timeout in seconds. The range, ttl, delay and traffic settings apply only once a controller
     * exists, and only when the key changes, so for example "5#3#60#2#10" gives a default timeout
     * of 5000, a maximum of 3000, an interval of 60000, a scene delay of 2000 and a limit of 50.
     */
    private boolean applyConfig(boolean force) {
        boolean should = false;
        int interval = WebSettings.getInstance().getIntValue("NETWORK_HEARTBEAT_INTERVAL", -1);
        int range = WebSettings.getInstance().getIntValue("NETWORK_HEARTBEAT_CHANGE_RANGE", -1);
        int delay = WebSettings.getInstance().getIntValue("NETWORK_HEARTBEAT_SCENE_DELAY", -1);
        int ttl = WebSettings.getInstance().getIntValue("NETWORK_HEARTBEAT_TTL", -1);
        int traffic = WebSettings.getInstance().getIntValue("NETWORK_HEARTBEAT_MAX_TRAFFIC_LEVEL", -1);
        String configKey = interval + "#" + range + "#" + ttl + "#" + delay + "#" + traffic;
        if (!lastConfig.equals(configKey)) {
            lastConfig = configKey;
            heartBeatEnabled = interval > 0;
            if (heartBeatEnabled) {
                if (heartBeat == null) {
                    initHeartBeat();
                }
                heartBeat.setDefaultTimeout(interval * 1000);
            } else if (heartBeat != null) {
                heartBeat.closeSocket(true);
            }
            if (range >= 0 && heartBeat != null) {
                heartBeat.setMaxTimeout(range * 1000);
            }
            if (ttl > 0 && heartBeat != null) {
                heartBeat.setHeartBeatInterval(ttl * 1000);
            }
            if (delay >= 0 && heartBeat != null) {
                sceneDelay = delay * 1000;
            }
            if (traffic > 0 && heartBeat != null) {
                trafficLimit = traffic * 1000 / 200;
            }
        }
        // Because && short-circuits, the daily count, and the storage check behind it, is only
        // consulted once every earlier condition holds.
        should = heartBeatEnabled && foreground && hasScore() && isOnMobileNetwork()
                && !paused && HeartBeatStats.getInstance().getDailyCount() < trafficLimit;
        if (!should) {
            if (heartBeat != null) {
                heartBeat.closeSocket(force);
            }
            return false;
        } else {
            if (heartBeat == null) {
                initHeartBeat();
            }
            heartBeat.requestBeat(sceneDelay);
            return true;
        }
    }

    /**
     * Reports at most one status per second; later ones within that second are dropped.
     */
    private void notifyStat(int status) {
        long now = SystemClock.uptimeMillis();
        if (now - lastNotifyTime > 1000L) {
            lastNotifyTime = now;
            HeartBeatStats.getInstance().setLastStatus(status);
        }
    }

    /**
     * Calls applyConfig without force, so the pending beat is cleared but an open socket stays
     * open.
     */
    public final void pause() {
        paused = true;
        applyConfig(false);
    }

    public final void resume() {
        paused = false;
        if (applyConfig(false)) {
            // -100 marks a resume; statKey records it as code 6.
            notifyStat(-100);
        }
    }

    /**
     * Returns -1 below SDK 8, which the thread treats as no traffic.
     */
    public static long getTrafficBytes() {
        return Build.VERSION.SDK_INT >= 8 ? TrafficStats.getTotalRxBytes() : -1L;
    }
}
