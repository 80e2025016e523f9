package com.uc.browser.addon.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.addon.sdk.remote.protocol.RemoteFloatView;

import java.util.ArrayList;

/**
 * The add-ons' launcher items, texts and float views over the page, between the address bar and
 * the toolbar (WebWindowToolbar). A touch that starts on one of its items belongs to it until the
 * finger lifts.
 */
public final class AddonContainer extends LinearLayout {
    private final ArrayList floatViews = new ArrayList();
    private final Rect hitRect = new Rect();
    private boolean touched = false;

    public AddonContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void addItem(LauncherItemView item) {
        addView(item);
    }

    public final void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        addView(textView);
    }

    public final void addFloatView(RemoteFloatView view) {
        if (!this.floatViews.contains(view)) {
            this.floatViews.add(view);
        }
    }

    @Override
    public final void removeAllViews() {
        super.removeAllViews();
        this.floatViews.clear();
    }

    public final boolean hasItems() {
        return getChildCount() > 0 || !this.floatViews.isEmpty();
    }

    public final boolean isTouched() {
        return this.touched;
    }

    /**
     * Whether the event falls on one of the container's items (coordinates of the toolbar that
     * holds it).
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(this.hitRect);
            this.hitRect.offset(getLeft(), getTop());
            if (child.getVisibility() == View.VISIBLE && this.hitRect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A touch that goes down on an item stays the container's until it ends.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean handled = super.dispatchTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            this.touched = handled;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.touched = false;
        }
        return handled;
    }
}
