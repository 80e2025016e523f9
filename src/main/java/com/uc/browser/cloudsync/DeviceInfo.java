package com.uc.browser.cloudsync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/** Devices and their sub elements */
public final class DeviceInfo {
    private int state = 0;
    private String name = null;
    private String url = null;
    private long time = 0;
    private String id = null;
    private ArrayList items = null;
    private int flags = 0;

    public DeviceInfo() {
    }

    /** State of this device*/
    public final int getState() {
        return state;
    }

    /** Set device state*/
    public final void setState(int state) {
        this.state = state;
    }

    /** Device name*/
    public final String getName() {
        return name;
    }

    /** Set device name*/
    public final void setName(String name) {
        this.name = name;
    }

    /** Device icon url*/
    public final String getUrl() {
        return url;
    }

    /** Set device icon url*/
    public final void setUrl(String url) {
        this.url = url;
    }

    /** Device time*/
    public final String getTimeText() {
        // `time` is milliseconds since the epoch, formatted in the default time zone and locale. A
        // time of 0 shows the epoch in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
    }

    /** Device time*/
    public final long getTime() {
        return time;
    }

    /** Set device time*/
    public final void setTime(Long time) {
        // A null argument throws on unboxing.
        this.time = time;
    }

    /** Device id for reference*/
    public final String getId() {
        return id;
    }

    /** Set device id*/
    public final void setId(String id) {
        this.id = id;
    }

    /** Children views of this device, or the child devices, pages, etc.*/
    public final ArrayList getItems() {
        return items;
    }

    /** Set device sub items*/
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int hashCode() {
        final int PRIME = 31;
        int hashCode = 0;
        if (id == null) {
            hashCode = 0;
        } else {
            hashCode = id.hashCode();
        }
        return PRIME + hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    /** Compare the contents of device sub items*/
    public final boolean isSameItems(Object obj) {
        if (!obj.equals(this)) {
            return false;
        }
        boolean result = false;
        DeviceInfo other = (DeviceInfo) obj;
        // If exactly one list is null the result is false. Two null lists count as equal.
        if (!(other.items == null ^ items == null)) {
            if (other.items == null && items == null) {
                result = true;
            } else if (other.items.size() == items.size()) {
                // Order matters: items are compared pairwise by index, and each element must be a
                // SyncedTab. Two empty lists compare as equal.
                for (int i = 0; i < other.items.size(); i++) {
                    SyncedTab item = (SyncedTab) other.items.get(i);
                    if (!item.equals((SyncedTab) items.get(i))) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final int getFlags() {
        return flags;
    }
}
