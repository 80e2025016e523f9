/*
 * Binds the owner grid's cached file entries to its item views by position, rebuilding the page
 * view first when no item views exist. Binding happens only when the entry count equals the view
 * count; otherwise nothing is updated.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.model.FileEntry;

final class FileViewBinder implements Runnable {
	@Override
	public final void run() {
		if(this.owner.itemViews.size()==0)
		this.owner.getPageView().rebuild();
		this.owner.entries.size();
		this.owner.itemViews.size();
		String log =
		"mFileDataCacheList:" + this.owner.entries.size() + 
		",mViewList:" + this.owner.itemViews.size();
		if (this.owner.entries.size() == this.owner.itemViews.size())
		{
			for (int i = 0; i < this.owner.entries.size(); i++)
			{
				FileEntry fileEntry = (FileEntry)this.owner.entries.get(i);
				ClassificationItemView cv = (ClassificationItemView)this.owner.itemViews.get(i);
				cv.setFileEntity(fileEntry);
			}
		}
	}
	
	final ClassificationGridView owner;

	FileViewBinder(ClassificationGridView view)
	{
		this.owner = view;
	}
}
