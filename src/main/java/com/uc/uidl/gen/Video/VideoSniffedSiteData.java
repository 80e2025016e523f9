package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * A site found to play a sniffed video.
 */
public class VideoSniffedSiteData implements Packable {
    public String url;
    public String srcName;
    public String iconUrl;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoSniffedSiteData item = new VideoSniffedSiteData();
            item.url = p.readString();
            item.srcName = p.readString();
            item.iconUrl = p.readString();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoSniffedSiteData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeString(url);
        p.writeString(srcName);
        p.writeString(iconUrl);
    }
}
