/*
 * Holds a view together with its left, top, width and height. copyFrom overwrites all five fields,
 * and equals compares the view by reference and the four ints by value.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

public final class ViewInfo
{

  View view;
  public int left;
  public int top;
  public int width;
  public int height;

  /**
   * Leaves view null, which makes toString throw NullPointerException until a view is set or
   * copied in.
   */
  ViewInfo()
  {
  }

  public ViewInfo(View view, int i, int j, int k, int l)
  {
    this.view = view;
    left = i;
    top = j;
    width = k;
    height = l;
  }

  public final void copyFrom(ViewInfo info)
  {
    view = info.view;
    left = info.left;
    top = info.top;
    width = info.width;
    height = info.height;
  }

  @Override
  public final String toString()
  {
    return (new StringBuilder("view info: x/y/w/h - ")).append(left).append("/").append(top).append("/").append(width).append("/").append(height).append(" - ").append(view.toString()).toString();
  }

  @Override
  public final boolean equals(Object obj)
  {
    if(obj instanceof ViewInfo)
    {
      ViewInfo viewinfo = (ViewInfo)obj;
      // Two infos with equal-looking but distinct View objects are not equal.
      if(view == viewinfo.view && left == viewinfo.left && top == viewinfo.top && width == viewinfo.width && height == viewinfo.height)
        return true;
    }
    return false;
  }
}
