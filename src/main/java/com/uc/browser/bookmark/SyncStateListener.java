package com.uc.browser.bookmark;

import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class SyncStateListener implements ResultCallback {
	final BookmarkLoader owner;
	SyncStateListener (BookmarkLoader loader) {
		owner = loader;
	}

	@Override
	public final void onResult(DelayedTask myhandler) {
		// The delayed result is ignored. Refresh happens only if syncDone is still set when the
		// callback fires.
		if(owner.syncDone) {
            owner.onImmediateSync();
		}
	}
}
