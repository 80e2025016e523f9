package com.MelvaLor.webkit;

import android.view.View;

/**
 * View暂停事件的监听者
 */
public interface ViewPauseListener {
    /**
     * @return 对应监听的View
     */
    public View getView();

    /**
     * view 可见性改变时调用
     *
     * @param isVisible 可见性
     */
    public void onVisibilityChanged(boolean isVisible);

    /**
     * view pause 这个监听者代表的View
     */
    public void onPause();

    /**
     * view resume 这个监听者代表的View
     */
    public void onResume();
}
