/*
 * A vertical LinearLayout for home page content that passes view removal and touch dispatch
 * straight to LinearLayout and exposes a BrowserWebView field through getBookmarkList.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.uc.browser.webwindow.BrowserWebView;

public final class HomePageContainer extends LinearLayout {
    private BrowserWebView bookmarkList;

    public HomePageContainer(Context context) {
        super(context);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
    }

    public final BrowserWebView getBookmarkList() {
        return this.bookmarkList;
    }

    @Override
    public final void removeAllViews() {
        super.removeAllViews();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }
}
