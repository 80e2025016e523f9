package com.uc.uidl.bridge;

/**
 * A Java service that answers the engine's messages of its interface.
 */
public interface ServiceManager$IServiceInterface {
    public void handleMessage(Object source, int messageType, Pack params, Pack result);
}
