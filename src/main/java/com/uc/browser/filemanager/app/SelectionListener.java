/*
 * Callback run whenever the set of checked file entries may have changed.
 */
package com.uc.browser.filemanager.app;

public abstract interface SelectionListener
{
  public abstract void onSelectionChanged();
}
