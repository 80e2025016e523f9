package com.MelvaLor.Network.footprint;

import java.io.Serializable;
import java.util.Map;

/**
 * Serialized whole by FootprintStorage, so the map contents must stay serializable.
 */
public final class FootprintSnapshot implements Serializable
{

    long startTime;
    int dayOfMonth;
    int month;
    int totalCount;
    Map hostCounts;
    Map urlCounts;
    Map hostPrintCounts;
    Map urlPrintCounts;

    FootprintSnapshot()
    {
        super();
    }
}
