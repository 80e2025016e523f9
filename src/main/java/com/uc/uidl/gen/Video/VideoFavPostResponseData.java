package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * A video the video server knows, as returned when a favourite is added or synced.
 */
public class VideoFavPostResponseData implements Packable {
    public int videoId;
    public String title;
    public String description;
    public String actors;
    public String director;
    public String area;
    public String year;
    public String category;
    public String source;
    public String coverUrl;
    public String url;
    public String updateInfo;
    public long updateTime;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoFavPostResponseData item = new VideoFavPostResponseData();
            item.videoId = p.readInt();
            item.title = p.readString();
            item.description = p.readString();
            item.actors = p.readString();
            item.director = p.readString();
            item.area = p.readString();
            item.year = p.readString();
            item.category = p.readString();
            item.source = p.readString();
            item.coverUrl = p.readString();
            item.url = p.readString();
            item.updateInfo = p.readString();
            item.updateTime = p.readLong();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoFavPostResponseData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeInt(videoId);
        p.writeString(title);
        p.writeString(description);
        p.writeString(actors);
        p.writeString(director);
        p.writeString(area);
        p.writeString(year);
        p.writeString(category);
        p.writeString(source);
        p.writeString(coverUrl);
        p.writeString(url);
        p.writeString(updateInfo);
        p.writeLong(updateTime);
    }
}
