package com.uc.customview.platformadapter;

/**
 * Runs a scrolling list's animation frames on the hosting Android view.
 */
public final class ListViewCallback {
    private final BaseView2AndroidAdapter adapter;

    ListViewCallback(BaseView2AndroidAdapter adapter) {
        this.adapter = adapter;
    }

    public final void postOnAnimation(Runnable frame) {
        adapter.postOnAnimation(frame);
    }

    public final void removeCallbacks(Runnable frame) {
        adapter.removeCallbacks(frame);
    }
}
