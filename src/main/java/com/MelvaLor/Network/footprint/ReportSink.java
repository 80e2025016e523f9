package com.MelvaLor.Network.footprint;

/**
 * Adds nothing to StatsBase. The handler holds it as its report sink.
 */
public final class ReportSink extends StatsBase {

    public ReportSink() {
        super();
    }

}
