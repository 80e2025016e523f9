/*
 * Title-bar window whose title area is a RelativeLayout created in createTitleBar. showPage swaps
 * exactly one title view into that area, chosen by a mode group (100 or 101) and a view mode. It
 * remembers the mode, path and name so that switchView can redraw with a new mode. Selection
 * changes read the data source's list to update the selected count and the select-all box on the
 * shared selection view.
 */
package com.uc.browser.filemanager.app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.view.DoubleTitleView;
import com.uc.browser.filemanager.app.view.TitleBarView;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.Iterator;
import java.util.List;

public class FileManagerView extends TitleBarWindow implements SelectionListener {

    /**
     * Stays -1 until showPage first runs; getMode returns this value.
     */
    private int mode = -1;
    /**
     * Title bar for group 100 in modes 0, 2 and 3. A new one replaces it on each such call, and
     * onLayerReady applies the theme to the latest one.
     */
    private FileManagerTitleBar pageView;
    private RelativeLayout container;
    private String currentPath;
    private String currentName;
    /**
     * Selection title view, created once on first need and reused by both groups.
     * onSelectionChanged updates it only after it exists.
     */
    private TitleBarView listView;
    private FileManagerDataSource dataSource;
    /**
     * Last list read from the data source during onSelectionChanged.
     */
    private List items;

    public FileManagerView(Context context, WindowEventListener listener) {
        super(context, listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Utilities.advanceTick();
    }

    public final int getMode() {
        int mode = this.mode;
        return mode;
    }

    /**
     * Redraws with a new group and mode while reusing the path and name from the last showPage
     * call; before any showPage both are null.
     */
    public final void switchView(int modeIndex, int viewMode, boolean onoff) {
        String currentPath = this.currentPath;
        String currentName = this.currentName;
        this.showPage(modeIndex, viewMode, currentPath, currentName, onoff);
    }

    /**
     * Records mode, path and name first, so getMode and switchView reflect this call even if no
     * view is built. Then it picks the title view and makes it the container's only child. The
     * container must already exist, and it is set only in createTitleBar.
     */
    public final void showPage(int modeIndex, int viewMode, String path, String name, boolean readOnly) {
        View view = null;
        this.mode = viewMode;
        this.currentPath = path;
        this.currentName = name;
        ThemeManager.getInstance().refreshTheme();

        switch (modeIndex) {
        case 101:
            // In group 101, mode 1 shows the shared selection view and syncs its counts
            // immediately. Any other mode shows a new two-line title made from path and name.
            if (viewMode == 1) {
                if (this.listView == null) {
                    this.listView = new TitleBarView(this.mContext);
                    if (this.dataSource != null) {
                        this.listView.setListener(this.dataSource);
                    }
                }
                view = this.listView.getView();
                this.onSelectionChanged();
            } else {
                DoubleTitleView titleView = new DoubleTitleView(this.getContext());
                titleView.setTitles(path, name);
                view = titleView;
            }
            break;

        case 100:
            // In group 100, modes 0, 2 and 3 each build a new title bar titled with string 580,
            // 607 or 608, and disable its button when readOnly is set. Mode 1 reuses the selection
            // view without syncing counts.
            switch (viewMode) {
            case 0:
                this.pageView = new FileManagerTitleBar(this.mContext);
                this.pageView.setTitle(ResourceProvider.getString(580));
                if (readOnly) {
                    this.pageView.setButtonEnabled(false);
                } else {
                    this.pageView.setButtonEnabled(true);
                }

                view = this.pageView.getView();
                if (this.dataSource != null) {
                    this.pageView.setListener(this.dataSource);
                }
                break;

            case 1:
                if (this.listView == null) {
                    this.listView = new TitleBarView(this.mContext);
                    if (this.dataSource != null) {
                        this.listView.setListener(this.dataSource);
                    }
                }

                view = this.listView.getView();
                break;

            case 2:
                this.pageView = new FileManagerTitleBar(this.mContext);
                this.pageView.setTitle(ResourceProvider.getString(607));
                if (readOnly) {
                    this.pageView.setButtonEnabled(false);
                } else {
                    this.pageView.setButtonEnabled(true);
                }

                view = this.pageView.getView();
                if (this.dataSource != null) {
                    this.pageView.setListener(this.dataSource);
                }
                break;

            case 3:
                this.pageView = new FileManagerTitleBar(this.mContext);
                this.pageView.setTitle(ResourceProvider.getString(608));
                view = this.pageView.getView();
                if (readOnly) {
                    this.pageView.setButtonEnabled(false);
                } else {
                    this.pageView.setButtonEnabled(true);
                }

                if (this.dataSource != null) {
                    this.pageView.setListener(this.dataSource);
                }
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }

        // Removing the old children first keeps a single title view in the container.
        this.container.removeAllViews();
        this.container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Listeners are attached only when a view is built, so a selection view created before this
     * call keeps no listener from a later data source.
     */
    public final void setDataSource(FileManagerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected final View createTitleBar() {
        // The container is created once with id 273, but it is added to the base layer on every
        // call.
        if (this.container == null) {
            this.container = new RelativeLayout(this.mContext);
            this.container.setId(273);
        }
        this.getBaseLayer().addView(this.container, this.createTitleBarLayoutParams());
        return this.container;
    }

    /**
     * Counts the selected entries and turns the select-all box on only when the list is non-empty
     * and every entry is selected. Example: 2 of 3 selected gives count 2 with the box off, 3 of 3
     * turns it on, and a null list gives 0 with the box off.
     */
    @Override
    public void onSelectionChanged() {
        if (this.listView != null && this.dataSource != null) {
            this.items = this.dataSource.getFiles();
            int count = 0;
            if (this.items != null) {
                Iterator iter = this.items.iterator();
                while (iter.hasNext()) {
                    FileEntry entry = (FileEntry) iter.next();
                    if (entry.isSelected()) {
                        ++count;
                    }
                }
                this.listView.setSelectedCount(count);
                if (this.items.size() == 0 || count != this.items.size()) {
                    this.listView.setSelectBoxSelected(false);
                } else if (this.items.size() == count) {
                    this.listView.setSelectBoxSelected(true);
                } else {
                    this.listView.setSelectBoxSelected(false);
                }
            } else {
                this.listView.setSelectedCount(0);
                this.listView.setSelectBoxSelected(false);
            }

        }
    }

    @Override
    public void onLayerReady() {
        if (this.pageView != null) {
            this.pageView.applyTheme();
        }
    }

    /**
     * A null or empty list counts as empty. The data source is read without a null check, so it
     * must be set before this is called.
     */
    public final boolean isEmpty() {
        boolean isEmpty = false;
        List files = this.dataSource.getFiles();
        if (files == null || files.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }
}
