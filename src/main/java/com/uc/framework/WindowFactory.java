package com.uc.framework;

/**
 * Factory method interface for giving a window.
 */
public interface WindowFactory {
    /**
     * Give a window by type.
     *
     * @param type window type.
     * @return an window.
     */
    public BaseMessageHandler getWindow(int type);
}
