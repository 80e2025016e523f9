/*
 * Queries the file service for the root entries, copies them into a list, and posts a
 * ListLoadedTask to the grid's UI handler so the result, followed by the optional callback, is
 * delivered there.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.core.FileQueryService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RootFileLoader implements Runnable {
	@Override
	public final void run() {
		FileQueryService queryService = this.source;
		Iterator iterator = queryService.query("root", 0, 101);
		List entries = new ArrayList();
		while (iterator.hasNext()) {
			entries.add(iterator.next());
		}
		this.owner.getUiHandler().post(new ListLoadedTask(this,entries));
	}
	
	final FileQueryService source;
	final ClassificationGridView owner;
	final Runnable callback;//查询结果交付后执行

	RootFileLoader(ClassificationGridView view,
			FileQueryService service,
			Runnable finisher) {
		this.owner = view;
		this.source = service;
		this.callback = finisher;
	}
	
}
