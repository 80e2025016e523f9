/*
 * Container that stores an integer progress value and provides empty hooks (setRatio, onBegin,
 * onFinish, setLabel) for subclasses to override.
 */
package com.uc.customview.iconbar;

import com.uc.customview.container.ViewContainer;

public class ProgressValueView extends ViewContainer {
    private int progress = 0;

    public void setRatio(float ratio) {
    }

    public void onBegin() {
    }

    public void onFinish() {
    }

    public final void setProgress(int value) {
        progress = value;
    }

    public int getProgress() {
        return progress;
    }

    public void setLabel(String label) {
    }

}
