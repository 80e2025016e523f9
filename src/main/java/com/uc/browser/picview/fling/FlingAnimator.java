package com.uc.browser.picview.fling;

/**
 * Base of the fling implementations handed out as a Flinger.
 */
public abstract class FlingAnimator implements Flinger {

    @Override
    public abstract boolean computeOffset();

    @Override
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    @Override
    public abstract void stopFling();

    @Override
    public abstract boolean isFinished();

    @Override
    public abstract int getCurrX();

    @Override
    public abstract int getCurrY();
}
