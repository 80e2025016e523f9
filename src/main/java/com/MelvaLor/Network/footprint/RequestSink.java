package com.MelvaLor.Network.footprint;

/**
 * Adds nothing to NetworkBase. The handler holds it as its request sink.
 */
public final class RequestSink extends NetworkBase
{

    public RequestSink() {
        super();
    }


}
