/*
 * Eases a float linearly from the value it holds when an animation restarts toward a target, over
 * a time that grows with the distance. restart() arms it; the next interpolate() captures the
 * start time and value and fixes the duration, so the target and speed in effect at that call
 * decide how long the move takes.
 */
package com.uc.widget.switcher;

final class FloatAnimator
{
    private boolean started             = true;
    private long startTime              = 0;
    private long duration               = 100;
    private float startValue            = 0;
    private float target                = 0;
    private long speedScale             = 100;
    
    public FloatAnimator()
    {
        this.duration = (long) (BaseAnimation.DEFAULT_DURATION / 100.0f * 100);
    }
    
    protected final float interpolate(float defaultValue)
    {
        final long now = System.currentTimeMillis();
        
        // Duration is the whole part of the distance times speedScale, in milliseconds: distance 1
        // with speedScale 250 gives 250 ms, while a distance under 1 truncates to 0 and falls back
        // to 100 ms.
        if(started)
        {
            started  = false;
            startTime = now;
            startValue = defaultValue;
            
            float distance = (Math.abs(target - startValue) / 1.0f);
            this.duration = (long)distance * speedScale;
            this.duration = duration == 0 ? 100 : duration;
        }
        
        long deltaTime = now - startTime;
        deltaTime = deltaTime > duration ? duration : deltaTime;
        
        float value = startValue + (float)deltaTime / duration * (target - startValue);
    
        return value;
    }
    
    public final void setSpeed(float priority)
    {
        speedScale = (long)(Math.abs(priority) / BaseAnimation.DEFAULT_DURATION * 100);
        duration = speedScale;
    }
    
    public final void restart()
    {
        started = true;
    }

    public final float getTarget()
    {
        return target;
    }

    public final void setTarget(float target)
    {
        this.target = target;
    }
}
