package com.uc.browser.addon.recommend2;

import com.uc.addon.adapter.SelectionCallback;

/**
 * The browser's own camera row of the chooser opens the camera; sub-actions are ignored.
 */
final class AddonActionListener implements SelectionCallback {
    final AddonRecommendHandler handler;
    
    AddonActionListener(AddonRecommendHandler addonrecommendhandler) {
        handler = addonrecommendhandler;
    }
    
    @Override
    public final void onSelectAction(int i, int j) {}
    
    @Override
    public final void onSelect(int i) {
        UploadPicHandler.openCamera(handler.owner);
    }
}
