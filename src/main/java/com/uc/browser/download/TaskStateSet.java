/*
 * Keeps task ids in two sets where set 0 wins: moving an id to set 0 takes it out of set 1, and an
 * id already in set 0 is not added to set 1. The first change after construction or clearAll sends
 * message 1155 to the host; later changes send nothing until clearAll.
 */
package com.uc.browser.download;

import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class TaskStateSet {
    private MessageDispatcher host = null;
    private boolean dirty = false;
    private List sets = new ArrayList();

    public TaskStateSet(MessageDispatcher host) {
        this.host = host;
        sets.add(0, new HashSet());
        sets.add(1, new HashSet());
    }

    /**
     * Any set index other than 0 or 1 is ignored; ids are boxed to Integer for the lookups.
     */
    public final void moveToSet(int i, int id) {
        switch (i) {
            case 0:
                if (getSet(1).contains(id)) {
                    getSet(1).remove(id);
                }
                getSet(0).add(id);
                // Notifies even when the id was already in set 0.
                notifyChanged();
                break;
            case 1:
                if (!getSet(0).contains(id)) {
                    ((HashSet) sets.get(i)).add(id);
                    notifyChanged();
                    break;
                }
                break;
        }
    }

    public final void clearAll() {
        for (HashSet set : (List<HashSet>) sets) {
            if (set != null) {
                set.clear();
            }
        }
        dirty = false;
    }

    private HashSet getSet(int i) {
        return (HashSet) sets.get(i);
    }

    private void notifyChanged() {
        if (!dirty) {
            MessageDispatcher messageDispatcher = host;
            // The dirty flag limits this to one message per clearAll cycle.
            MessageDispatcher.sendMessage(1155);
            dirty = true;
        }
    }
}
