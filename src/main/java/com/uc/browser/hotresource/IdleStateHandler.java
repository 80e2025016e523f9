/*
 * Handler that ignores every event; the controller's reset or destroy moves back to the loading
 * handler.
 */
package com.uc.browser.hotresource;

public final class IdleStateHandler implements StateHandler {
    
    private HotResourceController owner = null;

    public IdleStateHandler(HotResourceController hotresourcecontroller) {
        owner = hotresourcecontroller;
    }
    
    @Override
    public final void onStateChanged(int i) {
    }
}
