/*
 * Runs the download client's deferred and timed work on the Android Looper of the thread that
 * built it, reading and writing fields that DownloadService shares with it. Connect and disconnect
 * callbacks come here to resume or re-bind the pending task ids. The boost cycle pauses the remote
 * side, waits three seconds, then kills the remote process unless a timing reply has shortened
 * waitDuration.
 */
package com.uc.browser.download.service;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

final class DownloadHandler extends Handler {
    public static final int HANDLER_MSG_BOOST = 8001;
    public static final int HANDLER_MSG_BOOST_CHECK = 8002;
    public static final int HANDLER_MSG_TIME_OFFSET = 8003;
    public static final int HANDLER_MSG_ON_CONNECT = 8004;
    public static final int HANDLER_MSG_ON_DISCONNECT = 8005;
    public static final int HANDLER_MSG_DELAY_INIT = 8006;
    public static final int HANDLER_MSG_DONE = 8007;
    public static final int HANDLER_MSG_DELETE = 8008;

    /**
     * Milliseconds between a boost and its check, and also the wait value that triggers the kill.
     */
    private static final int BOOST_DELAY = 3000;
    private static final int RETRY_MAX = 10;

    private final DownloadService service;

    DownloadHandler(DownloadService downloadService) {
        service = downloadService;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Each pending id is resumed without the disk-space check. The lock on the set keeps
        // DELETE removals from changing it during iteration.
        case HANDLER_MSG_ON_CONNECT:
            synchronized (service.pendingTaskIds) {
                Iterator iterator = service.pendingTaskIds.iterator();
                while (iterator.hasNext()) {
                    Integer taskId = (Integer) iterator.next();
                    service.resumeTask(taskId.intValue(), false);
                }
            }
            break;
        case HANDLER_MSG_ON_DISCONNECT:
            // At most RETRY_MAX (10) re-binds are tried while the pending set is non-empty.
            if (service.pendingTaskIds.size() > 0 && service.retryCount < RETRY_MAX) {
                ++service.retryCount;
                service.refreshTasks();
            }
            break;
        case HANDLER_MSG_DELAY_INIT:
            service.loadTasksFromDb();
            if (service.dispatcher.isIdle() && service.dispatcher.isServiceRunning()) {
                service.refreshTasks();
            }
            break;
        case HANDLER_MSG_DELETE:
            // arg1 autoboxes, so this is Set.remove(Object) on the task id.
            service.pendingTaskIds.remove(msg.arg1);
            break;
        case HANDLER_MSG_BOOST:
            Message pauseMsg = Message.obtain();
            pauseMsg.what = 1044;
            service.dispatcher.sendMessage(pauseMsg);
            // waitDuration starts at BOOST_DELAY, so without a TIME_OFFSET reply the check always
            // takes the kill branch.
            service.startTime = System.currentTimeMillis();
            service.waitDuration = BOOST_DELAY;
            service.isWaiting = true;
            service.handler.sendEmptyMessageDelayed(HANDLER_MSG_BOOST_CHECK, BOOST_DELAY);
            break;
        // Suppose a reply lands 1200 ms after the boost. waitDuration is then 1200, which is below
        // 3000, so the cycle boosts again. With no reply it stays 3000 and the remote process is
        // killed.
        case HANDLER_MSG_BOOST_CHECK:
            if (service.pendingTaskIds.size() <= 0) {
                service.isWaiting = false;
            } else if (service.waitDuration >= BOOST_DELAY) {
                service.isWaiting = false;
                service.dispatcher.killServiceProcess();
            } else {
                service.handler.sendEmptyMessage(HANDLER_MSG_BOOST);
            }
            break;
        case HANDLER_MSG_TIME_OFFSET:
            service.waitDuration = System.currentTimeMillis() - service.startTime;
            break;
        default:
            break;
        }
    }
}
