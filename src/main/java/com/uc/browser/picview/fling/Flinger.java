package com.uc.browser.picview.fling;

/**
 * A fling in scroll coordinates: started by fling, advanced by computeOffset once a frame.
 */
public interface Flinger {

    boolean computeOffset();

    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    void stopFling();

    boolean isFinished();

    int getCurrX();

    int getCurrY();
}
