/*
 * Runnable that, when run, dispatches a new EVENT_SHORTCUT_OPEN event through the global
 * EventDispatcher.
 */
package com.uc.browser.homepage;

import com.uc.framework.EventDispatcher;

final class ShortcutOpener implements Runnable {
    final HomePageView homePage;

    ShortcutOpener(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void run() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        byte eventId = EventDispatcher.EVENT_SHORTCUT_OPEN;
        dispatcher.dispatch(EventDispatcher.createEvent(eventId));
    }
}
