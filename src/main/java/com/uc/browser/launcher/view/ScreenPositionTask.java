package com.uc.browser.launcher.view;

import com.uc.framework.EventDispatcher;

/**
 * An action that dispatches an event carrying the stored location.
 *
 */
final class ScreenPositionTask implements Runnable {
    /** The view this task belongs to. */
    final LauncherWorkspace owner;

    /** The location passed with the event. */
    private int[] location;

    /**
     * Constructor.
     *
     * @param layout The view this task belongs to.
     */
    private ScreenPositionTask(final LauncherWorkspace layout) {
        this.owner = layout;
        // One two-element array, with left at index 0 and top at index 1, is allocated here.
        // setLocation then overwrites it in place rather than replacing it.
        this.location = new int[2];
    }

    /**
     * Constructor.
     *
     * @param layout The view this task belongs to.
     */
    ScreenPositionTask(final LauncherWorkspace layout, final byte unused) {
        // The byte parameter is ignored; this overload only delegates to the private constructor.
        this(layout);
    }

    /**
     * Sets the location passed with the event.
     *
     * @param left The left coordinate.
     * @param top The top coordinate.
     */
    public final void setLocation(final int left, final int top) {
        this.location[0] = left;
        this.location[1] = top;
    }

    @Override
    public final void run() {
        // Dispatches whatever location was last set; before any setLocation call both values are
        // 0.
        EventDispatcher.getInstance().dispatch(
                EventDispatcher.createEvent(EventDispatcher.EVENT_LOCATION, location));
    }
}
