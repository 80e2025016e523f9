package com.uc.uidl.bridge;

/**
 * Reads one Packable back from a Pack, in the order its writeToPack wrote it.
 */
public interface Packable$Creator {
    public Object createFromPack(Pack p);

    public Object[] newArray(int size);
}
