/*
 * Single worker thread that runs queued Runnables one at a time from the head of a list and sleeps
 * on its own monitor while the list is empty. enqueue adds at the tail and enqueueFirst at the
 * head, and each wakes the worker if it is idle. clear drops pending tasks but not the one
 * running, and the loop never exits.
 */
package com.uc.browser.filemanager.core;

import java.util.LinkedList;

public final class TaskQueueThread extends Thread {
    private LinkedList queue = new LinkedList();
    private boolean idle = false;

    public final void run() {
        while (true) {
            Runnable runnable = null;
            synchronized (this.queue) {
                if (this.queue.size() > 0) {
                    runnable = (Runnable) this.queue.poll();
                } else {
                    this.idle = true;
                }
            }
            if (runnable != null) {
                runnable.run();
            }
            if (this.idle) {
                synchronized (this) {
                    synchronized (this.queue) {
                        // The queue is checked again under the monitor that enqueue must hold to
                        // notify. So a task added after the first check is either seen here, or
                        // its notify arrives after wait() has released the monitor.
                        this.idle = this.queue.isEmpty();
                    }
                    if (this.idle) {
                        this.idle = true;
                        try {
                            wait();
                        } catch (InterruptedException e) {
                        }
                        this.idle = false;
                    }
                }
            }
        }
    }

    public final void enqueue(Runnable runnable) {
        if (runnable != null) {
            synchronized (this.queue) {
                this.queue.addLast(runnable);
            }
            if (this.idle) {
                synchronized (this) {
                    if (this.idle) {
                        notify();
                    }
                }
            }
        }
    }

    public final void enqueueFirst(Runnable runnable) {
        if (runnable != null) {
            synchronized (this.queue) {
                this.queue.addFirst(runnable);
            }
            if (this.idle) {
                synchronized (this) {
                    if (this.idle) {
                        notify();
                    }
                }
            }
        }
    }

    public final void clear() {
        synchronized (this.queue) {
            this.queue.clear();
        }
    }
}
