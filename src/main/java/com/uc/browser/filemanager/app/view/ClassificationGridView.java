/*
 * Shows file-type classification tiles in a grid page and relays taps and toolbar actions to a
 * FileListActions listener. Construction posts a RootFileLoader to the FileManager query service
 * and registers for EVENT_TYPE_1. refreshData and reset post the same loader with a FileViewBinder
 * as its Runnable. The lazily built ClassificationView is handed this object, whose ListViewHost
 * methods supply counts, spacing and tiles. getView builds a ClassificationItemView per entry and
 * records it in itemViews, which an EVENT_TYPE_1 notification clears before the page view is
 * rebuilt. Toolbar items exist only after addItems supplies the ToolbarItems and addToolbarItems
 * fills it.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.DataRefreshable;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.core.FileQueryService;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.List;

public final class ClassificationGridView extends FrameLayout implements ClassificationListener,
        ListViewHost, DataRefreshable, NotificationListener, ToolbarView {
    /**
     * Set by addItems, and addToolbarItems requires it to be non-null.
     */
    private ToolbarItems toolbar;
    /**
     * getView adds every tile it makes here, and only an EVENT_TYPE_1 notification clears the
     * list, so it grows with each getView call until then.
     */
    List itemViews;
    /**
     * Backs getItemCount and getView, where position n reads element n.
     */
    List entries;
    private Handler handler;
    private FileListActions listener;
    private ClassificationView pageView;
    /**
     * True until the first dispatchDraw, which uses it to call listener.onDestroy exactly once.
     */
    private boolean needsInit;
    
	public ClassificationGridView(Context context, FileListActions actions) {
        super(context);
        listener = null;
        needsInit = true;
        itemViews = new ArrayList();
        entries = new ArrayList();
        listener = actions;
        handler = new Handler();
        // The first load starts at construction with no follow-up Runnable.
        loadEntries(null);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_1);
    }

	/**
	 * Wraps this view, the service and the optional follow-up in a RootFileLoader and posts it to
	 * the FileManager instance. runnable is null for the initial load and a FileViewBinder for
	 * refreshes.
	 */
	private void loadEntries(Runnable runnable) {
        FileQueryService service = FileManager.getInstance();
        RootFileLoader loader = new RootFileLoader(this, service,     runnable);
        service.post(loader);
    }

	/**
	 * The Handler was created on the thread that constructed this view, so posts through it run on
	 * that thread's looper.
	 */
	protected final Handler getUiHandler() {
        return handler;
    }

	public final void onItemLongClick() {
    }

	/**
	 * 60001 calls listener.clear() and 60002 calls listener.onShow(). These are the two ids that
	 * addToolbarItems creates, and any other id is ignored.
	 */
	public final void onItemClick(ToolbarItem item) {
        switch (item.getItemId()) {
            case 60001:
                listener.clear();
                break;
            case 60002:
                listener.onShow();
            	break;
        }
    }

	public final String getLabel() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(576);
        return title;
    }

	public final void update() {
    }

	public final void refreshTheme() {
        // The page view and its tiles follow the theme event themselves.
    }

	/**
	 * The page view is added only when it has no parent, so repeated calls never try to add it
	 * twice, which addView would reject.
	 */
	public final void attachPageView() {
        if (getPageView().getParent() == null) {
            addView(getPageView());
        }
    }

	public final void addItems(ToolbarItems toolbarItems) {
        toolbar = toolbarItems;
    }

	/**
	 * Adds the 60001 item and then the 60002 item. Checking for 60001 first stops repeated calls
	 * from adding duplicates.
	 */
	public final void addToolbarItems() {
        if (toolbar.findItemById(60001) == null) {
            Context context = getContext();
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            String label = ResourceProvider.getString(592);
            ToolbarItem clearItem = new ToolbarItem(context, 60001, null, null, label);

            toolbar.addItem(clearItem);

            Context context2 = getContext();
            ResourceProvider provider2 = ThemeManager.getInstance().getResourceProvider();
            String label2 = ResourceProvider.getString(7);
            ToolbarItem deleteItem = new ToolbarItem(context2, 60002, null, null, label2);

            toolbar.addItem(deleteItem);
        }
    }

	public final View getContentView() {
        return this;
    }

	/**
	 * Created on first use with this object as its host, then reused. notify rebuilds this
	 * instance rather than replacing it.
	 */
	final ClassificationView getPageView() {
        if (pageView == null) {
            pageView = new ClassificationView(getContext(), this);
        }
        return pageView;
    }

	/**
	 * State 0 flushes the cache and then calls onHide, and state 1 calls onSelectAll. Any other
	 * value, or a null listener, does nothing.
	 */
	public final void setState(byte state) {
        if (listener != null) {
            if (state == 0) {
                CacheFlusher.flush();
                listener.onHide();
            } else if (1 == state) {
                listener.onSelectAll();
            }
        }
    }

	/**
	 * Reloads entries through the same loader used at construction, passing a FileViewBinder as
	 * the loader's Runnable.
	 */
	public final void refreshData() {
        loadEntries(new FileViewBinder(this));
    }

	public final void onClassificationClick(FileEntry fileEntry) {
        listener.onToolbarAction(fileEntry);
    }

	public final int getColumnCount() {
        int i = 0;
        // Orientation 1 gives 3 columns and 2 gives 4. Any other value throws. getRowCount
        // uses 3 and 2.
        switch (Utilities.getOrientation()) {
            case 1:
                i = 3;
                break;
            case 2:
                i = 4;
                break;
            default:
            	throw new RuntimeException();
        }
        return i;
    }

	/**
	 * Together with getColumnCount, orientation 1 gives 3 x 3 = 9 row-column slots and orientation
	 * 2 gives 4 x 2 = 8.
	 */
	public final int getRowCount() {
        int i = 0;
        switch (Utilities.getOrientation()) {
            case 1:
                i = 3;
                break;
            case 2:
                i = 2;
                break;
            default:
            	throw new RuntimeException();
        }
        return i;
    }

	/**
	 * Reports 0 instead of throwing if reading the list size fails.
	 */
	public final int getItemCount() {
        int i = 0;
        try {
            i = entries.size();
        } catch (Exception ex) {
        }
        return i;
    }

	/**
	 * Builds a new tile on every call rather than reusing one, and records it in itemViews.
	 * position must be a valid index into entries, or get throws.
	 */
	public final View getView(int position) {
        if (position >= 0) {
        	@SuppressWarnings("unused")
			int size = entries.size();
        }
        ClassificationItemView itemView = new ClassificationItemView(getContext(), (FileEntry)entries.get(position), this);
        itemViews.add(itemView);
        return itemView;
    }

	/**
	 * The dimension is cast to int, so any fraction is dropped. For example, 12.5 becomes 12.
	 */
	public final int getVerticalSpacing() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        int verticalSpacing = (int)ResourceProvider.getDimension(R.dimen.filemanager_classification_view_vertical_spacing);
        return verticalSpacing;
    }

	public final int getHorizontalSpacing() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        int horizontalSpacing = (int) ResourceProvider.getDimension(R.dimen.filemanager_classification_view_horizontal_spacing);
        return horizontalSpacing;
    }

	/**
	 * The reload is posted first, and the cache is flushed right after.
	 */
	public final void reset() {
        refreshData();
        CacheFlusher.flush();
    }

	public final void onDetached() {
    }

	/**
	 * EVENT_TYPE_1 drops the recorded tiles and rebuilds the existing page view. Other event types
	 * are ignored.
	 */
	public final void notify(AppEvent event) {
        if (EventDispatcher.EVENT_TYPE_1 == event.type) {
            itemViews.clear();
            getPageView().rebuild();
        }
    }

	/**
	 * On the first draw only, this calls listener.onDestroy and clears needsInit before drawing
	 * the children, so later draws skip the call.
	 */
	protected final void dispatchDraw(Canvas canvas) {
        if (needsInit) {
            listener.onDestroy();
            needsInit = false;
        }
        super.dispatchDraw(canvas);
    }
}
