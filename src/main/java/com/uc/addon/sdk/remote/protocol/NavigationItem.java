package com.uc.addon.sdk.remote.protocol;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A navigation entry an add-on adds: a title, b url, c icon.
 */
public final class NavigationItem implements Parcelable {
    public String a;
    public String b;
    public Bitmap c;

    public static final Parcelable.Creator<NavigationItem> CREATOR = new Parcelable.Creator<NavigationItem>() {
        @Override
        public NavigationItem createFromParcel(Parcel in) {
            NavigationItem item = new NavigationItem();
            item.a = in.readString();
            item.b = in.readString();
            item.c = in.readParcelable(Bitmap.class.getClassLoader());
            return item;
        }

        @Override
        public NavigationItem[] newArray(int size) {
            return new NavigationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeString(b);
        out.writeParcelable(c, flags);
    }
}
