package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * An update of one favourite video.
 */
public class VideoFavUpdateResponseItemData implements Packable {
    public int videoId;
    public String url;
    public String updateInfo;
    public long updateTime;
    public int updateCount;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoFavUpdateResponseItemData item = new VideoFavUpdateResponseItemData();
            item.videoId = p.readInt();
            item.url = p.readString();
            item.updateInfo = p.readString();
            item.updateTime = p.readLong();
            item.updateCount = p.readInt();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoFavUpdateResponseItemData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeInt(videoId);
        p.writeString(url);
        p.writeString(updateInfo);
        p.writeLong(updateTime);
        p.writeInt(updateCount);
    }
}
