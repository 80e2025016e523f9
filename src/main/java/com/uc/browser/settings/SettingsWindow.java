/*
 * A two-tab settings window (common and advanced) built on TabBarPanel. The constructor creates
 * both SettingsViews with itself as their listener, creates the SettingsManager from the host, and
 * calls update on the common view. That first update comes back as onViewAttached, which fills the
 * view with the group's items. Item taps arrive through onItemChanged and onStateChanged and
 * become calls on SettingsHost. selectedItem is the shared state that ties a tap to a value that
 * arrives later, from a picker popup, the save path chooser or the default-browser result.
 * scrollToItem finds a key in either group, switches to that tab and scrolls it after a delay.
 */
package com.uc.browser.settings;

import android.content.Context;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.language.LanguageList;
import com.uc.browser.language.LanguageOption;
import com.uc.framework.TabBarPanel;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.Iterator;
import java.util.List;

public final class SettingsWindow extends TabBarPanel implements SettingsViewListener, SettingItemListener {

    private SettingsView advancedView;
    private SettingsView commonView;
    /**
     * This is the item tapped last for a follow-up choice. onStateChanged, updateSavePath and
     * updateDefaultBrowser write results into it, and the latter two first check its key.
     */
    private SettingItemView selectedItem;
    private SettingsHost settingsHost;

    public SettingsWindow(Context context, SettingsHost SettingsHost) {
        super(context, SettingsHost);
        this.settingsHost = SettingsHost;
        Context ctx = this.mContext;
        ThemeManager.getInstance().getResourceProvider();
        String str = ResourceProvider.getString(758);
        this.commonView = new SettingsView(ctx, str);
        this.commonView.setListener(this);
        addTab((ToolbarView) this.commonView);
        Context ctx2 = this.mContext;
        ThemeManager.getInstance().getResourceProvider();
        String str2 = ResourceProvider.getString(759);
        this.advancedView = new SettingsView(ctx2, str2);
        this.advancedView.setListener(this);
        addTab((ToolbarView) this.advancedView);
        // SettingsManager must exist before the update below, because update leads to
        // onViewAttached and populateView, which read SettingsManager.getInstance().
        SettingsManager.create(this.settingsHost);
        this.commonView.update();
        selectTab(0);
    }

    private void populateView(SettingsView view, SettingsGroup group) {
        if (view == null) {
            return;
        }
        Context mContext = this.mContext;
        SettingsHost settingsHost = this.settingsHost;
        List items = SettingsManager.getInstance().getItems(group, true);
        SettingItemList settingsList = new SettingItemList(mContext, items);
        // Registering the window as the list's listener routes item taps to onItemChanged.
        settingsList.setListener(this);
        view.setAdapter(settingsList);
    }

    @Override
    public final void onItemChanged(SettingItemView itemView) {
        boolean z = true;
        int type = itemView.getType();
        // Type 2 items with a value list open a picker. The previously selected item is deselected
        // first, so only one row stays highlighted.
        if (type == 2) {
            if (itemView.getValues() != null) {
                if (this.selectedItem != null) {
                    this.selectedItem.setSelected(false);
                }
                itemView.setSelected(true);
                this.selectedItem = itemView;
                int[] onWindowPos = {0, 0};
                this.selectedItem.getLocationInWindow(onWindowPos);
                // The popup is anchored at the item's right edge and top in window coordinates.
                // For example, an item at (16, 300) with width 400 gives (416, 300).
                onWindowPos[0] = onWindowPos[0] + this.selectedItem.getWidth();
                ValuePickerPopup popup = ValuePickerPopup.create(this.mContext);
                // The picker preselects the item's current int value and gets this window as the
                // receiver of the choice.
                popup.setItems(itemView.getValues(), itemView.getIntValue(), this);
                popup.setPosition(onWindowPos[0], onWindowPos[1]);
                popup.show();
            } else if (itemView.getKey().equals("SavePath")) {
                // SavePath has no value list, so it is remembered here and the chosen path comes
                // back through updateSavePath.
                this.selectedItem = itemView;
                this.settingsHost.openSavePathChooser();
            }
        } else if (type == 1) {
            String key = itemView.getKey();
            if (key.equals("KEY_DEFAULTBROWSER")) {
                this.selectedItem = itemView;
                // The host receives true only when the value is exactly "1". The method returns
                // without onSettingChanged; the result is applied later through
                // updateDefaultBrowser.
                if (!itemView.getValue().equals("1")) {
                    z = false;
                }
                this.settingsHost.setDefaultBrowser(z);
                return;
            }
            this.settingsHost.onSettingChanged(key, itemView.getValue());
        } else if (type == 3) {
            // Type 3 items are actions matched by key, and keys not listed here are ignored.
            String key2 = itemView.getKey();
            if (key2.equals("CLEAR_DATA")) {
                this.settingsHost.clearData();
            } else if (key2.equals("RESET_SETTING")) {
                this.settingsHost.resetSettings();
            } else if (key2.equals("KEY_APPUPDATENOTICE")) {
                this.settingsHost.showAppUpdateNotice();
            } else if (key2.equals("UCCustomFontSizeLayout")) {
                this.settingsHost.openCustomFontSize();
            }
        } else if (type == 7) {
            if ("UserAgentType".equals(itemView.getKey())) {
                this.settingsHost.openUserAgentSettings();
            }
        } else if (type == 0 && itemView.getKey().equals("adFilter")) {
            this.settingsHost.openAdFilterSettings();
        }
    }

    @Override
    public final void onStateChanged(int i) {
        if (this.selectedItem != null) {
            // For CachePageNumber the host gets getValueText after the index is stored, not
            // getValue.
            if (this.selectedItem.getKey().equals("CachePageNumber")) {
                this.selectedItem.setValue(i);
                this.settingsHost.onSettingChanged(this.selectedItem.getKey(), this.selectedItem.getValueText());
            } else if (this.selectedItem.getKey().equals("SystemSettingLang")) {
                List languages = LanguageList.getLanguages();
                // The language is saved only when the chosen code differs from the current value,
                // so picking the same language again neither saves, calls onLanguageChanged nor
                // records the stats event.
                if (i <= languages.size() && !this.selectedItem.getValue().equals(((LanguageOption) languages.get(i)).code)) {
                    this.selectedItem.setValue(i);
                    this.settingsHost.onSettingChanged(this.selectedItem.getKey(), ((LanguageOption) languages.get(i)).code);
                    this.settingsHost.onLanguageChanged();
                    StatsModel.addCustomStats("a164");
                }
            } else {
                // Other items store the chosen index, then report the item's resulting value.
                this.selectedItem.setValue(i);
                this.settingsHost.onSettingChanged(this.selectedItem.getKey(), this.selectedItem.getValue());
            }
        }
    }

    @Override
    public final void onListCleared() {
        // The item is only deselected; the reference is kept, so a later result can still reach
        // it.
        if (this.selectedItem != null) {
            this.selectedItem.setSelected(false);
        }
    }

    public final void updateSavePath(String str) {
        if (this.selectedItem != null && this.selectedItem.getKey().equals("SavePath")) {
            this.selectedItem.setValue(str);
        }
    }

    public final void updateDefaultBrowser(String str) {
        if (this.selectedItem != null && this.selectedItem.getKey().equals("KEY_DEFAULTBROWSER")) {
            this.selectedItem.setValue(str);
        }
    }

    public final void applyTheme() {
        if (this.advancedView != null) {
            // Both tabs are relocalized with the host acting as the Translator. Either view being
            // null is skipped.
            this.advancedView.dispatchItemClick(this.settingsHost);
        }
        if (this.commonView != null) {
            this.commonView.dispatchItemClick(this.settingsHost);
        }
    }

    public final SettingItemView findItem(String str) {
        SettingItemView settingItemView;
        // The search covers only the common tab's items and returns null when no key matches. The
        // common view must already have an adapter, because getAdapter() is dereferenced without a
        // check.
        Iterator it = this.commonView.getAdapter().getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                settingItemView = null;
                break;
            }
            settingItemView = (SettingItemView) it.next();
            if (settingItemView.getKey().equals(str)) {
                break;
            }
        }
        return settingItemView;
    }

    @Override
    public final void onViewAttached(SettingsView view) {
        // Views are matched by identity to choose which settings group fills them.
        if (this.commonView == view) {
            populateView(this.commonView, SettingsGroup.COMMON);
        } else if (this.advancedView == view) {
            populateView(this.advancedView, SettingsGroup.ADVANCED);
        }
    }

    @Override
    public final void onToolbarCreated(ToolbarItems toolbarItems) {
        Context ctx = this.mContext;
        ThemeManager.getInstance().getResourceProvider();
        String str = ResourceProvider.getString(248);
        // Adds the single toolbar item, id 30002, which onToolbarEvent maps to exiting the window.
        toolbarItems.addItem(new ToolbarItem(ctx, 30002, null, null, str));
    }

    @Override
    public final void onToolbarEvent(ToolbarItem toolbarItem) {
        switch (toolbarItem.getItemId()) {
            case 30002:
                this.settingsHost.onWindowExitEvent(true);
                return;
            default:
                return;
        }
    }

    // Finds the tab holding the item with the given key, switches to it and scrolls to the item.
    public final void scrollToItem(String str) {
        // An empty key does nothing.
        if (!StringUtils.isEmpty(str)) {
            boolean z = false;
            int i = 0;
            int i2 = 0;
            SettingsGroup settingsGroup = SettingsGroup.COMMON;
            // ADVANCED is searched before COMMON, so a key present in both resolves to the
            // advanced tab.
            SettingsGroup[] values = {SettingsGroup.ADVANCED, SettingsGroup.COMMON};
            for (SettingsGroup settingsGroup2 : values) {
                List items = SettingsManager.getInstance().getItems(settingsGroup2, false);
                // If either group has no item list, the whole search ends without switching tabs
                // or scrolling.
                if (items != null) {
                    Iterator it = items.iterator();
                    // This counts the position in the group's list, and null entries are counted
                    // too.
                    int i3 = 0;
                    while (true) {
                        if (it.hasNext()) {
                            SettingItemData settingItemData = (SettingItemData) it.next();
                            if (settingItemData != null && str.equals(settingItemData.key)) {
                                i = i3;
                                settingsGroup = settingsGroup2;
                                z = true;
                                break;
                            }
                            i3++;
                        } else {
                            i = i3;
                            settingsGroup = settingsGroup2;
                            break;
                        }
                    }
                    if (z) {
                        break;
                    }
                } else {
                    return;
                }
            }
            // Tabs switch and scrolling happens only when a matching key was found.
            if (z) {
                SettingsView settingsView = null;
                if (settingsGroup == SettingsGroup.COMMON) {
                    selectTab(0);
                    settingsView = this.commonView;
                } else if (settingsGroup == SettingsGroup.ADVANCED) {
                    selectTab(1);
                    settingsView = this.advancedView;
                }
                ThemeManager.getInstance().getResourceProvider();
                // Target y is (index − 1) × item height − view padding. For example, index 5,
                // height 48 and padding 8 give 4 × 48 − 8 = 184. The scroll is posted 500 ms
                // later, so it runs after selectTab has returned.
                postDelayed(new ScrollRunnable(this, settingsView, ((i - 1) * ((int) ResourceProvider.getDimension(R.dimen.setting_item_height))) - ((int) ResourceProvider.getDimension(R.dimen.setting_view_padding))), 500L);
            }
        }
    }
}
