package com.uc.androidaddon.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names one episode of a video for the video add-on: the video, its drama, the source site and
 * the episode number.
 */
public final class EpisodeDescribeID implements Parcelable {
    public static final Parcelable.Creator CREATOR = new EpisodeDescribeIDCreator();

    public int videoId;
    public int dramaId;
    public int srcId;
    public int episodeId;

    public EpisodeDescribeID() {
    }

    EpisodeDescribeID(Parcel parcel, byte unused) {
        videoId = parcel.readInt();
        dramaId = parcel.readInt();
        srcId = parcel.readInt();
        episodeId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(videoId);
        parcel.writeInt(dramaId);
        parcel.writeInt(srcId);
        parcel.writeInt(episodeId);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EpisodeDescribeID)) {
            return false;
        }
        EpisodeDescribeID other = (EpisodeDescribeID) o;
        return videoId == other.videoId && dramaId == other.dramaId && srcId == other.srcId
                && episodeId == other.episodeId;
    }

    @Override
    public int hashCode() {
        return ((videoId * 31 + dramaId) * 31 + srcId) * 31 + episodeId;
    }
}
