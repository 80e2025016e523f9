/*
 * Holds a set of int task ids as boxed Integers in a HashSet created on first use; removing an
 * absent id does nothing. DownloadNotifier uses it to remember which tasks already showed the
 * preview ticker.
 */
package com.uc.browser.download.service;

import java.util.HashSet;

public final class TaskIdSet {
    private HashSet ids;

    public final boolean contains(int id) {
        ensureSet();
        return this.ids.contains(id);
    }

    public final void remove(int id) {
        ensureSet();
        if (this.ids.contains(id)) {
            this.ids.remove(id);
        }
    }

    public final void add(int id) {
        ensureSet();
        this.ids.add(id);
    }

    private void ensureSet() {
        if (this.ids == null) {
            this.ids = new HashSet();
        }
    }
}
