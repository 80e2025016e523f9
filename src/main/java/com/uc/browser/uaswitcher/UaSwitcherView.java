/*
 * Builds the scrollable body of the user-agent switcher: a vertical container holding a headline,
 * the setting items grouped into runs, and a description of the three modes. bindData does all the
 * building from a SettingItemList and then calls refreshTheme. refreshTheme recolours the labels
 * and items and can run again whenever the theme changes. On the ToolbarView side, the view
 * returns the host string as its label and itself as its content.
 */
package com.uc.browser.uaswitcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.settings.SettingItemList;
import com.uc.browser.settings.SettingItemView;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.List;

public final class UaSwitcherView extends ScrollView implements ToolbarView {
    /**
     * This is set once by the constructor and returned by getLabel.
     */
    private String host;
    private LinearLayout container;
    /**
     * Every run layout that bindData creates is recorded here.
     */
    private List rowLayouts;
    /**
     * The first update() call flips this to true, and later calls skip the block.
     */
    private boolean released = false;
    /**
     * This is kept so refreshTheme can refresh the items after binding.
     */
    private SettingItemList settingList;
    private UaSwitcherListener listener;
    /**
     * The six label fields stay null until bindData inflates the headline and description, which
     * is why refreshTheme checks each one.
     */
    private TextView domainLabel;
    private TextView versionLabel;
    private TextView descriptionTitle;
    private TextView liteModeLabel;
    private TextView mobileModeLabel;
    private TextView desktopModeLabel;

    public UaSwitcherView(Context context, String host) {
        super(context);
        this.host = host;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        ThemeManager.getInstance().getResourceProvider();
        int padding = (int) ResourceProvider.getDimension(R.dimen.setting_view_padding);
        this.container = new LinearLayout(context);
        // Orientation 1 is vertical, so the headline, the runs and the description stack from top
        // to bottom.
        this.container.setOrientation(1);
        this.container.setLayoutParams(params);
        this.container.setPadding(padding, padding, padding, padding);
        this.rowLayouts = new ArrayList();
        // The container is the ScrollView's single child, and all content goes into it.
        addView(this.container);
        setVerticalFadingEdgeEnabled(false);
    }

    @Override
    public final void onItemClick(ToolbarItem item) {
        if (this.listener != null) {
            UaSwitcherListener uaSwitcherListener = this.listener;
        }
    }

    @Override
    public final void onItemLongClick() {
    }

    @Override
    public final String getLabel() {
        return this.host;
    }

    @Override
    public final void setState(byte state) {
    }

    @Override
    public final void addItems(ToolbarItems items) {
        if (this.listener != null) {
            UaSwitcherListener uaSwitcherListener = this.listener;
        }
    }

    @Override
    public final View getContentView() {
        return this;
    }

    @Override
    public final void update() {
        if (!this.released) {
            if (this.listener != null) {
                UaSwitcherListener uaSwitcherListener = this.listener;
            }
            this.released = true;
        }
    }

    /**
     * A null list leaves the current content untouched. Otherwise the container is cleared and
     * rebuilt, so a second call does not duplicate the headline or the description.
     */
    public final void bindData(SettingItemList newList) {
        if (newList != null) {
            this.settingList = newList;
            this.container.removeAllViews();
            List<SettingItemView> items = newList.getItems();
            ThemeManager.getInstance().getResourceProvider();
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1,
                    (int) ResourceProvider.getDimension(R.dimen.setting_item_height));
            LinearLayout currentRow = null;
            // currentIndex is the number of items in the open run minus one: -1 before the first
            // item, 0 after one, and so on. Together with last, it picks the background for the
            // run's final item.
            int currentIndex = -1;
            SettingItemView last = null;
            LinearLayout container = this.container;
            ThemeManager.getInstance().getResourceProvider();
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.addon_ua_switcher_headline, null);
            this.domainLabel = (TextView) inflate.findViewById(R.id.domainTextOfPageVersionSwitcher);
            this.versionLabel = (TextView) inflate.findViewById(R.id.versionTextOfPageVersionSwitcher);
            this.domainLabel.setText(ResourceProvider.getString(1454));
            this.versionLabel.setText(ResourceProvider.getString(1455));
            container.addView(inflate);
            for (SettingItemView item : items) {
                // Type 4 items break runs and go straight into the container. The open run is
                // added first, so the item lands after it.
                if (item.getType() == 4) {
                    if (currentRow != null) {
                        this.container.addView(currentRow);
                    }
                    if (last != null) {
                        // When a run closes, a run of one item gets the single background, and a
                        // longer run gives its last item the bottom background.
                        if (currentIndex == 0) {
                            last.setDescription("settingitem_bg_single_selector.xml");
                        } else if (currentIndex > 0) {
                            last.setDescription("settingitem_bg_bottom_selector.xml");
                        }
                    }
                    this.container.addView(item);
                    currentIndex = -1;
                    last = null;
                    currentRow = null;
                } else {
                    if (currentRow == null) {
                        currentRow = new LinearLayout(this.mContext);
                        currentRow.setOrientation(1);
                        currentRow.setLayoutParams(containerParams);
                        this.rowLayouts.add(currentRow);
                    }
                    if (currentIndex == -1) {
                        // Example for types 2, 2, 2, 4: the first three items get top, middle and
                        // middle. The type 4 item then closes the run with currentIndex 2, so the
                        // third item becomes bottom.
                        item.setDescription("settingitem_bg_top_selector.xml");
                    } else if (currentIndex >= 0) {
                        item.setDescription("settingitem_bg_middle_selector.xml");
                    }
                    // Gravity 16 is CENTER_VERTICAL.
                    item.setGravity(16);
                    item.setLayoutParams(itemParams);
                    currentRow.addView(item);
                    currentIndex++;
                    last = item;
                }
            }
            // The closing step repeats here for a run still open at the end of the list, so a
            // final lone item gets the single background.
            if (currentRow != null) {
                this.container.addView(currentRow);
            }
            if (last != null) {
                if (currentIndex == 0) {
                    last.setDescription("settingitem_bg_single_selector.xml");
                } else if (currentIndex > 0) {
                    last.setDescription("settingitem_bg_bottom_selector.xml");
                }
            }
            LinearLayout descriptionContainer = this.container;
            ThemeManager.getInstance().getResourceProvider();
            LinearLayout descriptionLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.addon_ua_switcher_description, null);
            this.descriptionTitle = (TextView) descriptionLayout.findViewById(R.id.descriptionOfUASwitcher);
            this.liteModeLabel = (TextView) descriptionLayout.findViewById(R.id.liteModeOfUASwitcher);
            this.mobileModeLabel = (TextView) descriptionLayout.findViewById(R.id.mobileModeOfUASwitcher);
            this.desktopModeLabel = (TextView) descriptionLayout.findViewById(R.id.desktopModeOfUASwitcher);
            this.descriptionTitle.setText(ResourceProvider.getString(1459));
            this.liteModeLabel.setText(ResourceProvider.getString(1460));
            this.mobileModeLabel.setText(ResourceProvider.getString(1461));
            this.desktopModeLabel.setText(ResourceProvider.getString(1462));
            descriptionContainer.addView(descriptionLayout);
            // The theme is applied after binding because the labels and items did not exist during
            // any earlier theme pass.
            refreshTheme();
        }
    }

    @Override
    public final void refreshTheme() {
        // The scrollbar and overscroll drawables are read from the provider again on each call, so
        // a theme switch takes effect.
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        Drawable scrollbarThumb = provider.getDrawable("scrollbar_thumb.9.png");
        Drawable edge = provider.getDrawable("overscroll_edge.png");
        Drawable glow = provider.getDrawable("overscroll_glow.png");
        Utilities.setVerticalScrollbarThumb(this, scrollbarThumb);
        Utilities.setScrollViewEdgeGlow(this, edge, glow);
        // settingList is null before the first bindData call.
        if (this.settingList != null) {
            this.settingList.refreshItems();
        }
        if (this.descriptionTitle != null) {
            this.descriptionTitle.setTextColor(ResourceProvider.getColor("ua_switcher_description_title_color"));
        }
        if (this.liteModeLabel != null) {
            this.liteModeLabel.setTextColor(ResourceProvider.getColor("ua_switcher_description_content_color"));
        }
        if (this.mobileModeLabel != null) {
            this.mobileModeLabel.setTextColor(ResourceProvider.getColor("ua_switcher_description_content_color"));
        }
        if (this.desktopModeLabel != null) {
            this.desktopModeLabel.setTextColor(ResourceProvider.getColor("ua_switcher_description_content_color"));
        }
        if (this.domainLabel != null) {
            this.domainLabel.setTextColor(ResourceProvider.getColor("ua_switcher_headline_text_color"));
        }
        if (this.versionLabel != null) {
            this.versionLabel.setTextColor(ResourceProvider.getColor("ua_switcher_headline_text_color"));
        }
    }
}
