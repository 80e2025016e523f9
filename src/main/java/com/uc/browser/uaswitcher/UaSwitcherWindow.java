/*
 * Shows one row per special host with its current user-agent choice, and saves changes through
 * UaSettings. The constructor reads the hosts and stored types once and binds them into a
 * UaSwitcherView. Tapping a row goes through onItemChanged, which marks the row selected and opens
 * a value picker at its right edge. The picker's answer arrives in onStateChanged, which updates
 * the row and calls setUaType.
 */
package com.uc.browser.uaswitcher;

import android.content.Context;
import android.view.View;

import com.uc.browser.settings.SettingItemData;
import com.uc.browser.settings.SettingItemList;
import com.uc.browser.settings.SettingItemListener;
import com.uc.browser.settings.SettingItemView;
import com.uc.browser.settings.ValuePickerPopup;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UaSwitcherWindow extends TitleBarWindow implements SettingItemListener {
    private UaSettings settings;
    private UaSwitcherView view;
    /**
     * This is the row whose picker is open, and it is the row that onStateChanged writes to.
     */
    private SettingItemView selectedItem;
    private String defaultHostLabel;
    /**
     * Holds three choice labels whose indices match the 0, 1 and 2 codes of setUaType.
     */
    private String[] labels;

    public UaSwitcherWindow(Context context, UaSettings settings) {
        super(context, settings);
        this.settings = settings;
        ThemeManager.getInstance().getResourceProvider();
        this.labels = new String[]{ResourceProvider.getString(1456), ResourceProvider.getString(1457), ResourceProvider.getString(1458)};
        this.defaultHostLabel = ResourceProvider.getString(1463);
        setTitle(ResourceProvider.getString(1453));
        this.view = new UaSwitcherView(getContext(), "");
        ThemeManager.getInstance().getResourceProvider();
        this.view.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        UaSwitcherView uaSwitcherView = this.view;
        if (uaSwitcherView != null) {
            SettingItemList sil = new SettingItemList(this.mContext);
            sil.setListener(this);
            List items = new ArrayList();
            List specialHosts = this.settings.getSpecialHosts();
            // When the settings return null, no list is bound and the window shows an empty view.
            if (specialHosts != null) {
                Map uaTypes = this.settings.getUaTypes();
                boolean uaTypesNull = uaTypes == null;
                for (String host : (List<String>) specialHosts) {
                    // Defaults to "1" when no type map is available or it holds none for the host.
                    String uaTypeStr = "1";
                    if (!uaTypesNull) {
                        // Example: with stored types {"ab"=2}, host "ab" gets the value "2", and
                        // any host absent from the map keeps "1".
                        String storedType = uaTypes.get(host) != null ? String.valueOf(uaTypes.get(host)) : "";
                        if (!StringUtils.isEmpty(storedType)) {
                            uaTypeStr = storedType;
                        }
                    }
                    if ("InterOtherHost".equals(host)) {
                        // The catch-all entry is shown under a localized label, and that label
                        // becomes the row's key, so onStateChanged has to map it back.
                        host = this.defaultHostLabel;
                    }
                    items.add(new SettingItemData(0, (byte) 2, host, uaTypeStr, host, "", this.labels));
                }
                sil.setItems(items);
                uaSwitcherView.bindData(sil);
            }
        }
        getBaseLayer().addView(this.view, createDividerLayoutParams());
    }

    @Override
    protected final View createDivider() {
        return null;
    }

    @Override
    public final void onStateChanged(int newState) {
        if (this.selectedItem != null) {
            this.selectedItem.setValue(newState);
            // A row keyed by the localized label is saved under "InterOtherHost"; every other key
            // is used as the host itself.
            if (this.defaultHostLabel == null || !this.defaultHostLabel.equals(this.selectedItem.getKey())) {
                this.settings.setUaType(this.selectedItem.getKey(), newState);
            } else {
                this.settings.setUaType("InterOtherHost", newState);
            }
        }
    }

    @Override
    public final void onListCleared() {
        if (this.selectedItem != null) {
            this.selectedItem.setSelected(false);
        }
    }

    @Override
    public final void onItemChanged(SettingItemView item) {
        // Only type 2 rows with a choice list open the picker. The previously selected row is
        // deselected first, so at most one row is highlighted.
        if (item.getType() == 2 && item.getValues() != null) {
            if (this.selectedItem != null) {
                this.selectedItem.setSelected(false);
            }
            item.setSelected(true);
            this.selectedItem = item;
            int[] location = new int[2];
            this.selectedItem.getLocationInWindow(location);
            // The popup is anchored at the row's right edge and top, in window coordinates.
            location[0] = location[0] + this.selectedItem.getWidth();
            ValuePickerPopup valuePickerPopup = ValuePickerPopup.create(this.mContext);
            valuePickerPopup.setItems(item.getValues(), item.getIntValue(), this);
            valuePickerPopup.setPosition(location[0], location[1]);
            valuePickerPopup.show();
        }
    }

    @Override
    public final void onLayerReady() {
        // The theme and background are applied again each time the layer is ready, before the base
        // class handles the event.
        if (this.view != null) {
            this.view.refreshTheme();
            UaSwitcherView uaSwitcherView = this.view;
            ThemeManager.getInstance().getResourceProvider();
            uaSwitcherView.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        }
        super.onLayerReady();
    }
}
