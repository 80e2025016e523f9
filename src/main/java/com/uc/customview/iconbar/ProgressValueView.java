package com.uc.customview.iconbar;

import com.uc.customview.base.BaseWidget;

/**
 * The callback methods are no-ops; only the progress value is stored, with no range check.
 */
public class ProgressValueView extends BaseWidget {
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
