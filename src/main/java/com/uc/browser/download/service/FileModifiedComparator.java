/*
 * Orders File objects by last-modified time, oldest first, with equal times comparing as 0.
 * Arguments that are not File throw ClassCastException.
 */
package com.uc.browser.download.service;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
    FileModifiedComparator() {
    }

    public final int compare(Object objA, Object objB) {
        File fileA = (File) objA;
        File fileB = (File) objB;
        if (fileA.lastModified() > fileB.lastModified()) {
            return 1;
        }
        if (fileA.lastModified() < fileB.lastModified()) {
            return -1;
        }
        return 0;
    }
}
