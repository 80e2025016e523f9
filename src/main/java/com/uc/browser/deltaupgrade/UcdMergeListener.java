package com.uc.browser.deltaupgrade;

/**
 * Told when a delta merge ends: code 0 is success (newPath is the merged package), any other code
 * is a failure and newPath may be null.
 */
public interface UcdMergeListener {
    boolean onMergeFinished(int errno, String orgPath, String newPath);
}
