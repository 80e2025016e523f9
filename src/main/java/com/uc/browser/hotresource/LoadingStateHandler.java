/*
 * Starting handler. Event 0 makes sure the loading panel exists, hands control to the handler from
 * getFailedState, and shows only the loading panel. Event 4 creates the web window if needed,
 * hides the content and failure views and reloads, which sends event 0 back here; other events are
 * ignored.
 */
package com.uc.browser.hotresource;

public final class LoadingStateHandler implements StateHandler {
    
    private HotResourceController owner = null;

    public LoadingStateHandler(HotResourceController hotresourcecontroller) {
        owner = hotresourcecontroller;
    }
    
    @Override
    public final void onStateChanged(int i) {
        switch (i) {
        case 0:
            owner.getView().showLoading();
            owner.setState(owner.getFailedState());
            owner.getView().hideFailedView();
            owner.getView().hideContent();
            owner.getView().showLoadingView();
            break;
        case 4:
            owner.initWindow();
            owner.getView().hideContent();
            owner.getView().hideFailedView();
            owner.reload();
            break;
        default:
            break;
        }
    }
}
