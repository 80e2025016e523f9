/*
 * Callbacks from TwoFingerDetector; onBegin's result decides whether scaling proceeds, and
 * onScale's true rebases.
 */
package com.MelvaLor.webkit;

public interface TwoFingerListener
{
    public boolean onBegin(TwoFingerDetector detector);
    public boolean onScale(TwoFingerDetector detector);
    public void onEnd(TwoFingerDetector detector);
}
