package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.widget.toolbar.Toolbar;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

/**
 * One page of SGActivity: a content view above a bottom toolbar. The page keeps one bitmap and
 * reports to its PageListener when it is done; after that its toolbar is ignored.
 */
public abstract class BasePanel {
    protected Context context;
    protected Toolbar toolbarView;
    int originalOrientation = 0;
    Bitmap originalBitmap;
    private PageListener pageListener;
    private LinearLayout panelView;
    private boolean done = false;

    public BasePanel(Context context) {
        this.context = context;
        toolbarView = new Toolbar(context);
        ToolbarItems items = new ToolbarItems();
        createToolbar(items);
        toolbarView.setItems(items);
        toolbarView.setListener(new com.uc.widget.toolbar.ToolbarListener() {
            @Override
            public void onItemClick(ToolbarItem toolbarItem) {
                onToolbarItemClick(toolbarItem);
            }

            @Override
            public void onItemLongClick() {
                onToolbarLongClick();
            }
        });
        panelView = new LinearLayout(context);
        panelView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, 0);
        contentParams.weight = 1.0F;
        panelView.addView(createContentView(), contentParams);
        panelView.addView(toolbarView, new LinearLayout.LayoutParams(-1,
                (int) context.getResources().getDimension(R.dimen.toolbar_height)));
    }

    protected abstract void createToolbar(ToolbarItems toolbaritems);

    protected abstract View createContentView();

    abstract void setContent(Object obj);

    public void onToolbarItemClick(ToolbarItem toolbaritem) {
    }

    public void onToolbarLongClick() {
    }

    public final View getPanelView() {
        return panelView;
    }

    public final void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setOrientation(int orientation) {
        originalOrientation = orientation;
    }

    public void setData(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return originalBitmap;
    }

    /**
     * True once the page has reported done, so late toolbar taps do nothing.
     */
    protected final boolean isBusy() {
        return done;
    }

    protected final void notifyPageDone() {
        done = true;
        if (pageListener != null) {
            pageListener.onCaptureDone(this);
        }
    }

    final void close() {
        notifyPageDone();
    }
}
