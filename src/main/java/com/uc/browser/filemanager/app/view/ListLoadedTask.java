/*
 * Posted to the grid's UI handler after the root query, it stores the result list as the grid's
 * entries, attaches the page view, then runs the loader's callback if one is set.
 */
package com.uc.browser.filemanager.app.view;

import java.util.List;

final class ListLoadedTask implements Runnable {

	@Override
	//查询完毕之后列表加载任务
	public final void run() {
		this.loader.owner.entries = this.list;
		if (this.loader.owner.entries != null)
			this.loader.owner.entries.isEmpty();
		this.loader.owner.attachPageView();
		if (this.loader.callback != null)
			this.loader.callback.run();
	}
	
	//查询的列表
	final List list;
	//列表加载器
	final RootFileLoader loader;
	
	ListLoadedTask(RootFileLoader loader,List list)
	{
		this.loader = loader;
		this.list = list;
	}
}
