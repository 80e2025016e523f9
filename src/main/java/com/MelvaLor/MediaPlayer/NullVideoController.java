/*
 * A VideoController that does nothing: every void method has an empty body, and every query
 * returns null, 0 or false.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.Frame;

public class NullVideoController
  implements VideoController
{

  public NullVideoController()
  {
  }

  @Override
  public void clear()
  {
  }

  @Override
  public void close()
  {
  }

  @Override
  public void disable()
  {
  }

  @Override
  public void enable()
  {
  }

  @Override
  public Frame getFrame()
  {
    // Callers get null here, not an empty frame, so they must check the result before using it.
    return null;
  }

  @Override
  public int getHeight()
  {
    return 0;
  }

  @Override
  public int getWidth()
  {
    return 0;
  }

  @Override
  public void prepare()
  {
  }

  @Override
  public void flush()
  {
  }

  @Override
  public boolean isEnabled()
  {
    // Together with isOpened, isRunning and isValid returning false, this controller always
    // reports that it is disabled, closed, stopped and invalid.
    return false;
  }

  @Override
  public boolean isOpened()
  {
    return false;
  }

  @Override
  public boolean isRunning()
  {
    return false;
  }

  @Override
  public boolean isValid()
  {
    return false;
  }

  @Override
  public void lock()
  {
  }

  @Override
  public void open()
  {
  }

  @Override
  public void pause()
  {
  }

  @Override
  public void reset()
  {
  }

  @Override
  public void stop()
  {
  }

  @Override
  public void unlock()
  {
  }

  @Override
  public void setCallback(PageInfo callback)
  {
  }

  @Override
  public void setListener(ControllerListener listener)
  {
  }

  @Override
  public void setMode(int i)
  {
  }

  @Override
  public void setVolume(int i)
  {
  }
}
