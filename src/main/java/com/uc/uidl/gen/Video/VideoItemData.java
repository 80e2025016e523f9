package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * A video entry of the video server; it carries no fields on the Java side.
 */
public class VideoItemData implements Packable {
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoItemData item = new VideoItemData();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoItemData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
    }
}
