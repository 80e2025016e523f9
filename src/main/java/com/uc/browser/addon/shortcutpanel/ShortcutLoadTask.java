/*
 * Finishes a deferred fill started by ShortcutParentView.setItems. It adds an item view for each
 * list index outside the inclusive range pendingStart..pendingEnd that was already loaded, places
 * each view at its list index, and then resets the owner's pending state.
 */
package com.uc.browser.addon.shortcutpanel;

import android.view.View;

/**
 * 延迟加载任务:加载首批可见区域以外的其余扩展项
 */
final class ShortcutLoadTask implements Runnable {
    final ShortcutParentView owner;

    ShortcutLoadTask(ShortcutParentView parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        if (owner.pendingItems != null && owner.pendingItems.size() > 0 && (owner.pendingStart >= 0) && (owner.pendingEnd >= 0)) {
            int startPos = owner.pendingStart;
            int endPos = owner.pendingEnd;             
            final int count = owner.pendingItems.size();
            // For example, 20 items with a loaded range of 4..11 add indexes 0-3 and 12-19. The
            // loop stops as soon as loadingSuspended is set.
            for (int j = 0; j < count && !owner.loadingSuspended; j++) {
                //跳过已经加载的项
                if (j >= startPos && j <=endPos) continue;
                ShortcutItem item = (ShortcutItem)owner.pendingItems.get(j);
                View v = ShortcutViewFactory.createView(owner.getContext(), item);
                if(v != null){
                	v.setOnClickListener(owner.itemClickListener);
                	owner.cellLayout.addItemView(v,j);
                }
            } 
            // This cleanup runs even after an early stop, and clear() empties the same list object
            // the caller gave to setItems.
            owner.pendingStart = owner.pendingEnd = -1;
            owner.pendingItems.clear();
            owner.hasPendingLoad = false;
        }
    }
}
