/*
 * Hosts the launcher's home screens as a paged set of cell grids inside a FrameLayout. Each grid
 * page is created on demand in a fixed 50-slot array, and a parallel 50-slot array holds one
 * AddWidgetView placeholder per page. Widgets are placed by scanning pages for a vacant cell,
 * starting from the saved screen or from screen 1. Removal, drag moves and edit mode move the
 * placeholders to match. Touch and key events go first to the LauncherListener, which can hand
 * them back through the super* methods. Layout passes can be suspended and replayed, and theme and
 * screen-change events refresh colours and grid padding.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.HomepageManager;
import com.uc.browser.launcher.drag.DropTargetTracker;
import com.uc.browser.launcher.item.AddWidgetView;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.item.WidgetViewHost;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.IntPoint;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.PageIndicator;
import com.uc.widget.PagerCallback;
import com.uc.widget.TabPager;
import com.uc.widget.TouchInterceptor;

import java.util.ArrayList;

/**
 * Pager of up to 50 launcher pages. Input is routed to the LauncherListener first, and edit mode
 * adds the pulldown menu, overlay and per-page placeholders.
 */
public final class LauncherWorkspace extends FrameLayout implements NotificationListener, PagerCallback
{
    /**
     * Cleared by the first dispatchDraw that actually draws children, so onWorkspaceShown reaches
     * the listener at most once per instance.
     */
    private boolean firstDrawPending = true;
    private int scrollOffset;
    /**
     * Pages indexed by screen number; a null slot means that page has not been created.
     * ensurePageExists fills slots from 0 upward, and removePage shifts later slots down by one.
     */
    private CellLayout[] cellLayouts = new CellLayout[50];
    /**
     * Placeholder for each screen, indexed like cellLayouts. ensurePlaceholder and the loop in
     * updatePlaceholders skip slot 0, but addPlaceholderWidget(0) can fill it when the pager has
     * no pages.
     */
    private LauncherWidget[] cellWidgets = new LauncherWidget[50];
    /**
     * Grid counts and padding for every screen except 0. Screen 0 uses firstScreenPadding, whose
     * padding the constructor overwrites with the home-specific dimensions.
     */
    private PaddingConfig defaultPadding = new PaddingConfig();
    private PaddingConfig firstScreenPadding = new PaddingConfig();
    /**
     * While true, measure, layout and requestLayout are deferred, and relayoutPending records that
     * a pass was skipped so resumeLayout can request it again.
     */
    private boolean layoutSuspended = false;
    /**
     * These four hold counts copied by applyPadding from the last config it processed: the
     * landscape column and row counts, then the portrait ones. After the constructor they come
     * from firstScreenPadding; after a SCREEN_CHANGED event they come from defaultPadding.
     */
    private int screenPaddingX;
    private int screenPaddingY;
    private int contentPaddingX;
    private int contentPaddingY;
    private boolean editMode = false;
    private PullDownMenu pulldownMenu;
    private DropTargetTracker menuItem;
    /**
     * Scratch rect reused by animateDrop to receive the drop bounds from the overlay.
     */
    Rect tmpRect = new Rect();
    /**
     * Scratch cell coordinates written by findVacantCell inside ensurePlaceholder.
     */
    private int[] cellLocation = new int[2];
    WorkspacePager cellPager;
    private PullDownMenuListener menuListener = new ItemEventListener(this);
    private PageChangeListener layoutListener = new DragListener(this);
    ScreenPositionTask touchHandler = new ScreenPositionTask(this, (byte)0);
    EditText renameEditor;
    private boolean firstMeasure = true;
    private boolean measurePending;
    private boolean relayoutPending = false;
    /**
     * Scratch output for mapToPortrait in moveDraggedWidget.
     */
    private int[] tmpLocation = new int[2];
    ItemPlacer dragCallback = new DefaultItemPlacer(this);
    ZoomPreviewView dragController;
    ContainerListener itemCloseListener = new WorkspaceItemCloseListener(this);
    /**
     * Fade-in animations started by fadeInView, created on first use. needsConfirmation treats a
     * non-empty list as busy, and clearPendingState empties it.
     */
    ArrayList animations;
    /**
     * Animator for the item being dragged, set through setDragState. Its model, cellLayout and
     * targetView fields drive moveDraggedWidget, and its current rect drives animateDrop.
     */
    LauncherCellAnimator dragState;
    private int[] windowLocation = new int[2];
    /**
     * Receives every key and touch event first, plus screen, edit-mode and placement notifications
     * from this class.
     */
    LauncherListener launcherCallback;
    OverlayContainer overlayView;
    /**
     * Created on first use by getLaunchAnimator and bound to overlayView.
     */
    LaunchAnimator bottomPanel;
    /**
     * Returned by getBottomInset only while Utilities reports orientation 1.
     */
    private int bottomTipHeight;
    /**
     * Raw coordinates of the ACTION_DOWN seen by interceptPageTouch during a drag. Later moves are
     * measured against them.
     */
    private float downX;
    private float downY;
    /**
     * Coordinates of the latest event passed through dispatchTouchEvent, exposed through getTouchX
     * and getTouchY.
     */
    private float touchX;
    private float touchY;
    /** True from a down until the up or cancel that ends the gesture. */
    private boolean touchActive;
    private PageIndicator pageIndicator;

    // Static helpers below are used by the listener classes of this package.
    static void relayoutChild(CellLayout cellLayout, View view)
    {
        relayoutView(cellLayout, view);
    }

    /**
     * Action 0 sends the widget to onAddToBookmark and action 1 to onItemOpened. These are the
     * same ids enterEditMode gives the two pulldown menu items. Other codes and a null widget do
     * nothing.
     */
    static void dispatchWidgetAction(LauncherWorkspace workspace, int action, LauncherWidget widget)
    {
        if(widget != null)
        {
            switch(action)
            {
            case 0:
                workspace.launcherCallback.onAddToBookmark(widget);
                break;
            case 1:
                workspace.launcherCallback.onItemOpened(widget);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Fades the view from fully transparent to opaque over 160 ms, with a FadeInListener that
     * holds the runnable. Each animation is recorded so needsConfirmation can see fades in
     * progress. A null view starts nothing and records nothing.
     */
    static void fadeInView(LauncherWorkspace workspace, View view, Runnable runnable)
    {
        if(view != null)
        {
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(160L);
            animation.setAnimationListener(new FadeInListener(workspace, runnable));
            view.startAnimation(animation);
            if(workspace.animations == null)
                workspace.animations = new ArrayList<>();
            workspace.animations.add(animation);
        }
    }

    /**
     * Replaces dragController with a new ZoomPreviewView whose DragInfo names the folder host as
     * source, the moved widget as item and the target widget. dispatchDragEnd later gives that
     * preview back to the host. Nothing happens unless all three arguments are non-null.
     */
    static void startTransfer(LauncherWorkspace workspace, FolderWidgetView host, LauncherWidget sourceWidget, LauncherWidget targetWidget)
    {
        if(host != null && sourceWidget != null && targetWidget != null)
        {
            workspace.dragController = new ZoomPreviewView(workspace.getContext());
            DragInfo dragInfo = new DragInfo();
            dragInfo.sourceView = host;
            dragInfo.itemView = sourceWidget;
            dragInfo.targetView = targetWidget;
            workspace.dragController.setDragInfo(dragInfo);
        }
    }

    /**
     * Hides the menu, then moves the dragged item so its centre meets the centre of the drop rect.
     * At the same time it shrinks the item to 0.2 scale and fades it to alpha 0 over 300 ms, with
     * all three animations reporting to one DropAnimationListener. Does nothing without dragState.
     */
    static void animateDrop(LauncherWorkspace workspace, DropPosition position)
    {
        if(workspace.dragState != null)
        {
            workspace.hidePulldownMenu();
            workspace.overlayView.getDropRect(position, workspace.tmpRect);
            // Centres the item horizontally. Example: a drop rect at left 100, width 80, and a
            // dragged rect 40 wide give 100 + 40 - 20 = 120, so both centres sit at 140. The next
            // line does the same vertically.
            int left = workspace.tmpRect.left + workspace.tmpRect.width() / 2 - workspace.dragState.currentRect.width() / 2;
            int top = workspace.tmpRect.top + workspace.tmpRect.height() / 2 - workspace.dragState.currentRect.height() / 2;
            DropAnimationListener listener = new DropAnimationListener(workspace, position);
            workspace.dragState.animateTo(left, top, listener);
            workspace.dragState.animateScale(0.2F, 300L, listener);
            workspace.dragState.animateAlpha(300L, 0, listener);
        }
    }

    static boolean tryMoveDraggedWidget(LauncherWorkspace workspace, CellLayout targetLayout)
    {
        return workspace.moveDraggedWidget(targetLayout);
    }

    /**
     * Built and bound to the overlay only on first call; later calls return the same animator.
     */
    static LaunchAnimator getLaunchAnimator(LauncherWorkspace workspace)
    {
        if(workspace.bottomPanel == null)
        {
            workspace.bottomPanel = new LaunchAnimator();
            workspace.bottomPanel.bind(workspace.getContext(), workspace.overlayView);
        }
        return workspace.bottomPanel;
    }

    /**
     * Drops the reference to the drag preview so needsConfirmation and clearPendingState ignore
     * it; the return value is always null.
     */
    static ZoomPreviewView clearDragController(LauncherWorkspace workspace)
    {
        workspace.dragController = null;
        return null;
    }

    public LauncherWorkspace(Context context, LauncherListener launcherCallback)
    {
        super(context);
        this.launcherCallback = launcherCallback;
        // Skips this view's own onDraw. Children are still drawn through dispatchDraw, which is
        // also where the first-draw callback fires.
        setWillNotDraw(true);
        bottomTipHeight = (int)getContext().getResources().getDimension(R.dimen.launcher_bottom_tip_area_height);
        // Both configs get their grid counts from Utilities.computeLauncherLayout. The second call
        // leaves firstScreenPadding's counts in the count fields. The screen-0 padding is then
        // replaced below, with the title bar height added to the top edge in both orientations.
        applyPadding(defaultPadding);
        applyPadding(firstScreenPadding);
        PaddingConfig padding = firstScreenPadding;
        Resources resources = getContext().getResources();
        int titlebarHeight = (int)getContext().getResources().getDimension(R.dimen.titlebar_height);
        int left = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingleft_portrait);
        int top = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingtop_portrait);
        int right = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingright_portrait);
        int bottom = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingbottom_portrait);
        padding.portraitPaddingLeft = left;
        // Example: a portrait top padding of 10 and a title bar of 48 give portraitPaddingTop 58.
        padding.portraitPaddingTop = top + titlebarHeight;
        padding.portraitPaddingRight = right;
        padding.portraitPaddingBottom = bottom;
        left = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingleft_landscape);
        top = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingtop_landscape);
        right = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingright_landscape);
        bottom = (int)resources.getDimension(R.dimen.launcher_home_celllayout_paddingbottom_landscape);
        padding.landscapePaddingLeft = left;
        padding.landscapePaddingTop = titlebarHeight + top;
        padding.landscapePaddingRight = right;
        padding.landscapePaddingBottom = bottom;
        ThemeManager.getInstance().getResourceProvider();
        ResourceProvider.getDimension(R.dimen.launcher_folder_grid_x);
        // Receives the portrait column count of firstScreenPadding, because that was the last
        // config applyPadding copied.
        FolderPanel.setGridSize(contentPaddingX);
        LauncherWidget.loadDimens();
        Context pagerContext = getContext();
        cellPager = new WorkspacePager(pagerContext);
        cellPager.setCallback(this);
        cellPager.setListener(layoutListener);
        // The listener starts with the pager's controller; the first entry into edit mode hands it
        // the menu's DropTargetTracker instead.
        this.launcherCallback.setController(cellPager.getController());
        // In single-screen mode paging starts locked and no page indicator is created, so later
        // indicator updates are skipped through their null checks.
        if(SettingModel.isSingleScreen())
            cellPager.lockScroll();
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(-1, -1);
        addView(cellPager, pagerParams);
        Resources pagerResources = pagerContext.getResources();
        if(!SettingModel.isSingleScreen())
        {
            // The indicator starts with zero dots. ensurePageExists, clearPages and removePage
            // later set its count from the pager's child count. Gravity 81 is Android's bottom
            // plus horizontal centre.
            pageIndicator = new PageIndicator(pagerContext);
            pageIndicator.setCount(0);
            pageIndicator.setDotWidth((int)pagerResources.getDimension(R.dimen.launcher_indicator_current_item_width));
            pageIndicator.setDotMargin((int)pagerResources.getDimension(R.dimen.launcher_indicator_item_width));
            pageIndicator.setDotHeight((int)pagerResources.getDimension(R.dimen.launcher_indicator_item_height));
            pageIndicator.setDotGap((int)pagerResources.getDimension(R.dimen.launcher_indicator_item_space));
            FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(-1, -2);
            indicatorParams.gravity = 81;
            indicatorParams.bottomMargin = (int)pagerResources.getDimension(R.dimen.launcher_indicator_marginbottom);
            addView(pageIndicator, indicatorParams);
        }
        // The overlay is built here but not added as a child. attachOverlay hands it to the
        // listener, and exitEditMode detaches it from whatever parent it got.
        overlayView = new OverlayContainer(getContext(), new ScreenDelegate(this));
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(-1, -1);
        overlayView.setLayoutParams(overlayParams);
        // Must follow pager creation, because refreshAppearance calls cellPager.loadResources
        // unconditionally.
        refreshAppearance();
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.THEME_CHANGED);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.SCREEN_CHANGED);
    }

    /**
     * Vertical offset used by dispatchDraw's visibility test; zero turns the test off.
     */
    public final void setScrollOffset(int newOffset)
    {
        scrollOffset = newOffset;
    }

    @Override
    public final void notify(AppEvent event)
    {
        // On SCREEN_CHANGED only defaultPadding is recomputed. Every existing page, including
        // screen 0 with its unchanged firstScreenPadding, then gets its grid and padding
        // reapplied. Empty slots are skipped inside applyPaddingTo.
        if(event.type == EventDispatcher.THEME_CHANGED)
            refreshAppearance();
        else
        if(event.type == EventDispatcher.SCREEN_CHANGED)
        {
            applyPadding(defaultPadding);
            int j = 0;
            while(j < 50)
            {
                applyPaddingTo(cellLayouts[j], getPaddingFor(j));
                j++;
            }
        }
    }

    /**
     * The indicator and menu may still be null, as in the constructor before edit mode has built
     * the menu; those steps are then skipped.
     */
    private void refreshAppearance()
    {
        cellPager.loadResources();
        ThemeManager.getInstance().getResourceProvider();
        if(pageIndicator != null)
            pageIndicator.setDotColor(ResourceProvider.getColor("homepage_indicator_item_color"));
        if(pulldownMenu != null)
            pulldownMenu.refreshTheme();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        // Children are drawn unless the offset is non-zero and the view's bounds, shifted down by
        // scrollOffset, fall wholly outside the canvas clip. Example: with a height of 800, scroll
        // 0, an offset of 900 and a clip of 0..800, the tested rect spans 900..1700 and is
        // rejected. Nothing is drawn then, and onWorkspaceShown stays pending.
        if(scrollOffset == 0 || !canvas.quickReject(mScrollX, mScrollY + scrollOffset, mScrollX + getWidth(), mScrollY + scrollOffset + getHeight(), Canvas.EdgeType.BW))
        {
            super.dispatchDraw(canvas);
            if(firstDrawPending)
            {
                firstDrawPending = false;
                launcherCallback.onWorkspaceShown();
            }
        }
    }

    /**
     * Lets Utilities.computeLauncherLayout fill the config from the context. It then copies the
     * config's landscape and portrait column and row counts into the four count fields. A null
     * config is ignored.
     */
    private void applyPadding(PaddingConfig padding)
    {
        if(padding == null)
        {
            return;
        } else
        {
            Utilities.computeLauncherLayout(mContext, padding);
            screenPaddingX = padding.landscapeColumns;
            screenPaddingY = padding.landscapeRows;
            contentPaddingX = padding.portraitColumns;
            contentPaddingY = padding.portraitRows;
            return;
        }
    }

    /**
     * Passes the overlay to the listener with index -1; does nothing before the overlay exists.
     */
    public final void attachOverlay()
    {
        if(overlayView == null)
        {
            return;
        } else
        {
            launcherCallback.onViewAdded(overlayView, -1);
            return;
        }
    }

    /**
     * Recomputes the child's pixel position from its cell params and lays it out at once, at its
     * params width and height, without a measure pass. forceRelayout is raised only around
     * setupLayoutParams and then restored, so the caller's setting survives. Does nothing for a
     * null page, view or params.
     */
    static void relayoutView(CellLayout cellLayout, View view)
    {
        int i;
        int j;
        if(cellLayout == null || view == null)
            return;
        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams)view.getLayoutParams();
        if(layoutParams == null)
            return;
        boolean savedForceRelayout = layoutParams.forceRelayout;
        layoutParams.forceRelayout = true;
        cellLayout.setupLayoutParams(layoutParams);
        layoutParams.forceRelayout = savedForceRelayout;
        i = layoutParams.getLayoutX();
        j = layoutParams.getLayoutY();
        view.layout(i, j, i + layoutParams.width, j + layoutParams.height);
    }

    public final void hidePulldownMenu()
    {
        if(pulldownMenu == null)
        {
            return;
        } else
        {
            pulldownMenu.hide();
            return;
        }
    }

    public final void showPulldownMenu()
    {
        if(pulldownMenu == null)
        {
            return;
        } else
        {
            pulldownMenu.show();
            return;
        }
    }

    /**
     * Null until the first enterEditMode builds the tracker.
     */
    public final DragHandler getMenuItem()
    {
        return menuItem;
    }

    public final OverlayContainer getOverlayView()
    {
        return overlayView;
    }

    public final WorkspacePager getCellPager()
    {
        return cellPager;
    }

    public final int getCurrentPageIndex()
    {
        return cellPager.getCurrentPage();
    }

    public final void setDragState(LauncherCellAnimator dragState)
    {
        this.dragState = dragState;
    }

    public final LauncherCellAnimator getDragState()
    {
        return dragState;
    }

    public final void suspendLayout()
    {
        layoutSuspended = true;
    }

    /**
     * If a pass was skipped while suspended, layout is requested again. If a layout is already
     * requested, that pass will run anyway, so only the pending flag is cleared.
     */
    public final void resumeLayout()
    {
        layoutSuspended = false;
        if(relayoutPending)
            if(!isLayoutRequested())
                requestLayout();
            else
                relayoutPending = false;
    }

    public final int getBottomInset()
    {
        // Orientation code 1 is the only case that reserves the bottom tip height.
        if(Utilities.getOrientation() == 1)
            return bottomTipHeight;
        else
            return 0;
    }

    /**
     * The pulldown menu and its DropTargetTracker are built on the first entry and reused
     * afterwards. Each entry adds the menu at index 0 and the overlay through the listener and
     * shows the menu. It also clears pressed state on widgets, shows close buttons on
     * WidgetViewHost items and takes every placeholder off its page. Finally it hides screen 1's
     * footer and locks paging. A call while already in edit mode returns at once.
     */
    public final void enterEditMode()
    {
        if(editMode)
            return;
        if(pulldownMenu == null)
        {
            pulldownMenu = new PullDownMenu(getContext());
            ThemeManager.getInstance().getResourceProvider();
            ThemeManager.getInstance().getResourceProvider();
            pulldownMenu.addItem(0, ResourceProvider.getString(1199), "pulldownmenu_sendtodesktop_icon.png", menuListener);
            ThemeManager.getInstance().getResourceProvider();
            pulldownMenu.addItem(1, ResourceProvider.getString(1198), "pulldownmenu_openinbackground_icon.png", menuListener);
            // The menu is as tall as the title bar and starts GONE (visibility 8) until
            // showPulldownMenu reveals it.
            int k = (int)ResourceProvider.getDimension(R.dimen.titlebar_height);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, k);
            pulldownMenu.setLayoutParams(layoutParams);
            pulldownMenu.setVisibility(8);
            menuItem = new DropTargetTracker();
            menuItem.setWorkspace(pulldownMenu);
            // Only the first entry reaches this block, so the tracker is handed to the listener
            // once.
            launcherCallback.setController(menuItem);
            pulldownMenu.refreshTheme();
        }
        editMode = true;
        if(pulldownMenu != null)
            launcherCallback.onViewAdded(pulldownMenu, 0);
        attachOverlay();
        launcherCallback.onEnterEditMode();
        showPulldownMenu();
        refreshCellWidgets();
        refreshWidgetVisibility();
        removePlaceholders();
        pauseAdBanner();
        cellPager.lockScroll();
        StatsModel.addCustomStats("sy_3");
    }

    /**
     * Each widget on every page is reset and close buttons on WidgetViewHost items are hidden.
     * Placeholders are rebuilt by updatePlaceholders, paging is unlocked, and the menu and overlay
     * are removed from their parents. pulldownMenu is non-null whenever editMode is true, because
     * enterEditMode builds it before setting the flag. Does nothing outside edit mode.
     */
    public final void exitEditMode()
    {
        if(editMode)
        {
            editMode = false;
            launcherCallback.onExitEditMode();
            pulldownMenu.setVisibility(8);
            int i = cellPager.getPageCount();
            for(int j = 0; j < i; j++)
            {
                CellLayout cellLayout = cellPager.getPageAt(j);
                if(cellLayout == null)
                    continue;
                int k = cellLayout.getItemCount();
                for(int l = 0; l < k; l++)
                {
                    View view = cellLayout.getItemAt(l);
                    if(view instanceof LauncherWidget)
                        ((LauncherWidget)view).reset();
                }
            }

            cellPager.invalidate();
            int i1 = cellPager.getPageCount();
            for(int j = 0; j < i1; j++)
            {
                CellLayout cellLayout = cellPager.getPageAt(j);
                if(cellLayout == null)
                    continue;
                int k = cellLayout.getItemCount();
                for(int l = 0; l < k; l++)
                {
                    View view = cellLayout.getItemAt(l);
                    if(view instanceof LauncherWidget)
                    {
                        LauncherWidget launcherWidget = (LauncherWidget)view;
                        if(launcherWidget instanceof WidgetViewHost)
                            launcherWidget.hideCloseButton();
                    }
                }
            }

            updatePlaceholders();
            // The footer of screen 1 comes back only when Utilities reports orientation 1.
            if(Utilities.getOrientation() == 1)
                resumeAdBanner();
            cellPager.unlockScroll();
            if(pulldownMenu != null && (pulldownMenu.getParent() instanceof ViewGroup))
                ((ViewGroup)pulldownMenu.getParent()).removeView(pulldownMenu);
            if(overlayView != null && (overlayView.getParent() instanceof ViewGroup))
                ((ViewGroup)overlayView.getParent()).removeView(overlayView);
        }
    }

    public final boolean isEditMode()
    {
        return editMode;
    }

    public final void enableMenu()
    {
        if(pulldownMenu == null)
        {
            return;
        } else
        {
            pulldownMenu.resumeRefresh();
            return;
        }
    }

    public final void disableMenu()
    {
        if(pulldownMenu == null)
        {
            return;
        } else
        {
            pulldownMenu.suspendRefresh();
            return;
        }
    }

    public final int getPageCount()
    {
        return cellPager.getPageCount();
    }

    public final CellLayout getCurrentPage()
    {
        return getPageAt(cellPager.getCurrentPage());
    }

    private CellLayout getPageAt(int index)
    {
        return cellPager.getPageAt(index);
    }

    /**
     * Screen 1 carries the footer view, the same page addAdBanner fills. This reads the array
     * slot, and ensurePageExists always creates PinnedFooterLayout pages, so the check fails only
     * when screen 1 does not exist yet.
     */
    public final void pauseAdBanner()
    {
        CellLayout cellLayout = cellLayouts[1];
        if(cellLayout instanceof PinnedFooterLayout)
            ((PinnedFooterLayout)cellLayout).hideFooter();
    }

    public final void resumeAdBanner()
    {
        CellLayout cellLayout = cellLayouts[1];
        if(cellLayout instanceof PinnedFooterLayout)
            ((PinnedFooterLayout)cellLayout).showFooter();
    }

    /**
     * Shows the close button on every WidgetViewHost item across all pages; enterEditMode calls it
     * after refreshCellWidgets.
     */
    private void refreshWidgetVisibility()
    {
        int i = cellPager.getPageCount();
        int j = 0;
        while(j < i)
        {
            CellLayout cellLayout = cellPager.getPageAt(j);
            if(cellLayout != null)
            {
                int k = cellLayout.getItemCount();
                for(int l = 0; l < k; l++)
                {
                    View view = cellLayout.getItemAt(l);
                    if(view instanceof LauncherWidget)
                    {
                        LauncherWidget launcherWidget = (LauncherWidget)view;
                        if(launcherWidget instanceof WidgetViewHost)
                            launcherWidget.showCloseButton();
                    }
                }

            }
            j++;
        }
    }

    /**
     * Clears the pressed state and redraws each widget on every page whose model passes hasWidget;
     * items of type 4 and items without a model are left untouched.
     */
    private void refreshCellWidgets()
    {
        int pageCount = cellPager.getPageCount();
        for(int l = 0; l < pageCount; l++)
        {
            CellLayout cellLayout = cellPager.getPageAt(l);
            if(cellLayout == null)
                continue;
            int itemCount = cellLayout.getItemCount();
            for(int k1 = 0; k1 < itemCount; k1++)
            {
                View view = cellLayout.getItemAt(k1);
                if(view instanceof LauncherWidget)
                {
                    LauncherWidget launcherWidget = (LauncherWidget)view;
                    if(launcherWidget != null && hasWidget(launcherWidget.getModel()))
                    {
                        launcherWidget.setPressed(false);
                        launcherWidget.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Redraws the current page's widgets that pass hasWidget, without touching their pressed
     * state.
     */
    public final void refreshCurrentWidgets()
    {
        CellLayout cellLayout = cellPager.getCurrentLayout();
        if(cellLayout != null)
        {
            int j = cellLayout.getItemCount();
            for(int i = 0; i < j; i++)
            {
                View view = cellLayout.getItemAt(i);
                if(view instanceof LauncherWidget)
                {
                    LauncherWidget launcherWidget = (LauncherWidget)view;
                    if(launcherWidget != null && hasWidget(launcherWidget.getModel()))
                        launcherWidget.invalidate();
                }
            }

        }
    }

    /**
     * True for a non-null model of any type except 4; addWidget gives type 4 a whole-grid span.
     */
    private static boolean hasWidget(WidgetInfo widgetInfo)
    {
        return widgetInfo != null && widgetInfo.getType() != 4;
    }

    /**
     * Resets every widget on the current page, then invalidates the whole pager.
     */
    public final void refreshCurrentPageViews()
    {
        CellLayout cellLayout = cellPager.getCurrentLayout();
        if(cellLayout != null)
        {
            int j = cellLayout.getItemCount();
            for(int i = 0; i < j; i++)
            {
                View view = cellLayout.getItemAt(i);
                if(view instanceof LauncherWidget)
                    ((LauncherWidget)view).reset();
            }

        }
        cellPager.invalidate();
    }

    /**
     * Adds the view as a 1x1 placeholder cell at cellPos. It is measured EXACTLY (0x40000000) to
     * the cell's pixel size and laid out before insertion, so it has a size and position as soon
     * as it is added. beginUpdate and endUpdate bracket the change. Any null argument makes it a
     * no-op.
     */
    private static void placeViewAt(CellLayout cellLayout, int cellPos[], View view)
    {
        if(cellLayout == null || cellPos == null || view == null)
            return;
        cellLayout.beginUpdate();
        CellLayout.LayoutParams cellLayoutParams = createCellParams();
        cellLayoutParams.cellX = cellPos[0];
        cellLayoutParams.cellY = cellPos[1];
        cellLayoutParams.cellHSpan = 1;
        cellLayoutParams.cellVSpan = 1;
        cellLayout.setupLayoutParams(cellLayoutParams);
        view.measure(View.MeasureSpec.makeMeasureSpec(cellLayoutParams.width, 0x40000000), View.MeasureSpec.makeMeasureSpec(cellLayoutParams.height, 0x40000000));
        view.layout(cellLayoutParams.x, cellLayoutParams.y, cellLayoutParams.x + cellLayoutParams.width, cellLayoutParams.y + cellLayoutParams.height);
        cellLayout.addItem(view, cellLayoutParams, false);
        cellLayout.endUpdate();
    }

    /**
     * A placeholder's direct parent is an inner container, and the CellLayout is its grandparent,
     * the same test used throughout this class. Placeholders are removed from their pages but kept
     * in cellWidgets so updatePlaceholders can reuse them.
     */
    private void removePlaceholders()
    {
        int i = cellWidgets.length;
        for(int j = 0; j < i; j++)
        {
            LauncherWidget placeholder = cellWidgets[j];
            if(placeholder != null && placeholder.getParent() != null && (placeholder.getParent().getParent() instanceof CellLayout))
                ((CellLayout)placeholder.getParent().getParent()).removeView(placeholder);
        }

    }

    /**
     * Every page from 1 up that is not blocked and has a free cell gets its placeholder, reused or
     * new, in its first vacant cell. A new page is appended when the pager has zero or one pages,
     * or when the last page has no room and fewer than 50 pages exist. addPlaceholderWidget then
     * adds a placeholder only if that page is empty. Example: with 3 pages and page 2 full and
     * blocked, page 3 is created with a placeholder at 0,0.
     */
    public final void updatePlaceholders()
    {
        int pageCount = cellPager.getPageCount();
        int vacantCell[] = new int[2];
        boolean addPage = false;
        if(pageCount == 0 || pageCount == 1)
            addPage = true;
        for(int i = 1; i < pageCount; i++)
        {
            CellLayout cellLayout = cellPager.getPageAt(i);
            if(cellLayout == null)
                continue;
            if(!isPageBlocked(cellLayout) && cellLayout.findVacantCell(vacantCell))
            {
                if(i > 0)
                {
                    LauncherWidget placeholder = cellWidgets[i];
                    if(placeholder == null)
                    {
                        placeholder = new AddWidgetView(getContext(), launcherCallback);
                        cellWidgets[i] = placeholder;
                    } else
                    if(placeholder.getParent() != null && placeholder.getParent().getParent() instanceof CellLayout)
                        ((CellLayout)placeholder.getParent().getParent()).removeItem(placeholder);
                    placeholder.reset();
                    placeViewAt(cellLayout, vacantCell, placeholder);
                }
                continue;
            }
            if(i == pageCount - 1 && pageCount < 50)
                addPage = true;
        }

        if(addPage)
            addPlaceholderWidget(pageCount);
    }

    /**
     * Params marked isPlaceholder, used for every placeholder added through placeViewAt or
     * ensurePlaceholder.
     */
    private static CellLayout.LayoutParams createCellParams()
    {
        CellLayout.LayoutParams cellLayoutParams = new CellLayout.LayoutParams();
        cellLayoutParams.isPlaceholder = true;
        return cellLayoutParams;
    }

    /**
     * Moves the dragged widget onto the current page when it has room, returning whether the move
     * happened.
     */
    public final boolean isCurrentPageAcceptingDrop()
    {
        return moveDraggedWidget(cellPager.getCurrentLayout());
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The first measure sets measurePending, which makes requestLayout ignore calls until the
        // following onLayout clears it.
        if(firstMeasure)
        {
            firstMeasure = false;
            measurePending = true;
        }
        if(layoutSuspended)
        {
            relayoutPending = true;
            // While suspended, the view keeps its present size instead of measuring children, and
            // a pass is recorded as pending.
            setMeasuredDimension(getWidth(), getHeight());
            return;
        } else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if(layoutSuspended)
            relayoutPending = true;
        else
            super.onLayout(changed, left, top, right, bottom);
        // Cleared after every layout, suspended or not, so requestLayout forwards again
        // afterwards.
        measurePending = false;
    }

    @Override
    public final void requestLayout()
    {
        // Calls are swallowed while suspended, or between the first measure and the layout that
        // follows it. While suspended, the pending flag is set only if no layout is already
        // requested. A forwarded request clears the flag.
        if(layoutSuspended || measurePending)
        {
            if(layoutSuspended && !isLayoutRequested())
                relayoutPending = true;
            return;
        } else
        {
            super.requestLayout();
            relayoutPending = false;
            return;
        }
    }

    /**
     * Moves the dragged view from its page to the first spot on targetLayout that fits its span.
     * It fails when there is no drag or model, when the target is the page the view already sits
     * on, when the target is full or has no fitting spot, or when the view has no cell params. The
     * view is laid out at once at its current pixel size. The listener gets the page index and the
     * cell, passed through mapToPortrait first when the target's orientation is 2.
     */
    private boolean moveDraggedWidget(CellLayout targetLayout)
    {
        if(dragState == null || dragState.model == null || targetLayout == null)
            return false;
        if(dragState.cellLayout == targetLayout)
            return false;
        int spanX = dragState.model.getSpanX();
        int spanY = dragState.model.getSpanY();
        int vacantCell[] = new int[2];
        if(targetLayout.isFull() || !targetLayout.findVacantCell(vacantCell, spanX, spanY))
            return false;
        CellLayout.LayoutParams cellLayoutParams = (CellLayout.LayoutParams)dragState.targetView.getLayoutParams();
        if(cellLayoutParams == null)
            return false;
        int oldCell[] = new int[2];
        oldCell[0] = cellLayoutParams.cellX;
        oldCell[1] = cellLayoutParams.cellY;
        // Unmarks the old cell position on the source page before the view is removed from it.
        dragState.cellLayout.markCells(oldCell, false);
        dragState.cellLayout.removeItem(dragState.targetView);
        cellLayoutParams.cellX = vacantCell[0];
        cellLayoutParams.cellY = vacantCell[1];
        // forceRelayout is raised only for setupLayoutParams and restored afterwards, as in
        // relayoutView.
        boolean savedForceRelayout = cellLayoutParams.forceRelayout;
        cellLayoutParams.forceRelayout = true;
        targetLayout.setupLayoutParams(cellLayoutParams);
        cellLayoutParams.forceRelayout = savedForceRelayout;
        targetLayout.addItem(dragState.targetView, cellLayoutParams, true);
        // From here the drag belongs to the target page, so a later call naming the same page
        // returns false.
        dragState.cellLayout = targetLayout;
        int i = cellLayoutParams.getLayoutX();
        int j = cellLayoutParams.getLayoutY();
        int right = dragState.targetView.getWidth() + i;
        int bottom = dragState.targetView.getHeight() + j;
        dragState.targetView.layout(i, j, right, bottom);
        if(targetLayout.getLayoutOrientation() == 2)
        {
            targetLayout.mapToPortrait(vacantCell[0], vacantCell[1], tmpLocation);
            vacantCell[0] = tmpLocation[0];
            vacantCell[1] = tmpLocation[1];
        }
        launcherCallback.onViewLayout(dragState.targetView, cellPager.indexOfLayout(targetLayout), vacantCell[0], vacantCell[1]);
        return true;
    }

    /**
     * Gives the preview built by startTransfer back to its source folder host, with a
     * ResetRunnable for this workspace. Nothing happens unless a preview with a source host
     * exists.
     */
    protected final void dispatchDragEnd()
    {
        if(dragController == null || dragController.getDragInfo() == null || dragController.getDragInfo().sourceView == null)
            return;
        dragController.getDragInfo().sourceView.addWidgetView(dragController, new ResetRunnable(this));
    }

    /**
     * Chooses a page and cell for the widget, adds it and tells the listener its screen. Returns
     * false for a null widget or model, an out-of-range screen or no room anywhere up to page 49.
     * Returns true without adding in the single-screen and SCREEN_IDS cases below.
     */
    public final boolean addWidget(LauncherWidget widget)
    {
        boolean placed;
        if(widget == null)
            return false;
        WidgetInfo widgetInfo = widget.getModel();
        if(widgetInfo == null)
            return false;
        int vacantCell[] = new int[2];
        AppCenterRecord record = LauncherAppCenterModel.getRecordById(widgetInfo.getRefId());
        // In single-screen mode only records listed in HomepageManager.SCREEN_IDS go on, pinned to
        // screen 0; everything else reports success without being added. Outside single-screen
        // mode, those listed records are the ones skipped, after being assigned screen 0.
        if(SettingModel.isSingleScreen())
        {
            if(widgetInfo.getType() == 4)
                return true;
            if(record == null || !HomepageManager.containsInt(record.getId(), HomepageManager.SCREEN_IDS))
                return true;
            widgetInfo.setScreenIndex(0);
        } else
        if(record != null && HomepageManager.containsInt(record.getId(), HomepageManager.SCREEN_IDS))
        {
            widgetInfo.setScreenIndex(0);
            return true;
        }
        // An unset (negative) screen scans pages 1 to 49, creating each page on the way. The found
        // page becomes the screen, and column and row are reset to -1 so the vacant cell becomes
        // the position below. Type 4 with a negative screen goes to the other branch and fails the
        // range check.
        if(widgetInfo.getScreen() < 0 && widgetInfo.getType() != 4)
        {
            placed = false;
            for(int i = 1; i < 50; i++)
            {
                ensurePageExists(i);
                placed = canPlaceAt(cellLayouts[i], vacantCell, widgetInfo.getSpanX(), widgetInfo.getSpanY());
                if(placed)
                {
                    if(widgetInfo.getScreen() < 0)
                    {
                        widgetInfo.setColumn(-1);
                        widgetInfo.setRow(-1);
                        widgetInfo.setScreenIndex(i);
                    }
                    break;
                }
            }
        } else
        {
            int i = widgetInfo.getScreen();
            // Types other than 4 never stay on screen 0. ++i both advances the local index and
            // stores it, so a saved screen 0 becomes 1. Example: if page 1 then has no room, pages
            // 2, 3 and onward are tried, and the first that fits is stored as the screen.
            if(widgetInfo.getType() != 4 && i == 0)
            {
                widgetInfo.setScreenIndex(++i);
            }
            if(i < 0 || i >= 50)
                return false;
            ensurePageExists(i);
            placed = canPlaceAt(cellLayouts[i], vacantCell, widgetInfo.getSpanX(), widgetInfo.getSpanY());
            if(!placed)
            {
                for(i++; i < 50; i++)
                {
                    ensurePageExists(i);
                    placed = canPlaceAt(cellLayouts[i], vacantCell, widgetInfo.getSpanX(), widgetInfo.getSpanY());
                    if(placed)
                    {
                        widgetInfo.setScreenIndex(i);
                        break;
                    }
                }

            }
        }
        if(!placed)
            return placed;
        boolean newPlacement;
        // A saved cell position wins over the vacant cell just found; newPlacement marks a widget placed
        // for the first time.
        if(widgetInfo.getRow() != -1 && widgetInfo.getColumn() != -1)
        {
            newPlacement = false;
        } else
        {
            widgetInfo.setColumn(vacantCell[0]);
            widgetInfo.setRow(vacantCell[1]);
            newPlacement = true;
        }
        CellLayout.LayoutParams cellLayoutParams;
        if(widgetInfo == null)
        {
            cellLayoutParams = null;
        } else
        {
            if(newPlacement)
            {
                // A new placement made while the screen is taller than wide is converted with
                // convertCell using elements 0 and 2 of Utilities.getGridDimensions(), and flag 256
                // then selects orientation 2 for the params.
                if(Utilities.screenWidth < Utilities.screenHeight)
                {
                    int portraitCell[] = new int[2];
                    int landscapeCell[] = new int[2];
                    int gridDimensions[] = Utilities.getGridDimensions();
                    portraitCell[0] = widgetInfo.getColumn();
                    portraitCell[1] = widgetInfo.getRow();
                    CellLayout.convertCell(portraitCell, landscapeCell, gridDimensions[0], gridDimensions[2]);
                    widgetInfo.setColumn(landscapeCell[0]);
                    widgetInfo.setRow(landscapeCell[1]);
                }
                widgetInfo.addFlag(256);
            }
            cellLayoutParams = new CellLayout.LayoutParams(widgetInfo.getColumn(), widgetInfo.getRow(), widgetInfo.getSpanX(), widgetInfo.getSpanY());
            if(widgetInfo.hasFlag(256))
                cellLayoutParams.orientation = 2;
            else
                cellLayoutParams.orientation = 1;
            // Type 4 ignores any saved cell. It spans the whole portrait grid of
            // firstScreenPadding from cell 0,0 and fills the page in both directions, with the
            // landscape cell set to the landscape grid size.
            if(widgetInfo.getType() == 4)
            {
                cellLayoutParams.cellX = 0;
                cellLayoutParams.cellY = 0;
                cellLayoutParams.cellHSpan = firstScreenPadding.portraitColumns;
                cellLayoutParams.cellVSpan = firstScreenPadding.portraitRows;
                cellLayoutParams.fillWidth = true;
                cellLayoutParams.fillHeight = true;
                cellLayoutParams.setPortraitCell(cellLayoutParams.cellX, cellLayoutParams.cellY, firstScreenPadding.portraitColumns, firstScreenPadding.portraitRows);
                cellLayoutParams.setLandscapeCell(cellLayoutParams.cellX, cellLayoutParams.cellY, firstScreenPadding.landscapeColumns, firstScreenPadding.landscapeRows);
            }
        }
        String message = "add widget to screen: " + widgetInfo.getScreen() + " pos:" + cellLayoutParams.cellX + " " + cellLayoutParams.cellY + " orientation:" + cellLayoutParams.orientation + " newInstall:" + newPlacement;
        // Every added item shares itemCloseListener. A type-4 widget that is a TouchInterceptor is
        // also registered with the pager, and the listener is told the widget's screen as current.
        widget.setClickListener(itemCloseListener);
        cellLayouts[widgetInfo.getScreen()].addItem(widget, cellLayoutParams, true);
        if(widgetInfo.getType() == 4 && (widget instanceof TouchInterceptor))
            cellPager.addTouchInterceptor((TouchInterceptor)widget);
        int screen = widgetInfo.getScreen();
        launcherCallback.setCurrentScreen(screen);
        return placed;
    }

    /**
     * True when the page exists, is not blocked and has a vacant cell of the given span. The
     * exception is when the view already at that cell is a real widget rather than a placeholder.
     * The found position is written into cell even when false is returned.
     */
    private boolean canPlaceAt(CellLayout cellLayout, int cell[], int spanX, int spanY)
    {
        boolean placeable = false;
        if(cellLayout != null && !isPageBlocked(cellLayout) && cell != null)
        {
            boolean found = cellLayout.findVacantCell(cell, spanX, spanY);
            if(found)
            {
                View view = cellLayout.findChildAt(cell[0], cell[1]);
                if((view instanceof LauncherWidget) && !(view instanceof AddWidgetView))
                    return placeable;
            }
            placeable = found;
        }
        return placeable;
    }

    /**
     * Keeps one page's placeholder in that page's first vacant cell. The screen must be 1 to 49
     * and its page must exist. A placeholder that is missing or not in the page is replaced by a
     * new one. With a free cell, a placeholder already in the page is moved and relaid out, and a
     * new one is added. With no free cell, the placeholder is removed, its slot cleared and
     * onScreenRemoved is sent.
     */
    public final void ensurePlaceholder(int screen)
    {
        if(screen <= 0 || screen >= cellLayouts.length || cellLayouts[screen] == null || screen >= cellWidgets.length)
            return;
        LauncherWidget placeholder = cellWidgets[screen];
        boolean inPage = cellLayouts[screen].containsItem(placeholder);
        if(placeholder == null || !inPage)
        {
            placeholder = new AddWidgetView(getContext(), launcherCallback);
            cellWidgets[screen] = placeholder;
        }
        placeholder.reset();
        CellLayout cellLayout = cellLayouts[screen];
        if(cellLayout.findVacantCell(cellLocation))
        {
            if(inPage)
            {
                CellLayout.LayoutParams cellLayoutParams = (CellLayout.LayoutParams)placeholder.getLayoutParams();
                if(cellLayoutParams != null)
                {
                    cellLayoutParams.cellX = cellLocation[0];
                    cellLayoutParams.cellY = cellLocation[1];
                }
                relayoutView(cellLayout, placeholder);
                return;
            } else
            {
                CellLayout.LayoutParams cellLayoutParams1 = createCellParams();
                cellLayoutParams1.cellX = cellLocation[0];
                cellLayoutParams1.cellY = cellLocation[1];
                cellLayoutParams1.cellHSpan = 1;
                cellLayoutParams1.cellVSpan = 1;
                cellLayout.addItem(placeholder, cellLayoutParams1, false);
                return;
            }
        } else
        {
            cellLayout.removeItem(placeholder);
            cellWidgets[screen] = null;
            launcherCallback.onScreenRemoved(screen);
            return;
        }
    }

    /**
     * Creates every missing page from 0 up to screen and appends each to the pager in index order.
     * Each one is a PinnedFooterLayout given its padding config and announced to the listener.
     * Example: with only page 0, ensurePageExists(3) creates pages 1, 2 and 3. Returns null for 50
     * and above without touching the indicator.
     */
    public final CellLayout ensurePageExists(int screen)
    {
        if(screen >= 50)
            return null;
        for(int i = 0; i <= screen; i++)
            if(cellLayouts[i] == null)
            {
                cellLayouts[i] = new PinnedFooterLayout(getContext());
                applyPaddingTo(cellLayouts[i], getPaddingFor(i));
                cellPager.addView(cellLayouts[i]);
                launcherCallback.onScreenAdded(i, cellLayouts[i]);
            }

        if(pageIndicator != null)
        {
            pageIndicator.setCount(cellPager.getChildCount());
            pageIndicator.setSelectedIndex(cellPager.getCurrentPage());
        }
        return cellLayouts[screen];
    }

    private PaddingConfig getPaddingFor(int screen)
    {
        if(screen == 0)
            return firstScreenPadding;
        else
            return defaultPadding;
    }

    /**
     * True only for an index from 0 to 49 whose page has been created.
     */
    public final boolean hasPage(int index)
    {
        return index >= 0 && index < cellLayouts.length && cellLayouts[index] != null;
    }

    /**
     * Creates pages up to screen, then adds a placeholder at cell 0,0 only if that page holds no
     * items; for screen 50 and above nothing is created.
     */
    public final void addPlaceholderWidget(int screen)
    {
        CellLayout cellLayout = ensurePageExists(screen);
        if(cellLayout == null || cellLayout.getItemCount() != 0)
        {
            return;
        } else
        {
            AddWidgetView addWidgetView = new AddWidgetView(getContext(), launcherCallback);
            cellLayout.addItem(addWidgetView, new CellLayout.LayoutParams(0, 0, 1, 1), false);
            cellWidgets[screen] = addWidgetView;
            return;
        }
    }

    /**
     * Removes the widget from the page its model names. During a drag, that page's placeholder is
     * detached first and a vacant cell is looked up before the widget leaves. Afterwards the
     * placeholder is placed in that cell if one was found, then reattached.
     */
    public final void removeWidget(LauncherWidget launcherWidget, boolean flag1, boolean flag2)
    {
        int vacantCell[] = null;
        if(launcherWidget == null)
            return;
        WidgetInfo widgetInfo = launcherWidget.getModel();
        if(widgetInfo == null)
            return;
        if(launcherCallback.isDragging())
        {
            int j = widgetInfo.getScreen();
            if(j >= 0 && j < cellLayouts.length)
            {
                if(cellLayouts[j] != null)
                {
                    vacantCell = new int[2];
                    if(!cellLayouts[j].findVacantCell(vacantCell))
                        vacantCell = null;
                } else
                {
                    vacantCell = null;
                }
            } else
            {
                vacantCell = null;
            }
            int j1 = widgetInfo.getScreen();
            LauncherWidget placeholder = cellWidgets[j1];
            if(placeholder != null && cellLayouts[j1] != null)
                cellLayouts[j1].detachItem(placeholder);
        }
        cellLayouts[widgetInfo.getScreen()].removeItem(launcherWidget);
        int screen = widgetInfo.getScreen();
        int pageCount = cellPager.getPageCount();
        // When the widget's page is the second-to-last and still holds items, the listener snaps
        // to the last page if it is empty or holds only its own placeholder. Example: with 4
        // pages, removing from screen 2 checks page 3.
        if(screen == pageCount - 2)
        {
            CellLayout cellLayout = cellPager.getPageAt(screen);
            if(cellLayout != null && !cellLayout.isEmpty())
            {
                pageCount--;
                CellLayout lastLayout = cellPager.getPageAt(pageCount);
                if(lastLayout != null)
                {
                    boolean removable;
                    if(lastLayout == null)
                    {
                        removable = true;
                    } else
                    if(lastLayout.isEmpty())
                    {
                        removable = true;
                    } else
                    {
                        int index = cellPager.indexOfChild(lastLayout);
                        if(index >= 0 && index < cellWidgets.length)
                            removable = lastLayout.getItemCount() == 1 && cellWidgets[index] != null && cellWidgets[index].getParent() != null && cellWidgets[index].getParent().getParent() == lastLayout;
                        else
                            removable = true;
                    }
                    if(removable)
                        launcherCallback.snapToScreen(pageCount);
                }
            }
        }
        if(launcherCallback.isDragging())
        {
            int l2 = widgetInfo.getScreen();
            if(cellLayouts[l2] != null && vacantCell != null)
            {
                LauncherWidget placeholder = cellWidgets[l2];
                if(placeholder == null)
                {
                    placeholder = new AddWidgetView(getContext(), launcherCallback);
                    cellWidgets[l2] = placeholder;
                    placeholder.reset();
                    placeViewAt(cellLayouts[l2], vacantCell, placeholder);
                } else
                if(placeholder.getParent() != null && (placeholder.getParent().getParent() instanceof CellLayout))
                {
                    if(placeholder.getParent().getParent() != cellLayouts[l2])
                    {
                        CellLayout parent = (CellLayout)placeholder.getParent().getParent();
                        parent.beginUpdate();
                        parent.removeItem(placeholder);
                        parent.endUpdate();
                        placeholder.reset();
                        placeViewAt(cellLayouts[l2], vacantCell, placeholder);
                    }
                } else
                {
                    placeholder.reset();
                    placeViewAt(cellLayouts[l2], vacantCell, placeholder);
                }
            }
            int l3 = widgetInfo.getScreen();
            LauncherWidget placeholder = cellWidgets[l3];
            if(placeholder != null && cellLayouts[l3] != null)
                cellLayouts[l3].reattachItem(placeholder);
        }
    }

    /**
     * A page is blocked only when it is full and its own placeholder is not inside it. A full page
     * that holds its placeholder stays open, and canPlaceAt may then accept a cell occupied by an
     * AddWidgetView.
     */
    private boolean isPageBlocked(CellLayout cellLayout)
    {
        boolean flag = false;
        if(cellLayout != null && cellLayout.isFull())
        {
            int i = cellPager.indexOfChild(cellLayout);
            if(i < 0 || i >= cellWidgets.length || cellWidgets[i] == null || cellWidgets[i].getParent() == null || cellWidgets[i].getParent().getParent() != cellLayout)
                flag = true;
        }
        return flag;
    }

    public final boolean isPageIndexBlocked(int index)
    {
        return isPageBlocked(getPageAt(index));
    }

    /**
     * Hides the widget's title view and puts the shared editor over it, filled with the model's
     * name, at twice the title's width and height and centred on it. FocusSoftInputTask is posted
     * after 300 ms. Example: a 60x20 title at 100,40 gives a 120x40 editor at left 70, top 30. The
     * widget must be a WidgetViewHost or the cast fails.
     */
    public final void showRenameEditor(LauncherWidget launcherWidget)
    {
        WidgetInfo widgetInfo = launcherWidget.getModel();
        Rect rect = new Rect();
        View titleView = ((WidgetViewHost)launcherWidget).getOverlayView();
        titleView.setVisibility(4);
        getRelativeRect(titleView, rect);
        int i = titleView.getWidth();
        int j = titleView.getHeight();
        int k = i * 2;
        int l = j * 2;
        EditText renameEditor = getRenameEditor();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)renameEditor.getLayoutParams();
        layoutParams.width = k;
        layoutParams.height = l;
        layoutParams.leftMargin = rect.left - (k - i) / 2;
        layoutParams.topMargin = rect.top - (l - j) / 2;
        renameEditor.setVisibility(0);
        renameEditor.setLayoutParams(layoutParams);
        renameEditor.setText(widgetInfo.getName());
        int leftMargin = layoutParams.leftMargin;
        int topMargin = layoutParams.topMargin;
        int right = layoutParams.leftMargin + layoutParams.width;
        int topMargin1 = layoutParams.topMargin;
        // Lays the editor out at once so it appears at its new place without waiting for a layout
        // pass.
        renameEditor.layout(leftMargin, topMargin, right, layoutParams.height + topMargin1);
        postDelayed(new FocusSoftInputTask(this), 300L);
    }

    /**
     * Returns the typed text and shows the title again. renameEditor must already exist, so this
     * follows showRenameEditor.
     */
    public final String hideRenameEditor(LauncherWidget launcherWidget)
    {
        View titleView = ((WidgetViewHost)launcherWidget).getOverlayView();
        String s = renameEditor.getText().toString();
        titleView.setVisibility(0);
        renameEditor.setVisibility(4);
        return s;
    }

    /**
     * Created on first use as a single-line editor with centred text (gravity 17). It is added as
     * a child of the workspace and stays invisible until showRenameEditor.
     */
    public final EditText getRenameEditor()
    {
        if(renameEditor == null)
        {
            ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
            renameEditor = new EditText(getContext());
            renameEditor.setSingleLine(true);
            renameEditor.setGravity(17);
            renameEditor.setBackgroundDrawable(resourceProvider.getDrawable("widget_input.9.png"));
            renameEditor.setVisibility(4);
            addView(renameEditor);
        }
        return renameEditor;
    }

    /**
     * Every key event goes to the listener. Normal view dispatch runs only if the listener calls
     * superDispatchKeyEvent.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        return launcherCallback.onKeyEvent(event);
    }

    /**
     * Coordinates and touchActive are updated before forwarding, so the listener can read them
     * while it handles this same event.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        touchX = ev.getX();
        touchY = ev.getY();
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if(action == MotionEvent.ACTION_DOWN)
            touchActive = true;
        else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            touchActive = false;
        return launcherCallback.onTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return launcherCallback.onInterceptTouch(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        return launcherCallback.onTouchUp(event);
    }

    /**
     * These give the listener a way to run the stock FrameLayout handling that the overrides above
     * skip.
     */
    public final boolean superDispatchKeyEvent(KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }

    public final boolean superDispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    public final boolean superInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    public final boolean superTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    /**
     * True while anything is in motion: a pending page snap (next tab not -1), an animating
     * current page, a busy launch animator or drag preview, or any recorded fade-in.
     */
    public final boolean needsConfirmation()
    {
        boolean scrollPending = cellPager.getNextTab() != -1;
        boolean pageAnimating;
        boolean panelAnimating;
        boolean dragBusy;
        boolean fadingIn;
        if(cellPager.getCurrentLayout() != null)
            pageAnimating = cellPager.getCurrentLayout().isAnimating();
        else
            pageAnimating = false;
        if(bottomPanel != null)
            panelAnimating = bottomPanel.isAnimating();
        else
            panelAnimating = false;
        if(dragController != null && dragController.isBusy())
            dragBusy = true;
        else
            dragBusy = false;
        if(animations != null && !animations.isEmpty())
            fadingIn = true;
        else
            fadingIn = false;
        return scrollPending || pageAnimating || panelAnimating || dragBusy || fadingIn;
    }

    /**
     * Cancels the current page's animations, the launch animator and the preview's pending work,
     * and empties the fade list. A pending page snap is left alone.
     */
    public final void clearPendingState()
    {
        if(cellPager.getCurrentLayout() != null)
            cellPager.getCurrentLayout().cancelAnimations();
        if(bottomPanel != null)
            bottomPanel.cancelAll();
        if(dragController != null)
            dragController.clearPending();
        if(animations != null)
            animations.clear();
    }

    /**
     * Finds the view's position relative to this workspace from the difference of their window
     * locations, sized by the view's measured size. Example: workspace at 0,75 in the window and
     * view at 30,200 give a rect starting at 30,125.
     */
    public final void getRelativeRect(View view, Rect rect)
    {
        getLocationInWindow(windowLocation);
        int left = windowLocation[0];
        int top = windowLocation[1];
        view.getLocationInWindow(windowLocation);
        left = windowLocation[0] - left;
        top = windowLocation[1] - top;
        rect.set(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
    }

    /**
     * Turns a window-space rect into this view's coordinates by subtracting this view's window
     * location.
     */
    public final void offsetToWindow(Rect rect)
    {
        getLocationInWindow(windowLocation);
        rect.offset(-windowLocation[0], -windowLocation[1]);
    }

    /**
     * Pushes grid counts, per-orientation padding and cell size to one page; the last two
     * cell-dimension arguments are passed as -1. A null page or config is ignored.
     */
    private static void applyPaddingTo(CellLayout cellLayout, PaddingConfig newPadding)
    {
        if(cellLayout == null || newPadding == null)
        {
            return;
        } else
        {
            cellLayout.setPortraitGrid(newPadding.portraitColumns, newPadding.portraitRows);
            cellLayout.setLandscapeGrid(newPadding.landscapeColumns, newPadding.landscapeRows);
            cellLayout.setPortraitPadding(newPadding.portraitPaddingLeft, newPadding.portraitPaddingTop, newPadding.portraitPaddingRight, newPadding.portraitPaddingBottom);
            cellLayout.setLandscapePadding(newPadding.landscapePaddingLeft, newPadding.landscapePaddingTop, newPadding.landscapePaddingRight, newPadding.landscapePaddingBottom);
            cellLayout.setCellDimensions(newPadding.cellWidth, newPadding.cellHeight, -1, -1);
            return;
        }
    }

    public final float getTouchX()
    {
        return touchX;
    }

    public final float getTouchY()
    {
        return touchY;
    }

    public final boolean isTouchActive()
    {
        return touchActive;
    }

    public final boolean isPageScrollEnabled()
    {
        return !cellPager.isScrollLocked();
    }

    public final int getScreenPaddingX()
    {
        return screenPaddingX;
    }

    public final int getContentPaddingX()
    {
        return contentPaddingX;
    }

    public final int getContentPaddingY()
    {
        return contentPaddingY;
    }

    /**
     * Fills size with the portrait icon width and height from the theme's dimensions; null is
     * ignored.
     */
    public static void applyWidgetIconSize(IntPoint size)
    {
        if(size == null)
        {
            return;
        } else
        {
            ThemeManager.getInstance().getResourceProvider();
            int i = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_iconview_width_portrait);
            int j = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_iconview_height_portrait);
            size.x = i;
            size.y = j;
            return;
        }
    }

    public final View getViewAt(int x, int y)
    {
        return cellPager.getChildAtPoint(x, y);
    }

    /**
     * Outside a drag this always returns true. During a drag it returns true on ACTION_DOWN when
     * the pager would intercept a shifted copy of the event. On ACTION_MOVE it returns true when a
     * mostly horizontal move past touch slop points toward a page that exists. Example: on page 2
     * of 4 with no snap pending, a 40 px leftward move with slop 16 returns true because page 3
     * exists.
     */
    public final boolean interceptPageTouch(MotionEvent event)
    {
        boolean flag = true;
        if(launcherCallback.isDragging())
        {
            int action = event.getAction();
            float fx = event.getX();
            float fy = event.getY();
            switch(action)
            {
            case 0:
            {
                downX = fx;
                downY = fy;
                // The copy is offset by this view's left and top before the pager sees it; the
                // original event keeps its coordinates.
                float localX = fx - getLeft();
                float localY = fy - getTop();
                MotionEvent copy = MotionEvent.obtain(event);
                copy.setLocation(localX, localY);
                if(cellPager.onInterceptTouchEvent(copy))
                    return flag;
                break;
            }
            case 2:
            {
                float dx = Math.abs(fx - downX);
                float dy = Math.abs(fy - downY);
                if(dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > dy)
                {
                    float delta = fx - downX;
                    int current = cellPager.getCurrentPage();
                    int next = cellPager.getNextTab();
                    int last = cellPager.getChildCount() - 1;
                    // With a snap pending, the target tab rather than the current page decides
                    // whether a page lies in the direction of the move.
                    if(next == -1 ? delta < 0.0F && current < last || delta > 0.0F && current > 0
                            : delta < 0.0F && next < last || delta > 0.0F && next > 0)
                        return flag;
                }
                break;
            }
            default:
                break;
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Scroll callbacks are ignored; indicator tracking happens in onSelected and onFling.
     */
    @Override
    public final void onScrolled(int i, int j)
    {
    }

    /**
     * The first argument is used as a page index: it selects the indicator dot and is passed first
     * to moveScreen.
     */
    @Override
    public final void onFling(int j, int i)
    {
        if(pageIndicator != null)
            pageIndicator.setSelectedIndex(j);
        launcherCallback.moveScreen(j, i);
    }

    /**
     * Treats i as a horizontal scroll position in pixels and one page as the measured width. Whole
     * pages past the indicator's selection step the selection, and the rest becomes a fractional
     * drag. Example: width 1000, selection 1, position 2300 leave 1300, which steps once to 2 and
     * leaves 300, so dragRight(0.3). A remainder of exactly one width is not stepped.
     */
    @Override
    public final void onSelected(int i)
    {
        int j = getMeasuredWidth();
        if(pageIndicator != null)
        {
            int l = pageIndicator.getSelectedIndex();
            if(i > j * l)
            {
                int k;
                for(k = i - j * l; k > j; k -= j)
                    pageIndicator.setSelectedIndex(++l);

                pageIndicator.dragRight((float)k / j);
            } else
            {
                int k;
                for(k = j * l - i; k > j; k -= j)
                    pageIndicator.setSelectedIndex(--l);

                pageIndicator.dragLeft((float)k / j);
            }
        }
    }

    /**
     * True when any of the 50 slots has no page yet or a page that is not full. False only when
     * all 50 pages exist and are full.
     */
    public final boolean hasUnfilledPage()
    {
        for(int i = 0; i < cellLayouts.length; i++)
        {
            if(cellLayouts[i] == null)
                return true;
            if(!cellLayouts[i].isFull())
                return true;
        }

        return false;
    }

    @Override
    public final boolean canDrag()
    {
        return false;
    }

    /**
     * Removes every page except screen 0 from the pager, nulls its slot and calls
     * removePlaceholder with the same index, then updates the indicator count and selection.
     */
    public final void clearPages()
    {
        for(int i = 1; i < cellLayouts.length; i++)
        {
            CellLayout cellLayout = cellLayouts[i];
            if(cellLayout != null)
            {
                cellPager.removePage(cellLayout);
                cellLayouts[i] = null;
                removePlaceholder(i);
            }
        }

        if(pageIndicator != null)
        {
            pageIndicator.setCount(cellPager.getChildCount());
            pageIndicator.setSelectedIndex(cellPager.getCurrentPage());
        }
    }

    /**
     * Removes the page at index from the pager and shifts each later page down one slot.
     * removePlaceholder shifts the placeholders the same way, so screens above index drop by one.
     * Example: removing 2 moves page 3 into slot 2 and page 4 into slot 3.
     */
    public final void removePage(int index)
    {
        if(index >= 0 && index < cellLayouts.length)
        {
            CellLayout cellLayout = cellLayouts[index];
            if(cellLayout != null)
                cellPager.removePage(cellLayout);
            cellLayouts[index] = null;
            for(int i = index; i < cellLayouts.length - 1; i++)
                cellLayouts[i] = cellLayouts[i + 1];

            removePlaceholder(index);
            if(pageIndicator != null)
            {
                pageIndicator.setCount(cellPager.getChildCount());
                pageIndicator.setSelectedIndex(cellPager.getCurrentPage());
            }
        }
    }

    /**
     * Clears the placeholder slot and shifts each later slot down by one, matching the page shift
     * in removePage.
     */
    private void removePlaceholder(int index)
    {
        if(index < 0 || index >= cellWidgets.length)
            return;
        cellWidgets[index] = null;
        for(int i = index; i < cellWidgets.length - 1; i++)
            cellWidgets[i] = cellWidgets[i + 1];

    }

    /**
     * Snaps the listener to the lowest-numbered page that is empty or holds only a placeholder; if
     * none exists, nothing happens.
     */
    public final void addEmptyPageIfNeeded()
    {
        for(int i = 0; i < cellLayouts.length; i++)
            if(isPageEmpty(i))
            {
                launcherCallback.snapToScreen(i);
                return;
            }

    }

    /**
     * True for an existing page with no items, or with exactly one item that is an AddWidgetView;
     * false for a missing page or an out-of-range index.
     */
    public final boolean isPageEmpty(int index)
    {
        boolean flag = false;
        if(index >= 0 && index < cellLayouts.length)
        {
            CellLayout cellLayout = cellLayouts[index];
            if(cellLayout != null)
            {
                if(cellLayout.getItemCount() == 0)
                    flag = true;
                else
                if(cellLayout.getItemCount() == 1 && (cellLayout.getItemAt(0) instanceof AddWidgetView))
                    flag = true;
            }
        }
        return flag;
    }

    public final void setPageScrollEnabled(boolean enabled)
    {
        if(enabled)
            cellPager.unlockScroll();
        else
            cellPager.lockScroll();
    }

    public final boolean isAnimating()
    {
        // Scrolling here means the pager's touch state, so a snap running with no finger down may
        // not count.
        return cellPager.getTouchState() == TabPager.TOUCH_STATE_SCROLLING;
    }

    /**
     * Sets the view as the footer of screen 1, with bottom, left and right margins from the theme.
     * Nothing happens unless screen 1 is a PinnedFooterLayout.
     */
    public final void addAdBanner(View adView)
    {
        CellLayout cellLayout = getPageAt(1);
        if(cellLayout instanceof PinnedFooterLayout)
        {
            ThemeManager.getInstance().getResourceProvider();
            ((PinnedFooterLayout)cellLayout).setFooterView(adView, (int)ResourceProvider.getDimension(R.dimen.home_page_adbanner_margin_bottom), (int)ResourceProvider.getDimension(R.dimen.home_page_adbanner_margin_left), (int)ResourceProvider.getDimension(R.dimen.home_page_adbanner_margin_right));
        }
    }

    public final boolean hasAdBanner()
    {
        CellLayout cellLayout = getPageAt(1);
        return (cellLayout instanceof PinnedFooterLayout) && ((PinnedFooterLayout)cellLayout).getFooterView() != null;
    }

    /**
     * Same as snapToCurrentPage except that false is passed to snapToTab.
     */
    public final void resetPageScroll()
    {
        cellPager.snapToTab(cellPager.getCurrentPage(), false);
    }

    public final void snapToCurrentPage()
    {
        cellPager.snapToTab(cellPager.getCurrentPage(), true);
    }

    /**
     * Draws the whole workspace into the bitmap. When useBackground is set, only the pager's
     * background drawable is drawn, and nothing at all if it has none. A null bitmap is ignored.
     */
    public final void captureToBitmap(Bitmap bitmap, boolean useBackground)
    {
        if(bitmap == null)
            return;
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        if(!useBackground)
            draw(canvas);
        else
        if(cellPager != null && cellPager.getBackground() != null)
            cellPager.getBackground().draw(canvas);
    }

    /**
     * Screen 1 is the page that carries the footer set by addAdBanner.
     */
    public final void scrollToAdPage()
    {
        cellPager.snapToTab(1, true);
    }

    public final void setCurrentPage(int page, boolean needScroll)
    {
        cellPager.setCurrentTab(page, needScroll);
    }

}
