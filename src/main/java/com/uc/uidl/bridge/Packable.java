package com.uc.uidl.bridge;

/**
 * A value that writes its fields into a Pack. Each class has a static CREATOR that reads them
 * back in the same order.
 */
public interface Packable {
    public int describeContents();

    public void writeToPack(Pack p, int flags);
}
