/*
 * Handles taps on file list rows. In selection mode a tap flips the entry's selection, updates the
 * row's checkbox and notifies the selection listener. Otherwise a folder is sent to the presenter
 * as action 11 with a map holding the entry and the next view type, and a file is passed to the
 * host as action 2.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.uc.browser.filemanager.model.FileEntry;

import java.util.HashMap;
import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final FileListPage owner;

    ItemClickListener(FileListPage view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        Adapter listAdapter = adapter.getAdapter();
        FileEntry item = (FileEntry) listAdapter.getItem(position);
        // Mode 1 is selection mode: a tap toggles the entry's selection
        if (owner.mode == 1) {
            boolean selected = item.isSelected();
            item.setSelected(!selected);
            FileListItemView itemView = (FileListItemView) view;
            itemView.setChecked(item.isSelected());
            if (owner.selectionListener != null) {
                owner.selectionListener.onSelectionChanged();
            }
        } else {
            if (item.isDirectory()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("FILE_DATA", item);
                // A document folder list opens its folder as a document file list; every other
                // list type opens a normal list.
                map.put("VIEW_TYPE", owner.listType == ViewMode.DOC_FOLDER_LIST_VIEW
                        ? ViewMode.DOC_FILE_LIST_VIEW
                        : ViewMode.NORMAL_LIST_VIEW);
                owner.getPresenter().dispatchAction(11, map);
            } else {
                owner.host.dispatchAction(2, item);
            }
        }
    }
}
