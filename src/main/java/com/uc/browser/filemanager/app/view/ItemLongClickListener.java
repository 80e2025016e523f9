/*
 * Opens a context menu for the long-pressed entry, built with the page's presenter, but only
 * outside selection mode. It always returns true, so the long press is consumed in both modes and
 * no click follows.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.uc.browser.filemanager.app.FileContextMenu;
import com.uc.browser.filemanager.model.FileEntry;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileListPage owner;

    ItemLongClickListener(FileListPage view) {
        owner = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapter, View view, int position, long id) {
        if (owner.mode != 1) {
            Adapter listAdapter = adapter.getAdapter();
            FileEntry item = (FileEntry) listAdapter.getItem(position);
            FileContextMenu menu = new FileContextMenu(
                    owner.getPresenter(),
                    101);
            menu.onToolbarAction(item);
        }
        return true;
    }
}
