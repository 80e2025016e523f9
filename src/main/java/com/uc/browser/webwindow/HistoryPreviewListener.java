/*
 * Keeps the preview buffer of the horizontal scroller in step with the tab's back/forward history.
 * onHistoryItemAt handles moves inside the existing history, and onHistoryItem handles a newly
 * pushed entry. Both rotate the shared buffer from WebHorizonScroller and give the freed edge slot
 * a fresh id. The static WebWindowController.loadCount is shared with
 * WebViewEventHandler.onTypeEvent, which later binds the preview for an id stored here.
 * setCurrentTab must be called before either callback, because both use the tab.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.HistoryItemListener;
import com.MelvaLor.webkit.WebHistoryItem;
import com.uc.widget.preview.PreviewBuffer;
import com.uc.widget.preview.WebHorizonScroller;

// 处理前进和后退的截屏

public final class HistoryPreviewListener extends HistoryItemListener{
    private WebWindow currentTab;
    /**
     * Starts at -1, so the first onHistoryItemAt(…, 0) counts as a one-step move forward, since |0
     * - (-1)| is 1 and 0 is greater than -1.
     */
    private int historyIndex;       // For preview showing
    final WebWindowController controller;

    public HistoryPreviewListener(WebWindowController controller) {
        super();
        this.controller = controller;
        this.historyIndex = -1;
    }
    public final void setCurrentTab(WebWindow tab) {
    	this.currentTab = tab;
    }
    
    @Override
    public final void onHistoryItemAt(WebHistoryItem extra, int path) {
        super.onHistoryItemAt(extra, path);
        // Drops any id left by onHistoryItem, so onTypeEvent will not bind a stale preview after a
        // history move.
        WebWindowController.loadCount = -1;
        String mMsg2 = "dumpPreview: onIndexChanged index = " + path;
        currentTab.getGestureHelper();
        PreviewBuffer buffer = WebHorizonScroller.getPreviewBuffer();
        // Only a single step is treated as a move. For example, index 3 to 2 rotates right and
        // refreshes slot 0, and 3 to 4 rotates left and refreshes slot 2.
        if (Math.abs(path - historyIndex) == 1) {
            if (path < historyIndex) {
                int nextID;
                buffer.rotateRight();
                // On the home page the slot is only made visible. Otherwise it gets a new id that
                // is bound to the gesture helper, with true for the backward side.
                if (currentTab.isHomeUrlLoaded()) {
                    buffer.setVisible(0, true);
                } else {
                    buffer.setPending(0, false);
                    nextID = PreviewBuffer.nextId();
                    buffer.setTabIndex(0, nextID);
                    buffer.setVisible(0, true);
                    currentTab.getGestureHelper().bindPreview(nextID, true);
                }
            } else {
                int nextID;
                buffer.rotateLeft();
                if (currentTab.isHomeUrlNext()) {
                    buffer.setVisible(2, true);
                } else {
                    buffer.setPending(2, false);
                    nextID = PreviewBuffer.nextId();
                    buffer.setTabIndex(2, nextID);
                    buffer.setVisible(2, true);
                    currentTab.getGestureHelper().bindPreview(nextID, false);
                }
            }
        } else {
            // A jump of two or more steps, or the same index again, cannot be served by one
            // rotation, so all slots are reset.
            buffer.resetSlots();
        }
        historyIndex = path;
    }
    
    @Override
    public final void onHistoryItem(WebHistoryItem extra) {
        super.onHistoryItem(extra);
        historyIndex += 1;
        currentTab.getGestureHelper();
        PreviewBuffer buffer = WebHorizonScroller.getPreviewBuffer();
    	buffer.rotateLeft();
        if (currentTab.isHomeUrlLoaded()) {
        	buffer.setPending(0, false);
        	buffer.setVisible(0, true);
            WebWindowController.loadCount = -1;
        } else {
        	buffer.setPending(0, false);
            int nextID = PreviewBuffer.nextId();
            buffer.setTabIndex(0, nextID);
            buffer.setVisible(0, true);
            // onTypeEvent picks this id up when the page reaches state 6 or 8, then sets it back
            // to -1.
            WebWindowController.loadCount = nextID;
        }
        String mMsg = "dumpPreview: onNewHistoryItem index = " + historyIndex;
    }

}
