package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

import java.util.ArrayList;
import java.util.List;

/**
 * The episode list of a series, with its follow state and counts.
 */
public class VideoEpisodesPostResponseData implements Packable {
    public int followState;
    public int totalCount;
    public int loadedCount;
    public int selectedId;
    public String title;
    public List episodes;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoEpisodesPostResponseData item = new VideoEpisodesPostResponseData();
            item.followState = p.readInt();
            item.totalCount = p.readInt();
            item.loadedCount = p.readInt();
            item.selectedId = p.readInt();
            item.title = p.readString();
            item.episodes = new ArrayList();
            p.readList(item.episodes, null);
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoEpisodesPostResponseData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeInt(followState);
        p.writeInt(totalCount);
        p.writeInt(loadedCount);
        p.writeInt(selectedId);
        p.writeString(title);
        p.writeList(episodes);
    }
}
