package com.uc.browser.network.probe;

/**
 * Outcome of one NetworkProber.diagnose: errorId 0 means the URL answered, the other ids are the
 * NetworkProber.ERROR_* causes that the network check tells apart.
 */
public final class ProbeResult
{
    private final int errorId;

    ProbeResult(int errorId)
    {
        this.errorId = errorId;
    }

    public final int getErrorId()
    {
        return errorId;
    }
}
