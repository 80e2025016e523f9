/*
 * Binds DownloadRecord items to row views for DownloadListView. A task in state 1005 gets a
 * FinishedTaskView and any other state gets an UnfinishedTaskView. Each new view carries that item
 * view as its tag so a later call can reuse it, but only when the view class matches the task's
 * state.
 */
package com.uc.browser.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.uc.util.ItemStyle;

import java.util.List;

final class DownloadItemAdapter extends ArrayAdapter {

    final DownloadListView owner;

    public DownloadItemAdapter(DownloadListView owner, Context context, List items) {
		// Resource ids of 0 go unused because getView builds every view itself. The list is the
		// owner's tasks list, so the owner edits it and then calls notifyDataSetChanged.
		super(context, 0, 0, items);
		this.owner = owner;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
    	
    	// 下标越界时取最后一项
    	if (index >= getCount()) {
    		index = getCount() - 1;
    	}
    	// Only an empty adapter gets here: a count of 0 makes the index -1, and a blank View is
    	// returned.
    	if (index < 0) {
    		view = new View(getContext());
    		return view;
    	}

		DownloadItemView dialog;
		DownloadRecord task = (DownloadRecord) getItem(index);
		// Example: for a recycled FinishedTaskView whose task is now in another state, the test is
		// true != false, so the view is dropped and rebuilt.
		if (view != null && view.getTag() instanceof DownloadItemView
				&& (view.getTag() instanceof FinishedTaskView) != (task.getState() == 1005)) {
			view = null;
		}
		if (view == null) {
		    // The item view type is chosen only when a view is created. A recycled view is rebound
		    // with setItem only when its type matches the new task's state.
		    if(task.getState() == 1005){
		    	dialog = new FinishedTaskView(owner.context, task); 
		    }else{
		    	dialog =  new UnfinishedTaskView(owner.context, task); 
	        }
		    dialog.setCallback(owner.callback);
		    view = dialog.getItemView();

		    ItemStyle style1 = new ItemStyle();
		    view.setBackgroundDrawable(ScrollTrackingListView
					.createStateDrawable(style1.getItemBackgrounds()[0],
							style1.getItemBackgrounds()[1]));
		    view.setTag(dialog);
		} else {
				// A recycled view whose tag is not a DownloadItemView is returned as it is,
				// without being bound to the task.
				if (null != view.getTag()
					&& view.getTag() instanceof DownloadItemView) {

				    ItemStyle style = new ItemStyle();
				    view.setBackgroundDrawable(ScrollTrackingListView
				    		.createStateDrawable(style.getItemBackgrounds()[0], style.getItemBackgrounds()[1]));
					dialog = (DownloadItemView) view.getTag();
					dialog.setItem(task);
		    	}
		}
		return view;
    }
}
