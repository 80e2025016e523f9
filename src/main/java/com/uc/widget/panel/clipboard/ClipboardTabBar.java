/*
 * Lays out the clipboard panel's tab widget. A top bar holds a manage icon on the left, a close
 * icon on the right and, between them, the tab strip with its cursor; below it come a divider line
 * and a TabPager that fills the rest. The constructor fills the tabContainer, tabStrip, cursor and
 * pager fields that TabWidget declares, and links the pager back to this widget. Each icon uses
 * pressed and default drawables from the theme's ResourceProvider, and taps go to
 * ManageButtonClickListener and CloseButtonClickListener, which receive this bar.
 */
package com.uc.widget.panel.clipboard;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.TabCursor;
import com.uc.widget.TabPager;
import com.uc.widget.TabWidget;

import java.util.ArrayList;

public final class ClipboardTabBar extends TabWidget {
    private Context context;
    /**
     * Not read in this class; it is package-visible, and both button listeners are given this bar.
     */
    ClipboardPanelCallback callback;
    protected View dividerView;
    protected RelativeLayout rootLayout;
    protected RelativeLayout tabBarLayout;

    public ClipboardTabBar(Context context, ClipboardPanelCallback clipboardPanelCallback) {
        super(context);
        this.context = context;
        this.callback = clipboardPanelCallback;
        // This instance supplies the drawables, while dimensions and colours come from
        // ResourceProvider's static getters.
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        this.rootLayout = new RelativeLayout(this.context);
        addView(this.rootLayout, new RelativeLayout.LayoutParams(-1, -1));
        this.tabBarLayout = new RelativeLayout(this.context);
        this.tabBarLayout.setId(Utilities.nextId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) ResourceProvider
                .getDimension(R.dimen.clipboard_tabbar_height));
        // Rule 10 is ALIGN_PARENT_TOP, and -1 is RelativeLayout.TRUE.
        layoutParams.addRule(10, -1);
        this.tabBarLayout.setBackgroundDrawable(resourceProvider.getDrawable("clipboard_tab_bg.png"));
        this.rootLayout.addView(this.tabBarLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.leftMargin = (int) ResourceProvider
                .getDimension(R.dimen.clipboard_tabbarContainer_lr_margin);
        layoutParams2.rightMargin = (int) ResourceProvider
                .getDimension(R.dimen.clipboard_tabbarContainer_lr_margin);
        layoutParams2.topMargin = (int) ResourceProvider
                .getDimension(R.dimen.clipboard_tabbarContainer_top_margin);
        // layoutParams3 keeps the manage icon at the left with the button margins; layoutParams4
        // uses rule 11, ALIGN_PARENT_RIGHT, to put the close icon on the right.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.leftMargin = (int) ResourceProvider.getDimension(R.dimen.clipboard_button_lr_margin);
        layoutParams3.topMargin = (int) ResourceProvider.getDimension(R.dimen.clipboard_button_top_margin);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(11, -1);
        layoutParams4.rightMargin = (int) ResourceProvider
                .getDimension(R.dimen.clipboard_button_lr_margin);
        layoutParams4.topMargin = (int) ResourceProvider.getDimension(R.dimen.clipboard_button_top_margin);
        ImageView imageView = new ImageView(this.context);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, resourceProvider
                .getDrawable("icon_management_pressed.png"));
        stateListDrawable.addState(View.EMPTY_STATE_SET, resourceProvider.getDrawable("icon_management.png"));
        imageView.setBackgroundDrawable(stateListDrawable);
        // The id has to be set before layoutParams2 refers to it through rule 1, RIGHT_OF.
        imageView.setId(Utilities.nextId());
        imageView.setOnClickListener(new ManageButtonClickListener(this));
        this.tabBarLayout.addView(imageView, layoutParams3);
        layoutParams2.addRule(1, imageView.getId());
        ImageView imageView2 = new ImageView(this.context);
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(View.PRESSED_ENABLED_STATE_SET, resourceProvider
                .getDrawable("icon_close_pressed.png"));
        stateListDrawable2.addState(View.EMPTY_STATE_SET, resourceProvider.getDrawable("icon_close.png"));
        imageView2.setBackgroundDrawable(stateListDrawable2);
        imageView2.setId(Utilities.nextId());
        imageView2.setOnClickListener(new CloseButtonClickListener(this));
        this.tabBarLayout.addView(imageView2, layoutParams4);
        // Rule 0 is LEFT_OF, so the tab container spans the space between the two icons.
        layoutParams2.addRule(0, imageView2.getId());
        this.tabContainer = new RelativeLayout(this.context);
        this.tabBarLayout.addView(this.tabContainer, layoutParams2);
        this.tabStrip = new LinearLayout(this.context);
        this.tabStrip.setId(150863872);
        setTabTextSize((int) ResourceProvider.getDimension(R.dimen.clipboard_tabbar_text_size));
        this.tabContainer.addView(this.tabStrip, new RelativeLayout.LayoutParams(-1, -2));
        this.cursor = new TabCursor(this.context);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, (int) ResourceProvider
                .getDimension(R.dimen.tabbar_cursor_height));
        // Rule 12 is ALIGN_PARENT_BOTTOM: the cursor sits at the bottom of the tab container,
        // raised by the cursor bottom margin.
        layoutParams5.addRule(12);
        layoutParams5.bottomMargin = (int) ResourceProvider
                .getDimension(R.dimen.clipboard_cursor_bottom_margin);
        this.cursor.setCursorHeight((int) ResourceProvider
                .getDimension(R.dimen.clipboard_curson_height));
        this.tabContainer.addView(this.cursor, layoutParams5);
        this.dividerView = new View(this.context);
        this.dividerView.setId(Utilities.nextId());
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, (int) ResourceProvider
                .getDimension(R.dimen.clipboard_divider_height));
        // Rule 3 is BELOW: the divider sits under the tab bar and the pager under the divider,
        // which is why both anchors are given ids from nextId.
        layoutParams6.addRule(3, this.tabBarLayout.getId());
        this.rootLayout.addView(this.dividerView, layoutParams6);
        this.pager = new TabPager(this.context);
        this.pager.setTabWidget(this);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams7.addRule(3, this.dividerView.getId());
        this.rootLayout.addView(this.pager, layoutParams7);
        ResourceProvider resourceProvider2 = ThemeManager.getInstance().getResourceProvider();
        setShadowDrawables(resourceProvider2.getDrawable("tab_shadow_left.png"), resourceProvider2
                .getDrawable("tab_shadow_left.png"));
        // Tab text colours for indices 0 and 1 use the same colour key.
        setTabTextColor(0, ResourceProvider.getColor("clipboard_tab_item_text_color"));
        setTabTextColor(1, ResourceProvider.getColor("clipboard_tab_item_text_color"));
        setDisplayMode(2);
        setSelectedDrawable(resourceProvider2.getDrawable("clipboard_tab_selected.png"));
        this.dividerView.setBackgroundColor(ResourceProvider.getColor("clipboard_tabbar_content_divider"));
    }

    /**
     * Sets orientation 1 and gives tabs an empty ArrayList; the constructor never assigns tabs
     * itself.
     */
    @Override
    protected final void initLayout(Context context) {
        setOrientation(1);
        this.tabs = new ArrayList<>();
    }
}
