/*
 * Holds the single current AbstractFileView and forwards queries, messages and index callbacks to
 * it. It also relays that view's selection changes to a separately set listener. setCurrentView
 * replaces every child and moves the selection link from the old view to the new one.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.FileManagerDataSource;
import com.uc.browser.filemanager.app.SelectionListener;

import java.util.List;

public final class ContentHostLayout extends RelativeLayout implements FileManagerDataSource,
        SelectionListener {
    private AbstractFileView currentView;
    private SelectionListener listener;

    public ContentHostLayout(Context context) {
        super(context);
    }

    /**
     * Requires a current view, so setCurrentView must have been called first. The same holds for
     * getCurrentFileEntity.
     */
    public final ViewLevel getFileList() {
        return this.currentView.getViewLevel();
    }

    public final FileEntry getCurrentFileEntity() {
        return this.currentView.getEntry();
    }

    /**
     * Setting the same view again does nothing. Otherwise, each AbstractFileView child loses its
     * listener before removal, so a removed view no longer reports selections here.
     */
    public final void setCurrentView(AbstractFileView apage, RelativeLayout.LayoutParams params) {
        if (this.currentView != apage) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = getChildAt(i);
                if ((childAt instanceof AbstractFileView)) {
                    ((AbstractFileView) childAt).setListener(null);
                }
            }
            if (getChildCount() > 0) {
                removeAllViews();
            }
            this.currentView = apage;
            this.currentView.setListener(this);
            addView(apage, params);
        }
    }

    /**
     * Returns null while no view is set.
     */
    public final List getFiles() {
        if (this.currentView != null) {
            return this.currentView.getFiles();
        }
        return null;
    }

    public final void sendMessage(Message msg) {
        if (this.currentView != null) {
            this.currentView.sendMessage(msg);
        }
    }

    /**
     * The current view calls this, and it is forwarded only if a dialog callback is set.
     */
    public final void onSelectionChanged() {
        if (this.listener != null) {
            this.listener.onSelectionChanged();
        }
    }

    public final void setDialogCallback(SelectionListener dialogCallback) {
        this.listener = dialogCallback;
    }

    /**
     * A null callback is ignored. Otherwise a current view must already be set.
     */
    public final void setCallback(IndexCallback callback) {
        if (callback != null) {
            this.currentView.setCallback(callback);
        }
    }
}
