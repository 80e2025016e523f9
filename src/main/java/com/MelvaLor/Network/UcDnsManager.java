/*
 * Decides whether remote lookups may run, and starts them. loadServers fills three server slots
 * from a pipe-separated list. canResolve applies the serverMode switch, a three-minute backoff
 * after each error, a limit of five errors and the settings flags; recordError feeds that backoff.
 * startResolve picks a server by operator type and launches a DnsQueryThread. All state is static
 * and shared by every caller, and canResolve and recordError are synchronized on the class.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import org.apache.http.HttpHost;

public final class UcDnsManager {
    public static int typeDefault = 0;
    public static int typeRetry = 1;
    /**
     * Slots indexed by operator type 0 to 2; an entry is null when missing or not an IP.
     */
    private static HttpHost[] servers = new HttpHost[3];
    private static boolean available = false;
    /**
     * Only ever increased; nothing in this class resets it, so five errors block default-kind
     * lookups from then on.
     */
    private static int errorCount = 0;
    private static long lastErrorTime = 0L;
    /**
     * 0 disables every lookup and 2 sends every lookup to slot 2; the value also starts each
     * request body.
     */
    public static int serverMode = 99;

    private static HttpHost createHost(String str) {
        HttpHost result = null;
        if (str != null) {
            String[] parts = str.split(":");
            if (NetMediaUtils.isIpAddress(parts[0])) {
                int port = 8080;
                if (parts.length == 2) {
                    try {
                        port = Integer.parseInt(parts[1]);
                    } catch (Exception e) {
                        LevelLogWriter.logMessage("UCDNSManager.createHttpHostFromIpStr Exception="
                                + e);
                    }
                }
                result = new HttpHost(parts[0], port);
            }
        }
        return result;
    }

    /**
     * Needs exactly three entries, else all slots stay null; the first entry goes to slot 2, the
     * second to slot 0 and the third to slot 1.
     */
    public static void loadServers(String serverList) {
        servers[2] = null;
        servers[0] = null;
        servers[1] = null;
        if (serverList != null && !serverList.equals("")) {
            String[] hosts = serverList.split("\\|");
            if (hosts.length == 3) {
                servers[2] = createHost(hosts[0]);
                servers[0] = createHost(hosts[1]);
                servers[1] = createHost(hosts[2]);
            }
        }
    }

    /**
     * typeRetry skips the backoff and error limit and depends only on the DNS control flag; other
     * kinds also accept a nonzero NetworkUCDNS2ControlFlag setting.
     */
    public static synchronized boolean canResolve(int type) {
        boolean canResolve = true;
        if (serverMode != 0) {
            if (type == typeRetry) {
                canResolve = isDnsControlEnabled();
            } else {
                long now = SystemClock.elapsedRealtime();
                // lastErrorTime starts at 0, so this also blocks lookups during the first 180000
                // ms of elapsedRealtime after boot.
                if (now - lastErrorTime < 180000L) {
                    canResolve = false;
                    LevelLogWriter.logMessage("UCDNS: Still in 3 minutes since last error!!!");
                } else if (errorCount < 5) {
                    if (isDnsControlEnabled()
                            || WebSettings.getInstance().getIntValue(
                                    "NetworkUCDNS2ControlFlag") != 0) {
                        canResolve = true;
                    } else {
                        canResolve = false;
                    }
                } else {
                    canResolve = false;
                    LevelLogWriter.logMessage("UCDNS: Exceeded maximum retry count!!!");
                }
            }
        } else {
            canResolve = false;
        }
        return canResolve;
    }

    /**
     * Each call restarts the three-minute backoff and moves the count toward the limit of five.
     */
    public static synchronized void recordError() {
        LevelLogWriter.logMessage("UCDNS: Increase the UCDNS error count!!!:"
                + String.valueOf(errorCount + 1));
        lastErrorTime = SystemClock.elapsedRealtime();
        errorCount += 1;
        if (errorCount >= 5) {
            available = false;
        }
    }

    /**
     * Returns false without starting a thread when operatorType is outside 0 to 2 or its slot is
     * empty; otherwise it returns right after starting the thread, before any reply.
     */
    public static boolean startResolve(int operatorType, DnsRequest request,
            NetworkCallback callback) {
        assert (canResolve(typeDefault));
        HttpHost host = null;
        if (operatorType >= 0 && operatorType <= 2) {
            if (serverMode == 2) {
                operatorType = 2;
            }
            host = servers[operatorType];
        }
        if (host == null) {
            LevelLogWriter.logMessage("UCDNS: Not valid UCDNS server!");
            return false;
        }
        // The Host header carries the server's IP text.
        request.setHostHeader(host);
        DnsQueryThread thread = new DnsQueryThread(host, request, callback);
        LevelLogWriter.logMessage("UCDNS: Try to resolve with server " + host);
        thread.start();
        return true;
    }

    private static boolean isDnsControlEnabled() {
        if (WebSettings.getInstance().getDNSControlFlag() == 1) {
            return true;
        }
        return false;
    }
}
