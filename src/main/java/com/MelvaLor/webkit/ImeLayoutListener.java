/*
 * Global-layout listener that scrolls the web view when the bottom of the visible window moves, as
 * when a soft keyboard opens or closes. Each layout pass calls updateLayout. It compares the frame
 * bottom with the bottom stored at the last pass and, if the bottom moved, gets cursor-based
 * offsets from the owning ImeScrollHelper and scrolls through it. accumulatedScroll records how
 * far the view was pushed while the keyboard stayed up, so that closing the keyboard can scroll
 * back by that amount. scrolling is true only while a pass runs.
 */
package com.MelvaLor.webkit;

import android.view.ViewTreeObserver;

final class ImeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImeScrollHelper owner;
    private int lastBottom;
    private int accumulatedScroll;
    boolean scrolling;
    private boolean keyboardVisible;

    ImeLayoutListener(ImeScrollHelper helper) {
        owner = helper;
        lastBottom = 0;
        accumulatedScroll = 0;
        scrolling = false;
        keyboardVisible = false;
    }

    /**
     * Detaches itself once the keyboard height reads zero after a pass, so further layouts with no
     * keyboard do no work until the listener is added again.
     */
    public final void onGlobalLayout() {
        updateLayout();
        if (owner.getKeyboardHeight() == 0) {
            owner.removeLayoutListener();
        }
    }

    public final void updateLayout() {
        // Skips the pass while a popup is active or when the visible bottom has not changed since
        // the last pass, so repeated layouts with the same frame do nothing.
        if (owner.webView.getActivePopup() == null && lastBottom != owner.getVisibleFrame().bottom) {
            int vertical = owner.computeVerticalOffset();
            int horizontal = owner.computeHorizontalOffset();
            int scrollY = owner.webView.getScrollY();
            int i = owner.webView.getVisibleHeight();
            int visibleBottom = scrollY + i;
            int contentHeight = owner.webView.getContentHeight();
            int docBottom = owner.webView.contentToViewY(contentHeight);
            scrolling = true;
            // The accumulated push carries over only while the keyboard was already marked
            // visible; otherwise it restarts from zero.
            int oldScroll = keyboardVisible ? accumulatedScroll : 0;
            accumulatedScroll = oldScroll;
            int scroll = 0;
            // scroll is root height minus the previous frame bottom, which is the keyboard height
            // at the last pass; it stays 0 on the first pass because lastBottom starts at 0.
            if (lastBottom > 0) {
                int rootHeight = owner.getRootHeight();
                scroll = rootHeight - lastBottom;
            }
            int keyboardHeight = owner.getKeyboardHeight();
            if (keyboardHeight > 0) {
                keyboardVisible = true;
                String imeState = WebView.getImeState();
                if (imeState.equals("ime_pop")) {
                    WebView.imePopTime = System.currentTimeMillis();
                }
                // The keyboard shrank compared to the last layout
                int delta = scroll - keyboardHeight;
                // Example: a keyboard of 800 at the last pass and 600 now gives delta 200. If the
                // document already ends above the view bottom, the view stays put. Otherwise it
                // scrolls by 600 - 800 = -200, and the accumulated push shrinks by 200, or is
                // cleared if it was 200 or less.
                if (delta > 0) {
                    boolean cursorBelow = owner.isCursorBelowKeyboard();
                    if (!cursorBelow) {
                        vertical = 0;
                        accumulatedScroll = 0;
                    } else {
                        vertical = keyboardHeight - scroll;
                        int absVertical = Math.abs(vertical);
                        if (accumulatedScroll > absVertical) {
                            int newAccumulated = accumulatedScroll + vertical;
                            accumulatedScroll = newAccumulated;
                        } else {
                            accumulatedScroll = 0;
                            keyboardVisible = false;
                        }
                    }
                } else {
                    // When the keyboard grew or kept its size, the cursor offset is added to the
                    // running total so it can be undone on close.
                    accumulatedScroll += vertical;
                }
                owner.scrollWebViewBy(horizontal, vertical);
            } else if (scroll > 0) {
                boolean wasKeyboardVisible = keyboardVisible;
                boolean cursorBelow = owner.isCursorBelowKeyboard();
                if (cursorBelow) {
                    if (wasKeyboardVisible) {
                        // Scrolls back by the total pushed while the keyboard was up.
                        vertical = -accumulatedScroll;
                    } else {
                        // With no recorded push, scrolls up by how far the visible bottom passes
                        // the document bottom; the document bottom is taken as at least the
                        // visible height.
                        int docBottomAdjusted = Math.max(i, docBottom);
                        int contentOverflow = visibleBottom - docBottomAdjusted;
                        vertical = -contentOverflow;
                    }
                    int leftOffset = owner.getLeftOffset();
                    vertical -= leftOffset;
                }
                // Drops any pending delayed check, so that the check cannot scroll again after the
                // close has been handled.
                owner.cancelDelayedCheck();
                owner.webView.notifyImeScroll(horizontal, vertical, 0, 0);
                owner.scrollWebViewBy(horizontal, vertical);
                owner.suppressScroll = false;
                keyboardVisible = false;
                accumulatedScroll = 0;
                owner.resetOffsets();
            }
            // Records the new frame bottom, so the next pass acts only if the bottom moves again.
            lastBottom = owner.getVisibleFrame().bottom;
            scrolling = false;
        }
    }

    /**
     * Clears only the visible flag, so the next pass restarts the accumulated scroll from zero.
     */
    public final void reset() {
        keyboardVisible = false;
    }
}
