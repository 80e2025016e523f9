/*
 * Tracks one tap session. beginSession stamps the start time and target id, recordTouch counts
 * ACTION_DOWN events only while a session is open, and endSession decides whether to send
 * ffabb_003 and then closes the session. A single instance, created lazily without locking, holds
 * this state.
 */
package com.uc.util;

import android.view.MotionEvent;

import com.MelvaLor.model.StatsModel;

/**
 * 连续敲击统计。
 *
 * beginSession(int tag) 　--------　记录会话的起点
 * recordTouch(MotionEvent event)　---------统计会话中的按下事件
 * endSession(int tag) 　-----------结束会话，满足条件时上报统计
 */
public final class TapCounter {
    private static TapCounter instance;

    private int targetId; // 会话的目标类别
    private long lastTapTime; // 会话开始的时间
    private int tapCount; // 会话中按下(ACTION_DOWN)事件的个数
    private boolean tapPending; // 是否处于会话中

    public static TapCounter getInstance() {
        if (null == instance) {
            instance = new TapCounter();
        }
        return instance;
    }

    public final void beginSession(int idAssign) {
        lastTapTime = System.currentTimeMillis();
        tapCount = 0;
        tapPending = true;
        targetId = idAssign;
    }

    public final void recordTouch(MotionEvent event) {
        if (tapPending && null != event && event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount++;
        }
    }

    /**
     * 结束会话
     * 
     * @param finishId
     *            ,结束时的目标类别
     */
    public final void endSession(int finishId) {
        if (tapPending) {
            // Sends the statistic only when the ending id matches the starting one, at most one
            // down event was counted, and no more than 30000 ms have passed since beginSession;
            // for example ids 5 and 5 with one tap after 12 s report.
            boolean bIsInSameSession = (targetId == finishId ? true
                    : false); // 与会话开始时是同一类别
            boolean bIsSingleTap = (tapCount > 1 ? true : false);
            boolean bIsInDelayGap = (System.currentTimeMillis() - lastTapTime > 30000 ? true
                    : false); // 距会话开始超过30秒

            if (bIsInSameSession && !bIsSingleTap && !bIsInDelayGap) {
                StatsModel.addCustomStats("ffabb_003");
            }

        }
        tapPending = false;
        tapCount = 0;
    }
}
