package com.uc.framework;

/**
 * A interface for handling the application event.
 */
public interface NotificationListener {
    /**
     * appEvent.data is null for events built with the type-only constructor.
     */
    public void notify(AppEvent appEvent);
}
