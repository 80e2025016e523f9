package com.uc.widget.listview;

import java.util.ArrayList;

/**
 * A flat list position with its group/child meaning. groupMetadata is the expanded group's entry,
 * null for a collapsed group; groupInsertIndex is where a collapsed group's entry would go in the
 * connector's list of expanded groups. Pooled like PackedPosition.
 */
class FlatPosition {
    private static final int MAX_POOL_SIZE = 5;
    private static final ArrayList<FlatPosition> sPool = new ArrayList<FlatPosition>(MAX_POOL_SIZE);

    PackedPosition position;
    ExpandableListConnector.GroupMetadata groupMetadata;
    int groupInsertIndex;

    private FlatPosition() {
    }

    private void resetState() {
        if (position != null) {
            position.recycle();
            position = null;
        }
        groupMetadata = null;
        groupInsertIndex = 0;
    }

    static FlatPosition obtain(int flatListPos, int type, int groupPos, int childPos,
            ExpandableListConnector.GroupMetadata groupMetadata, int groupInsertIndex) {
        FlatPosition pm = getRecycledOrCreate();
        pm.position = PackedPosition.obtain(type, groupPos, childPos, flatListPos);
        pm.groupMetadata = groupMetadata;
        pm.groupInsertIndex = groupInsertIndex;
        return pm;
    }

    private static FlatPosition getRecycledOrCreate() {
        FlatPosition pm;
        synchronized (sPool) {
            if (sPool.size() > 0) {
                pm = sPool.remove(0);
            } else {
                return new FlatPosition();
            }
        }
        pm.resetState();
        return pm;
    }

    public void recycle() {
        resetState();
        synchronized (sPool) {
            if (sPool.size() < MAX_POOL_SIZE) {
                sPool.add(this);
            }
        }
    }

    /**
     * True when the position belongs to an expanded group.
     */
    public boolean isExpanded() {
        return groupMetadata != null;
    }
}
