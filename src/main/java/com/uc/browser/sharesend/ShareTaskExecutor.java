/*
 * Sends one queued share request on a background thread through the owning queue's ShareApiClient.
 * Then, on the main thread, it clears the queue's running flag, unpauses the returned request and
 * notifies listeners; that notification also starts the next queued request.
 */
package com.uc.browser.sharesend;

import android.os.AsyncTask;

final class ShareTaskExecutor extends AsyncTask {

    final ShareTaskQueue owner;

    ShareTaskExecutor(ShareTaskQueue owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first element is sent; runNext, the only place this task is started, passes a
        // one-element array.
        ShareRequest[] shareItems = (ShareRequest[]) params;
        if (shareItems != null && shareItems.length > 0) {
            ShareRequest shareItem = shareItems[0];
            return owner.executor.sendTask(shareItem);
        } else {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute receives whatever sendTask returned, cast to ShareRequest.
        ShareRequest shareItem = (ShareRequest) result;
        owner.running = false;
        shareItem.setPaused(false);
        owner.notifyListeners(shareItem);
    }
}
