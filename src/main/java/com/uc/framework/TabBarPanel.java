/*
 * Window whose title area is a TabWidget, with each tab backed by a ToolbarView. addTab keeps
 * three parallel records, tabs, toolbarItems and tabCount, so one index names the same tab in
 * each. Switching tabs hands that tab's items and listener to the shared toolbar. Window state
 * codes become ToolbarView state bytes for the current tab. Banners go through a lazily built
 * BannerManager, whose ToolbarCallback puts them just above the toolbar.
 */
package com.uc.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.SpanChangeListener;
import com.uc.widget.TabWidget;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.banner.BannerHost;
import com.uc.widget.banner.BannerManager;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;

public class TabBarPanel extends TitleBarWindow implements SpanChangeListener {
    /**
     * Same index as tabs: entry i holds the items that tab i filled in.
     */
    private ArrayList toolbarItems;
    private ArrayList tabs;
    /**
     * Only addTab changes it, together with both lists, so it always equals tabs.size().
     */
    private int tabCount;
    ExtendedWindowListener windowOwner;
    protected TabWidget tabWidget;
    private BannerManager toolbar2;
    private BannerHost toolbarCallback;

    public TabBarPanel(Context context, ExtendedWindowListener owner) {
        super(context, owner);
        toolbarItems = new ArrayList(3);
        tabs = new ArrayList(3);
        toolbar2 = null;
        toolbarCallback = new ToolbarCallback(this);
        windowOwner = owner;
        // applyTheme does nothing while tabWidget is still null.
        applyTheme();
    }

    public TabBarPanel(Context context, ExtendedWindowListener owner, LayerMode layer) {
        super(context, owner, layer);
        toolbarItems = new ArrayList(3);
        tabs = new ArrayList(3);
        toolbar2 = null;
        toolbarCallback = new ToolbarCallback(this);
        windowOwner = owner;
        applyTheme();
    }

    /**
     * The cursor padding depends on the count: one or two tabs use tabbar_cursor_padding, and the
     * third and later use tabbar_cursor_padding_threetab.
     */
    public final void addTab(ToolbarView toolbarView) {
        ThemeManager.getInstance().getResourceProvider();
        String s = toolbarView.getLabel();
        TextView tv = new TextView(getContext());
        tv.setText(s);
        // 17 is Gravity.CENTER.
        tv.setGravity(17);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used in raw pixels.
        tv.setTextSize(0, (int) ResourceProvider.getDimension(R.dimen.tabbar_textsize));
        tabWidget.addTab(toolbarView.getContentView(), tv);
        ToolbarItems toolbarItem = new ToolbarItems();
        toolbarView.addItems(toolbarItem);
        toolbarItems.add(toolbarItem);
        tabs.add(toolbarView);
        tabCount++;
        int padding = (int) ResourceProvider.getDimension(R.dimen.tabbar_cursor_padding);
        if (tabCount >= 3) {
            padding = (int) ResourceProvider.getDimension(R.dimen.tabbar_cursor_padding_threetab);
        }
        tabWidget.setCursorPadding(padding);
    }

    /**
     * Unlike setCurrentTab, this also hands the toolbar the selected tab's items and listener.
     */
    public final void selectTab(int tabIndex) {
        tabWidget.setCurrentTab(tabIndex, false);
        onStateChanged(tabIndex);
    }

    public final int getCurrentTabIndex() {
        return tabWidget.getCurrentTab();
    }

    @Override
    protected final View createTitleBar() {
        // No title bar; createDivider supplies the TabWidget in its place.
        return null;
    }

    /**
     * This is the only place tabWidget is set, so the tab methods depend on it having run first.
     */
    @Override
    protected final View createDivider() {
        TabWidget tab = new TabWidget(mContext);
        Resources res = getResources();
        int tabHeight = (int) res.getDimension(R.dimen.tabbar_height);
        int tabCursorHeight = (int) res.getDimension(R.dimen.tabbar_cursor_height);
        tab.initTabBar();
        tab.setTabBarHeight(tabHeight);
        tab.setTabTextSize((int) res.getDimension(R.dimen.tabbar_textsize));
        tab.setCursorHeight(tabCursorHeight);
        tab.setSpanChangeListener((SpanChangeListener) this);
        tabWidget = tab;
        getBaseLayer().addView(tabWidget, createDividerLayoutParams());
        return tab;
    }

    public final void setCurrentTab(int tabIndex) {
        tabWidget.setCurrentTab(tabIndex, false);
    }

    private void applyTheme() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        if (tabWidget != null) {
            String tabBg = "tab_bg.fixed.9.png";
            Drawable bgDrawable = rp.getDrawable(tabBg);
            tabWidget.setTabBackground(bgDrawable);
            tabWidget.invalidateTabs();
            int cursorcolor = ResourceProvider.getColor("tab_cursor_color");
            tabWidget.setCursorColor(cursorcolor);
            tabWidget.setShadowDrawables(rp.getDrawable("tab_shadow_left.png"), rp.getDrawable("tab_shadow_left.png"));
            int defaultColor = ResourceProvider.getColor("tab_text_default_color");
            // Index 0 sets the default text color and index 1 the selected one.
            tabWidget.setTabTextColor(0, defaultColor);
            int selectedcolor = ResourceProvider.getColor("tab_text_selected_color");
            tabWidget.setTabTextColor(1, selectedcolor);
            ColorDrawable colorDrawable = new ColorDrawable(ResourceProvider.getColor("skin_window_background_color"));
            tabWidget.setContentBackground(colorDrawable);
        }
    }

    /**
     * Re-applies the theme to the tab widget and then lets every tab refresh its own theme.
     */
    @Override
    public final void onLayerReady() {
        applyTheme();
        for (int k = 0; k < tabCount; k++) {
            ((ToolbarView) tabs.get(k)).refreshTheme();
        }
    }

    /**
     * State codes 0, 2 and 6 set the current tab to 0; 1 updates every tab and sets the current
     * one to 2; 3, 5 and 9 set it to 1. The range checks skip the current-tab step when no valid
     * tab is current, for example when the index is -1.
     */
    @Override
    protected void handleWindowState(byte state) {
        super.handleWindowState(state);
        switch (state) {
        case 0:
        case 2:
        case 6:
            if (tabWidget.getCurrentTab() >= 0 && tabWidget.getCurrentTab() < tabs.size()) {
                ToolbarView toolbarView = (ToolbarView) tabs.get(tabWidget.getCurrentTab());
                toolbarView.setState((byte) 0);
            }
            break;
        case 1:
            for (int k = 0; k < tabCount; k++) {
                ToolbarView toolbarView1 = (ToolbarView) tabs.get(k);
                toolbarView1.update();
            }
            if (tabWidget.getCurrentTab() >= 0 && tabWidget.getCurrentTab() < tabs.size()) {
                ToolbarView toolbarView2 = (ToolbarView) tabs.get(tabWidget.getCurrentTab());
                toolbarView2.setState((byte) 2);
            }
            break;
        case 3:
        case 5:
        case 9:
            if (tabWidget.getCurrentTab() >= 0 && tabWidget.getCurrentTab() < tabs.size()) {
                ToolbarView toolbarView3 = (ToolbarView) tabs.get(tabWidget.getCurrentTab());
                toolbarView3.setState((byte) 1);
            }
            break;
        default:
            break;
        }
    }

    /**
     * An index outside 0..tabCount-1 changes nothing on the toolbar.
     */
    private void onStateChanged(int tabIndex) {
        if (tabIndex >= 0 && tabIndex < tabCount) {
            ToolbarItems item = (ToolbarItems) toolbarItems.get(tabIndex);
            if (item != null) {
                getToolbar().setItems(item);
                ToolbarView toolbarView = (ToolbarView) tabs.get(tabIndex);
                getToolbar().setListener(toolbarView);
            }
        } else {
            String msg = "ERROR: updateToolBar(" + tabIndex + ")  tabIndex=" + tabCount;
        }
    }

    /**
     * Both arguments are used as tab indices. The toolbar takes the items of oldSpacing, that tab
     * is set to 0, newSpacing is set to 1, and touch is turned back on after onPageSizeChanged
     * turned it off.
     */
    @Override
    public final void onPageSpacingChanged(int oldSpacing, int newSpacing) {
        if (oldSpacing != newSpacing) {
            onStateChanged(oldSpacing);
            getToolbar().setTouchable(true);
            if (newSpacing >= 0 && newSpacing < tabs.size()) {
                ToolbarView toolbarView = (ToolbarView) tabs.get(newSpacing);
                toolbarView.setState((byte) 1);
            }
            ToolbarView toolbarView1 = (ToolbarView) tabs.get(oldSpacing);
            toolbarView1.setState((byte) 0);
        }
    }

    /**
     * Turns touch off whenever the size changes; onPageSpacingChanged turns it back on.
     */
    @Override
    public final void onPageSizeChanged(int oldSize, int newSize) {
        if (oldSize != newSize) {
            getToolbar().setTouchable(false);
        }
    }

    public final void addTabContent(View content, RelativeLayout.LayoutParams params) {
        tabWidget.addContentView(content, params);
    }

    public final void addTabContent(View content) {
        tabWidget.addContentView(content);
    }

    /**
     * content must currently have a ViewGroup parent; with none, getParent() is null and this
     * throws NullPointerException.
     */
    public final void removeTabContent(View content) {
        ((ViewGroup) content.getParent()).removeView(content);
    }

    public final BannerBuilder getToolbarItem(int bannerId) {
        return getToolbar2().createBuilder(bannerId);
    }

    public final void addToolbarItem(Banner banner) {
        getToolbar2().show(banner);
    }

    /**
     * Dismisses the banner with this id through the banner manager.
     */
    public final void setToolbarItemVisible(int bannerId) {
        getToolbar2().dismiss(bannerId, true);
    }

    /**
     * Built on first use with toolbarCallback, so every banner is placed and removed by
     * ToolbarCallback.
     */
    private BannerManager getToolbar2() {
        if (toolbar2 == null) {
            toolbar2 = new BannerManager(getContext(), toolbarCallback);
        }
        return toolbar2;
    }
}
