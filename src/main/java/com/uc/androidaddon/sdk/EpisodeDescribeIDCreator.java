/*
 * Parcelable creator that rebuilds EpisodeDescribeID objects from a Parcel and allocates typed
 * arrays of them.
 */
package com.uc.androidaddon.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeDescribeIDCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel)
    {
        return new EpisodeDescribeID(parcel, (byte)0);
    }

    public final Object[] newArray(int i)
    {
        return new EpisodeDescribeID[i];
    }
}
