/*
 * Forwards taps on a cell's overlay button to the listener's onItemClick with the cell's current
 * entry; it does nothing when no listener is set.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;

final class ImageItemClickListener implements android.view.View.OnClickListener {

  final private ImageItemView host;
   ImageItemClickListener(ImageItemView host)
  {
    super();
    this.host = host;
  }

  @Override
  public final void onClick(View view)
  {
    if(host.listener != null)
      host.listener.onItemClick(host.getItem());
  }
}
