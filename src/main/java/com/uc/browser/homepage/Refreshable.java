/*
 * Declares a single no-argument refresh callback for implementers.
 */
package com.uc.browser.homepage;

public interface Refreshable
{
  public abstract void refresh();
}
