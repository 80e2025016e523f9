package com.uc.addon.sdk.remote.protocol;

import java.io.Serializable;

/**
 * One history entry: a name, b url, c history type, d visit count, e last visit time.
 */
public final class HistoryItem implements Serializable {
    public String a;
    public String b;
    public int c;
    public int d;
    public long e;
}
