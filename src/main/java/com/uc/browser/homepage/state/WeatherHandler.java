/*
 * Runs the widget's timed work on the looper it is given. Message 0 resets retries, refreshes, and
 * queues itself again using the Long interval in obj. Message 2 reports that location is done, and
 * message 3 runs the stale check.
 */
package com.uc.browser.homepage.state;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WeatherHandler extends Handler {
    final WeatherWidget widget;

    WeatherHandler(WeatherWidget widget, Looper looper) {
        super(looper);
        this.widget = widget;
    }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The count is reset before refreshing, so each hourly tick gives retryRefresh its two
			// retries again.
			this.widget.retryCount = 0;
			this.widget.refreshNow();
			// Reschedule the periodic refresh with the same interval
			if (msg.obj instanceof Long) {
				Long val = (Long) msg.obj;
				sendMessageDelayed(Message.obtain(msg), val);
			}
			break;
		case 2:
			this.widget.onLocateDone();
			break;
		case 3:
			this.widget.refreshIfStale();
			break;
		default:
			break;
		}
	}
}
