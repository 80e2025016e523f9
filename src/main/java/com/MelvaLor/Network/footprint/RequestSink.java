package com.MelvaLor.Network.footprint;

/**
 * Adds nothing to DnsCache. The handler holds it as its request sink.
 */
public final class RequestSink extends DnsCache
{

    public RequestSink() {
        super();
    }


}
