package com.uc.customview.container;

import com.uc.customview.ContainerView;

/**
 * A container whose children come from a ViewGroupHolder: it takes its own copies of the
 * holder's views and lets the holder's layout size and place them.
 */
public class ViewContainer extends ContainerView {
    private ViewGroupHolder viewHolder;

    public ViewContainer() {
    }

    public ViewContainer(ViewGroupHolder holder) {
        setViewHolder(holder);
    }

    /**
     * Replaces the children with fresh views for the holder's layout.
     */
    public final void setViewHolder(ViewGroupHolder holder) {
        this.viewHolder = holder;
        removeAllViews();
        if (holder != null) {
            addViews(holder.createViews());
        }
        requestLayout();
    }

    public final ViewGroupHolder getViewHolder() {
        return this.viewHolder;
    }

    /**
     * Without a holder the caller sizes the container.
     */
    @Override
    public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.viewHolder == null) {
            return false;
        }
        this.viewHolder.layout(this, widthMeasureSpec, heightMeasureSpec);
        return true;
    }

    /**
     * State 1 is the pressed state.
     */
    @Override
    public void setState(byte state) {
        boolean pressed = isPressedState();
        super.setState(state);
        if (!pressed && state == 1) {
            enterPressedState();
        } else if (pressed && state != 1) {
            exitPressedState();
        }
    }

    public final boolean isPressedState() {
        return getState() == 1;
    }

    public void enterPressedState() {
    }

    public void exitPressedState() {
    }
}
