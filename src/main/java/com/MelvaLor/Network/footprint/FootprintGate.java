package com.MelvaLor.Network.footprint;

import com.MelvaLor.Network.UcDnsManager;

public final class FootprintGate {

    final FootprintHandler owner;
    private boolean hostReady;
    private boolean urlReady;
    private boolean initialized;
    private boolean footprintEnabled;
    private String lastHost;

    public FootprintGate(final FootprintHandler handler) {
        super();
        this.owner = handler;
        this.hostReady = false;
        this.urlReady = false;
        this.initialized = false;
        this.footprintEnabled = false;
        this.lastHost = "";
    }

    public final void setHost(String host) {
        // Hosts that start or end with a quote are ignored, and so is a repeat of the last host.
        if (!host.startsWith("\"") && !host.endsWith("\"")
                && !this.lastHost.equals(host)) {
            this.lastHost = host;
            boolean hasHost = false;
            if (host != null && host.length() > 0) {
                hasHost = true;
            }

            if (hasHost) {
                UcDnsManager.loadServers(host);
            }

            // Refresh runs only when readiness flips, so a changed but still non-empty host does
            // not queue another load.
            if (hasHost != this.hostReady) {
                this.hostReady = hasHost;
                this.refresh();
            }

        }
    }

    public final void setUrlReady(boolean ready) {
        if (this.urlReady != ready) {
            this.urlReady = ready;
            this.refresh();
        }
    }

    /**
     * This does not call refresh, so becoming ready through this call alone schedules no load.
     */
    public final void markInitialized() {
        this.initialized = true;
    }

    public final void setFootprintEnabled(boolean enabled) {
        if (this.footprintEnabled != enabled) {
            this.footprintEnabled = enabled;
        }

    }

    public final boolean isFootprintEnabled() {
        return this.footprintEnabled;
    }

    public final boolean isReady() {
        return this.initialized && this.hostReady && this.urlReady;
    }

    public final boolean isFullyReady() {
        return this.initialized && this.hostReady && this.urlReady && this.footprintEnabled;
    }

    /**
     * Becoming ready schedules a delayed reporter load.
     */
    private void refresh() {
        if (this.isReady()) {
            FootprintHandler.scheduleLoad();
        }

    }
}
