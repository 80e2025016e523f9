/*
 * Contract for an indexed, titled collection of photos with listeners, refresh, and add, remove
 * and clear operations.
 */
package com.uc.browser.picview;

public abstract interface PhotoSource
{
  public abstract void addListener(PhotoStateListener listener);

  public abstract void addPhoto(PhotoInfo photo);

  public abstract void clear();

  public abstract int getCount();

  public abstract PhotoInfo getPhoto(int index);

  public abstract String getTitle();

  public abstract void refresh();

  public abstract void removePhoto(PhotoInfo photo);
}
