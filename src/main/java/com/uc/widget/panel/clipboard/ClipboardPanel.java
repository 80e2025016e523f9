/*
 * Popup clipboard picker shown in its own window, with a ClipboardTabBar anchored at the bottom
 * that holds tabs for clipboard entries and common short words. Choosing an entry passes its text
 * to the ClipboardPanelCallback; removal, long-click and list-update events are ignored. show adds
 * the panel through WindowHelper. hide saves the selected tab in SettingFlags before removing the
 * panel, so a later updateData reopens on the same tab. A touch above the tab bar or a Back key
 * release hides it.
 */
package com.uc.widget.panel.clipboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.CommonShortWordsModel;
import com.MelvaLor.model.SettingFlags;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

public final class ClipboardPanel extends RelativeLayout implements ClipboardPanelListener {
    public ClipboardLists clipboardList;
    public ClipboardTabBar tabBar;
    private ClipboardPanelCallback callback = null;
    private WindowManager.LayoutParams windowParams;

    public ClipboardPanel(Context context, ClipboardPanelCallback theCallback, int heightParam) {
        super(context);
        this.callback = theCallback;
        ThemeManager.getInstance().getResourceProvider();
        // The tab bar height is the larger of the resource dimension and heightParam.
        int height = (int)ResourceProvider.getDimension(R.dimen.clipboard_height);
        if(heightParam >= height) {
            height = heightParam;
        }

        ListStyle style = new ListStyle();
        style.divider = new ColorDrawable(ResourceProvider.getColor("clipboard_panel_divider_color"));
        style.backgroundColorKey = "clipboard_panel_items_bg_color";
        style.emptyBackgroundColorKey = "clipboard_panel_items_bg_color";
        style.itemBackgroundSelector = "clipboard_list_item_bg_selector.xml";
        this.clipboardList = new ClipboardLists(context, this, style);
        this.tabBar = new ClipboardTabBar(context, this.callback);
        LayoutParams param = new LayoutParams(-2, height);
        param.addRule(12);
        this.addView(this.tabBar, param);
        // The window spans the whole screen, so touches above the tab bar reach onTouchEvent; its
        // type and flag bits are set as raw values.
        this.windowParams = new WindowManager.LayoutParams();
        this.windowParams.type = 2;
        this.windowParams.flags |= 131072;
        this.windowParams.width = -1;
        this.windowParams.height = -1;
        this.windowParams.format = -3;
        this.windowParams.windowAnimations = R.style.ClipBoardPanelAnim;
    }

    /**
     * Fills both lists, adds the clipboard and short-words tabs in that order, then selects the
     * tab saved by hide; a negative saved value falls back to tab 0.
     */
    public final void updateData(List clipboardItems, List shortWords) {
        if(this.clipboardList != null) {
            this.clipboardList.updateLists(clipboardItems, shortWords);
            ClipboardTabBar tabs = this.tabBar;
            RelativeLayout container = this.clipboardList.clipboardContainer;
            ThemeManager.getInstance().getResourceProvider();
            tabs.addTab(container, ResourceProvider.getString(11));
            tabs = this.tabBar;
            container = this.clipboardList.shortWordsContainer;
            ThemeManager.getInstance().getResourceProvider();
            tabs.addTab(container, ResourceProvider.getString(24));
            int selectedTab = (int)SettingFlags.getLongValue("DD735BE9165DFA52648C2A3936D30CC2");
            if(selectedTab >= 0) {
                this.tabBar.setCurrentTab(selectedTab, false);
            } else {
                this.tabBar.setCurrentTab(0, false);
            }

        }
    }

    /**
     * True only while the tab bar is visible and the panel is attached to a parent, i.e. after
     * show and before removal.
     */
    public final boolean isShowing() {
        return this.tabBar != null && this.tabBar.getVisibility() == View.VISIBLE && this.getParent() != null;
    }

    /**
     * position indexes ClipboardModel directly, so the list order must match the model's order.
     */
    @Override
    public final void onStateChanged(int position) {
        if(this.callback != null && this.clipboardList != null) {
            this.callback.onTextSelected(ClipboardModel.getInstance().getClipboardData(position));
        }

    }

    @Override
    public final void onItemRemove(int position) {
    }

    @Override
    public final void onItemClick(int position) {
        if(this.callback != null) {
            this.callback.onTextSelected(CommonShortWordsModel.getInstance().getCommonShortWordsData(position));
        }

    }

    @Override
    public final void onItemLongClick(int position) {
    }

    @Override
    public final void onClipboardListUpdated() {
    }

    @Override
    public final void onShortWordsListUpdated() {
    }

    public final void show() {
        WindowHelper.addWindowView(this.mContext, this, this.windowParams);
    }

    /**
     * Does nothing unless the panel is attached, so repeated calls are no-ops; any exception from
     * saving the tab or removing the view is swallowed.
     */
    public final void hide() {
        try {
            if(this.getParent() != null) {
                SettingFlags.setLongValue("DD735BE9165DFA52648C2A3936D30CC2", this.tabBar.getCurrentTab());
                WindowHelper.removeWindowView(this.mContext, this);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The callback is told on every detach, whether it comes from hide or from elsewhere.
     */
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.callback != null) {
            this.callback.hidePopupPanel();
        }

    }

    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        // A touch above the tab bar closes the panel
        if(event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < (float)this.tabBar.getTop()) {
            this.hide();
        } else {
            // Touches on or below the tab bar's top, and every non-down event, go to normal
            // handling; a down event above it is reported handled.
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    /**
     * A Back key release hides the panel but is still passed on to the superclass.
     */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.hide();
        }

        return super.dispatchKeyEvent(event);
    }
}
