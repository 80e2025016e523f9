/*
 * Iterates a sorted snapshot of the file tree's entries. The constructor copies the list into an
 * array and sorts it by FileEntry's natural order, so later changes to the tree are not seen.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.FileEntry;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class SortedEntryIterator implements Iterator {
    int index;
    int count;
    FileEntry[] entries;
    final FileManager manager;

    public SortedEntryIterator(FileManager manager) {
        this.manager = manager;
        this.index = 0;
        this.count = 0;
        List list = manager.fileTree.getEntries();
        // A null list leaves count at 0 and entries null, so hasNext() is false at once. Calling
        // next() past the end throws.
        if (list != null) {
            this.count = list.size();
            this.entries = new FileEntry[this.count];
            int i = 0;
            for (Object next : list) {
                int i2 = i + 1;
                this.entries[i] = (FileEntry) next;
                i = i2;
            }
            Arrays.sort(this.entries);
        }
    }

    public final boolean hasNext() {
        return this.index < this.count;
    }

    public final Object next() {
        Object obj = this.entries[this.index];
        this.index++;
        return obj;
    }

    public final void remove() {
    }
}
