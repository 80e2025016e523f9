/*
 * Mutable pair of key and state, stored in DownloadRegistry and overwritten in place by
 * putTaskState.
 */
package com.uc.browser.download;

final class TaskState {
    int state;
    String key;
}
