/*
 * Pairs a path with the listener to tell about it; it has public fields and no behaviour.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

public final class PathRequest
{
  public PathListener listener;
  public String path;
}
