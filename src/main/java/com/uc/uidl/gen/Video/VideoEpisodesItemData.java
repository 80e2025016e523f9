package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * One episode of a series; downloaded is 1 for an episode kept on the device.
 */
public class VideoEpisodesItemData implements Packable {
    public int episodeId;
    public String name;
    public String displayName;
    public int downloaded;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoEpisodesItemData item = new VideoEpisodesItemData();
            item.episodeId = p.readInt();
            item.name = p.readString();
            item.displayName = p.readString();
            item.downloaded = p.readInt();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoEpisodesItemData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeInt(episodeId);
        p.writeString(name);
        p.writeString(displayName);
        p.writeInt(downloaded);
    }
}
