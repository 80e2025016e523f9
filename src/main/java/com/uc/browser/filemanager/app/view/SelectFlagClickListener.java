/*
 * When the badge is tapped, it flips the cell entry's selection, redraws the badge and mask
 * through refreshState, and tells the cell's listener the selection changed.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;

final class SelectFlagClickListener implements android.view.View.OnClickListener {

  final private ImageItemView host;
   SelectFlagClickListener(ImageItemView host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View view)
  {
    boolean value = host.getItem().isSelected();
    host.getItem().setSelected(!value);
    host.refreshState();
    host.getItem();
    host.listener.onSelectionChanged();
  }
}
