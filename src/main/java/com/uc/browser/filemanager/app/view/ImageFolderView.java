/*
 * Grid screen listing image folders. It supplies an ImageFolderAdapter and acts as the selection
 * listener its cells are given. A click on a folder asks the presenter to open that folder as an
 * image file grid.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;

import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.model.FileEntry;

import java.util.HashMap;
import java.util.Map;

public final class ImageFolderView extends ImageGridView implements ItemSelectionListener {
	public ImageFolderView(Context context, OperationListener listener, FileEntry entry) {
		super(context, listener, entry);
	}
	
	@Override
	protected final FileImageAdapter createAdapter() {
		return new ImageFolderAdapter(this);
	}
	
	@Override
	public final ViewMode getViewMode() {
		return ViewMode.IMAGE_FOLDER_GRID_VIEW;
	}

    @Override
    public final void onItemClick(FileEntry entry) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The presenter receives the clicked folder and the target view mode in one parameter map.
        params.put("FILE_DATA", entry);
        params.put("VIEW_TYPE", ViewMode.IMAGE_FILE_GRID_VIEW);
        getPresenter().dispatchAction(11, params);
    }

    @Override
    public final void onItemLongClick(FileEntry entry) {
    }

    @Override
    public final void onSelectionChanged() {
		// Selection changes only refresh the empty-state display here.
		refreshEmptyState();
    }
}
