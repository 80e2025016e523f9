package com.uc.browser.msgpush;

/**
 * Told of the commands that the push process's native side sends.
 */
public interface DataObserver {
    void dispatchCommand(int command, Object data);
}
