/*
 * Handler active while a page loads. Event 2 switches to idle and shows the failure panel alone.
 * Event 3 switches to the handler from getResultState and shows the web content with both panels
 * hidden; other events are ignored.
 */
package com.uc.browser.hotresource;

public final class ResultStateHandler implements StateHandler {
    
    private HotResourceController owner = null;

    public ResultStateHandler(HotResourceController hotresourcecontroller) {
        owner = hotresourcecontroller;
    }
    
    @Override
    public final void onStateChanged(int i) {
        switch (i) {
        case 2:
            owner.setState(owner.getIdleState());
            owner.getView().showFailed();
            owner.getView().hideContent();
            owner.getView().hideLoadingView();
            owner.getView().showFailedView();
            break;
        case 3:
            owner.setState(owner.getResultState());
            owner.getView().hideFailedView();
            owner.getView().hideLoadingView();
            owner.getView().showContent();
            break;
        default:
            break;
        }
    }
}
