/*
 * Sorts scroll gestures into swipe statistics. onTouchMove opens a swipe, or marks it reversed
 * when the delta changes sign. onScrollUpdate counts each moving step with its distance, and
 * recordSwipe files the finished swipe into a bucket by its step count. Type-1 updates put off
 * recording by 500 ms through a handler, so a following touch move can cancel it and continue the
 * same swipe. flushStats reports the shared SwipeStats and zeroes them, at most every tenth call.
 */
package com.MelvaLor.webkit;

import android.os.Handler;

import com.MelvaLor.business.stat.ScrollSwipeStat;

public final class SwipeTracker {
    private final boolean logEnabled = false;
    private final String logTag = "swipe-tag";
    private final String logName = "swipe-log";
    private final int minSwipeSteps = 4;

    private static SwipeTracker instance = null;

    private final int tapCountInit = 0;
    private final int tapDistanceInit = 0;

    private final int tapTypeShort = 1;
    private final int tapTypeNone = 0;

    private final int shortSwipeStep = 0;
    private final int mediumSwipeStep = 1;
    private final int longSwipeStep = 2;

    private final int recordMessage = 0x11;
    private final int recordDelayMs = 500;

    private final int reportInterval = 10;
    private final int reportMinDistance = 50;

    private Handler delayHandler = null;

    /**
     * 0 is a normal swipe, 1 a swipe whose direction reversed, and 2 a swipe driven by input type
     * 2.
     */
    private int swipeDirection = tapTypeNone;
    /**
     * 0 when no swipe is open and 1 while one is; recordSwipe and still updates set it back to 0.
     */
    private int swipeActive = tapTypeNone;

    private int reportCounter = 0;

    private int startPosition = 0;
    private int currentPosition = 0;

    private int moveCount = tapTypeNone;
    private float lastDelta = 0.0f;
    private float accumulatedDistance = 0.0f;

    private float delta = 0.0f;
    private float dpi = 0.0f;

    public SwipeStats stats = null;

    public void flushStats() {

        reportCounter ++;

        // The counter wraps every tenth call even when nothing is reported, so stats below the
        // threshold carry over to the next round.
        if (reportCounter == reportInterval) {

            reportCounter = 0;

            if (stats.totalMoveCount > reportMinDistance) {

                // Bucketed swipes must add up to all normal swipes. Total moves and distance may
                // exceed their bucket sums, because reversed, type-2 and unrecorded steps are
                // counted too. All counters are zeroed whether or not the report was sent.
                boolean check1 = stats.swipeCount == (stats.oneStepSwipeCount + stats.fewStepSwipeCount + stats.manyStepSwipeCount);
                boolean check2 = stats.totalMoveCount >= (stats.oneStepMoveCount + stats.fewStepMoveCount + stats.manyStepMoveCount);
                boolean check3 = stats.totalDistance >= (stats.oneStepDistance + stats.fewStepDistance + stats.manyStepDistance);

                if (check1 && check2 && check3) {
                    // 调用统计
                    ScrollSwipeStat.getInstance().report(stats);
                }

                stats.swipeCount = 0;
                stats.reversedSwipeCount = 0;
                stats.typeTwoSwipeCount = 0;
                stats.oneStepSwipeCount = 0;
                stats.fewStepSwipeCount = 0;
                stats.manyStepSwipeCount = 0;
                stats.totalMoveCount = 0;
                stats.stillCount = 0;
                stats.typeTwoStillCount = 0;
                stats.oneStepMoveCount = 0;
                stats.fewStepMoveCount = 0;
                stats.manyStepMoveCount = 0;
                stats.totalDistance = 0;
                stats.oneStepDistance = 0;
                stats.fewStepDistance = 0;
                stats.manyStepDistance = 0;
            }
        }
    }

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public boolean hasDpi() {
        return dpi != 0.0f;
    }

    public static SwipeTracker getInstance() {
        if (null == instance) {
            instance = new SwipeTracker();
        }

        return instance;
    }

    public SwipeTracker() {
        stats = new SwipeStats(this);
        // The handler binds to the constructing thread's Looper, so deferred records run on that
        // thread.
        delayHandler = new SwipeHandler(this);
    }

    public void recordSwipe() {

        if (swipeDirection == 1) {
            stats.reversedSwipeCount++;
        } else if (swipeDirection == 2) {
            stats.typeTwoSwipeCount++;
        } else if (swipeDirection == 0) {

            stats.swipeCount++;

            // A normal swipe with zero steps counts in swipeCount but in no bucket; for example, 3
            // steps go to the few-step bucket and 4 or more to many-step.
            if (moveCount == 1) {
                stats.oneStepSwipeCount++;
                stats.oneStepMoveCount += moveCount;
                stats.oneStepDistance += accumulatedDistance;
            } else if (moveCount >= 2 && moveCount < 4) {
                stats.fewStepSwipeCount++;
                stats.fewStepMoveCount += moveCount;
                stats.fewStepDistance += accumulatedDistance;
            } else if (moveCount >= 4) {
                stats.manyStepSwipeCount++;
                stats.manyStepMoveCount += moveCount;
                stats.manyStepDistance += accumulatedDistance;
            }
        }

        // Marking the swipe idle makes the next onTouchMove start a fresh one.
        swipeActive = tapTypeNone;
    }

    public void onTouchMove(float delta, int offset) {

        // The offset becomes the baseline that the next onScrollUpdate measures its delta from.
        startPosition = offset;

        if (swipeActive == tapDistanceInit) {

            swipeActive = tapTypeShort;
            swipeDirection = 0;
            moveCount = 0;
            accumulatedDistance = 0;

        } else {

            // A pending deferred record is dropped, so this move continues the current swipe
            // instead of closing it.
            cancelPendingRecord();

            if (swipeDirection == 0) {

                // Opposite signs in consecutive deltas mark a reversal; for example, 12 then -5
                // gives a negative product.
                if (lastDelta * delta < 0.0f) {
                    swipeDirection = 1;
                }
            }
        }

        lastDelta = delta;
    }

    public void onScrollUpdate(int touchOrTrackball, int offset) {

        currentPosition = offset;

        delta = (float) (currentPosition - startPosition);

        // A change under one pixel ends the swipe without calling recordSwipe and counts as a
        // still update.
        if (Math.abs(delta) < 1.0f) {

            swipeActive = tapDistanceInit;

            if (touchOrTrackball == 2) {
                stats.typeTwoStillCount++;
            } else {
                stats.stillCount++;
            }

        } else {
            moveCount++;

            // Step distance is |delta| / dpi * 2.54 * 10, truncated. For example, 160 pixels at
            // dpi 320 gives 12.7, stored as 12, and the step is 0 before setDpi is called.
            float stepDistance = hasDpi() ? ((int) ((Math.abs(delta) / dpi * 2.54) * 10)) : tapDistanceInit;
            accumulatedDistance = accumulatedDistance + stepDistance;

            stats.totalMoveCount++;
            // This adds only this step's distance. Two steps of 10 add 10 and then 10.
            stats.totalDistance += stepDistance;

            // Type 2 records at once; type 1 restarts the 500 ms timer and returns; any other type
            // also records at once.
            if (touchOrTrackball == 2) {
                swipeDirection = 2;
            } else if (touchOrTrackball == 1){

                cancelPendingRecord();

                delayHandler.sendEmptyMessageDelayed(recordMessage, recordDelayMs);
                return;
            }

            recordSwipe();
        }
    }

    private void cancelPendingRecord() {
        if (delayHandler.hasMessages(recordMessage)) {
            delayHandler.removeMessages(recordMessage);
        }
    }
}
