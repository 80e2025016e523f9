/*
 * Shows one home page navigation entry as a single-row list item that opens or closes an attached
 * web content page when tapped. bindItem turns a HomePageItemData into one NavigationItemView
 * child. onClick flips the selection and the expanded flag, loads the item's URL into a
 * HomePageWindowHolder created on first use, switches the holder's index between 0 and 4, and then
 * notifies the click listener. Dimensions, paints and themed drawables are static and shared by
 * every instance: the constructor fills the dimensions once, and refreshResources supplies the
 * colors and arrows that applyStyle copies onto the child. getView returns the page view only
 * while expanded.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.TextEditCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.listview.AbsListView;
import com.uc.widget.listview.ExpandableListItem;
import com.uc.widget.listview.ListItemListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * isEmpty, isPinned and shouldScrollToMiddle return true whatever item is bound, so list code that
 * queries them sees every bar the same way.
 */
class FoldingBar extends LinearLayout implements View.OnClickListener, HomePageController, ExpandableListItem {
    /**
     * Read once in the constructor from the most-recent-item icon dimension and shared by all
     * instances.
     */
    static int recentIconSize;
    private static ColorStateList textColorStateList;
    /**
     * Pixel height given to the single child in bindItem; it stays 0 if the first constructor call
     * had no usable Resources.
     */
    private static int barHeight;
    static Paint linePaint;
    /**
     * Each background state has one static slot per index 0 to 2, filled on demand by the matching
     * getter and rebuilt by refreshResources.
     */
    private static Drawable selectedPressedDrawable0;
    private static Drawable selectedPressedDrawable1;
    private static Drawable selectedPressedDrawable2;
    private static Drawable pressedDrawable0;
    private static Drawable pressedDrawable1;
    private static Drawable pressedDrawable2;
    private static Drawable selectedDrawable2;
    private static Drawable selectedDrawable1;
    private static Drawable selectedDrawable0;
    private static Drawable defaultDrawable2;
    private static Drawable defaultDrawable1;
    private static Drawable defaultDrawable0;
    static ColorDrawable baselineDrawable;
    static Paint textPaint;
    static int subtitleTextColor;
    static int subtitleSelectedTextColor;
    /**
     * Guards the first dimension block in the constructor. It is set before the Resources check,
     * so the block runs at most once even if that first attempt reads nothing.
     */
    private static boolean colorsInitialized;
    private static Drawable selectedArrowDrawable;
    private static Drawable arrowDrawable;
    static int arrowPaddingLeft;
    static int arrowPaddingRight;
    static int iconPaddingLeft;
    static int textPaddingLeftIntl;
    private static int textPaddingLeft;
    private static int textPaddingRight;
    private static int textSize;
    private static int textShadowColor;
    private static int textShadowRadius;
    protected NavigationItemState navigationCallback;
    private HomePageItemData itemData;
    private HomePageWindowHolder contentPage;
    private HomePageWindowProvider pageFactory;
    /**
     * Toggled on every accepted click and cleared by reset; getView and setPageVisibility decide
     * what to show from it.
     */
    private boolean expanded;
    private HomePageClickListener clickListener;
    /**
     * Starts at 1 in the constructor and is only written through setExpandState in this class.
     */
    int expandState;
    private ListItemListener listener;
    /**
     * Guards the second, arrow and icon dimension block in the same run-once way as
     * colorsInitialized.
     */
    private static boolean arrowInitialized;
    /**
     * Scratch objects allocated once in the static initializer and shared by all instances.
     */
    static Rect tempRect;
    static Transformation tempTransformation;
    static float[] matrixValues;

    /**
     * Static layout values are read only by the first instance constructed. Later instances reuse
     * them, and the context and factory passed here are kept only for this bar.
     */
    public FoldingBar(Context context, NavigationItemState navigationItemCallback,
            HomePageWindowProvider factory) {
        super(context);
        // expandState starts at 1, and the listener stays unset until setListener is called.
        this.expandState = 1;
        this.listener = null;
        this.navigationCallback = navigationItemCallback;
        this.pageFactory = factory;
        if (!colorsInitialized) {
            colorsInitialized = true;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    barHeight = resources.getDimensionPixelSize(R.dimen.folding_bar_height);
                    textPaddingLeft = (int) resources
                            .getDimension(R.dimen.folding_bar_text_paddingleft);
                    textPaddingRight = (int) resources
                            .getDimension(R.dimen.folding_bar_text_paddingright);
                    textSize = (int) resources.getDimension(R.dimen.folding_bar_text_size);
                }
            }
        }
        if (!arrowInitialized) {
            arrowInitialized = true;
            if (context != null) {
                Resources resources2 = context.getResources();
                if (resources2 != null) {
                    arrowPaddingLeft = (int) resources2
                            .getDimension(R.dimen.folding_bar_arrow_paddingleft);
                    arrowPaddingRight = (int) resources2
                            .getDimension(R.dimen.folding_bar_arrow_paddingright);
                    // Outside the international version, textPaddingLeftIntl is given the ordinary
                    // text padding, so the field holds a usable value in both builds.
                    if (SettingModel.isInternationalVersion()) {
                        iconPaddingLeft = (int) resources2
                                .getDimension(R.dimen.folding_bar_icon_paddingleft_intl);
                        textPaddingLeftIntl = (int) resources2
                                .getDimension(R.dimen.folding_bar_text_paddingleft_intl);
                    } else {
                        iconPaddingLeft = (int) resources2
                                .getDimension(R.dimen.folding_bar_icon_paddingleft);
                        textPaddingLeftIntl = (int) resources2
                                .getDimension(R.dimen.folding_bar_text_paddingleft);
                    }
                    recentIconSize = (int) resources2
                            .getDimension(R.dimen.home_page_most_recent_item_view_icon_size);
                    // Both paints are created in the static initializer, which runs before any
                    // constructor, so they are non-null here.
                    linePaint.setStyle(Paint.Style.STROKE);
                    textPaint.setTypeface(Typeface.DEFAULT);
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(resources2
                            .getDimension(R.dimen.navigation_folding_bar_subtitle_text_size));
                }
            }
        }
    }

    static {
        // The paints exist from class load so the constructor and refreshResources can configure
        // them in either order.
        FoldingBar.linePaint = new Paint();
        FoldingBar.textPaint = new Paint();
        FoldingBar.colorsInitialized = false;
        tempRect = new Rect();
        tempTransformation = new Transformation();
        matrixValues = new float[9];
        FoldingBar.arrowInitialized = false;
    }

    /**
     * Reloads every theme-dependent static from the current theme and must run before applyStyle
     * has colors and arrows to apply. The text color list is built from the pressed, normal and
     * selected colors in that argument order.
     */
    public static void refreshResources() {
        final ThemeManager themeManager = ThemeManager.getInstance();
        final ResourceProvider currentTheme = themeManager.getCurrentTheme();
        FoldingBar.textColorStateList = Utilities.createColorStateList(ResourceProvider.getColor(
                        "homepage_foldingbar_textcolor_pressed"),
                        ResourceProvider.getColor("homepage_foldingbar_textcolor_normal"),
                        ResourceProvider.getColor("homepage_foldingbar_textcolor_selected"));
        // The one baseline color feeds both the baseline drawable and the line paint, so lines and
        // baseline always match.
        final int color = ResourceProvider.getColor("homepage_foldingbar_baseline_color");
        FoldingBar.baselineDrawable = new ColorDrawable(color);
        FoldingBar.linePaint.setColor(color);
        FoldingBar.subtitleTextColor = ResourceProvider.getColor("homepage_foldingbar_subtitle_textcolor");
        FoldingBar.textPaint.setColor(FoldingBar.subtitleTextColor);
        FoldingBar.subtitleSelectedTextColor = ResourceProvider.getColor(
                "homepage_foldingbar_subtitle_selected_textcolor_in_transparent_theme");
        FoldingBar.textShadowColor = ResourceProvider.getColor("homepage_text_shadow_color");
        FoldingBar.textShadowRadius = (int) ResourceProvider
                .getDimension(R.dimen.navigation_text_shadow_radius);
        FoldingBar.arrowDrawable = currentTheme
                .getDrawable("homepage_navigation_folding_bar_arrow.png");
        FoldingBar.selectedArrowDrawable = currentTheme
                .getDrawable("homepage_navigation_folding_bar_arrow_of_selected_state_in_transparent_theme.png");
        // Only backgrounds that were already created are rebuilt with the new theme colors.
        if (FoldingBar.selectedPressedDrawable0 != null) {
            FoldingBar.selectedPressedDrawable0 = createSelectedPressedBackground();
        }
        if (FoldingBar.selectedPressedDrawable1 != null) {
            FoldingBar.selectedPressedDrawable1 = createSelectedPressedBackground();
        }
        if (FoldingBar.selectedPressedDrawable2 != null) {
            FoldingBar.selectedPressedDrawable2 = createSelectedPressedBackground();
        }
        if (FoldingBar.selectedDrawable0 != null) {
            FoldingBar.selectedDrawable0 = createSelectedBackground();
        }
        if (FoldingBar.selectedDrawable1 != null) {
            FoldingBar.selectedDrawable1 = createSelectedBackground();
        }
        if (FoldingBar.selectedDrawable2 != null) {
            FoldingBar.selectedDrawable2 = createSelectedBackground();
        }
        if (FoldingBar.pressedDrawable0 != null) {
            FoldingBar.pressedDrawable0 = createPressedBackground();
        }
        if (FoldingBar.pressedDrawable1 != null) {
            FoldingBar.pressedDrawable1 = createPressedBackground();
        }
        if (FoldingBar.pressedDrawable2 != null) {
            FoldingBar.pressedDrawable2 = createPressedBackground();
        }
        if (FoldingBar.defaultDrawable0 != null) {
            FoldingBar.defaultDrawable0 = createDefaultBackground();
        }
        if (FoldingBar.defaultDrawable1 != null) {
            FoldingBar.defaultDrawable1 = createDefaultBackground();
        }
        if (FoldingBar.defaultDrawable2 != null) {
            FoldingBar.defaultDrawable2 = createDefaultBackground();
        }
    }

    /**
     * Rebinding first removes any existing child, so the bar holds at most one NavigationItemView.
     * A null item leaves the bar empty and unstyled.
     */
    public void bindItem(final HomePageItemData homePageItemData) {
        this.itemData = homePageItemData;
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        if (this.itemData != null) {
            final NavigationItemView navigationItemView = new NavigationItemView(
                    this, this.getContext());
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value read with
            // getDimension.
            navigationItemView.setTextSize(0, FoldingBar.textSize);
            // 16 is Gravity.CENTER_VERTICAL, and TruncateAt.valueOf("END") on the next line yields
            // TruncateAt.END.
            navigationItemView.setGravity(16);
            navigationItemView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            navigationItemView.setText(this.itemData.title());
            navigationItemView.setLabel(this.itemData.subtitle());
            final Bitmap icon = this.itemData.getIcon();
            if (icon != null) {
                // The item bitmap is shown as the right icon only when present. A left icon can be
                // added next by a "pflag" entry.
                navigationItemView.setRightIcon(new BitmapDrawable(icon));
            }
            applyPageFlags(this.itemData, navigationItemView);
            navigationItemView.setOnClickListener(this);
            // -1 is MATCH_PARENT for the width, and the height is the shared bar height.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    -1, FoldingBar.barHeight);
            this.addView(navigationItemView, layoutParams);
            // applyStyle resets the new child and then restyles it, so it runs after the text,
            // label and icons are set.
            this.applyStyle();
        }
    }

    /**
     * Only one page is held per bar. The result is null before any page exists, when the page has
     * no view, or when the id differs.
     */
    public HomePageWindowHolder findPageById(final int id) {
        if (this.contentPage != null && this.contentPage.getView() != null
                && this.contentPage.getView().getId() == id) {
            return this.contentPage;
        }
        return null;
    }

    // A "pflag" entry with value 1 marks the item as hot while inside its start/end time window.
    private static void applyPageFlags(final HomePageItemData homePageItemData,
            final NavigationItemView navigationItemView) {
        if (homePageItemData != null && navigationItemView != null) {
            final ArrayList<PageConfData> pageConfData = homePageItemData
                    .getPageConfData();
            // A null or empty configuration list leaves the view without a left icon.
            if (pageConfData == null) {
                return;
            }
            if (pageConfData.size() == 0) {
                return;
            }
            for (final PageConfData confData : pageConfData) {
                if (confData != null) {
                    if (!"pflag".equals(confData.mConfName)) {
                        continue;
                    }
                    int flag = 0;
                    try {
                        // A value that does not parse as an integer leaves flag at 0, which
                        // matches no case, so that entry is ignored.
                        flag = Integer.valueOf(confData.mConfValue);
                    } catch (Throwable t) {
                    }
                    boolean inTimeRange = true;
                    // The time window is checked only when mStartTime is non-null and either the
                    // start or the end is non-blank. A null start always counts as in range.
                    if (confData.mStartTime != null
                            && (confData.mStartTime.trim().length() != 0 || (
                                    confData.mEndTime != null && confData.mEndTime
                                            .trim().length() != 0))) {
                        final SimpleDateFormat dateFormat = Utilities.getDateTimeFormat();
                        final Date date = new Date();
                        final String mStartTime = confData.mStartTime;
                        final String mEndTime = confData.mEndTime;
                        Date startDate = null;
                        Date endDate = null;
                        // Both dates are parsed in one try, so if the start fails to parse the end
                        // is never parsed and stays null.
                        try {
                            startDate = dateFormat.parse(mStartTime);
                            endDate = dateFormat.parse(mEndTime);
                        } catch (Throwable t2) {
                        }
                        final long time = date.getTime();
                        long sinceStart = 0L;
                        if (startDate != null) {
                            sinceStart = time - startDate.getTime();
                        }
                        long sinceEnd = 0L;
                        if (endDate != null) {
                            sinceEnd = time - endDate.getTime();
                        }
                        // The entry counts only when now is strictly after the start and strictly
                        // before the end. Example: start 10:00, end 12:00, now 11:00 gives
                        // sinceStart +1h and sinceEnd -1h, which is in range. If either date
                        // failed to parse, its difference stays 0 and the entry is out of range.
                        if (sinceStart <= 0L || sinceEnd >= 0L) {
                            inTimeRange = false;
                        }
                    }
                    if (!inTimeRange) {
                        continue;
                    }
                    // Only flag 1 acts. Several matching entries just set the same hot icon again.
                    switch (flag) {
                        case 1: {
                            navigationItemView.setLeftIcon(ThemeManager.getInstance()
                                    .getCurrentTheme().getDrawable("navigationbar_hot.png"));
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a current theme nothing changes. Only child 0 is styled, and only when it is a
     * NavigationItemView.
     */
    public void applyStyle() {
        if (ThemeManager.getInstance().getCurrentTheme() == null) {
            return;
        }
        final View child = this.getChildAt(0);
        if (child instanceof NavigationItemView) {
            final NavigationItemView navigationItemView = (NavigationItemView) child;
            // The child is reset before the themed values are applied, which clears any earlier
            // state. The text color is kept unchanged if refreshResources has not yet built the
            // list.
            navigationItemView.reset();
            if (FoldingBar.textColorStateList != null) {
                navigationItemView.setTextColor(FoldingBar.textColorStateList);
            }
            navigationItemView.setShadowColor(FoldingBar.textShadowColor);
            navigationItemView.setShadowRadius(FoldingBar.textShadowRadius);
            navigationItemView.setIcon(FoldingBar.arrowDrawable);
            navigationItemView.setSelectedIcon(FoldingBar.selectedArrowDrawable);
            // Only horizontal padding is set; vertical centering comes from the gravity set in
            // bindItem.
            navigationItemView.setPadding(FoldingBar.textPaddingLeft, 0,
                    FoldingBar.textPaddingRight, 0);
        }
    }

    /**
     * Each call returns a new ColorDrawable, so every index slot holds its own instance rather
     * than sharing one.
     */
    private static Drawable createDefaultBackground() {
        ThemeManager.getInstance().getCurrentTheme();
        final int color = ResourceProvider.getColor("homepage_foldingbar_default_background_color");
        return new ColorDrawable(color);
    }

    private static Drawable createPressedBackground() {
        ThemeManager.getInstance().getCurrentTheme();
        final int color = ResourceProvider.getColor("homepage_foldingbar_pressed_background_color");
        return new ColorDrawable(color);
    }

    private static Drawable createSelectedBackground() {
        ThemeManager.getInstance().getCurrentTheme();
        final int color = ResourceProvider.getColor("homepage_foldingbar_selected_background_color");
        return new ColorDrawable(color);
    }

    private static Drawable createSelectedPressedBackground() {
        ThemeManager.getInstance().getCurrentTheme();
        final int color = ResourceProvider.getColor("homepage_foldingbar_selected_pressed_background_color");
        return new ColorDrawable(color);
    }

    /**
     * Clicks from views that are not children of this bar are ignored.
     */
    @Override
    public void onClick(final View view) {
        if (view instanceof NavigationItemView) {
            final NavigationItemView navigationItemView = (NavigationItemView) view;
            if (this.indexOfChild(navigationItemView) < 0) {
                return;
            }
            // The clicked child's selection is toggled after all children are cleared, so at most
            // one child ends up selected.
            final boolean select = !navigationItemView.isSelected();
            this.deselectAll();
            if (select) {
                navigationItemView.setSelected(true);
            } else {
                navigationItemView.setSelected(false);
            }
            // The selected child slides to its end state and every other child slides back to its
            // start.
            final int childCount = this.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final NavigationItemView navigationItemView2 = (NavigationItemView) this
                        .getChildAt(i);
                if (navigationItemView2 != null) {
                    if (navigationItemView2.isSelected()) {
                        navigationItemView2.slideToEnd();
                    } else {
                        navigationItemView2.slideToStart();
                    }
                }
            }
            // expanded flips on every accepted click, independent of the selection computed above.
            this.expanded = !this.expanded;
            if (this.itemData != null && this.expanded) {
                // An item marked empty with no URL resets the navigation callback and returns
                // early. In that case expanded stays flipped, and neither the page index nor the
                // click listener is updated.
                if (this.itemData.isEmpty()) {
                    final String url = this.itemData.getUrl();
                    if (url == null || url.length() == 0) {
                        if (this.navigationCallback != null) {
                            this.navigationCallback.resetState();
                        }
                        return;
                    } else {
                        this.itemData.setUrl(url);
                        this.itemData.setEmpty(false);
                    }
                }
                // Runs only when expanding. loadUrl first sets the index to 4, and the call below
                // then moves it to 0.
                this.loadUrl(this.itemData.getUrl());
            }
            // The holder index is 0 while expanded and 4 while collapsed; setPageVisibility closes
            // any popup when it goes from 0 to 4.
            if (this.expanded) {
                this.setPageVisibility(0);
            } else {
                this.setPageVisibility(4);
            }
            if (this.clickListener != null) {
                this.clickListener.onClick(this);
            }
        }
    }

    /**
     * Only each child's top line visibility is changed; the children's enabled state is not
     * touched.
     */
    public void setChildrenEnabled(final boolean enabled) {
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final NavigationItemView navigationItemView = (NavigationItemView) this
                    .getChildAt(i);
            if (navigationItemView != null) {
                navigationItemView.setTopLineVisible(enabled);
            }
        }
    }

    /**
     * Does nothing when no page exists or the index already matches. A popup is closed only on the
     * move from 0 to 4.
     */
    private void setPageVisibility(final int visibility) {
        if (this.contentPage == null || this.contentPage.getIndex() == visibility) {
            return;
        }
        if (this.contentPage.getIndex() == 0 && visibility == 4) {
            this.contentPage.closePopup();
        }
        this.contentPage.setIndex(visibility);
    }

    /**
     * Null or empty URLs are ignored. The page holder is created on first use, but only when a
     * factory was given.
     */
    public void loadUrl(final String url) {
        if (url == null) {
            return;
        }
        if (url.length() == 0) {
            return;
        }
        if (this.contentPage == null) {
            if (this.pageFactory == null) {
                return;
            }
            this.contentPage = new HomePageWindowHolder(this.getContext(),
                    this.pageFactory);
            // The web view client of a new page is wired right away, based on the current
            // orientation.
            this.updatePageCallback();
        }
        // Before the first measure, getMeasuredWidth is 0, so the page is laid out with zero width
        // until onSizeChanged lays it out again.
        this.layoutPage(this.getMeasuredWidth(), Utilities.screenHeight);
        this.contentPage.refreshView();
        this.contentPage.loadUrl(url);
        // The page is left at index 4 here; onClick moves it to 0 when expanding.
        this.contentPage.setIndex(4);
        // The item's URL is cleared after loading, so reloadUrl does nothing until a new URL is
        // set on the item.
        this.itemData.setUrl(null);
        this.itemData.setEmpty(false);
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth,
            final int oldHeight) {
        // Only width changes relayout the page; the height always comes from the screen height.
        if (width != oldWidth) {
            this.layoutPage(width, Utilities.screenHeight);
        }
    }

    /**
     * Does nothing without a page or page view, and also skips layout entirely in the
     * international version.
     */
    public void layoutPage(final int width, final int height) {
        if (this.contentPage == null) {
            return;
        }
        final View pageView = this.contentPage.getView();
        if (pageView == null) {
            return;
        }
        if (SettingModel.isInternationalVersion()) {
            return;
        }
        pageView.layout(0, 0, width, height);
    }

    public void reloadUrl() {
        if (this.itemData != null && this.itemData.getUrl() != null) {
            this.loadUrl(this.itemData.getUrl());
        }
    }

    /**
     * Null children are skipped, and the cast assumes every child is a NavigationItemView.
     */
    private void deselectAll() {
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final NavigationItemView navigationItemView = (NavigationItemView) this
                    .getChildAt(i);
            if (navigationItemView != null) {
                navigationItemView.setSelected(false);
            }
        }
    }

    public HomePageWindowHolder getContentPage() {
        return this.contentPage;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpandState(final int expandState) {
        this.expandState = expandState;
    }

    /**
     * Reports this bar, not the bound item, so it is true even when itemData is filled.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isPinned() {
        return true;
    }

    @Override
    public boolean shouldScrollToMiddle() {
        return true;
    }

    /**
     * Indexes 0 to 2 each have a lazily created shared drawable; any other index returns null.
     * Example: two calls with index 1 return the same instance until refreshResources replaces it.
     */
    public Drawable getSelectedPressedBackground(final int index) {
        Drawable drawable = null;
        switch (index) {
            case 0: {
                if (FoldingBar.selectedPressedDrawable0 == null) {
                    FoldingBar.selectedPressedDrawable0 = createSelectedPressedBackground();
                }
                drawable = FoldingBar.selectedPressedDrawable0;
                break;
            }
            case 1: {
                if (FoldingBar.selectedPressedDrawable1 == null) {
                    FoldingBar.selectedPressedDrawable1 = createSelectedPressedBackground();
                }
                drawable = FoldingBar.selectedPressedDrawable1;
                break;
            }
            case 2: {
                if (FoldingBar.selectedPressedDrawable2 == null) {
                    FoldingBar.selectedPressedDrawable2 = createSelectedPressedBackground();
                }
                drawable = FoldingBar.selectedPressedDrawable2;
                break;
            }
        }
        return drawable;
    }

    /**
     * Same lazy per-index scheme as getSelectedPressedBackground, using the selected color.
     */
    public Drawable getSelectedBackground(final int index) {
        Drawable drawable = null;
        switch (index) {
            case 0: {
                if (FoldingBar.selectedDrawable0 == null) {
                    FoldingBar.selectedDrawable0 = createSelectedBackground();
                }
                drawable = FoldingBar.selectedDrawable0;
                break;
            }
            case 1: {
                if (FoldingBar.selectedDrawable1 == null) {
                    FoldingBar.selectedDrawable1 = createSelectedBackground();
                }
                drawable = FoldingBar.selectedDrawable1;
                break;
            }
            case 2: {
                if (FoldingBar.selectedDrawable2 == null) {
                    FoldingBar.selectedDrawable2 = createSelectedBackground();
                }
                drawable = FoldingBar.selectedDrawable2;
                break;
            }
        }
        return drawable;
    }

    /**
     * Same lazy per-index scheme, using the pressed color. All bars share these instances.
     */
    public Drawable getPressedBackground(final int index) {
        Drawable drawable = null;
        switch (index) {
            case 0: {
                if (FoldingBar.pressedDrawable0 == null) {
                    FoldingBar.pressedDrawable0 = createPressedBackground();
                }
                drawable = FoldingBar.pressedDrawable0;
                break;
            }
            case 1: {
                if (FoldingBar.pressedDrawable1 == null) {
                    FoldingBar.pressedDrawable1 = createPressedBackground();
                }
                drawable = FoldingBar.pressedDrawable1;
                break;
            }
            case 2: {
                if (FoldingBar.pressedDrawable2 == null) {
                    FoldingBar.pressedDrawable2 = createPressedBackground();
                }
                drawable = FoldingBar.pressedDrawable2;
                break;
            }
        }
        return drawable;
    }

    /**
     * Same lazy per-index scheme, using the default color.
     */
    public Drawable getDefaultBackground(final int index) {
        Drawable drawable = null;
        switch (index) {
            case 0: {
                if (FoldingBar.defaultDrawable0 == null) {
                    FoldingBar.defaultDrawable0 = createDefaultBackground();
                }
                drawable = FoldingBar.defaultDrawable0;
                break;
            }
            case 1: {
                if (FoldingBar.defaultDrawable1 == null) {
                    FoldingBar.defaultDrawable1 = createDefaultBackground();
                }
                drawable = FoldingBar.defaultDrawable1;
                break;
            }
            case 2: {
                if (FoldingBar.defaultDrawable2 == null) {
                    FoldingBar.defaultDrawable2 = createDefaultBackground();
                }
                drawable = FoldingBar.defaultDrawable2;
                break;
            }
        }
        return drawable;
    }

    public ListItemListener getListener() {
        return this.listener;
    }

    @Override
    public void setListener(final ListItemListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until a page with a window exists. The navigation callback is installed only
     * when getOrientation returns 2; otherwise the client is cleared.
     */
    public void updatePageCallback() {
        if (this.contentPage != null && this.contentPage.getWindow() != null) {
            if (Utilities.getOrientation() == 2) {
                this.contentPage.getWindow().setWebViewClient(this.navigationCallback);
            } else {
                // The null is cast to TextEditCallback to pick that setWebViewClient overload.
                this.contentPage.getWindow().setWebViewClient((TextEditCallback) null);
            }
        }
    }

    @Override
    public void reset() {
        this.deselectAll();
        if (this.expanded) {
            this.setPageVisibility(4);
        }
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final NavigationItemView navigationItemView = (NavigationItemView) this
                    .getChildAt(i);
            if (navigationItemView != null) {
                navigationItemView.reset();
            }
        }
        this.expanded = false;
        this.postInvalidate();
    }

    /**
     * Returns null while collapsed. When expanded without a page view, it returns a placeholder
     * TextView so the list still has a row to show.
     */
    @Override
    public View getView() {
        View view = null;
        if (this.expanded) {
            if (this.contentPage != null && this.contentPage.getView() != null) {
                view = this.contentPage.getView();
            } else {
                final TextView textView = new TextView(this.getContext());
                view = textView;
                textView.setText("NULL PAGE!");
                textView.setLayoutParams(new AbsListView.LayoutParams(-2));
            }
        }
        return view;
    }

    /**
     * The listener is called at the end of each completed onClick, after the page index has been
     * updated.
     */
    public void setClickListener(final HomePageClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
