/*
 * Posted to the main looper by WeatherWidget so that controller code 0 is sent from there.
 */
package com.uc.browser.homepage.state;

final class PostLoadTask implements Runnable {
    final WeatherWidget widget;

    PostLoadTask(WeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        this.widget.notifyController((short)0);
    }
}
