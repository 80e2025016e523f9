/*
 * Callbacks for a photo being shown or replaced, and for zoom reset.
 */
package com.uc.browser.picview;

public abstract interface PhotoStateListener
{
  public abstract void onPhotoReplaced(PhotoInfo photo);

  public abstract void onPhotoShown(PhotoInfo photo);

  public abstract void onZoomReset();
}
