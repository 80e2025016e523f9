/*
 * Returns a WebViewEx to a recorded document position after the layout or zoom has changed. It
 * converts the stored content coordinates to view scroll values and pins them to the scaled
 * extent. A successful restore consumes the record.
 */
package com.MelvaLor.webkit;

public final class ScrollRestorer
{
    private WebViewEx webView;

    public ScrollRestorer(WebViewEx webView)
    {
        this.webView = null;
        this.webView = webView;
    }

    public final boolean restoreSavedScroll(ScrollRecord scrollRecord, int zoomWidth, int viewWidth)
    {
        if (scrollRecord == null || !scrollRecord.isRecorded())
            return false;
        
        // The current document left and bottom edges are compared with the record's; within 5
        // content units on both, the page counts as unchanged.
        int scrollX = webView.getScrollX();
        int scrollY = webView.getScrollY();
        int docLeft = webView.viewToContentX(scrollX);
        int docBottom = webView.viewToContentY(webView.getViewHeight() + scrollY);
        
        boolean isStablePage = Math.abs(scrollRecord.getDocLeft() - docLeft) <= 5
                && Math.abs(scrollRecord.getDocBottom() - docBottom) <= 5;
        boolean zoomCheck = false;
        // Only when the content size differs from the given values does it test whether pinning
        // would move the current scroll; for example, scrollY 2000 pinned to 1540 sets zoomCheck.
        if (webView.getContentWidth() != zoomWidth
            || webView.getContentHeight() != viewWidth)
        {
            int clampedX;
            int clampedY;
            if (webView.hasScrollClamp())
            {
                clampedX = webView.pinLocX(scrollX);
                clampedY = webView.pinLocY(scrollY);
            } else
            {
                clampedX = computeScrollX(scrollX, zoomWidth);
                clampedY = computeScrollY(scrollY, viewWidth);
            }
            zoomCheck = scrollX != clampedX || scrollY != clampedY;
        }
        // Restores if the page is unchanged, the current scroll is out of range, or a zoom-out was
        // requested.
        if (!isStablePage && !zoomCheck && !scrollRecord.needsZoomOut())
            return false;
        
        int restoredDocX = scrollRecord.getDocX();
        int restoredDocY = scrollRecord.getDocY();
        
        int contentX = webView.contentToViewX(restoredDocX);
        int contentY = webView.contentToViewY(restoredDocY);
                
        int newScrollX = computeScrollX(contentX, zoomWidth);
        int newScrollY = computeScrollY(contentY, viewWidth);
        
        webView.setContentScrollX(newScrollX);
        webView.setContentScrollY(newScrollY);
        
        // Clearing both flags makes a second call return false until a new record is made.
        scrollRecord.clearRecorded();
        scrollRecord.clearZoomOut();
        
        return true;
    }
        
    /**
     * 安全的计算新的scrollX.
     * WebView.pinScroll用来确保不超出坐标范围
     *
     * @param docX <code>docX</code>
     * @return 计算后新的Scroll.x
     */
    private int computeScrollX(int docX, int viewWidth)
    {
        int viewCmpLeft = 0;
        // The upper bound is the width scaled by the current zoom; for example, 1000 at scale 1.5
        // gives 1500.
        int viewCmpRight = (int) Math.floor(viewWidth * webView.getScale());
        return WebView.pinScroll(docX, viewCmpLeft, viewCmpRight);
    }

    private int computeScrollY(int docY, int viewWidth)
    {
        int viewCmpTop = 0;
        // The vertical bound adds the title height, so 1000 at scale 1.5 with a 40-pixel title
        // gives 1540.
        int viewCmpBottom = (int) Math.floor(viewWidth * webView.getScale()) + webView.getTitleHeight();
        return WebView.pinScroll(docY, viewCmpTop, viewCmpBottom);
    }
}
