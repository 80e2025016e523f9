package com.uc.widget.listview;

import java.util.ArrayList;

/**
 * A position in the expandable list given as group and child. type is 2 for a group row and 1 for
 * a child row; childPos is -1 for a group. Instances are pooled: obtain one, recycle it when done.
 */
class PackedPosition {
    private static final int MAX_POOL_SIZE = 5;
    private static final ArrayList<PackedPosition> sPool = new ArrayList<PackedPosition>(MAX_POOL_SIZE);

    int groupPos;
    int childPos;
    int flatListPos;
    int type;

    private PackedPosition() {
    }

    private void resetState() {
        groupPos = 0;
        childPos = 0;
        flatListPos = 0;
        type = 0;
    }

    static PackedPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        PackedPosition pos = getRecycledOrCreate();
        pos.type = type;
        pos.groupPos = groupPos;
        pos.childPos = childPos;
        pos.flatListPos = flatListPos;
        return pos;
    }

    private static PackedPosition getRecycledOrCreate() {
        PackedPosition pos;
        synchronized (sPool) {
            if (sPool.size() > 0) {
                pos = sPool.remove(0);
            } else {
                return new PackedPosition();
            }
        }
        pos.resetState();
        return pos;
    }

    public void recycle() {
        synchronized (sPool) {
            if (sPool.size() < MAX_POOL_SIZE) {
                sPool.add(this);
            }
        }
    }
}
