/*
 * Contract for a video controller: open, prepare, pause, stop, reset and close, enable and disable
 * and lock and unlock toggles, frame and size queries, and setters for a callback, listener, mode
 * and volume. NullVideoController implements it with no behaviour.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.Frame;

public interface VideoController 
{
    public abstract void clear();

    public abstract void close();

    public abstract void disable();

    public abstract void enable();

    public abstract void flush();

    /**
     * Implementations may return null, as NullVideoController does.
     */
    public abstract Frame getFrame();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract boolean isEnabled();

    public abstract boolean isOpened();

    public abstract boolean isRunning();

    public abstract boolean isValid();

    public abstract void lock();

    public abstract void open();

    public abstract void pause();

    public abstract void prepare();

    public abstract void reset();

    public abstract void setCallback(PageInfo callback);

    public abstract void setListener(ControllerListener listener);

    public abstract void setMode(int i);

    public abstract void setVolume(int i);

    public abstract void stop();

    public abstract void unlock();
}
