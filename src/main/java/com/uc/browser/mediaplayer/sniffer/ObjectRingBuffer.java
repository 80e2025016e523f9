/*
 * Fixed ten-slot store that add fills in a circle, overwriting the oldest entry once full; lookups
 * scan every slot by equality or by hashCode.
 */
package com.uc.browser.mediaplayer.sniffer;

public final class ObjectRingBuffer {

    private Object slots[];
    private int writeIndex = 0;
    /**
     * Slot count; add wraps writeIndex back to 0 on reaching it, so the eleventh add replaces slot
     * 0.
     */
    private int capacity = 10;;

    public ObjectRingBuffer() {
        this.slots = new Object[this.capacity];
    }

    public final void add(Object obj) {
        this.slots[this.writeIndex] = obj;
        this.writeIndex++;

        if (this.writeIndex >= this.capacity) {
            this.writeIndex -= this.capacity;
        }
    }

    /**
     * Returns the first slot index equal to obj, or -1; a null obj matches the first empty slot.
     */
    public final int indexOf(Object obj) {
        int i = 0;
        if (obj != null) {
            while (i < this.capacity) {
                if (obj.equals(this.slots[i])) {
                    return i;
                }
                i++;
            }
        } else {
            while (i < this.capacity) {
                if (obj == this.slots[i]) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    public final Object get(int i) {
        if (i < 0 || i >= this.capacity) {
            throw new IllegalArgumentException("i is negative or larger than limited: " + i);
        }

        return this.slots[i];
    }

    /**
     * Returns the first non-null entry whose hashCode equals hash; QvodSniffer uses this to find a
     * callback entry by its token's hash.
     */
    public final Object findByHashCode(int hash) {
        for (int i = 0; i < this.capacity; i++) {
            if (this.slots[i] != null && this.slots[i].hashCode() == hash) {
                return this.slots[i];
            }
        }

        return null;
    }

    public final void set(int i, Object obj) {
        if (i < 0 || i >= this.capacity) {
            throw new IllegalArgumentException("index is negative or larger than limited: " + i);
        }

        this.slots[i] = obj;
    }
}
