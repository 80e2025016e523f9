/*
 * Listener that receives a loaded, untyped list in a single call.
 */
package com.MelvaLor.novel.callback;

import java.util.List;

public interface ListCallback extends Callback {
	
	void onListLoaded(List list);
}
