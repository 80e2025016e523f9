/*
 * Reports a long-pressed row as action 1 with its FileEntry, except in multi-select mode 1.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.view.View;
import android.widget.AdapterView;

import com.uc.browser.filemanager.model.FileEntry;

final class ItemLongClickHandler
  implements AdapterView.OnItemLongClickListener
{
  final FileBrowserView owner;

  ItemLongClickHandler(FileBrowserView view)
  {
    this.owner = view;
  }

  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    if (this.owner.browserMode != 1)
    {
      FileEntry entry = (FileEntry)parent.getAdapter().getItem(position);
      this.owner.listener.dispatchAction(1, entry);
    }
    
    // Returning true consumes the press so no click follows, even when mode 1 skips the action.
    return true;
  }
}
