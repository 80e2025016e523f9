/*
 * Base for the view of one download record. Subclasses build the View, and the base attaches
 * long-click and click listeners to it and keeps the record, context and callback that subclasses
 * use.
 */
package com.uc.browser.download;

import android.content.Context;
import android.view.View;

public abstract class DownloadItemView {
	protected View itemView;
	protected Context context;
	protected DownloadItemCallback callback;
	protected DownloadRecord item;
	private View.OnLongClickListener longClickListener = new LongClickNotifier(this);

	private View.OnClickListener clickListener = new ItemClickListener(this);

	public DownloadItemView(Context ctx, DownloadRecord di) {
		this.context = ctx;
		item = di;
		// createItemView is called from this constructor, so a subclass's override runs before
		// that subclass's own field initializers.
		itemView = createItemView();
		
		itemView.setOnLongClickListener(longClickListener);
		itemView.setOnClickListener(clickListener);
		
	}

	protected void onAttach() {
	}

	public final void setCallback(DownloadItemCallback cb) {
		this.callback = cb;
	}

	public final void setItem(DownloadRecord i) {
		// A null record is ignored, leaving the current item and display as they are.
		if (i != null) {
			item = i;
			refresh();
		}
	}

	public final View getItemView() {
		return itemView;
	}

	protected abstract View createItemView();

	protected abstract void bindItem(DownloadRecord item);

	protected abstract void updateItem(DownloadRecord item);

	protected abstract void refresh();
}
