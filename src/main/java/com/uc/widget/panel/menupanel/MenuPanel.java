/*
 * Shows the main menu as a panel above the toolbar: a TabWidget whose pages are the GridViews
 * built by a MenuGridManager. initialize reads dimensions, creates and themes the tab widget, and
 * sizes the panel. setGridManager then themes the items, routes grid clicks to this panel and adds
 * one tab per grid. A tapped item closes the panel and is passed to the MenuItemListener. The
 * panel's height comes from calculateHeight, which depends on columnCount and on whether the tab
 * bar and cursor are shown.
 */
package com.uc.widget.panel.menupanel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AbstractPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.SpanChangeListener;
import com.uc.widget.TabWidget;

public class MenuPanel extends AbstractPanel implements AdapterView.OnItemClickListener, SpanChangeListener {
	private int tabBarHeight = 0;
    private int cursorHeight = 0;
    /**
     * calculateHeight uses this as the number of item rows on a page; collapseToSingleRow lowers
     * it to 1.
     */
    private int columnCount = 2;
    private int itemHeight = 0;
    private MenuGridManager gridManager;
    private TabWidget tabWidget;
    private MenuItemListener menuItemListener;
    private int gridPaddingVertical = 0;
    private String backgroundPath;
    private int gridSpacingVertical = 0;
    private boolean showTabBar = true;
    private boolean showCursor = true;
    
	public MenuPanel(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		initialize(context);
	}

	public MenuPanel(Context context) {
		super(context);
		initialize(context);
	}

	public MenuPanel(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
		initialize(context);
	}

	public final TabWidget getTabWidget() {
		return tabWidget;
	}

	private void initialize(Context context) {
		Resources resources = getResources();
		tabBarHeight = (int) resources.getDimension(R.dimen.mainmenu_tabbar_height);
		cursorHeight = (int) resources.getDimension(R.dimen.mainmenu_cursor_height);
		if (SettingModel.isInternationalVersion())
			itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height_intl);
		else
			itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height);
		gridPaddingVertical = (int) resources.getDimension(R.dimen.mainmenu_grid_padding_vertical);
		gridSpacingVertical = (int) resources.getDimension(R.dimen.mainmenu_grid_vertical_spacing);
		tabWidget = new TabWidget(context);
		// The theme is applied right after the widget is created, because applyTheme writes to
		// tabWidget.
		applyTheme();
		tabWidget.setTabItemBackground((Drawable) null);
		tabWidget.setTabBarHeight(tabBarHeight);
		if (SettingModel.isInternationalVersion())
			tabWidget.setTabTextSize((int) resources.getDimension(R.dimen.mainmenu_tabbar_textsize_intl));
		else
			tabWidget.setTabTextSize((int) resources.getDimension(R.dimen.mainmenu_tabbar_textsize));
		tabWidget.setTabSpacing((int) 0);
		tabWidget.setCursorPadding((int) resources.getDimension(R.dimen.mainmenu_cursor_padding));
		tabWidget.setCursorHeight(cursorHeight);
		tabWidget.showCursor();
		tabWidget.showTabBar();
		tabWidget.setSpanChangeListener(this);
		setContentView(tabWidget);
		// This runs last because calculateHeight reads tabWidget's padding, so the widget must
		// exist first.
		resizeToScreenWidth();
	}

	@Override
	public void resizeToScreenWidth() {
		int screenWidth = Utilities.cachedWidth;
		int screenHeight = Utilities.cachedHeight;
		int contentHeight = calculateHeight();
		setSize(screenWidth, contentHeight);
		ThemeManager tman = ThemeManager.getInstance();
		ResourceProvider rp = tman.getResourceProvider();
		// With screen height 800, toolbar 50, content 300 and margin 5, the panel's top lands at
		// 800 - 50 - 300 + 5 = 455.
		int padding = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
		int toolbarPanelMargin = (int) ResourceProvider.getDimension(R.dimen.toolbar_panel_margin);
		// Place the panel just above the toolbar
		setPosition(0, screenHeight - padding - contentHeight+toolbarPanelMargin);
	}

	private void applyTheme() {
		ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
		// A background path set through setBackgroundPath takes precedence over the theme's plain
		// background color.
		if (backgroundPath != null) {
			tabWidget.setBackgroundDrawable(rp.getDrawable(backgroundPath));
		} else {
			tabWidget.setBackgroundColor(ResourceProvider.getColor("mainmenu_background_color"));
		}
		tabWidget.setCursorColor(ResourceProvider.getColor("mainmenu_cursor_color"));
		tabWidget.setIndicatorBackground(rp.getDrawable("menu_indicator_bg.fixed.9.png"));
		tabWidget.setTabTextColor(0, ResourceProvider.getColor("mainmenu_tab_text_default_color"));
		tabWidget.setTabTextColor(1, ResourceProvider.getColor("mainmenu_tab_text_selected_color"));
		tabWidget.setShadowDrawables(rp.getDrawable("tab_shadow_left.png"), rp.getDrawable("tab_shadow_left.png"));
	}

	@Override
	public final void onThemeChanged() {
		// The null checks let this run before setGridManager or after detachFromLayer.
		if (tabWidget != null)
			applyTheme();
		if (gridManager != null)
			gridManager.refreshTheme();
	}

	public final MenuGridManager getGridManager() {
		return gridManager;
	}

	public final MenuItemView findItemById() {
		MenuItemView item = null;
		// Returns null until a grid manager is set.
		if (gridManager != null) 
        	item = gridManager.findItemById(10013);
        return item;
	}

	@Override
	public final void setOptionVisible(boolean flag) {
		// Each time the panel is shown it starts again on the first tab.
		if (tabWidget.getCurrentTab() != 0)
			tabWidget.setCurrentTab(0, false);
		super.setOptionVisible(flag);
	}

	@Override
	public final void onPageSizeChanged(int i, int j) { }

	public final int calculateHeight() {
        ThemeManager.getInstance().getResourceProvider();
        // For example, with itemHeight 100, spacing 10, padding 8 and columnCount 2 this gives 200
        // + 10 + 16 = 226; with columnCount 1 it gives 100 + 0 + 16 = 116.
        int gridH = itemHeight * columnCount +
        		gridSpacingVertical * (columnCount - 1) +
        		gridPaddingVertical * 2;
        int height = gridH + 
        		(tabWidget.getPaddingBottom() + tabWidget.getPaddingTop());
		// The cursor and tab bar heights count only while they are shown; hideTabsAndCursor drops
		// both.
		if (showCursor)
			height += (int) ResourceProvider.getDimension(R.dimen.mainmenu_cursor_height);
		if (showTabBar)
			height += (int) ResourceProvider.getDimension(R.dimen.mainmenu_tabbar_height);
		return height;
	}

	public final void setListener(MenuItemListener listener) {
		super.setListener(listener);
		menuItemListener = listener;
        // Only grids built after this call get the listener, because buildGrids reads it when it
        // creates each grid.
        if (gridManager != null) 
            gridManager.setItemClickListener(this);
	}

	public final void setGridManager(MenuGridManager menuGridManager) {
		gridManager = menuGridManager;
        if (gridManager != null){
        	// Theming runs before buildGrids, and the listener is set before it as well so the new
        	// grids send their clicks here.
        	menuGridManager.refreshTheme();
        	gridManager.setItemClickListener(this);
            
            int size = gridManager.buildGrids();
            for (int i = 0; i < size; i++) {
            	String cellStr = gridManager.getCellText(i);
            	View cellView = gridManager.getCellView(i);
                // The tab label is the cell's text if set, otherwise its view, otherwise an empty
                // string.
                if (cellStr != null) {
                	tabWidget.addTab(gridManager.getGridView(i), cellStr);
                } else if (cellView != null) {
                	tabWidget.addTab(gridManager.getGridView(i), gridManager.getCellView(i));
                } else {
                	tabWidget.addTab(gridManager.getGridView(i), "");
                }
            }
            tabWidget.setCurrentTab(0, false);
        }
	}

	public final void collapseToSingleRow() {
		// This affects later calculateHeight results; the panel size set by resizeToScreenWidth is
		// not recomputed here.
		columnCount = 1;
        requestLayout();
	}

	public final void hideTabsAndCursor() {
		showTabBar = false;
        showCursor = false;
        tabWidget.hideTabBarAndCursor();
	}

	@Override
	public void onPageSpacingChanged(int i, int j) { }

	/**
	 * Afterwards tabWidget and gridManager are null, so methods that use them without a check,
	 * such as calculateHeight, setOptionVisible and hideTabsAndCursor, must not be called.
	 */
	public void detachFromLayer() {
		unregisterObservers();
		if (gridManager != null) {
			// Items are cleared and the grids lose their listeners and adapters before the manager
			// is dropped.
			gridManager.clearItems();
			gridManager = null;
		}
		if (showAnimation != null) {
			showAnimation.setAnimationListener(null);
			showAnimation = null;
		}
		if (hideAnimation != null) {
			hideAnimation.setAnimationListener(null);
			hideAnimation = null;
		}
		tabWidget = null;
		menuItemListener = null;
		super.listener = null;
		clearAnimation();
		removeAllViews();
	}

	public final void setBackgroundPath(String s) {
		backgroundPath = s;
		// The new background is applied at once only when the widget already has one; otherwise
		// the path waits for the next applyTheme.
		if (backgroundPath != null && tabWidget != null && tabWidget.getBackground() != null) {
			ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
			tabWidget.setBackgroundDrawable(rp.getDrawable(backgroundPath));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean processed = false;
		
		// Only the MENU key release is consumed, whether or not the option is enabled; every other
		// event, including MENU key down, goes to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
			if (isOptionEnabled()) {
				setOptionSelected(true);
			}
			processed = true;
		} else {
			processed = super.dispatchKeyEvent(event);
		}
		
		return processed;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The panel closes before the listener is told.
		setOptionSelected(false);
		if (menuItemListener != null) {
			// The cast holds because MenuItemAdapter.getView returns the MenuItemView itself.
			MenuItemView item = (MenuItemView)view;
			menuItemListener.onToolbarAction(item);
		}
	}
}
