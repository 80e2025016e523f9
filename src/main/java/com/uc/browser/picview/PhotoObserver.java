/*
 * Callback through which a view reports that it was tapped.
 */
package com.uc.browser.picview;

public abstract interface PhotoObserver
{
  public abstract void onViewTapped();
}
