package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * One favourite sent for an update check: the last episode seen and when.
 */
public class VideoFavUpdateRequestData implements Packable {
    public int videoId;
    public long updateTime;
    public int lastEpisode;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoFavUpdateRequestData item = new VideoFavUpdateRequestData();
            item.videoId = p.readInt();
            item.updateTime = p.readLong();
            item.lastEpisode = p.readInt();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoFavUpdateRequestData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeInt(videoId);
        p.writeLong(updateTime);
        p.writeInt(lastEpisode);
    }
}
