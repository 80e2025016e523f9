/*
 * Callbacks from image grid cells: click and long click on an entry, and any change to the
 * selection.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.model.FileEntry;

public interface ItemSelectionListener {
  public abstract void onItemClick(FileEntry entry);
  public abstract void onItemLongClick(FileEntry entry);
  public abstract void onSelectionChanged();
}
