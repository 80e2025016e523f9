package com.uc.browser.download;

import android.os.Handler;

/**
 * Progress of one pre-download URL scan. While it runs it reports a rising progress for its
 * client id through EventCallback.onNotify2, which DownloadWindow forwards as message 1216; the
 * scan reply (1288/1289) cancels it and sends the final 100.
 */
final class SafeScanTask implements Runnable {
    private final EventCallback callback;
    private final Handler handler = new Handler();
    private String clientId;
    private short progress;
    private boolean running;

    SafeScanTask(EventCallback callback) {
        this.callback = callback;
    }

    final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    final void prepare() {
        progress = 0;
        running = false;
    }

    final void start() {
        running = true;
        handler.post(this);
    }

    final void cancel() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (!running) {
            return;
        }
        callback.onNotify2(clientId, progress);
        // Stops short of 100, which only the scan result reports.
        if (progress < 90) {
            progress += 10;
            handler.postDelayed(this, 500L);
        }
    }
}
