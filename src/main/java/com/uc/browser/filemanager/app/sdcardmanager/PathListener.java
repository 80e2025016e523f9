/*
 * Callback that receives a path once one has been chosen.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

public abstract interface PathListener
{
  public abstract void onPathSelected(String path);
}
