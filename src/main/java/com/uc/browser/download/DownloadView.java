/*
 * Builds and drives the download window: a single-expand list of fold groups for completed tasks,
 * failed tasks, an app list and optional web-page and download-bar groups, hosted in this
 * FrameLayout through a BaseView adapter. Task data comes from the DownloadManagerCallback, and
 * app rows come from setAppLists, AppListListener and AppDownloadController. The stateFlags field
 * records which group is open; updateToolbarState, the load methods and onExpandChanged read and
 * write it to decide which group the container selects and whether the pause button is enabled.
 * Callers set the collaborators, then call initViews, addItems, initToolbarItems and
 * initAppManager, and only then is isReady true; setState then shows, hides or refreshes the
 * window.
 */
package com.uc.browser.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.FileManagerWindow;
import com.uc.browser.appmanager.AppDataInfo;
import com.uc.browser.appmanager.AppDownloadController;
import com.uc.browser.appmanager.AppListGroupView;
import com.uc.browser.appmanager.AppListItemView;
import com.uc.browser.appmanager.AppListRetryView;
import com.uc.browser.appmanager.AppListListener;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.browser.webwindow.WebWindowListener;
import com.uc.customview.BaseView;
import com.uc.customview.EmptyExpandItem;
import com.uc.customview.ItemEventListener;
import com.uc.customview.ViewDragListener;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.customview.iconbar.ExpandableGroupListView;
import com.uc.customview.iconbar.ViewEventListener;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.customview.platformadapter.SlideInView;
import com.uc.customview.platformadapter.TouchSlopWrapper;
import com.uc.framework.AddonManager;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.PrefsUtil;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadView extends FrameLayout implements DownloadBarCallback, ViewEventListener, ItemEventListener, ViewDragListener, ToolbarView {
    /**
     * Group-state bit tested last in updateToolbarState; when it is set, the pause button is
     * disabled and no group is selected.
     */
    private static final int STATE_FILLING = 16;
    /**
     * Toolbar item ids compared in onItemClick; the load, selection and toolbar-state code also
     * looks up BTN_PAUSE to enable or disable it.
     */
    private static final int BTN_PAUSE = 40010;
    private static final int BTN_RETRY = 40011;
    private static final int BTN_EXIT = 40014;
    /**
     * Codes passed to taskSource.setTaskStatus together with the number of tasks the action
     * covers.
     */
    private static final byte DOWNLOAD_PAUSE_ALL = 101;
    private static final byte DOWNLOAD_RETRY_ALL = 102;

    /**
     * Wraps the BaseView tree rooted at container so it can sit as the only Android child of this
     * FrameLayout; web views are reparented onto it.
     */
    private BaseView2AndroidAdapter adapter;
    private ToolbarItems toolbar;
    /**
     * Holds every group header and its rows; calls to reLayout and callInvalidate after changes
     * make them visible.
     */
    private ExpandableGroupListView container;
    /**
     * Cached slide-in wrapper around the lp web view, built once by getLpWrapper.
     */
    private BaseView lpView;
    WebWindowApi downloadPageWindow;
    WebWindowApi lpWindow;
    /**
     * Each DownloadFoldView is a group header; rows are attached to it through container.addRow
     * and detached with container.removeView.
     */
    private DownloadFoldView firstGroup;
    /**
     * Created lazily by setGroupVisible on first show; null until then, so users check for null
     * before use.
     */
    private DownloadListView firstGroupAdapter;
    private DownloadFoldView secondGroup;
    private DownloadListView secondGroupAdapter;
    private DownloadFoldView appGroup;
    private DownloadFoldView lpGroup;
    /**
     * Created by initAppManager; addLpGroupViews clears it, so that method needs initAppManager to
     * have run.
     */
    private DownloadBar downloadBanner;
    private EmptyExpandItem emptyFirstView;
    private EmptyExpandItem emptySecondView;
    /**
     * Row shown under the app group while it has no other rows; setMode changes what it displays.
     */
    private AppListRetryView loadingView;
    /**
     * Header row put first in the app group by setAppLists; its title is rewritten by
     * updateSizeSummary.
     */
    private AppListGroupView groupHeader;
    DownloadFoldView thirdGroup;
    /**
     * Cached result of getDownloadPageViews so the page web window is made only once.
     */
    private List downloadPageViews;
    DownloadManagerCallback taskSource;
    private AppListListener appManagerController;
    private AppDownloadController taskSelector;
    /**
     * 1 shows loading, 2 shows retry, 3 leaves the loading view alone; other values are only
     * stored.
     */
    private int mode;
    /**
     * Set by setState; refreshAll and refreshData do nothing while it is false.
     */
    private boolean visible = false;
    private boolean initialized = false;
    private boolean toolbarReady = false;
    private boolean headerReady = false;
    /**
     * Open-group bits: 1 completed, 2 failed, 4 apps, 8 page, 16 filling; setFlag replaces the
     * whole value, so at most one bit is set at a time.
     */
    private int stateFlags = 0;
    /**
     * Number of failed tasks seen by the last loadSecondGroup, compared with the active count in
     * refreshData.
     */
    private int secondCount = 0;
    private ItemSelectListener taskListener = new ScrollIdleListener(this);
    /**
     * Makes dispatchDraw ask taskSource for a refresh once, on the first draw.
     */
    private boolean firstDraw = true;
    /**
     * Cached addon lookup: 0 not queried yet, 1 a download-bar addon is enabled, 2 none is;
     * onBarUpdate resets it to 0.
     */
    private int lpState = 0;

    public DownloadView(Context context) {
        super(context);
    }

    public final void setTaskSource(DownloadManagerCallback l) {
        this.taskSource = l;
    }

    public final void setAppManagerController(AppListListener cnt) {
        this.appManagerController = cnt;
    }

    public final void setTaskSelector(AppDownloadController tl) {
        this.taskSelector = tl;
    }

    /**
     * Stores the mode and, if the loading view exists, applies it at once; before getGroupView
     * creates that view, only the value is kept.
     */
    public final void setMode(int newMode) {
        this.mode = newMode;
        if (this.loadingView != null) {
            switch (this.mode) {
                case 1:
                    this.loadingView.showLoading();
                    break;
                case 2:
                    this.loadingView.showRetry();
                    break;
                case 3:
                    this.loadingView.doNothing();
                    break;
                default:
                    break;
            }
        }
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * True only while the app group is the open group, since flag 4 is set only by selecting it.
     */
    public final boolean isAppsSelected() {
        return hasFlag(4);
    }

    private void clearFlag(int f) {
        // f ^ -1 is the bitwise complement of f, so only the bits of f are cleared; for example,
        // flags 3 with f 1 gives 2.
        this.stateFlags &= f ^ -1;
    }

    private void setFlag(int f) {
        // Resetting to zero first keeps a single group bit set; setFlag(0) therefore clears all
        // state.
        this.stateFlags = 0;
        this.stateFlags |= f;
    }

    private boolean hasFlag(int f) {
        // Only the low 16 bits count, and every bit of f must be present; with stateFlags 2,
        // hasFlag(2) is true and hasFlag(1) is false.
        return (this.stateFlags & 65535 & f) == f;
    }

    /**
     * Checks the bits in the order 1, 2, 4, 8, 16 and acts on the first one set; for 1 and 2 the
     * pause button keeps the state the load methods gave it.
     */
    private void updateToolbarState() {
        ToolbarItem item = null;
        if (this.toolbar != null) {
            item = this.toolbar.findItemById(BTN_PAUSE);
        }
        if (hasFlag(1)) {
            this.container.selectGroup(this.firstGroup);
        } else if (hasFlag(2)) {
            this.container.selectGroup(this.secondGroup);
        } else if (hasFlag(4)) {
            this.container.selectGroup(this.appGroup);
            if (item != null) {
                item.setEnabled(false);
            }
        } else if (hasFlag(8)) {
            this.container.selectGroup(this.thirdGroup);
            if (item != null) {
                item.setEnabled(false);
            }
        } else if (hasFlag(STATE_FILLING)) {
            if (item != null) {
                item.setEnabled(false);
            }
        } else {
            this.container.clear();
            this.stateFlags = 0;
            if (item != null) {
                item.setEnabled(false);
            }
        }
    }

    /**
     * Gives a group the up/down drawables from the download theme resource plus the shared item
     * style's colours and backgrounds; rerun by refreshTheme after a theme change.
     */
    private static void applyGroupStyle(DownloadFoldView group) {
        DrawableResource dres = (DrawableResource) ThemeManager.getInstance().getResourceProvider().getResource("downwindow_1_patchdrawable.xml");
        Drawable upd = dres.getDrawable("download_up");
        Drawable downd = dres.getDrawable("download_down");
        ItemStyle is = new ItemStyle();
        Drawable[] bkg = is.getBackgrounds();
        int normalTextColor = is.getNormalTextColor();
        int pressedTextColor = is.getPressedTextColor();
        group.setBackgrounds(upd, downd);
        group.setNormalTextColor(normalTextColor);
        group.setPressedTextColor(pressedTextColor);
        group.setBackgroundDrawable(bkg);
    }

    /**
     * Fills the failed-task group: shows the list row when there are tasks, hides and empties it
     * otherwise, then updates the title count and the pause button.
     */
    private void loadSecondGroup() {
        ThemeManager.getInstance().getResourceProvider();
        ArrayList tasks = this.taskSource.getFailedTasks();
        // Kept so refreshData can tell whether the count moved since this load.
        this.secondCount = tasks.size();
        boolean enabled = this.secondCount > 0;
        if (enabled) {
            setGroupVisible(this.secondGroup, true);
            this.secondGroupAdapter.setTasks(tasks);
        } else {
            setGroupVisible(this.secondGroup, false);
            if (this.secondGroupAdapter != null) {
                this.secondGroupAdapter.clearTasks();
            }
        }
        String title = ResourceProvider.getString(413);
        this.secondGroup.setCountText(title, this.secondCount);
        if (this.toolbar != null) {
            ToolbarItem btnPause = this.toolbar.findItemById(BTN_PAUSE);
            if (btnPause != null) {
                // Pause is usable only when this group has tasks; with 0 failed tasks it is
                // disabled.
                btnPause.setEnabled(enabled);
            }
        }
        // Adds the empty placeholder when the group has no rows or removes it once the list row is
        // also there.
        showGroup(2);
    }

    /**
     * Same steps as loadSecondGroup for completed tasks, except that no count is stored in a
     * field.
     */
    private void loadFirstGroup() {
        ThemeManager.getInstance().getResourceProvider();
        ArrayList tasks = this.taskSource.getCompletedTasks();
        int count = tasks.size();
        boolean enabled = count > 0;
        if (enabled) {
            setGroupVisible(this.firstGroup, true);
            this.firstGroupAdapter.setTasks(tasks);
        } else {
            setGroupVisible(this.firstGroup, false);
            if (this.firstGroupAdapter != null) {
                this.firstGroupAdapter.clearTasks();
            }
        }
        String title = ResourceProvider.getString(412);
        this.firstGroup.setCountText(title, count);
        if (this.toolbar != null) {
            ToolbarItem btnPause = this.toolbar.findItemById(BTN_PAUSE);
            if (btnPause != null) {
                btnPause.setEnabled(enabled);
            }
        }
        showGroup(1);
    }

    /**
     * Full reload used when the window becomes visible; does nothing while hidden.
     */
    private void refreshAll() {
        boolean refreshContainer;
        if (this.visible) {
            ArrayList failedTasks = this.taskSource.getFailedTasks();
            ArrayList completedTasks = this.taskSource.getCompletedTasks();
            boolean hasFailed = failedTasks.size() > 0;
            boolean hasCompleted = completedTasks.size() > 0;
            // Only a zero state lets this method choose the group; an open group chosen by the
            // user is kept.
            if (this.stateFlags == 0) {
                refreshContainer = true;
            } else {
                refreshContainer = false;
            }
            // Nothing selected yet: pick the first group that has tasks.
            if (refreshContainer) {
                // Completed tasks win over failed ones: with 2 completed and 5 failed, flag 1 is
                // set and the completed group opens.
                if (hasCompleted) {
                    setFlag(1);
                } else if (hasFailed) {
                    setFlag(2);
                } else {
                    clearFlag(1);
                    clearFlag(2);
                }
            }
            // Loads just the open group's list; the other group only gets its title count from
            // updateGroupCounts.
            if (hasFlag(2)) {
                loadSecondGroup();
            } else if (hasFlag(1)) {
                loadFirstGroup();
            }
            updateGroupCounts();
            updateToolbarState();
            this.container.reLayout();
            this.container.callInvalidate();
        }
    }

    /**
     * Lighter refresh for data changes while visible: reloads the open list only when it is
     * scrolled to the top, so a user scrolled down is not moved.
     */
    public final void refreshData() {
        boolean countChanged;
        boolean reload = false;
        if (this.visible) {
            boolean needRelayout = false;
            if (hasFlag(2)) {
                // A change here, compared with secondCount, is what makes the failed group need a
                // relayout.
                int count = this.taskSource.getActiveCount();
                if (this.secondCount != count) {
                    countChanged = true;
                } else {
                    countChanged = false;
                }
                // With no adapter yet, the group is loaded so the adapter gets created.
                if (this.secondGroupAdapter == null || this.secondGroupAdapter.getScrollPosition() == 0) {
                    reload = true;
                }
                if (reload) {
                    loadSecondGroup();
                }
                needRelayout = countChanged;
            } else if (hasFlag(1)) {
                if (this.firstGroupAdapter != null) {
                    if (this.firstGroupAdapter.getScrollPosition() == 0) {
                        reload = true;
                    }
                } else {
                    reload = true;
                }
                if (reload) {
                    loadFirstGroup();
                }
                // The completed group always relayouts, unlike the failed group, which relayouts
                // only when the count changed.
                needRelayout = true;
            }
            updateGroupCounts();
            if (needRelayout) {
                this.container.reLayout();
            }
            // Invalidation happens in every visible case, even when no relayout was needed.
            this.container.callInvalidate();
        }
    }

    /**
     * Rewrites both group titles from the current completed and failed task counts; needs
     * taskSource set and initViews run.
     */
    private void updateGroupCounts() {
        ThemeManager.getInstance().getResourceProvider();
        String first = ResourceProvider.getString(412);
        String second = ResourceProvider.getString(413);
        this.firstGroup.setCountText(first, this.taskSource.getCompletedTasks().size());
        this.secondGroup.setCountText(second, this.taskSource.getFailedTasks().size());
    }

    @Override
    public final void update() {
    }

    /**
     * Builds the group tree once; a second call does nothing. The lp and app rows are added later
     * by initAppManager and setAppLists.
     */
    public final void initViews() {
        if (!this.initialized) {
            ThemeManager.getInstance().getResourceProvider();
            this.adapter = new BaseView2AndroidAdapter(getContext());
            // One inflated holder is shared by all five fold views.
            ViewGroup vg = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.download_task_group, null);
            ViewGroupHolder holder = new ViewGroupHolder(vg);
            this.firstGroup = new DownloadFoldView(holder);
            this.secondGroup = new DownloadFoldView(holder);
            this.appGroup = new DownloadFoldView(holder);
            // loadingView does not exist yet, so this only records mode 1.
            setMode(1);
            this.thirdGroup = new DownloadFoldView(holder);
            this.container = new ExpandableGroupListView();
            int groupHeight = (int) ResourceProvider.getDimension(R.dimen.download_group_h);
            this.firstGroup.setFixedHeight(groupHeight);
            this.container.addView(this.firstGroup);
            this.secondGroup.setFixedHeight(groupHeight);
            this.container.addView(this.secondGroup);
            this.appGroup.setFixedHeight(groupHeight);
            this.container.addView(this.appGroup);
            // Shown only by initAppManager, when a download-bar addon is enabled.
            this.lpGroup = new DownloadFoldView(holder);
            this.lpGroup.setFixedHeight(groupHeight);
            // The page group is added only in the international build and only when a page view
            // could be created.
            if (SettingModel.isInternationalVersion()) {
                List pview = getDownloadPageViews();
                if (this.thirdGroup != null && pview != null) {
                    this.thirdGroup.setFixedHeight(groupHeight);
                    String title = ServiceModel.getDownloadPageTitle();
                    // An empty title from the service falls back to the string resource.
                    if (title.length() == 0) {
                        title = ResourceProvider.getString(414);
                    }
                    this.thirdGroup.setContentText(title);
                    this.thirdGroup.setPageViews(pview);
                    this.container.addView(this.thirdGroup);
                }
            }
            this.adapter.setBaseView(this.container);
            this.container.setItemEventListener(this);
            this.container.setDragListener(this);
            this.container.setViewEventListener(this);
            // One group is selected at a time, matching the exclusive group flags.
            this.container.setSingleExpand(true);
            // The adapter becomes the FrameLayout's single child.
            removeAllViews();
            addView(this.adapter);
            updateGroupCounts();
            addAllGroups();
            this.initialized = true;
        }
    }

    @Override
    public final void addItems(ToolbarItems list) {
        this.toolbar = list;
    }

    /**
     * Needs addItems to have set toolbar first; runs once, then toolbarReady gates onItemClick.
     */
    public final void initToolbarItems() {
        if (!this.toolbarReady) {
            ThemeManager.getInstance().getResourceProvider();
            Context ctx = getContext();
            ToolbarItem btnPause = new ToolbarItem(ctx, BTN_PAUSE, null, null, ResourceProvider.getString(409));
            // Pause starts enabled only if the completed group is open with tasks, or the failed
            // group is open with active tasks; with no open group it is disabled.
            if (!hasFlag(1) || this.taskSource.getTaskCount() <= 0) {
                if (!hasFlag(2) || this.taskSource.getActiveCount() <= 0) {
                    btnPause.setEnabled(false);
                } else {
                    btnPause.setEnabled(true);
                }
            } else {
                btnPause.setEnabled(true);
            }
            this.toolbar.addItem(btnPause);
            ToolbarItem btnExit = new ToolbarItem(ctx, BTN_EXIT, null, null, ResourceProvider.getString(7));
            this.toolbar.addItem(btnExit);
            this.toolbarReady = true;
        }
    }

    /**
     * All three setup steps must have run: initViews, initToolbarItems and initAppManager.
     */
    public final boolean isReady() {
        return this.headerReady && this.initialized && this.toolbarReady;
    }

    /**
     * Takes the lp group header and all its rows out of the container and clears the banner; rows
     * are not put back here.
     */
    private void addLpGroupViews() {
        if (this.lpGroup != null) {
            this.container.removeView(this.lpGroup);
            // From the last row down, since each removal also takes the row out of the group.
            for (int i = this.lpGroup.getRowCount() - 1; i >= 0; i--) {
                this.container.removeView(this.lpGroup.getRowAt(i));
            }
        }
        this.downloadBanner.clear();
    }

    /**
     * Without the addon, the lp group is emptied and removed; with it, and once initialized, the
     * lp wrapper is moved to the end and the group's selection is kept.
     */
    private void refreshLpGroup() {
        if (!isAddonAvailable()) {
            if (this.lpGroup != null) {
                this.lpGroup.clearChildren();
            }
            addLpGroupViews();
            this.container.reLayout();
            this.container.callInvalidate();
        } else if (this.initialized) {
            ThemeManager.getInstance().getResourceProvider();
            BaseView view = getLpWrapper();
            if (view != null) {
                this.container.removeView(view);
            }
            // Read before the group is removed, so the selection can be restored after the views
            // are moved.
            boolean selected = this.lpGroup != null && this.lpGroup.isSelected();
            addLpGroupViews();
            if (view != null) {
                this.container.addView(view);
            }
            if (selected) {
                this.container.selectGroup(this.lpGroup);
            }
            this.container.reLayout();
            this.container.callInvalidate();
        }
    }

    /**
     * Handles only the completed and failed groups; any other group is ignored.
     */
    private void setGroupVisible(DownloadFoldView fv, boolean visible) {
        BaseView baseView;
        if (fv == this.firstGroup) {
            if (visible) {
                if (this.firstGroupAdapter == null) {
                    this.firstGroupAdapter = new DownloadListView(getContext());
                    this.firstGroupAdapter.setCallback(this.taskSource);
                    this.firstGroupAdapter.setItemSelectListener(this.taskListener);
                }
                // createView is called on every show; the containsView check keeps a second copy
                // of the row from being added.
                baseView = this.firstGroupAdapter.createView(this.adapter);
                if (!fv.containsView(baseView)) {
                    this.container.addRow(fv, baseView);
                    return;
                }
                return;
            }
            if (this.firstGroupAdapter != null) {
                // Hiding removes the list row but keeps the adapter for the next show.
                this.container.removeView(this.firstGroupAdapter.createView(this.adapter));
            }
        } else if (fv == this.secondGroup) {
            if (visible) {
                if (this.secondGroupAdapter == null) {
                    this.secondGroupAdapter = new DownloadListView(getContext());
                    this.secondGroupAdapter.setCallback(this.taskSource);
                    this.secondGroupAdapter.setItemSelectListener(this.taskListener);
                }
                baseView = this.secondGroupAdapter.createView(this.adapter);
                if (!fv.containsView(baseView)) {
                    this.container.addRow(fv, baseView);
                }
                // Each show of the failed list resets its item selection.
                this.secondGroupAdapter.clearSelection();
                return;
            }
            if (this.secondGroupAdapter != null) {
                this.container.removeView(this.secondGroupAdapter.createView(this.adapter));
            }
        }
    }

    /**
     * Keeps a placeholder row in step with the group's content: adds it when the group is empty
     * and removes it once another row is present.
     */
    private void showGroup(int v) {
        DownloadFoldView fv = null;
        switch (v) {
            case 1:
                fv = this.firstGroup;
                break;
            case 2:
                fv = this.secondGroup;
                break;
            case 4:
                fv = this.appGroup;
                break;
            case 8:
                fv = this.thirdGroup;
                break;
        }
        if (fv != null) {
            // For the app group the placeholder is the loading view, so an empty app list shows
            // loading or retry.
            if (fv.getRowCount() <= 0) {
                BaseView baseView = getGroupView(v);
                if (!fv.containsView(baseView)) {
                    this.container.addRow(fv, baseView);
                    baseView.setVisibility((byte) 0);
                    return;
                }
                return;
            } else if (fv.getRowCount() > 1) {
                BaseView baseView = getGroupView(v);
                this.container.removeView(baseView);
            }
        }
    }

    /**
     * Creates each placeholder lazily and returns the cached one after that; values other than 1,
     * 2 and 4 give null.
     */
    private BaseView getGroupView(int v) {
        BaseView view = null;
        ThemeManager.getInstance().getResourceProvider();
        switch (v) {
            case 1:
                if (this.emptyFirstView == null) {
                    this.emptyFirstView = new EmptyExpandItem();
                    this.emptyFirstView.setFixedHeight((int) ResourceProvider.getDimension(R.dimen.download_empty_item_height));
                    this.emptyFirstView.setEmptyText(ResourceProvider.getString(433));
                }
                return this.emptyFirstView;
            case 2:
                if (this.emptySecondView == null) {
                    this.emptySecondView = new EmptyExpandItem();
                    this.emptySecondView.setFixedHeight((int) ResourceProvider.getDimension(R.dimen.download_empty_item_height));
                    this.emptySecondView.setEmptyText(ResourceProvider.getString(433));
                }
                return this.emptySecondView;
            case 4:
                if (this.loadingView == null) {
                    ViewGroup vg = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.app_manager_loading_update, null);
                    // Built with the app manager controller, so setAppManagerController must come
                    // first for its retry action to reach a controller.
                    this.loadingView = new AppListRetryView(this.appManagerController, new ViewGroupHolder(vg));
                    this.loadingView.setFixedHeight((int) ResourceProvider.getDimension(R.dimen.app_manager_loading_height));
                }
                return this.loadingView;
            default:
                return view;
        }
    }

    /**
     * Recomputes the app group title and header text from the rows, treating row 0 as the header
     * added by setAppLists.
     */
    private void updateSizeSummary() {
        int lastIndex = this.appGroup.getRowCount() - 1;
        int totalCount;
        // With 4 rows, lastIndex is 3 and the count is 3 apps; with one row or none the count is
        // 0.
        if (lastIndex > 0) {
            totalCount = lastIndex;
        } else {
            totalCount = 0;
        }
        double sizeSum = 0.0d;
        int i = 0;
        // Walks every row, header included; only AppListItemView rows add to the size.
        while (i < lastIndex + 1) {
            BaseView vi = this.appGroup.getRowAt(i);
            if (vi instanceof AppListItemView) {
                String size = ((AppListItemView) vi).getAppInfo().getSize();
                try {
                    // Strips B and M before parsing, so "12.5MB" adds 12.5; text that still fails
                    // to parse adds nothing.
                    sizeSum += Double.parseDouble(size.replace("B", "").replace("M", ""));
                } catch (Exception e) {
                }
            }
            i++;
        }
        DecimalFormat df = new DecimalFormat("0.0");
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(424);
        this.appGroup.setCountText(title, totalCount);
        ThemeManager.getInstance().getResourceProvider();
        // The sum is shown with one decimal, so 12.5 plus 3.25 reads "15.8".
        this.groupHeader.setGroupTitle(String.format(ResourceProvider.getString(426), new Object[]{Integer.valueOf(totalCount), df.format(sizeSum)}));
        this.groupHeader.callInvalidate();
    }

    /**
     * Starts the download on every app row in the group; the header and other rows are skipped.
     */
    public final void resetAppItems() {
        int totalCount = this.appGroup.getRowCount();
        for (int i = 0; i < totalCount; i++) {
            if (this.appGroup.getRowAt(i) instanceof AppListItemView) {
                AppListItemView item = (AppListItemView) this.appGroup.getRowAt(i);
                if (item != null) {
                    item.startDownload();
                }
            }
        }
    }

    /**
     * Returns the first app row whose download URL starts with the given prefix, or null when none
     * does.
     */
    public final AppListItemView findAppByUrl(String url) {
        AppListItemView item;
        int totalCount = this.appGroup.getRowCount();
        for (int i = 0; i < totalCount; i++) {
            BaseView vi = this.appGroup.getRowAt(i);
            if (vi instanceof AppListItemView) {
                item = (AppListItemView) vi;
                if (item != null && item.getAppInfo().getDownloadUrl().startsWith(url)) {
                    return item;
                }
            }
        }
        return null;
    }

    public final void removeAppByPackage(String pn) {
        // The count is read once before the loop. Only items whose package matches and whose task
        // exists in taskSelector are removed; their task is also disabled.
        // From the last row down, since a removal also takes the row out of the group.
        int totalCount = this.appGroup.getRowCount();
        for (int i = totalCount - 1; i >= 0; i--) {
            BaseView vi = this.appGroup.getRowAt(i);
            if (vi instanceof AppListItemView) {
                AppListItemView item = (AppListItemView) vi;
                if (item != null && item.getAppInfo().getPackageName().equals(pn) && this.taskSelector.hasTask(item)) {
                    this.container.removeView(item);
                    this.taskSelector.setTaskEnabled(item, false);
                }
            }
        }
        // The summary and header are recomputed after removals, so counts follow the rows that
        // remain.
        updateSizeSummary();
        requestLayout();
        this.container.callInvalidate();
    }

    /**
     * Drops each app row's cached icon by setting it to null on its AppDataInfo.
     */
    public final void clearAppIcons() {
        int totalCount = this.appGroup.getRowCount();
        for (int i = 0; i < totalCount; i++) {
            BaseView vi = this.appGroup.getRowAt(i);
            if (vi instanceof AppListItemView) {
                AppListItemView item = (AppListItemView) vi;
                if (item != null && item.getAppInfo() != null) {
                    item.getAppInfo().setAppIcon(null);
                }
            }
        }
    }

    /**
     * Applies the shared item style's top padding and spacing to the container, then styles every
     * group header.
     */
    private void addAllGroups() {
        ItemStyle is = new ItemStyle();
        this.container.setPadding(this.container.getPaddingLeft(), is.getPaddingTop(), this.container.getPaddingRight(), this.container.getPaddingBottom());
        this.container.setDividerHeight(is.getSpacing());
        applyGroupStyle(this.firstGroup);
        applyGroupStyle(this.secondGroup);
        applyGroupStyle(this.appGroup);
        if (this.lpGroup != null) {
            applyGroupStyle(this.lpGroup);
        }
        applyGroupStyle(this.thirdGroup);
    }

    @Override
    public final String getLabel() {
        ThemeManager.getInstance().getResourceProvider();
        return ResourceProvider.getString(408);
    }

    /**
     * Reapplies theme resources to the groups, placeholders, list adapters, banner and app rows;
     * does nothing before initViews.
     */
    @Override
    public final void refreshTheme() {
        if (this.initialized) {
            addAllGroups();
            if (this.emptyFirstView != null) {
                this.emptyFirstView.refreshResources();
            }
            if (this.emptySecondView != null) {
                this.emptySecondView.refreshResources();
            }
            if (this.secondGroupAdapter != null) {
                this.secondGroupAdapter.refreshTheme();
            }
            if (this.firstGroupAdapter != null) {
                this.firstGroupAdapter.refreshTheme();
            }
            if (this.downloadBanner != null) {
                this.downloadBanner.refresh();
            }
            int count = this.appGroup.getRowCount();
            for (int i = 0; i < count; i++) {
                BaseView child = this.appGroup.getRowAt(i);
                if (child instanceof AppListItemView) {
                    ((AppListItemView) child).bindViews();
                } else if (child instanceof AppListGroupView) {
                    ((AppListGroupView) child).applyTheme();
                }
            }
            this.container.reLayout();
            this.container.callInvalidate();
        }
    }

    @Override
    public final View getContentView() {
        return this;
    }

    /**
     * State 0 shows the window, 1 hides it, and 2 refreshes it only when a stored preference flag
     * asks for that.
     */
    @Override
    public final void setState(byte state) {
        // A stored boolean; while true, showing the window does not refresh, and state 2 performs
        // the refresh and clears it.
        boolean fromDetail = PrefsUtil.getBoolean("7204E324AED34BF91D978E2BB01DCCD5");
        if (state == 0) {
            setVisibility(0);
            // Refreshes only on the hidden-to-visible change, so repeated state 0 calls do not
            // reload.
            if (!this.visible && !fromDetail) {
                FileManagerWindow.initImageLoader(this.mContext);
                refreshAll();
            }
            this.visible = true;
        } else if (1 == state) {
            this.visible = false;
            // 4 is View.INVISIBLE, so the window keeps its layout space while hidden.
            setVisibility(4);
        } else if (2 == state) {
            FileManagerWindow.initImageLoader(this.mContext);
            if (fromDetail) {
                refreshAll();
                PrefsUtil.putBoolean("7204E324AED34BF91D978E2BB01DCCD5", false);
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Scrolls the list back to the top so the next attach starts there.
        if (this.container != null) {
            this.container.setScrollPosition(0);
        }
    }

    @Override
    public final void onItemLongClick() {
    }

    @Override
    public final void onItemClick(ToolbarItem item) {
        if (this.toolbarReady) {
            int id = item.getItemId();
            if (id == BTN_EXIT) {
                this.taskSource.onWindowExitEvent(true);
            } else if (id == BTN_PAUSE) {
                // The completed group takes the pause-all action when it is open with tasks;
                // otherwise the failed group takes the retry-all action when it has active tasks.
                if (this.firstGroup.isSelected() && this.taskSource.getTaskCount() > 0) {
                    this.taskSource.setTaskStatus(DOWNLOAD_PAUSE_ALL, this.taskSource.getTaskCount());
                    StatsModel.addCustomStats("dl_18");
                } else if (this.secondGroup.isSelected() && this.taskSource.getActiveCount() > 0) {
                    this.taskSource.setTaskStatus(DOWNLOAD_RETRY_ALL, this.taskSource.getActiveCount());
                    StatsModel.addCustomStats("dl_18");
                }
            } else if (id == BTN_RETRY) {
                this.taskSource.clearItems();
            }
        }
    }

    /**
     * Builds the lp web view wrapper at most once and only in the international build after
     * initViews; returns null when no web view could be made.
     */
    private BaseView getLpWrapper() {
        BaseView baseView = null;
        if (this.initialized && SettingModel.isInternationalVersion()) {
            if (this.lpView != null) {
                baseView = this.lpView;
            } else {
                View view = createLpWebView();
                if (view != null) {
                    TouchSlopWrapper wrapper = new TouchSlopWrapper(view);
                    // Width 0 and height WRAP_CONTENT; the web view takes its height from its
                    // content.
                    wrapper.setLayoutParams(new LayoutParams(0, -2));
                    wrapper.reparent(this.adapter);
                    ThemeManager.getInstance().getResourceProvider();
                    wrapper.setBackgroundColor(ResourceProvider.getThemeColor());
                    this.lpView = new SlideInView(wrapper);
                    ((SlideInView) this.lpView).setAnimateOnDraw(true);
                    baseView = this.lpView;
                }
            }
        }
        return baseView;
    }

    /**
     * Makes the lp web window only when the service gives a non-empty URL; exceptions are caught,
     * and the view, often null, is returned.
     */
    private View createLpWebView() {
        View view = null;
        try {
            String url = ServiceModel.getLpDownloadUrl();
            if (!TextUtils.isEmpty(url)) {
                WebWindowFactory wwf = new WebWindowFactory(getContext());
                this.lpWindow = wwf.createWebWindow();
                this.lpWindow.setTopOffset(1);
                this.lpWindow.onAttach();
                view = this.lpWindow.getContentView();
                if (view != null) {
                    this.lpWindow.setMenuListener(createWebCallback());
                    // The URL is handed to a runnable posted 1.2 seconds later on this view's
                    // handler.
                    postDelayed(new DelayedRefreshRunnable(this, url), 1200);
                }
            }
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Replaces all app group rows: first the apps list, then each update whose package is not in
     * that list, then a header row at the top.
     */
    public final void setAppLists(List apps, List updates) {
        ViewGroup innerView;
        int totalCount = this.appGroup.getRowCount();
        // Rows are removed from the last one down so earlier indexes stay valid while the group
        // shrinks.
        for (int i = totalCount - 1; i >= 0; i--) {
            this.container.removeView(this.appGroup.getRowAt(i));
        }
        if (apps != null) {
            ThemeManager.getInstance().getResourceProvider();
            int itemH = (int) ResourceProvider.getDimension(R.dimen.downloading_task_item_height);
            // One inflated holder is shared by every row built from the apps list.
            innerView = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.applistitem_downloading, null);
            ViewGroupHolder holder = new ViewGroupHolder(innerView);
            Iterator nxt = apps.iterator();
            while (nxt.hasNext()) {
                AppListItemView view = new AppListItemView(holder, this.mContext, this.appManagerController, (AppDataInfo) nxt.next(), this.taskSelector);
                view.setForcedHeight(itemH);
                view.setItemStatus("updateable");
                view.bindViews();
                // Rows are appended in list order, so the header added later is the only row ahead
                // of them.
                this.container.addRow(this.appGroup, view);
            }
        }
        if (updates != null) {
            ThemeManager.getInstance().getResourceProvider();
            int itemH = (int) ResourceProvider.getDimension(R.dimen.downloading_task_item_height);
            innerView = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.applistitem, null);
            ViewGroupHolder holder = new ViewGroupHolder(innerView);
            Iterator it = updates.iterator();
            while (it.hasNext()) {
                boolean alreadyListed = false;
                AppDataInfo update = (AppDataInfo) it.next();
                String pkgName = update.getPackageName();
                // Skip updates whose package is already in the first list.
                if (apps != null) {
                    int appIndex = 0;
                    while (appIndex < apps.size()) {
                        if (((AppDataInfo) apps.get(appIndex)).getPackageName().equals(pkgName)) {
                            alreadyListed = true;
                            break;
                        } else {
                            appIndex++;
                        }
                    }
                }
                if (!alreadyListed) {
                    AppListItemView view = new AppListItemView(holder, this.mContext, this.appManagerController, update, this.taskSelector);
                    view.setForcedHeight(itemH);
                    // Update rows get the update button text; rows from the first list keep the
                    // layout's own text.
                    SimpleTextView tv = (SimpleTextView) view.findViewById(R.id.appMgrBtn);
                    ThemeManager.getInstance().getResourceProvider();
                    tv.setText(ResourceProvider.getString(427));
                    view.setItemStatus("updateable");
                    view.bindViews();
                    this.container.addRow(this.appGroup, view);
                }
            }
        }
        totalCount = this.appGroup.getRowCount();
        if (totalCount > 0) {
            ThemeManager.getInstance().getResourceProvider();
            // With 3 rows the title becomes the string followed by " (3)"; the count is taken
            // before the header row is added.
            StringBuffer sb = new StringBuffer(ResourceProvider.getString(426));
            sb.append(" (").append(totalCount).append(')');
            this.groupHeader.setGroupTitle(sb.toString());
            this.container.addFirstRow(this.appGroup, this.groupHeader);
        }
        // Needs initAppManager to have run, because groupHeader is set there; updateSizeSummary
        // then overwrites this title with the app count and size.
        updateToolbarState();
        updateSizeSummary();
        this.container.reLayout();
        this.container.callInvalidate();
    }

    private WebWindowListener createWebCallback() {
        return new DownloadWebCallback(DownloadView.this);
    }

    /**
     * The first draw triggers a single taskSource.refreshView call before drawing children.
     */
    protected final void dispatchDraw(Canvas canvas) {
        if (this.firstDraw) {
            this.firstDraw = false;
            this.taskSource.refreshView();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Puts the app group back into loading: ensures the placeholder row, shows loading and
     * reselects by the current flags.
     */
    public final void resetAppManagerView() {
        showGroup(4);
        setMode(1);
        updateToolbarState();
        this.container.reLayout();
        this.container.callInvalidate();
    }

    /**
     * Returns the cached page views or builds a one-item list around the page web view; returns
     * null when no view can be made.
     */
    private List getDownloadPageViews() {
        List list = null;
        if (this.downloadPageViews != null) {
            list = this.downloadPageViews;
        } else {
            View view = createDownloadPageView();
            if (view != null) {
                try {
                    TouchSlopWrapper scrollWrapper = new TouchSlopWrapper(view);
                    // Width 0 and height WRAP_CONTENT.
                    scrollWrapper.setLayoutParams(new LayoutParams(0, -2));
                    scrollWrapper.reparent(this.adapter);
                    SlideInView w = new SlideInView(scrollWrapper);
                    ArrayList pageViews = new ArrayList();
                    pageViews.add(w);
                    this.downloadPageViews = pageViews;
                    if (this.thirdGroup != null) {
                        // Done only on the first build, so the page group redraws with the new
                        // view.
                        this.thirdGroup.refreshViews();
                    }
                    list = this.downloadPageViews;
                } catch (Exception e) {
                }
            }
        }
        return list;
    }

    /**
     * Makes the page web window only when the service gives a non-empty URL, and schedules an
     * update with that URL one second later.
     */
    private View createDownloadPageView() {
        View view;
        try {
            String url = ServiceModel.getDownloadPageUrl();
            if (url == null || url.length() == 0) {
                return null;
            }
            WebWindowFactory wwf = new WebWindowFactory(getContext());
            this.downloadPageWindow = wwf.createWebWindow();
            this.downloadPageWindow.setTopOffset(1);
            this.downloadPageWindow.onAttach();
            view = this.downloadPageWindow.getContentView();
            if (view != null && this.downloadPageWindow != null) {
                this.downloadPageWindow.setMenuListener(createWebCallback());
                postDelayed(new DelayedUpdateRunnable(this, url), 1000);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }

    /**
     * Runs once, after initViews, because it uses container, adapter and lpGroup; it sets
     * headerReady, which isReady needs.
     */
    public final void initAppManager() {
        if (!this.headerReady) {
            Context ctx = getContext();
            this.downloadBanner = new DownloadBar(ctx);
            this.downloadBanner.setListener(this);
            // The lp group and its banner row are added only when a download-bar addon is enabled.
            if (isAddonAvailable()) {
                BaseView bv = this.downloadBanner.createView(this.adapter);
                this.container.addView(this.lpGroup);
                this.container.addRow(this.lpGroup, bv);
            }
            // The lp wrapper goes after the lp group, or stands alone if the addon is absent.
            BaseView lpWrapper = getLpWrapper();
            if (lpWrapper != null) {
                this.container.addView(lpWrapper);
            }
            ThemeManager.getInstance().getResourceProvider();
            ViewGroup innerView = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.app_manager_group_head_item, null);
            this.groupHeader = new AppListGroupView(this.appManagerController, new ViewGroupHolder(innerView));
            this.groupHeader.setFixedHeight((int) ResourceProvider.getDimension(R.dimen.app_manager_group_item_height));
            this.headerReady = true;
        }
    }

    public final void refreshAppManager() {
        refreshLpGroup();
    }

    /**
     * Queries the addon manager only while lpState is 0; a null or empty result stores 2, any
     * result stores 1, and only 1 returns true.
     */
    private boolean isAddonAvailable() {
        boolean z = true;
        if (this.lpState == 0 && AddonManager.getInstance() != null) {
            ArrayList infolist = AddonManager.getInstance().queryEnabledAddons(new Intent("addon.action.DOWNLOAD_BAR_EVENT"));
            if (infolist == null || infolist.size() <= 0) {
                this.lpState = 2;
            } else {
                this.lpState = 1;
            }
        }
        if (this.lpState != 1) {
            z = false;
        }
        return z;
    }

    /** Opens the app manager's group, as a tap on it does (ext:appmanager). */
    public final void selectAppGroup() {
        // Calls the same handler a tap uses, so flag 4 is set and a scan starts;
        // updateToolbarState then selects the group and disables pause.
        onExpandChanged(this.appGroup, true);
        updateToolbarState();
    }

    @Override
    public final void onExpandChanged(BaseView view, boolean selected) {
        boolean refreshToolbar = true;
        if (view instanceof DownloadFoldView) {
            if (this.firstGroup == view) {
                setFlag(selected ? 1 : 0);
                if (selected) {
                    // Opening a task group refreshes its list right away; closing it disables
                    // pause.
                    refreshData();
                } else if (this.toolbar != null) {
                    this.toolbar.findItemById(BTN_PAUSE).setEnabled(false);
                }
            } else if (this.secondGroup == view) {
                setFlag(selected ? 2 : 0);
                if (selected) {
                    refreshData();
                } else if (this.toolbar != null) {
                    this.toolbar.findItemById(BTN_PAUSE).setEnabled(false);
                }
            } else if (this.appGroup == view) {
                setFlag(selected ? 4 : 0);
                // The scan runs on both expand and collapse; only expanding records the stats
                // event.
                this.appManagerController.onScan();
                if (selected) {
                    StatsModel.addCustomStats("app_manager");
                }
                refreshToolbar = false;
            } else {
                if (this.thirdGroup == view) {
                    setFlag(selected ? 8 : 0);
                }
                refreshToolbar = false;
            }
            // Pause is disabled for the app, page and other groups, since it acts only on task
            // lists.
            if (!refreshToolbar && this.toolbar != null) {
                this.toolbar.findItemById(BTN_PAUSE).setEnabled(false);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(BaseView dragged, int place, BaseView target) {
        if (!(dragged instanceof AppListItemView)) {
            return false;
        }
        this.taskSource.addAppItem((AppListItemView) dragged);
        return true;
    }

    @Override
    public final void onItemClick(BaseView dragged, int dx, BaseView origin) {
    }

    @Override
    public final void onBarUpdate() {
        this.lpState = 0;
        refreshLpGroup();
    }
}
