package com.MelvaLor.Network.footprint;

/**
 * Adds nothing to DnsCache. The handler holds it as its report sink.
 */
public final class ReportSink extends DnsCache {

    public ReportSink() {
        super();
    }

}
