/*
 * Holds the download task list and its list view; the adapter reads the same tasks list that this
 * class replaces, sorts and refreshes. createView wraps the list once in a TouchSlopWrapper and
 * then in a SlideInView, and setTasks and refreshTheme use that SlideInView, so createView has to
 * run first. The context and callback fields are package-visible because the adapter reads them
 * whenever it builds a row, so setCallback should come before any rows are built.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.customview.platformadapter.SlideInView;
import com.uc.customview.platformadapter.TouchSlopWrapper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 功能 ： 该类处理下载已经完成和进行中所有任务的列表
 */
public final class DownloadListView {
	
	private ScrollTrackingListView listView;
	private DownloadItemAdapter adapter;
	/**
	 * This list is shared with the adapter, and every write to it locks on the list.
	 */
	private ArrayList tasks = new ArrayList();
	private Comparator comparator = new DownloadTimeComparator(this);
	private TouchSlopWrapper adapterView;
	private SlideInView baseView;
	Context context;
	DownloadItemCallback callback;

	public DownloadListView(Context context) {
		this.context = context;
		listView = new ScrollTrackingListView(context);
		adapter = new DownloadItemAdapter(this, context, tasks);
		listView.setCacheColorHint(0x00000000);
		listView.setAdapter(adapter);
		applyStyle();
	}

	private void applyStyle() {
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
		ItemStyle style = new ItemStyle();
		listView.setDivider(new ColorDrawable(style.getDividerColor()));
		listView.setDividerHeight((int)ResourceProvider.getDimension(R.dimen.divider_size));
		Utilities.setVerticalScrollbarThumb(listView, res
				.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setAbsListViewEdgeGlow(listView, res
				.getDrawable("overscroll_edge.png"), res
				.getDrawable("overscroll_glow.png"));
	}

	/**
	 * 功能：设置下载列表项的回调
	 */
	public void setCallback(DownloadItemCallback callback) {
		this.callback = callback;
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		listView.setScrollCallback(listener);
	}

	public void clearSelection() {
		listView.markTabbarHidden();
	}

	public void clearTasks() {
		synchronized (tasks) {
			tasks.clear();
		}
		adapter.notifyDataSetChanged();
	}

	public void setTasks(ArrayList downloadTasks) {
		// A null argument leaves the current tasks and the view unchanged; it does not clear them.
		if (downloadTasks != null) {
			synchronized (tasks) {
				tasks.clear();
				tasks.addAll(downloadTasks);
				// 按照时间进行排序
				try {
			    	// Any exception thrown while sorting is swallowed, and the list keeps whatever
			    	// order it has at that point.
			    	Collections.sort(tasks, comparator);
				} catch (Exception e) {
					// ignore
				}
		    }
			
			// This needs createView to have run, because baseView is null before that.
			baseView.refreshLayout();
			listView.forceLayout();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新一下主题
	 */
	public void refreshTheme() {
		applyStyle();
        listView.refreshItemBackgrounds();
		baseView.callInvalidate();
	}

	/**
	 * 创建下载列表
	 */
	public BaseView createView(ViewGroup vg) {
		// The wrappers are built only on the first call; later calls return the same SlideInView
		// and ignore vg.
		if (baseView == null) {
			// 先把内层view包装起来
			adapterView = new TouchSlopWrapper(listView);
			adapterView.enableScroll();
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			adapterView.reparent(vg);
			adapterView.setLayoutParams(lp);
			// 再用SlideInView包装起来
			baseView = new SlideInView(adapterView);
			baseView.enableLayoutInvisible(false);
			baseView.setAnimateOnDraw(false);
		}
		return baseView;
	}

	public int getScrollPosition() {
		// Returns the list's scroll state, not a row position.
		return listView.getScrollState();
	}

}
