/*
 * Hosts a popup panel of shortcut cells at the right edge below the title bar, sized from screen
 * size, orientation and theme dimensions. Showing or hiding pulls items from the PanelCallback
 * into a ShortcutParentView. Show and hide hooks set a transitioning flag, and further show or
 * hide requests return early until the animation ends. A cell click only records the tagged item
 * and asks the callback to confirm; ClickHandlingTask hands the item over 50 ms after the hide
 * finishes.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonProxy;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AddonManager;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShortcutPopupPanel extends AbstractPanel implements View.OnClickListener, RefreshablePanel {

    /**
     * Written by onClick, then read and cleared by ClickHandlingTask on the main thread after the
     * panel hides.
     */
    ShortcutItem selectedItem = null;

    PanelCallback callback;
    private ShortcutParentView parentView;

    private Handler uiHandler;

    private int panelX;
    private int panelWidth;

    private int panelHeight;

    private int titleBarHeight;

    private int itemCount;
    
    /**
     * The last requested state, reported to the callback when a show or hide starts.
     */
    private boolean lastShown = true;
    /**
     * True from a show or hide start until its end; setOptionVisible and setOptionSelected are
     * ignored while it is set.
     */
    private boolean transitioning = false;
    private Animation translateInAnim;
    private Animation translateOutAnim;

    /**
     * When Utilities.isACVersion is true, the panel uses the host window and translate animations;
     * otherwise those animations stay null. The handler is bound to the main looper for the
     * delayed click delivery.
     */
    public ShortcutPopupPanel(Context context) {
        super(context);
        if (Utilities.isACVersion()) {
            setUseHostWindow(true);
            translateInAnim = AnimationUtils.loadAnimation(mContext, R.anim.addon_shortcut_panel_translate_in);
            translateOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.addon_shortcut_panel_translate_out);
        } else {
            setUseHostWindow(false);
        }
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_LAYOUT_CHANGED);

        parentView = new ShortcutParentView(getContext());
        parentView.setItemClickListener(this);
        setContentView(parentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called at the start of both show and hide; isCall is true for show and false for hide.
     */
    private void finishAnimation(boolean show, boolean isCall) {
        if (callback != null) {
            callback.onVisibilityChanged(show, isCall);
        }
    }

    /**
     * Recomputes width, height and position; on large screens no toolbar height is subtracted.
     */
    private void initialize() {
        ThemeManager.getInstance().getTheme();
        int phoneBottomHeight = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
        if (Utilities.isLargeScreen) {
            phoneBottomHeight = 0;
        }

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            panelWidth = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_width_land);
        } else {
            panelWidth = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_width_port);
        }

        // Shrink the panel to a whole number of cells when it is wider than the screen
        if (panelWidth > Utilities.screenWidth) {
            int cellWidth = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_cell_width);
            int cellWidthGap = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_cell_width_gap);
            int cellSideMargin = (int) (
                    ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_left)
                            + ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_right)
            );
            int visibleCount = (Utilities.screenWidth - cellSideMargin) / (cellWidth + cellWidthGap);
            panelWidth = visibleCount * (cellWidth + cellWidthGap) + cellSideMargin;
        }
        titleBarHeight = (int) ResourceProvider.getDimension(R.dimen.titlebar_height);
        // Right-aligns the panel: with the 460 width above on a 480 screen, panelX is 20.
        panelX = Utilities.screenWidth - panelWidth;
        panelHeight = Utilities.cachedHeight - titleBarHeight - phoneBottomHeight;

        parentView.setListHeight(panelWidth, panelHeight);
        setSize(panelWidth, panelHeight);
        setPosition(panelX, titleBarHeight);
    }

    public final void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    public final void setParentAdapter(ShortcutActionListener adapter) {
        parentView.setActionListener(adapter);
    }

    /**
     * Reloads items only when a callback is set and the addon engine is ready; getItems must not
     * return null, since size() is called on the result.
     */
    private void detachFromLayer() {
        if (callback != null && AddonManager.getInstance().isAddonReady()) {
            ArrayList list = callback.getItems();
            list.size();
            initialize();
            itemCount = list.size();
            parentView.setItems(list, true);
        }
    }

    /**
     * Ignored until the addon engine is ready or while a transition runs. Applies the animation
     * for the build, refreshes account info and items, then lets the base class change visibility.
     */
    @Override
    public final void setOptionVisible(boolean visible) {
        if (!AddonManager.getInstance().isAddonReady()) {
            return;
        }
        if (transitioning) {
            return;
        }
        lastShown = visible;
        parentView.updateBadgeState();
        if (!Utilities.isACVersion()) {
            applyWindowAnimations();
        } else {
            setShowAnimation(translateInAnim);
        }
        if (callback != null) {
            ArrayList list = callback.getItems();
            list.size();
            initialize();
            itemCount = list.size();
            parentView.refreshAccountInfo();
            parentView.setItems(list, false);
        }
        super.setOptionVisible(visible);
    }

    /**
     * Pauses loading in the parent view before hiding; the translate-out animation is set only
     * when isACVersion is true.
     */
    @Override
    public final void setOptionSelected(boolean selected) {
        if (transitioning) {
            return;
        }
        lastShown = selected;
        parentView.suspendLoading();
        if (Utilities.isACVersion()) {
            setHideAnimation(translateOutAnim);
        }
        super.setOptionSelected(selected);
    }

    @Override
    protected final void onShowStart() {
        transitioning = true;
        finishAnimation(lastShown, true);
    }

    @Override
    protected final void onHideStart() {
        transitioning = true;
        finishAnimation(lastShown, false);
    }

    @Override
    protected final void onShowEnd() {
        transitioning = false;
        // Resumes the parent view's pending load once the show animation ends.
        parentView.resumePendingLoad();
    }

    @Override
    protected final void onHideEnd() {
        transitioning = false;
        if (uiHandler != null) {
            // The 50 ms delay makes onItemPicked run after the hide has completed; the selection
            // is delivered once and then cleared.
            uiHandler.postDelayed(new ClickHandlingTask(this), 50L);
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        parentView.onThemeChanged();
    }

    @Override
    public final void notify(AppEvent event) {
        super.notify(event);
        // A layout change only recomputes geometry and does not rebuild cells; callback is used
        // here unchecked, so it must be set before the first layout event.
        if (event.type == EventDispatcher.EVENT_LAYOUT_CHANGED) {
            ArrayList list = callback.getItems();
            list.size();
            initialize();
            itemCount = list.size();
        } else if (event.type == EventDispatcher.EVENT_ITEMS_CHANGED) {
            // Item changes rebuild the cells only while the panel is enabled and on screen.
            if (isOptionEnabled() && getVisibility() == View.VISIBLE) {
                detachFromLayer();
            }
        }
    }

    /**
     * Reuses the size from the last initialize call instead of recomputing it.
     */
    @Override
    public final void resizeToScreenWidth() {
        setSize(panelWidth, panelHeight);
    }

    /**
     * Only views tagged with a ShortcutItem count, as ShortcutViewFactory tags each cell; clicks
     * before setCallback are ignored.
     */
    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && callback != null) {
            if (tag instanceof ShortcutItem) {
                selectedItem = (ShortcutItem) tag;
                callback.onItemConfirmed();
            }
        }
    }

    @Override
    public final void refreshItems() {
        if (AddonManager.getInstance().isAddonReady() && isOptionEnabled() && getVisibility() == View.VISIBLE) {
            detachFromLayer();
        }
    }

    /**
     * For each cell tagged with an item, scans the loaded proxies in order for the first one whose
     * addon id equals the item's itemId and has a detail record, so cost grows with cells times
     * addons. Cells with no match keep their content.
     */
    @Override
    public final void onAddonsLoaded(ArrayList list) {
        if (AddonManager.getInstance().isAddonReady() && isOptionEnabled() && getVisibility() == View.VISIBLE) {
            if (list != null) {
                ViewGroup viewGroup = parentView.getCellLayout();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View view = viewGroup.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof ShortcutItem) {
                        ShortcutItem item = (ShortcutItem) tag;
                        String packageId = item.itemId;
                        if (packageId != null) {
                            AddonDetail addon = null;
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                AddonProxy proxy = (AddonProxy) iterator.next();
                                AddonDetail detail = proxy.getResource();
                                if (packageId.equals(proxy.getAddonId()) && detail != null) {
                                    addon = detail;
                                    break;
                                }
                            }
                            // A match copies icon, large icon as badge and path as title, then
                            // redraws the cell, which must be an AbstractShortcutView.
                            if (addon != null) {
                                item.icon = addon.icon;
                                item.badgeIcon = addon.largeIcon;
                                item.title = addon.path;
                                ((AbstractShortcutView) view).setContent(item.title, item.icon, item.badgeIcon);
                            }
                        }
                    }
                }
            }
        }
    }
}
