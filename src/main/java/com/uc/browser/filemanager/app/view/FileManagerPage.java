/*
 * A file-manager page that shows one AbstractFileView at a time inside a lazily made
 * ContentHostLayout and switches its toolbar between two modes. createDivider puts the host on the
 * base layer and makes it the data source. bindView swaps in a file view and resets the toolbar to
 * mode 0. As children are added to or removed from the host, the page registers or unregisters
 * them with the EventDispatcher for EVENT_TYPE_1 and with FileManager under key 101, and it
 * reloads removed file views. Toolbar taps send message 3 or 4 to the host and switch the toolbar
 * and view mode together.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.BaseFileManagerWindow;
import com.uc.browser.filemanager.app.DataRefreshable;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public final class FileManagerPage extends AbstractFileListView implements
        ViewGroup.OnHierarchyChangeListener, DataRefreshable {
    /**
     * Receives dispatchAction(13, null) when the 30002 toolbar item is tapped.
     */
    private OperationListener mapping;
    private ContentHostLayout container;
    /**
     * Bound to the constructing thread. reset posts PageResetTask through it, so the toolbar
     * rebuild runs later rather than inside reset.
     */
    private Handler handler;

    public FileManagerPage(Context context, BaseFileManagerWindow toolbarListener,
            OperationListener presenter) {
        super(context, toolbarListener);
        handler = new Handler();
        mapping = presenter;
    }

    /**
     * Built on the first call. This page becomes both its selection callback and its
     * hierarchy-change listener, so onChildViewAdded and onChildViewRemoved see every view it
     * holds.
     */
    private ContentHostLayout getContainer() {
        if (container == null) {
            container = new ContentHostLayout(getContext());
            container.setDialogCallback(this);
            container.setOnHierarchyChangeListener(this);
        }
        return container;
    }

    /**
     * Also makes the host the data source and adds it to the base layer with the divider layout
     * params. The selection callback is set again here, with the same effect as in getContainer.
     */
    protected final View createDivider() {
        ContentHostLayout hostLayout = getContainer();
        hostLayout.setDialogCallback(this);
        setDataSource(hostLayout);
        getBaseLayer().addView(hostLayout, createDividerLayoutParams());
        return hostLayout;
    }

    /**
     * Uses full-size params. ContentHostLayout ignores the call if the view is already current,
     * but the toolbar is still reset to mode 0.
     */
    public final void bindView(AbstractFileView currentView) {
        getContainer().setCurrentView(currentView,
                new RelativeLayout.LayoutParams(-1, -1));
        addToolbarItems(0);
    }

    /**
     * Only AbstractFileView children get the EVENT_TYPE_1 observer, while any DataRefreshable
     * child is registered with FileManager under 101. A single child can match both.
     */
    public final void onChildViewAdded(View parent, View child) {
        if ((child instanceof AbstractFileView)) {
            AbstractFileView fileView = (AbstractFileView) child;
            EventDispatcher.getInstance().registerObserver(fileView,
                    EventDispatcher.EVENT_TYPE_1);
        }
        if ((child instanceof DataRefreshable)) {
            FileManager manager = FileManager.getInstance();
            DataRefreshable refresh = (DataRefreshable) child;
            manager.addListener(refresh, 101);
        }
    }

    /**
     * Undoes both registrations from onChildViewAdded and also calls reload on each removed file
     * view.
     */
    public final void onChildViewRemoved(View parent, View child) {
        if ((child instanceof AbstractFileView)) {
            AbstractFileView fileView = (AbstractFileView) child;
            EventDispatcher.getInstance().unregisterObserver(fileView,
                    EventDispatcher.EVENT_TYPE_1);

            fileView.reload();
        }
        if ((child instanceof DataRefreshable)) {
            FileManager manager = FileManager.getInstance();
            DataRefreshable refresh = (DataRefreshable) child;
            manager.removeListener(refresh, 101);
        }
    }

    /**
     * Builds a new item set on each call and replaces the toolbar's items. Mode 0 gives the 60003
     * and 30002 items, mode 1 gives only 60004, and any other mode leaves the toolbar empty.
     */
    protected final void addToolbarItems(int mode) {
        ToolbarItems toolbarItems = new ToolbarItems();
        ToolbarItem allItem, doneItem, item;
        switch (mode) {
            case 0:
                Context context = mContext;
                ResourceProvider provider = ThemeManager.getInstance()
                        .getResourceProvider();
                String label = ResourceProvider.getString(588);
                allItem = new ToolbarItem(context, 60003, null, null,
                        label);

                // 60003 is enabled only when the scan state is 2 and the page is not empty. For
                // example, state 2 with an empty page leaves it disabled.
                if ((FileManager.getInstance().getScanState() == 2)
                        && (!isEmpty())) {
                    allItem.setEnabled(true);
                } else {
                    allItem.setEnabled(false);
                }
                toolbarItems.addItem(allItem);

                Context context2 = mContext;
                ResourceProvider provider2 = ThemeManager.getInstance()
                        .getResourceProvider();
                String label2 = ResourceProvider.getString(248);
                doneItem = new ToolbarItem(context2, 30002, null, null, label2);

                toolbarItems.addItem(doneItem);
                break;
            case 1:
                Context context1 = mContext;
                ResourceProvider provider1 = ThemeManager.getInstance()
                        .getResourceProvider();
                String label1 = ResourceProvider.getString(589);
                item = new ToolbarItem(context1, 60004, null, null, label1);

                toolbarItems.addItem(item);
            default:
                break;
        }
        getToolbar().setItems(toolbarItems);
    }

    /**
     * On an empty page, 60003 does nothing. Otherwise it sends message 3 to the current view and
     * then moves the toolbar and view to mode 1. 60004 sends 4 and returns both to mode 0. 30002
     * forwards action 13 to the presenter.
     */
    public final void onItemClick(ToolbarItem item) {
        switch (item.getItemId()) {
            case 60003:
                if (!isEmpty()) {
                    Message msg = new Message();
                    msg.what = 3;
                    container.sendMessage(msg);
                    addToolbarItems(1);
                    switchView(101, 1, false);
                }
                break;
            case 60004:
                Message msg = new Message();
                msg.what = 4;
                container.sendMessage(msg);
                addToolbarItems(0);
                switchView(101, 0, false);
                break;
            case 30002:
                mapping.dispatchAction(13, null);
        }
    }

    public final void refreshData() {
    }

    public final void reset() {
        handler.post(new PageResetTask(this));
    }

    /**
     * After the base handling, states 12 and 1 reset the toolbar to mode 0 and register this page
     * with FileManager under key 101.
     */
    protected final void handleWindowState(byte state) {
        super.handleWindowState(state);
        if ((state == 12) || (state == 1)) {
            addToolbarItems(0);
            FileManager.getInstance().addListener(this, 101);
        }
    }

    public final ViewLevel getViewLevel() {
        return getContainer().getFileList();
    }

    public final FileEntry getCurrentEntry() {
        return getContainer().getCurrentFileEntity();
    }

    public final void setLevelCallback(IndexCallback callback) {
        getContainer().setCallback(callback);
    }

    /**
     * Rebuilds the toolbar for the current mode after the base handling, so items whose enabled
     * state is computed at build time, such as 60003, are recomputed.
     */
    public final void onSelectionChanged() {
        super.onSelectionChanged();
        addToolbarItems(getMode());
    }

    /**
     * Does the same toolbar rebuild as onSelectionChanged, without the base selection handling.
     */
    public final void refresh() {
        addToolbarItems(getMode());
    }
}
