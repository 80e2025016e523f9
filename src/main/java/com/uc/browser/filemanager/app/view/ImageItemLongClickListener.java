/*
 * Forwards long presses on a cell's overlay button to the listener's onItemLongClick, and always
 * returns true so the press is consumed and no ordinary click follows.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;

final class ImageItemLongClickListener implements android.view.View.OnLongClickListener {

  final private ImageItemView host;
   ImageItemLongClickListener(ImageItemView host)
  {
    super();
    this.host = host;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    if(host.listener != null)
      host.listener.onItemLongClick(host.getItem());
    return true;
  }
}
