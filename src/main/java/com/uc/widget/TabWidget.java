package com.uc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.util.Utilities;

import java.util.ArrayList;

/**
 * Tabs over a pager: a bar of tab titles with a cursor under the current one, then the content
 * area holding the pager, whose pages are the tab contents. A tap on a title or a drag of the
 * pager switches tab; the span listener hears when a switch starts and when it is done.
 */
public class TabWidget extends LinearLayout {
    /** Display mode in which the current tab is marked by the cursor. */
    public static final int DISPLAY_CURSOR = 1;
    /** Display mode in which the current tab gets the selected drawable as its background. */
    public static final int DISPLAY_SELECTED_DRAWABLE = 2;

    protected RelativeLayout tabContainer;
    protected LinearLayout tabStrip;
    protected TabCursor cursor;
    protected TabPager pager;
    protected RelativeLayout contentLayout;
    protected ArrayList<View> tabs;
    private SpanChangeListener spanChangeListener;
    private float tabTextSize = 0;
    private int[] tabTextColors = new int[] { 0xff808080, 0xff000000 };
    private Drawable tabItemBackground;
    private Drawable selectedDrawable;
    private int displayMode = DISPLAY_CURSOR;
    private int tabBarHeight = LayoutParams.WRAP_CONTENT;
    private int cursorHeight = 3;
    private int cursorPadding = 0;

    public TabWidget(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Builds the tab bar (hidden until initTabBar or showTabBar), the cursor and the pager.
     */
    protected void initLayout(Context context) {
        setOrientation(VERTICAL);
        tabs = new ArrayList<View>();
        tabContainer = new RelativeLayout(context);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(HORIZONTAL);
        tabStrip.setId(Utilities.nextId());
        tabContainer.addView(tabStrip, new RelativeLayout.LayoutParams(-1, tabBarHeight));
        cursor = new TabCursor(context);
        RelativeLayout.LayoutParams cursorParams = new RelativeLayout.LayoutParams(-1, cursorHeight);
        cursorParams.addRule(RelativeLayout.BELOW, tabStrip.getId());
        tabContainer.addView(cursor, cursorParams);
        tabStrip.setVisibility(View.GONE);
        cursor.setVisibility(View.GONE);
        addView(tabContainer, new LinearLayout.LayoutParams(-1, -2));
        contentLayout = new RelativeLayout(context);
        pager = new TabPager(context);
        pager.setTabWidget(this);
        contentLayout.addView(pager, new RelativeLayout.LayoutParams(-1, -1));
        addView(contentLayout, new LinearLayout.LayoutParams(-1, 0, 1.0F));
    }

    public final void initTabBar() {
        showTabBar();
        showCursor();
    }

    public final void showTabBar() {
        if (tabStrip != null) {
            tabStrip.setVisibility(View.VISIBLE);
        }
    }

    public final void showCursor() {
        if (cursor != null) {
            cursor.setVisibility(View.VISIBLE);
        }
    }

    public final void hideTabBarAndCursor() {
        if (tabStrip != null) {
            tabStrip.setVisibility(View.GONE);
        }
        if (cursor != null) {
            cursor.setVisibility(View.GONE);
        }
    }

    public final void addTab(View content, String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        if (tabTextSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        addTab(content, titleView);
    }

    /**
     * Adds a tab with the given view as its title.
     */
    public final void addTab(View content, View titleView) {
        int index = tabs.size();
        tabs.add(titleView);
        titleView.setOnClickListener(new TabClickListener(this, index));
        if (tabItemBackground != null) {
            titleView.setBackgroundDrawable(tabItemBackground.getConstantState() != null
                    ? tabItemBackground.getConstantState().newDrawable() : tabItemBackground);
        }
        tabStrip.addView(titleView, new LinearLayout.LayoutParams(0, -1, 1.0F));
        pager.addView(content);
        updateTabStates();
        updateCursor();
    }

    public final void addContentView(View view) {
        contentLayout.addView(view);
    }

    public final void addContentView(View view, RelativeLayout.LayoutParams params) {
        contentLayout.addView(view, params);
    }

    public final void setContentBackground(Drawable drawable) {
        if (contentLayout != null) {
            contentLayout.setBackgroundDrawable(drawable);
        } else {
            pager.setBackgroundDrawable(drawable);
        }
    }

    public final int getTabCount() {
        return tabs.size();
    }

    public final int getCurrentTab() {
        return pager.getCurrentTabIndex();
    }

    public final void setCurrentTab(int index, boolean smooth) {
        pager.setCurrentTab(index, smooth);
        updateTabStates();
        updateCursor();
    }

    public final TabPager getPager() {
        return pager;
    }

    public final void setSpanChangeListener(SpanChangeListener listener) {
        spanChangeListener = listener;
    }

    public final void setTabBarHeight(int height) {
        tabBarHeight = height;
        if (tabStrip != null) {
            tabStrip.getLayoutParams().height = height;
            tabStrip.requestLayout();
        }
    }

    public final void setTabTextSize(int size) {
        tabTextSize = size;
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    public final float getTabTextSize() {
        return tabTextSize;
    }

    /**
     * @param state 0 for the other tabs, 1 for the current one
     */
    public final void setTabTextColor(int state, int color) {
        if (state == 0 || state == 1) {
            tabTextColors[state] = color;
            updateTabStates();
        }
    }

    public final void setTabSpacing(int spacing) {
        pager.setTabMargin(spacing);
    }

    public final void setTabBackground(Drawable drawable) {
        tabContainer.setBackgroundDrawable(drawable);
    }

    public final void setTabItemBackground(Drawable drawable) {
        tabItemBackground = drawable;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setBackgroundDrawable(drawable == null ? null
                    : drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable);
        }
    }

    public final void setIndicatorBackground(Drawable drawable) {
        cursor.setBackgroundDrawable(drawable);
    }

    public final void invalidateTabs() {
        tabContainer.invalidate();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).invalidate();
        }
    }

    public final void setShadowDrawables(Drawable left, Drawable right) {
        pager.setEdgeShadows(left, right);
    }

    public final void setCursorHeight(int height) {
        cursorHeight = height;
        cursor.setCursorHeight(height);
        // In the widget's own layout the cursor row is as high as the cursor.
        if (contentLayout != null && cursor.getLayoutParams() != null) {
            cursor.getLayoutParams().height = height;
            cursor.requestLayout();
        }
    }

    public final void setCursorPadding(int padding) {
        cursorPadding = padding;
        cursor.setCursorPadding(padding);
    }

    public final void setCursorColor(int color) {
        cursor.setCursorColor(color);
    }

    /**
     * DISPLAY_CURSOR marks the current tab with the cursor, DISPLAY_SELECTED_DRAWABLE with the
     * selected drawable behind its title.
     */
    public final void setDisplayMode(int mode) {
        displayMode = mode;
        cursor.setCursorVisible(mode != DISPLAY_SELECTED_DRAWABLE);
        updateTabStates();
    }

    public final void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        updateTabStates();
    }

    public final void setAnimating(boolean animating) {
        pager.setAnimating(animating);
    }

    public final void refresh() {
        requestLayout();
        updateTabStates();
        updateCursor();
    }

    /** After the children's layout, so the cursor takes the tab strip's new width. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCursor();
    }

    final void onTabClicked(int index) {
        setCurrentTab(index, true);
    }

    /**
     * A switch from one tab to another has begun.
     */
    final void onTabSwitchStart(int from, int to) {
        if (spanChangeListener != null) {
            spanChangeListener.onPageSizeChanged(from, to);
        }
    }

    /**
     * The pager has settled on a new tab. The listener takes the tab now shown first, then the one
     * left (TabBarPanel gives the first the toolbar and the shown state).
     */
    final void onTabChanged(int oldIndex, int newIndex) {
        updateTabStates();
        if (spanChangeListener != null) {
            spanChangeListener.onPageSpacingChanged(newIndex, oldIndex);
        }
    }

    /**
     * Moves the cursor along with the pager: a scroll of one tab stride moves it by one tab width.
     */
    final void onPagerScrolled(int scrollX, int stride) {
        int count = tabs.size();
        if (count == 0 || stride <= 0) {
            return;
        }
        int tabWidth = tabStrip.getWidth() / count;
        cursor.setCursorOffset(tabStrip.getLeft() + scrollX * tabWidth / stride);
    }

    private void updateCursor() {
        int count = tabs.size();
        if (count == 0 || tabStrip.getWidth() == 0) {
            return;
        }
        int tabWidth = tabStrip.getWidth() / count;
        cursor.setCursorWidth(tabWidth);
        cursor.setCursorOffset(tabStrip.getLeft() + getCurrentTab() * tabWidth);
    }

    private void updateTabStates() {
        int current = getCurrentTab();
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(tabTextColors[selected ? 1 : 0]);
            }
            if (displayMode == DISPLAY_SELECTED_DRAWABLE && selectedDrawable != null) {
                tab.setBackgroundDrawable(selected ? selectedDrawable : null);
            }
        }
    }
}
