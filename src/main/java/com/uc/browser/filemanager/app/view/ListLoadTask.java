/*
 * Queries the file service for the children of the container's entry. When a callback is present,
 * it posts a HasNextTask carrying the resulting iterator to the container's handler. The query
 * runs even without a callback.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.core.FileQueryService;

import java.util.Iterator;

final class ListLoadTask implements Runnable {
    final FileViewContainer owner;
    final FileQueryService fileManager;
    final BooleanCallback callback;

    ListLoadTask(FileViewContainer container, FileQueryService service, BooleanCallback booleanCallback) {
        owner = container;
        fileManager = service;
        callback = booleanCallback;
    }

    @Override
    public void run() {
        Iterator iterator = fileManager.query(
                owner.getEntry().getPath(),
                owner.getEntry().getType(),
                101);

        if (callback != null) {
            HasNextTask nextTask = new HasNextTask(this, iterator);
            owner.handler.post(nextTask);
        }
    }
}
