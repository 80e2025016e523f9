/*
 * Runs share requests one at a time. enqueue adds a request unless one with the same url is
 * already queued. runNext takes the head, marks it paused, starts a ShareTaskExecutor and notifies
 * listeners. When the executor finishes, it clears running and notifies again, and because
 * notifyListeners ends by calling runNext, the queue drains itself.
 */
package com.uc.browser.sharesend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class ShareTaskQueue {

    /**
     * Package-visible so ShareTaskExecutor can call sendTask on it.
     */
    ShareApiClient executor;
    private LinkedList pendingTasks = new LinkedList();
    /**
     * True from the moment a task starts until its onPostExecute runs, which keeps runNext from
     * starting a second task.
     */
    boolean running = false;
    private ArrayList listeners = new ArrayList();

    public ShareTaskQueue(ShareApiClient executor) {
        this.executor = executor;
    }

    public final void addListener(ShareTaskListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }

        }
    }

    public final void enqueue(ShareRequest request) {
        if (request != null) {
            synchronized (pendingTasks) {
                // skip a request whose url is already queued
                boolean isNew = true;
                Iterator iterator = pendingTasks.iterator();

                while (iterator.hasNext()) {
                    ShareRequest queued = (ShareRequest) iterator.next();
                    if (queued.getUrl() == request.getUrl()) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    pendingTasks.add(request);
                }

            }
        }
    }

    public final void runNext() {
        if (!running) {
            synchronized (pendingTasks) {
                ShareRequest next = (ShareRequest) pendingTasks.poll();
                // running is checked again inside the lock, so two runNext callers cannot both
                // start a task.
                if (next != null && !running) {
                    running = true;
                    next.setPaused(true);
                    (new ShareTaskExecutor(this)).execute(new ShareRequest[]{next});
                    // This notification reaches runNext again, which returns at once because
                    // running is now true.
                    notifyListeners(next);
                }

            }
        }
    }

    /**
     * Called once when a task starts and once when it ends; after the end call, the trailing
     * runNext starts the next pending request.
     */
    final void notifyListeners(ShareRequest shareItem) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                ShareTaskListener listener = (ShareTaskListener) iterator.next();
                listener.onTaskFinished(shareItem);
            }

        }

        runNext();
    }

}
