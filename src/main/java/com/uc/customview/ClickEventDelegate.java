package com.uc.customview;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.uc.customview.iconbar.Android48CompatibilityAdapter;

/**
 * 点击事件代理：按下进入按下态，在视图内抬起为点击，按住超过长按时间为长按，移出触摸阈值则取消。
 */
public final class ClickEventDelegate implements Runnable {
    private static Handler handler;
    private final BaseView view;
    private int downX;
    private int downY;
    private boolean pressed = false;
    private boolean longClicked = false;

    ClickEventDelegate(BaseView view) {
        this.view = view;
    }

    public final boolean handleTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.pressed = true;
                this.longClicked = false;
                this.view.setState((byte) 1);
                if (this.view.isLongClickable()) {
                    getHandler().postDelayed(this, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.pressed) {
                    int slop = Android48CompatibilityAdapter.touchSlop;
                    if (Math.abs(x - this.downX) > slop || Math.abs(y - this.downY) > slop) {
                        cancel();
                        return false;
                    }
                }
                return this.pressed;
            case MotionEvent.ACTION_UP:
                if (this.pressed) {
                    boolean longClicked = this.longClicked;
                    cancel();
                    if (!longClicked && this.view.isClickable()) {
                        this.view.onClick(x, y);
                        return true;
                    }
                    // A tap on a view that only takes long clicks is left to its container.
                    return longClicked;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                return false;
            default:
                return this.pressed;
        }
    }

    private void cancel() {
        getHandler().removeCallbacks(this);
        if (this.pressed) {
            this.pressed = false;
            this.view.restoreState();
        }
    }

    /**
     * 长按计时到达
     */
    @Override
    public final void run() {
        if (this.pressed) {
            this.longClicked = this.view.onLongClick(this.downX, this.downY);
            if (this.longClicked) {
                this.view.restoreState();
            }
        }
    }

    private static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
