package com.MelvaLor.webkit;

/**
 * Counters of one report period, filled by SwipeTracker and sent by ScrollSwipeStat.
 */
public final class SwipeStats {
    final SwipeTracker owner;

    public int swipeCount = 0;
    public int reversedSwipeCount = 0;
    public int typeTwoSwipeCount = 0;
    public int oneStepSwipeCount = 0;
    public int fewStepSwipeCount = 0;
    public int manyStepSwipeCount = 0;
    public int totalMoveCount = 0;
    public int stillCount = 0;
    public int typeTwoStillCount = 0;
    public int oneStepMoveCount = 0;
    public int fewStepMoveCount = 0;
    public int manyStepMoveCount = 0;
    public int totalDistance = 0;
    public int oneStepDistance = 0;
    public int fewStepDistance = 0;
    public int manyStepDistance = 0;

    SwipeStats(SwipeTracker owner) {
        this.owner = owner;
    }
}
