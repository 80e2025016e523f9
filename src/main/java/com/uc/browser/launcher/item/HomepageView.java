package com.uc.browser.launcher.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.browser.homepage.HomePageManager;
import com.uc.browser.homepage.HomePageView;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.ItemActionListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.widget.TouchInterceptor;

/**
 * HomepageView
 * 首页View
 */
public final class HomepageView extends LauncherWidget implements TouchInterceptor {

    /** 首页View */
    private HomePageView homepage;

    /**
     * The homepage view comes from the shared manager, so this widget does not create it. If that
     * view is already attached to another widget it is moved from there into this widget.
     */
    public HomepageView(Context context, WidgetInfo widgetInfo, ItemActionListener listener) {
        super(context, listener);

        setModel(widgetInfo);

        homepage = HomePageManager.getInstance().getHomePage();
        // Android lets a View have only one parent, so it is detached from its old parent first.
        if (homepage.getParent() instanceof ViewGroup) {
            ((ViewGroup) homepage.getParent()).removeView(homepage);
        }
        if (homepage.getParent() == null) {
            addView(homepage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.uc.widget.TouchInterceptor#onTouch(android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(MotionEvent event) {
        boolean handled = false;
        if (homepage != null) {
            // 将事件坐标换算到父View的坐标系后再交给首页处理
            View view = null;
            int offx = 0;
            int offy = 0;
            if (getParent() instanceof View) {
                view = (View) getParent();
                offx = view.getLeft();
                offy = view.getTop();
            }
            // Example: parent left 100, touch x 150 gives x 50 for the homepage. The shift is
            // undone afterwards because the same event object goes on being dispatched.
            event.offsetLocation(-offx, -offy);
            handled = homepage.onTouch(event);
            event.offsetLocation(offx, offy);
        }
        return handled;
    }

    /*
     * (non-Javadoc)
     * @see com.uc.widget.TouchInterceptor#getIndex()
     */
    @Override
    public final int getIndex() {
        // Returns 0 when there is no homepage.
        return homepage == null ? 0 : homepage.getIndex();
    }
}
