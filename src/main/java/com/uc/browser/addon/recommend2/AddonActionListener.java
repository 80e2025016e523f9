package com.uc.browser.addon.recommend2;

import com.uc.addon.adapter.SelectionCallback;

/**
 * Any selected index starts the owner's tasks; sub-actions are ignored.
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
        handler.owner.startTasks();
    }
}
