/*
 * Base titled window for the property and certificate panels. It captures the title TextView while
 * the title bar is built and places a FrameLayout content area on the base layer where a divider
 * would go. It routes the toolbar's close item to its close listener.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.TitleBarWindow;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarListener;

class TitlePanel extends TitleBarWindow implements ToolbarListener {
    private PanelCloseListener closeListener;
    
    protected FrameLayout contentView;
    protected TextView titleView;

    public TitlePanel(Context context, PanelCloseListener listener) {
        super(context, listener);
        closeListener = listener;
    }

    protected final View createTitleBar() {
        View titlebar = super.createTitleBar();
        // Subclasses set their title through titleView, so it is null until this method has run.
        titleView = (TextView) titlebar.findViewById(R.id.titlebar_textview);
        return titlebar;
    }

    protected final View createDivider() {
        contentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams layoutParams = createDividerLayoutParams();
        getBaseLayer().addView(contentView, layoutParams);
        return contentView;
    }

    public final void onItemLongClick() {
    }

    /**
     * Toolbar items other than 30002 are ignored, and closeListener must be non-null when the
     * close item is clicked.
     */
    public final void onItemClick(ToolbarItem item) {
        // 30002: the close button of the toolbar
        if (item.getItemId() == 30002) {
            closeListener.onClose();
        }
    }
}
