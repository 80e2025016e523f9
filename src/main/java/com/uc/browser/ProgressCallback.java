/*
 * Reports a task's start, its progress as an int and its finish with an int.
 */
package com.uc.browser;

public interface ProgressCallback {
    void onStart();
    void onProgress(int i);
    void onFinish(int i);
}
