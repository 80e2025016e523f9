package com.uc.uidl.gen.Video;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a favourites update: the updated items and the full favourites list.
 */
public class VideoFavUpdatePostResponseData implements Packable {
    public List updatedItems;
    public List favorites;
    public int favoriteCount;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            VideoFavUpdatePostResponseData item = new VideoFavUpdatePostResponseData();
            item.updatedItems = new ArrayList();
            p.readList(item.updatedItems, null);
            item.favorites = new ArrayList();
            p.readList(item.favorites, null);
            item.favoriteCount = p.readInt();
            return item;
        }

        public Object[] newArray(int size) {
            return new VideoFavUpdatePostResponseData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeList(updatedItems);
        p.writeList(favorites);
        p.writeInt(favoriteCount);
    }
}
