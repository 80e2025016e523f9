/*
 * Contract for a view that can reload its shown data and reset itself on request.
 */
package com.uc.browser.filemanager.app;

public abstract interface DataRefreshable
{
  public abstract void refreshData();

  public abstract void reset();
}
