/*
 * Shows the image files of an entry as a grid and turns item events into actions. The adapter
 * created here queries images for the entry; a click dispatches action 2 with the entry to the
 * host, a long click opens a file context menu, and a selection change refreshes the empty state.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;

import com.uc.browser.filemanager.app.FileContextMenu;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.model.FileEntry;

/**
 * 文件图片网格列表<br>
 */
public final class ImageFileGridPanel extends ImageGridView implements ItemSelectionListener{
	private OperationListener host;
	
	public ImageFileGridPanel(Context context, OperationListener host, FileEntry entry) {
		super(context, host, entry);
		this.host = host;
	}

	@Override
	protected final FileImageAdapter createAdapter() {
		return new ImageGridAdapter(this);
	}

	@Override
	public final ViewMode getViewMode() {
		return ViewMode.IMAGE_FILE_GRID_VIEW;
	}

	
	/**
	 * 这里是监听image列表项被点击的事件
	 */
	@Override
	public final void onItemClick(FileEntry fileEntity) {
		host.dispatchAction(2, fileEntity);
	}
	
	@Override
	public final void onSelectionChanged() {
		refreshEmptyState();
	}

	@Override
	public final void onItemLongClick(FileEntry fileEntity) {
			FileContextMenu menu = new FileContextMenu(getPresenter(),101);
			menu.onToolbarAction(fileEntity);
	}

}
