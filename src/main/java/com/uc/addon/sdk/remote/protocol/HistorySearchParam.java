package com.uc.addon.sdk.remote.protocol;

import java.io.Serializable;

/**
 * The history list to search: a is the history type.
 */
public final class HistorySearchParam implements Serializable {
    public int a;
}
