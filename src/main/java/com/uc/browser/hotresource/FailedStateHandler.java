/*
 * Handler the controller moves to after a page finishes loading. On event 2 it builds the failure
 * panel if needed, switches to idle, and shows that panel while the loading and content views are
 * hidden; other events are ignored.
 */
package com.uc.browser.hotresource;

public final class FailedStateHandler implements StateHandler {
    
    private HotResourceController owner = null;

    public FailedStateHandler(HotResourceController hotresourcecontroller) {
        owner = hotresourcecontroller;
    }

    @Override
    public final void onStateChanged(int i) {
        switch (i) {
            case 2:
                owner.getView().showFailed();
                owner.setState(owner.getIdleState());
                owner.getView().showFailedView();
                owner.getView().hideLoadingView();
                owner.getView().hideContent();
                break;
            default:
                break;
        }
    }
}
