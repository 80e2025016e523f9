/*
 * Builds and maintains the download toolbar of addon buttons. The constructor binds a handler to
 * the main looper and registers with the addon manager, retrying every 20 ms until the manager
 * exists. The listener objects created here share this instance and report back through its
 * callback field. createView must run before clear or refresh can do anything: it rebuilds the
 * grid from the enabled addons that answer the download bar action, and it wraps the grid for
 * display. Clicks are resolved through the addon id stored as each item's tag.
 */
package com.uc.browser.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.addon.adapter.AddonStateListener;
import com.uc.addon.engine.AddonEngineObserver;
import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonProxy;
import com.uc.customview.BaseView;
import com.uc.customview.platformadapter.SlideInView;
import com.uc.customview.platformadapter.TouchSlopWrapper;
import com.uc.framework.AddonManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 下载工具栏的插件管理封装类
 */
public final class DownloadBar {
	private Context context;
	/**
	 * Read by the listeners and runnables at the moment they fire, so replacing it redirects later
	 * updates; while it is null, updates are dropped.
	 */
	DownloadBarCallback listener;
	/**
	 * Bound to the main looper, so posted retries and updates run on the UI thread whatever thread
	 * created the bar.
	 */
	Handler handler;

	private DownloadBarGrid grid;

	private View.OnClickListener clickListener = new DownloadBarItemClickListener(this);
	private AddonEngineObserver addonListener = new DownloadAddonEventListener(this);
	private AddonStateListener addonAdapterListener = new DownloadAddonAdapterListener(this);
	private Runnable refreshTask = new DownloadBarRegisterRunnable(this);

	public DownloadBar(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		registerAddon();
	}

	public final void setListener(DownloadBarCallback listener) {
		this.listener = listener;
	}

	/**
	 * 从addonmanager注册动作
	 */
	final void registerAddon() {
		AddonManager addonManager = AddonManager.getInstance();
		// 这里取不到说明没初始化，稍后重试。
		if (addonManager == null) {
			// Removing any queued retry first keeps at most one retry pending, however many times
			// registration is attempted.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 20);
		} else {
			// 注册下载栏插件事件的监听
			addonManager.sendEvent(addonAdapterListener,
					"addon.action.DOWNLOAD_BAR_EVENT");
			// 等待初始化，收到回调则刷新
			if (!addonManager.isAddonReady()) {
				// While the engine is not ready, the observer is registered so that later engine
				// events trigger a bar update.
				addonManager.registerCallback(addonListener);
			}
		}
	}

	private void populateItems(ArrayList<BarItemData> items) {
		// Null or empty input leaves the freshly created grid without items, and setItemCount is
		// not called.
		if (items == null || items.isEmpty()) {
			return;
		}

		grid.removeAllViewsInLayout();
		// Must come before addItem, which rejects positions outside the rows and columns computed
		// here.
		grid.setItemCount(items.size());

		for (int index = 0; index < items.size(); index++) {
			BarItemData itemData = (BarItemData) items.get(index);
			DownloadBarItem downloadBarItem = new DownloadBarItem(this,
					context);
			downloadBarItem.bind(itemData);
			downloadBarItem.setOnClickListener(clickListener);
			// 点击监听需要用到插件id
			downloadBarItem.setTag(itemData.addonId);
			grid.addItem(downloadBarItem, index);
		}
	}

	/**
	 * 生成视图
	 * 
	 * @param viewGroup
	 */
	public final BaseView createView(ViewGroup viewGroup) {
		if (grid != null) {
			grid.removeAllViewsInLayout();
		}
		grid = new DownloadBarGrid(this, context);
		ArrayList<AddonProxy> proxies;
		AddonProxy proxy;
		if (AddonManager.getInstance() != null
				&& (proxies = AddonManager.getInstance().queryEnabledAddons(
						new Intent("addon.action.DOWNLOAD_BAR_EVENT"))) != null
				&& !proxies.isEmpty()) {
			ArrayList<BarItemData> items = new ArrayList<BarItemData>();
			Iterator<AddonProxy> it = proxies.iterator();
			while (it.hasNext()) {
				proxy = it.next();
				if (proxy != null) {
					AddonDetail detail = proxy.getResource();
					if (detail != null) {
						BarItemData itemData = new BarItemData((byte)0);
						itemData.icon = detail.icon;
						itemData.title = detail.path;
						itemData.addonId = proxy.getAddonId();
						items.add(itemData);
					}
				}
			}
			populateItems(items);
		} else {
			populateItems(null);
		}
		TouchSlopWrapper wrapper = new TouchSlopWrapper(grid);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapper.reparent(viewGroup);
		wrapper.setLayoutParams(layoutParams);
		SlideInView slideInView = new SlideInView(wrapper);
		slideInView.setAnimateOnDraw(false);
		return slideInView;
	}

	public final void clear() {
		if (grid != null) {
			grid.removeAllViews();
		}
	}

	public final void refresh() {
		if (grid != null) {
			grid.refreshItems();
		}
	}
}
