/*
 * Routes a tap on a file-list row according to the owning FileBrowserView's browserMode. A folder
 * tap in modes 0 and 3 navigates in place and reports action 0 with the updated arguments. A file
 * tap reports action 2 with the entry in mode 0, or action 16 with its path in mode 3. Mode 1
 * flips the row's check, and mode 2 sends action 18 with the path and a PathSelectTask.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.view.View;
import android.widget.AdapterView;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.view.FileItemView;

final class ItemClickHandler
  implements AdapterView.OnItemClickListener
{
  final FileBrowserView owner;

  ItemClickHandler(FileBrowserView view)
  {
    this.owner = view;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    FileEntry entry = (FileEntry)parent.getAdapter().getItem(position);
    // Any tap drops the scroll target, so later refreshes keep the user's position.
    this.owner.pendingSelection = null;
    switch (this.owner.browserMode)
    {
    case 0:
      if (entry.isDirectory())
      {
        String path = entry.getPath();
        this.owner.browsePath = path;
        this.owner.setBrowserMode(this.owner.browserMode);
        // Requires the owner's arguments bundle to be set, or this line throws.
        this.owner.arguments.putString("browsePath", this.owner.browsePath);
        this.owner.listener.dispatchAction(0, this.owner.arguments);
      }
      else {
        this.owner.listener.dispatchAction(2, entry);
      }
      break;
    case 1:
      entry.setSelected(!entry.isSelected());
      ((FileItemView)view).setChecked(entry.isSelected());
      if (this.owner.selectionListener != null)
        this.owner.selectionListener.onSelectionChanged();
      break;
    case 2:
    {
      String path = entry.getPath();
      Object[] objects = new Object[2];
      objects[0] = path;
      // The task navigates into the path only if the receiver of action 18 runs it.
      objects[1] = new PathSelectTask(this, path);
      this.owner.listener.dispatchAction(18, objects);
      break;
    }
    case 3:
      if (entry.isDirectory())
      {
        String path = entry.getPath();
        this.owner.browsePath = path;
        this.owner.setBrowserMode(this.owner.browserMode);
        this.owner.arguments.putString("browsePath", this.owner.browsePath);
        this.owner.listener.dispatchAction(0, this.owner.arguments);
      }
      else {
        this.owner.arguments.putString("browsePath", entry.getPath());
        this.owner.listener.dispatchAction(16, this.owner.arguments);
      }
      break;
    }
  }
}
