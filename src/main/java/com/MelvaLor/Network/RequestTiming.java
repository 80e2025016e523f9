/*
 * Records millisecond wall-clock timestamps for one request's phases. When the TIMING_TRACE
 * preference is on, it also appends each phase's offset from queueTime to a text log such as
 * "|inQue:0->req:3->dns_s:5". recordEvent adds short duration and event entries to the public
 * events list whether tracing is on or not. markQueued should run first, because every later log
 * offset is measured from queueTime, and with queueTime at 0 the offsets are raw epoch
 * milliseconds.
 */
package com.MelvaLor.Network;

import com.MelvaLor.ucflags.WebPreference;

import java.util.ArrayList;

public final class RequestTiming {
    long connectEndTime = 0;
    long connectStartTime = 0;
    long dnsEndTime = 0;
    long dnsStartTime = 0;
    /**
     * Entries such as "c1:42" (connect time), "ip1:...", "r1:120" (response time), "d1:30" (DNS
     * time) and "e1:-2" (event code).
     */
    public ArrayList events = new ArrayList();
    private String log = "";
    long queueTime = 0;
    long recvEndTime = 0;
    long recvStartTime = 0;
    long requestTime = 0;
    long sslStartTime = 0;
    long sslEndTime = 0;
    long firstByteTime = 0;
    long lastByteTime = 0;
    long bodyStart = 0;
    long bodyEnd = 0;
    long finish = 0;
    /**
     * Held until the next connect event reports it, then cleared.
     */
    private String remoteIp = "";
    long responseTime = 0;
    long sendEndTime = 0;
    long sendStartTime = 0;

    public RequestTiming() {
        this.queueTime = 0;
        this.requestTime = 0;
        this.dnsStartTime = 0;
        this.sendEndTime = 0;
        this.sslStartTime = 0;
        this.dnsEndTime = 0;
        this.connectStartTime = 0;
        this.connectEndTime = 0;
        this.sendStartTime = 0;
        this.recvEndTime = 0;
        this.recvStartTime = 0;
        this.firstByteTime = 0;
        this.lastByteTime = 0;
        this.bodyStart = 0;
        this.bodyEnd = 0;
        this.finish = 0;
    }

    /**
     * Starts the trace log with "|inQue:0", since the queue time is the zero point.
     */
    public final void markQueued() {
        this.queueTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "|inQue:0";
        }
    }

    public final void markRequestSent() {
        this.requestTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->req:" + (this.requestTime - this.queueTime);
        }
    }

    public final void markDnsStart() {
        this.dnsStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->dns_s:" + (this.dnsStartTime - this.queueTime);
        }
    }

    public final void markDnsEnd() {
        this.dnsEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->dns_e:" + (this.dnsEndTime - this.queueTime);
        }
    }

    public final void markConnectStart() {
        this.connectStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->con_s:" + (this.connectStartTime - this.queueTime);
        }
    }

    public final void markConnectEnd() {
        this.connectEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->con_e:" + (this.connectEndTime - this.queueTime);
        }
    }

    public final void markSendStart() {
        this.sendStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->send_s:" + (this.sendStartTime - this.queueTime);
        }
    }

    public final void markRecvStart() {
        this.recvStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->recv_s:" + (this.recvStartTime - this.queueTime);
        }
    }

    public final void markRecvEnd() {
        this.recvEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->recv_e:" + (this.recvEndTime - this.queueTime);
        }
    }

    /**
     * Connect attempts as "tried/resolved", for example "2/3".
     */
    public final void setConnectAttempts(String attempts) {
        if (WebPreference.getInstance() != null && WebPreference.getInstance().isEnabled(WebPreference.TIMING_TRACE)) {
            this.log += "->conn_n:" + attempts;
        }
    }

    public final void setRemoteIp(String str) {
        this.remoteIp = str;
    }

    /**
     * Connect codes stamp connectEndTime and add "c<param>:<connect ms>" plus any pending remote
     * IP. Response codes add "r<param>:<ms since send start>". Code -2 stamps dnsEndTime and adds
     * "d<param>:<dns ms>". Every code, listed or not, ends with "e<param>:<code>". For example,
     * code -2 with param 1 and a 30 ms lookup adds "d1:30" and then "e1:-2".
     */
    public final void recordEvent(int eventCode, int param) {
        switch (eventCode) {
            case -63:
            case -61:
            case -16:
            case -11:
            case -8:
            case -6:
                markConnectEnd();
                this.events.add("c" + param + ":" + (this.connectEndTime - this.connectStartTime));
                if (this.remoteIp != null) {
                    this.events.add("ip" + param + ":" + this.remoteIp);
                    // Cleared so an address is reported only with the first connect event after
                    // setRemoteIp.
                    this.remoteIp = null;
                    break;
                }
                break;
            case -48:
            case -47:
            case -46:
            case -45:
            case -44:
            case -43:
            case -42:
            case -41:
            case -40:
                this.responseTime = System.currentTimeMillis();
                // Measured from sendStartTime, so it counts as a full epoch value if markSendStart
                // never ran.
                this.events.add("r" + param + ":" + (this.responseTime - this.sendStartTime));
                break;
            case -2:
                markDnsEnd();
                this.events.add("d" + param + ":" + (this.dnsEndTime - this.dnsStartTime));
                break;
            default:
                break;
        }
        this.events.add("e" + param + ":" + eventCode);
    }

    /**
     * Stays empty unless tracing was on while the mark methods ran.
     */
    final String getLog() {
        return this.log;
    }
}
