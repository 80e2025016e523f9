/*
 * Android ViewGroup that hosts one BaseView and sends touch input, drawing and layout to it
 * instead of to Android children. setBaseView needs a non-null view. It installs an adapter
 * callback on the BaseView, plus a list callback when the view is a BaseListView.
 */
package com.uc.customview.platformadapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.uc.browser.IField;
import com.uc.customview.BaseView;
import com.uc.customview.iconbar.Android48CompatibilityAdapter;
import com.uc.customview.iconbar.BaseListView;

public class BaseView2AndroidAdapter extends ViewGroup {
    @IField("mBaseView")
    private BaseView baseView;

    /**
     * Only this constructor enables haptic feedback and initialises Android48CompatibilityAdapter;
     * the AttributeSet constructor does neither.
     */
    public BaseView2AndroidAdapter(Context context) {
        super(context);
        setHapticFeedbackEnabled(true);
        Android48CompatibilityAdapter.init(context);
    }

    public BaseView2AndroidAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBaseView(BaseView view) {
        baseView = view;
        baseView.setAdapterCallback(new BaseViewCallback(this));
        if (baseView instanceof BaseListView) {
            ((BaseListView) baseView).setListViewCallback(new ListViewCallback(this));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //目前不需要baseview keyevent事件
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a BaseView, touches fall back to normal ViewGroup dispatch.
        return baseView != null ? baseView.translateTouchEvent(event) : super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Child views are never drawn here; only the BaseView paints into the canvas.
        if (baseView != null) {
            baseView.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //父布局控制baseview的尺寸与位置
        if (baseView != null) {
            // The BaseView receives only the adapter's width and height; for example, bounds
            // 10..330 by 0..200 give 320 by 200.
            baseView.measureAndLayout(right - left, bottom - top);
        }
    }

    public final BaseView getBaseView() {
        return baseView;
    }
}
