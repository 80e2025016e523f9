/*
 * Keeps a focused input visible inside a web view while a soft keyboard covers part of the window.
 * The keyboard height is the root view height minus the bottom of the window's visible frame.
 * computeVerticalOffset and computeHorizontalOffset turn the cursor rectangle into scroll amounts,
 * and scrollWebViewBy applies them unless suppressScroll is set. Scrolls come from the
 * ImeLayoutListener on each layout pass, from ImeScrollHandler 300 ms after scheduleDelayedCheck,
 * and from direct calls such as scrollToRect and refreshScroll. Most of these paths report their
 * amounts to the view through notifyImeScroll.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;
import android.os.Handler;

public class ImeScrollHelper {
    private final int messageWhat = 257;
    private final int delayMillis = 300;
    private ImeLayoutListener layoutListener = null;
    /**
     * A single rectangle, refilled by every getVisibleFrame call and returned to callers, so a
     * later call overwrites what an earlier caller holds.
     */
    private Rect visibleRect = new Rect();
    /**
     * When true, getVisibleFrame reports the root view height as its bottom, which makes
     * getKeyboardHeight return 0.
     */
    boolean enabled = false;
    /**
     * Space kept between the cursor and the visible bottom; it is subtracted from the frame bottom
     * in offsets and reports.
     */
    private int bottomOffset = 0;
    /**
     * Set by applyScroll to the vertical offset while a bottom offset is in use; ImeLayoutListener
     * subtracts it when scrolling back on close.
     */
    private int leftOffset = 0;
    private Handler handler = null;
    /**
     * While true, scrollWebViewBy does nothing, but offsets are still computed and reported.
     */
    boolean suppressScroll = false;

    /**
     * Runs a forced applyScroll, just as the delayed handler does.
     */
    static void access$1300(ImeScrollHelper helper) {
        helper.applyScroll(true);
    }

    /**
     * Clears suppressScroll and always returns false.
     */
    static boolean access$1700(ImeScrollHelper helper) {
        helper.suppressScroll = false;
        return false;
    }

    WebViewEx webView = null;

    public ImeScrollHelper(WebViewEx view) {
        webView = view;
        layoutListener = new ImeLayoutListener(this);
        handler = new ImeScrollHandler(this);
    }

    /**
     * Recreates the listener if it was cleared, so the result is never null.
     */
    public final ImeLayoutListener getLayoutListener() {
        if (layoutListener == null) {
            layoutListener = new ImeLayoutListener(this);
        }
        return layoutListener;
    }

    /**
     * Replaces any pending check, so repeated calls within the delay lead to one forced
     * applyScroll 300 ms after the last call.
     */
    public final void scheduleDelayedCheck() {
        cancelDelayedCheck();
        handler.sendEmptyMessageDelayed(257, 300);
    }

    /**
     * Reports the current offsets without scrolling. The third argument is 1 when the given
     * position lies below the visible bottom and 0 otherwise.
     */
    public final void adjustForInput(int numKey) {
        int vertical = computeVerticalOffset();
        int horizontal = computeHorizontalOffset();
        if (numKey > getVisibleFrame().bottom) {
            webView.notifyImeScroll(horizontal, vertical, 1, getVisibleFrame().bottom - bottomOffset);
        } else {
            webView.notifyImeScroll(horizontal, vertical, 0, getVisibleFrame().bottom - bottomOffset);
        }
    }

    final void cancelDelayedCheck() {
        if (handler.hasMessages(257)) {
            handler.removeMessages(257);
        }
    }

    public final void setEnabled(boolean val) {
        enabled = val;
    }

    public final Rect getVisibleFrame() {
        webView.getWindowVisibleDisplayFrame(visibleRect);
        if (enabled) {
            int rootHeight = webView.getRootView().getHeight();
            visibleRect.bottom = rootHeight;
        }
        return visibleRect;
    }

    final int getRootHeight() {
        return webView.getRootView().getHeight();
    }

    /**
     * Example: root height 1920 and visible bottom 1200 give 720. The result is 0 with no keyboard
     * or while enabled is set.
     */
    public final int getKeyboardHeight() {
        Rect rect = getVisibleFrame();
        int visibleFrameHeight = rect.bottom;
        int rootHeight = getRootHeight();
        return rootHeight - visibleFrameHeight;
    }

    final void ensureListener() {
        // The assert only takes effect when assertions are on; the pass runs either way.
        assert enabled;
        if (getLayoutListener() != null) {
            getLayoutListener().updateLayout();
        }
    }

    /**
     * Returns 0 with no keyboard or an empty cursor rect. Otherwise the result is how far the
     * cursor bottom on screen lies below the visible bottom minus bottomOffset, plus the document
     * remaining below the cursor, capped at 15% of root height. Example: root 2000, visible bottom
     * 1200, cursor bottom at 1250 and 1000 px of document left give 50 + min(1000, 300) = 350. A
     * cursor more than 10% of root height above that bottom (below -200 here) gives 0.
     */
    public final int computeVerticalOffset() {
        int verticalOffset = 0;
        int height = getKeyboardHeight();
        if (height != 0) {
            webView.syncCursorRect();
            int rootHeight = getRootHeight();
            Rect visibleFrame = getVisibleFrame();
            Rect cursorRect = webView.getCursorRect();
            if (!cursorRect.isEmpty()) {
                int[] location = new int[2];
                webView.getLocationOnScreen(location);
                int windowY = location[1];
                // Content Y converted to view Y, minus the scroll, plus the view's on-screen top,
                // puts the cursor bottom in screen coordinates to match the visible frame.
                int screenCursorBottom = webView.contentToViewY(cursorRect.bottom) - webView.getScrollY() + windowY;
                int maxScreenLimit = (int) (rootHeight * 0.15);
                int documentHeight = webView.contentToViewY(webView.getContentHeight());
                int cursorBottomDoc = webView.contentToViewY(cursorRect.bottom);
                int remainingDocHeight = documentHeight - cursorBottomDoc;
                int visibleBottom = visibleFrame.bottom;
                int effectiveBottom = visibleBottom - bottomOffset;
                verticalOffset = screenCursorBottom - effectiveBottom;
                int threshold = -(int) (rootHeight * 0.1);
                if (verticalOffset > threshold) {
                    verticalOffset += Math.min(remainingDocHeight, maxScreenLimit);
                } else {
                    verticalOffset = 0;
                }
            }
        }
        return verticalOffset;
    }

    /**
     * Returns 0 when the cursor lies horizontally inside the visible frame. Otherwise it returns
     * the distance past the left or right edge plus a margin of 5% of root height, negative for
     * the left edge. Example: root 2000, frame 0..1080 and cursor right at 1100 give 20 + 100 =
     * 120.
     */
    public final int computeHorizontalOffset() {
        int horizontalOffset = 0;
        webView.syncCursorRect();
        int rootHeight = getRootHeight();
        Rect visibleFrame = getVisibleFrame();
        Rect cursorRect = webView.getCursorRect();
        if (!cursorRect.isEmpty()) {
            int scrollX = webView.getScrollX();
            int screenCursorLeft = webView.contentToViewDimension(cursorRect.left) - scrollX;
            int screenCursorRight = webView.contentToViewDimension(cursorRect.right) - scrollX;
            int offsetMargin = (int) (rootHeight * 0.05);
            int visibleLeft = visibleFrame.left;
            if (screenCursorLeft < visibleLeft) {
                horizontalOffset = (screenCursorLeft - visibleLeft) - offsetMargin;
            } else {
                int visibleRight = visibleFrame.right;
                if (screenCursorRight > visibleRight) {
                    horizontalOffset = (screenCursorRight - visibleRight) + offsetMargin;
                }
            }
        }
        return horizontalOffset;
    }

    public final void setSuppressScroll(boolean suppress) {
        suppressScroll = suppress;
    }

    public final boolean isSuppressScroll() {
        return suppressScroll;
    }

    /**
     * Acts only when the rect is not all -1 and a keyboard is showing. The scroll is the amount by
     * which the rect's screen bottom, plus keyboard height and bottomOffset, passes the root
     * height, plus a margin. The margin is the smallest of five rect heights, the document left
     * below the rect, and the gap to the edit rect's bottom plus half a rect height. The offset is
     * reported with code 5 before scrolling; it is 0 when nothing overlaps.
     */
    final void scrollToRect(Rect focusRect) {
        if ((focusRect.left != -1 || focusRect.top != -1 || focusRect.right != -1 || focusRect.bottom != -1) && getKeyboardHeight() > 0) {
            int verticalOffset = 0;
            int bottom = focusRect.bottom;
            int[] location = new int[2];
            webView.getLocationOnScreen(location);
            int windowY = location[1];
            int scrollY = webView.getScrollY();
            int bottomAdjust = webView.contentToViewY(bottom) - scrollY + windowY;
            Rect cursorRect = webView.getEditRect();
            int cursorBottomRaw = cursorRect.bottom;
            int cursorBottomAdjust = webView.contentToViewY(cursorBottomRaw) - scrollY + windowY;
            int documentHeight = webView.contentToViewY(webView.getContentHeight());
            int bottomUnscaled = webView.contentToViewY(bottom);
            int remainingDocHeight = documentHeight - bottomUnscaled;
            int focusHeight = bottom - focusRect.top;
            int scaledFocusHeight = webView.contentToViewDimension(focusHeight);
            int bottomSpace = cursorBottomAdjust - bottomAdjust;
            int maxOffset = scaledFocusHeight * 5;
            int keyboardHeight = getKeyboardHeight();
            int screenBottom = keyboardHeight + bottomOffset + bottomAdjust;
            int rootHeight = getRootHeight();
            int excess = screenBottom - rootHeight;
            if (excess > 0) {
                int maxMove = Math.min(maxOffset, Math.min(remainingDocHeight, bottomSpace + scaledFocusHeight / 2));
                verticalOffset = maxMove + excess;
            }
            webView.notifyImeScroll(0, verticalOffset, 5, getVisibleFrame().bottom - bottomOffset);
            scrollWebViewBy(0, verticalOffset);
        }
    }

    /**
     * Compares the document's full height in view pixels with the bottom of the visible area in
     * scrolled coordinates, and is true when the document ends above that bottom. The cursor rect
     * is not read here.
     */
    public final boolean isCursorBelowKeyboard() {
        int docCursorBottom = webView.getContentHeight();
        int screenCursorBottom = webView.contentToViewY(docCursorBottom);
        int visibleBottomDoc = webView.getViewHeight() + webView.getScrollY();
        return screenCursorBottom < visibleBottomDoc;
    }

    public final int getBottomOffset() {
        return bottomOffset;
    }

    public final void setBottomOffset(int offset) {
        bottomOffset = offset;
    }

    public final void resetOffsets() {
        bottomOffset = 0;
        leftOffset = 0;
    }

    public final int getLeftOffset() {
        return leftOffset;
    }

    /**
     * With a bottom offset set, stores the vertical amount in leftOffset and skips the horizontal
     * work. It scrolls only if at least one amount is positive, so a negative amount alone is
     * reported but not applied. The report code is 3 when forced (as from the delayed handler) and
     * 2 otherwise.
     */
    final void applyScroll(boolean force) {
        int vertical = computeVerticalOffset();
        int horizontal = 0;
        if (bottomOffset != 0) {
            leftOffset = vertical;
        } else {
            horizontal = computeHorizontalOffset();
        }
        if (vertical > 0 || horizontal > 0) {
            scrollWebViewBy(horizontal, vertical);
        }
        webView.notifyImeScroll(horizontal, vertical, force ? 3 : 2, getVisibleFrame().bottom - bottomOffset);
    }

    /**
     * getLayoutListener never returns null, so this always runs a non-forced applyScroll.
     */
    public final void refreshScroll() {
        if (getLayoutListener() == null) {
            return;
        }
        applyScroll(false);
    }

    public final void removeLayoutListener() {
        // Adding and removing use the same listener instance, so a removal undoes an earlier add.
        webView.getViewTreeObserver().removeGlobalOnLayoutListener(getLayoutListener());
    }

    public final void addLayoutListener() {
        webView.getViewTreeObserver().addOnGlobalLayoutListener(getLayoutListener());
    }

    /**
     * Reports whether a layout pass is running at this moment, not whether a keyboard height is
     * present.
     */
    public final boolean isKeyboardShown() {
        boolean isKeyboardShown;
        ImeLayoutListener listener = getLayoutListener();
        isKeyboardShown = listener.scrolling;
        return isKeyboardShown;
    }

    public final void scrollWebViewBy(int x, int y) {
        if (!suppressScroll) {
            webView.scrollBy(x, y);
        }
    }
}
