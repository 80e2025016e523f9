/*
 * Shows the ad filter settings screen: two toggles, two counters and, when any sites are stored,
 * the ten sites with the most filtered items. Rows read their values through the callback's
 * translate. Toggle changes go back through onSettingChanged, and toolbar taps go through
 * onToolbarAction. buildContent rebuilds the whole list from SettingModel values and
 * AdvFilterSiteStore on every call, so refreshContent is how callers show new statistics.
 */
package com.uc.browser.advfilter;

import android.content.Context;
import android.view.View;

import com.uc.browser.settings.SettingItemData;
import com.uc.browser.settings.SettingItemList;
import com.uc.browser.settings.SettingItemListener;
import com.uc.browser.settings.SettingItemView;
import com.uc.browser.settings.SettingsView;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.List;

public final class AdvFilterWindow extends TitleBarWindow implements SettingItemListener {
    /**
     * Replaced with a new instance on every buildContent call.
     */
    private SettingItemList listView;
    private AdvFilterCallback callback;
    private AdvFilterSiteStore siteStore;
    private SettingsView contentView;

    public AdvFilterWindow(Context context, AdvFilterCallback advFilterCallback) {
        super(context, advFilterCallback);
        this.callback = advFilterCallback;
        // Shares the store singleton that AdvFilterManager writes to.
        this.siteStore = AdvFilterSiteStore.getInstance();
        ThemeManager.getInstance().getResourceProvider();
        setTitle(ResourceProvider.getString(1268));
        this.contentView = new SettingsView(getContext(), "");
        ThemeManager.getInstance().getResourceProvider();
        this.contentView.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        buildContent(this.contentView);
        // Content is built before the view is attached, so the window opens with its rows already
        // filled.
        getBaseLayer().addView(this.contentView, createDividerLayoutParams());
    }

    public final void refreshContent() {
        buildContent(this.contentView);
    }

    /**
     * Returns at once for a null view. Each call reloads the site file on the calling thread and
     * sets a new adapter.
     */
    private void buildContent(SettingsView settingsView) {
        if (settingsView != null) {
            Context mContext = this.mContext;
            this.listView = new SettingItemList(mContext);
            this.listView.setListener(this);
            String title;
            String summary;
            String value;
            List arrayList = new ArrayList();
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(762);
            new SettingItemData(0, title);
            value = this.callback.translate("EnableAdBlock");
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(1269);
            // Byte type 1 marks a toggle row; onItemChanged forwards changes only for type 1, here
            // for EnableAdBlock and AdvFilterForce.
            arrayList.add(new SettingItemData(0, (byte) 1, "EnableAdBlock", value, title, "", null));
            value = this.callback.translate("AdvFilterForce");
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(1270);
            ThemeManager.getInstance().getResourceProvider();
            summary = ResourceProvider.getString(1271);
            arrayList.add(new SettingItemData(0, (byte) 1, "AdvFilterForce", value, title, summary, null));
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(1272);
            // A divider row of type 4 heads the statistics group.
            SettingItemData groupTitle = new SettingItemData(0, title);
            groupTitle.isDivider = true;
            groupTitle.type = 4;
            arrayList.add(groupTitle);
            value = this.callback.translate("AdvFilterPopupInterceptTotal");
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(1273);
            // Counter rows use byte type 5 and take the stored totals as their values.
            arrayList.add(new SettingItemData(0, (byte) 5, "AdvFilterPopupInterceptTotal", value, title, "", null));
            value = this.callback.translate("AdvFilterTotal");
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(1274);
            arrayList.add(new SettingItemData(0, (byte) 5, "AdvFilterTotal", value, title, "", null));
            List loadSites = this.siteStore.loadSites();
            // The sites header appears only when the store has at least one row.
            if (!loadSites.isEmpty()) {
                ThemeManager.getInstance().getResourceProvider();
                title = ResourceProvider.getString(1275);
                SettingItemData sitesTitle = new SettingItemData(0, title);
                sitesTitle.isDivider = true;
                sitesTitle.type = 4;
                arrayList.add(sitesTitle);
                // getTopSites sorts the loaded list by count, highest first, then oldest first,
                // and keeps at most ten, e.g. 14 stored sites show 10 rows.
                for (AdvFilterSiteInfo advFilterSiteInfo : (List<AdvFilterSiteInfo>) new SiteInfoSorter().getTopSites(loadSites)) {
                    if (advFilterSiteInfo != null) {
                        if (StringUtils.isEmpty(advFilterSiteInfo.title)) {
                            // An empty title falls back to the host; this changes only the loaded
                            // copy, since nothing here saves it.
                            advFilterSiteInfo.title = advFilterSiteInfo.host;
                        }
                        // Each site row shows its count as the title and the page title as the
                        // summary.
                        title = String.valueOf(advFilterSiteInfo.filterCount);
                        summary = advFilterSiteInfo.title;
                        arrayList.add(new SettingItemData("", title, summary, advFilterSiteInfo.host));
                    }
                }
            }
            this.listView.setItems(arrayList);
            settingsView.setAdapter(this.listView);
        }
    }

    @Override
    protected final View createDivider() {
        return null;
    }

    @Override
    public final void onLayerReady() {
        // Reapplies the current theme and background color each time the layer is ready, before
        // the base class runs.
        if (this.contentView != null) {
            this.contentView.refreshTheme();
            SettingsView settingsView = this.contentView;
            ThemeManager.getInstance().getResourceProvider();
            int color = ResourceProvider.getColor("skin_window_background_color");
            settingsView.setBackgroundColor(color);
        }
        super.onLayerReady();
    }

    @Override
    protected final void addToolbarItems(ToolbarItems toolbarItems) {
        ThemeManager.getInstance().getResourceProvider();
        String str = ResourceProvider.getString(1276);
        // AdvFilterManager.onToolbarAction matches item id 30058 to open the clear-statistics
        // dialog.
        toolbarItems.addItem(new ToolbarItem(this.mContext, 30058, null, null, str));
        super.addToolbarItems(toolbarItems);
    }

    @Override
    public final void onItemClick(ToolbarItem toolbarItem) {
        // The base handling runs first, then the callback receives every toolbar item, not just
        // 30058.
        super.onItemClick(toolbarItem);
        this.callback.onToolbarAction(toolbarItem);
    }

    @Override
    public final void onItemChanged(SettingItemView settingItemView) {
        // AdvFilterManager compares the value with "1" to tell on from off.
        if (1 == settingItemView.getType()) {
            this.callback.onSettingChanged(settingItemView.getKey(), settingItemView.getValue());
        }
    }

    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void onListCleared() {
    }

    /**
     * Called by AdvFilterManager when either toggle setting changes; does nothing if contentView
     * is null.
     */
    public final void refreshSettingValues() {
        if (this.contentView != null) {
            this.contentView.dispatchItemClick(this.callback);
        }
    }
}
