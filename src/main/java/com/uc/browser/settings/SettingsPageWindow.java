/*
 * Window that lists the page settings: a font-size item that opens a picker, a smart-layout switch
 * and a force-user-scaling switch, with a fourth entry built only from an empty string placed
 * after the font-size item. Item values come from the listener's translate when the window is
 * built. Item edits arrive at onItemChanged, which either opens the font picker or forwards a
 * switch value. After the picker closes, the controller calls applySelectedValue to update the
 * font-size item remembered here.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.view.View;

import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.List;

public final class SettingsPageWindow extends TitleBarWindow implements SettingItemListener
{
    private SettingItemView selectedItem;
    private SettingChangeListener settingListener;
    private SettingsView listView;
    private SettingItemList adapter;

    public SettingsPageWindow(Context context, SettingChangeListener listener)
    {
        super(context, listener);
        settingListener = listener;
        ThemeManager.getInstance().getProvider();
        setTitle(ResourceProvider.getString(884));
        listView = new SettingsView(getContext(), "");
        listView.setBackgroundColor(ResourceProvider
            .getColor("skin_window_background_color"));

        SettingsView list = listView;
        if (list != null)
        {
            adapter = new SettingItemList(mContext);
            adapter.setListener(this);
            List dataset = new ArrayList();
            ThemeManager.getInstance().getProvider();

            // Type byte 2 marks the item that onItemChanged treats as the font-size picker; type
            // byte 1 items are switches whose values are forwarded on every change.
            dataset.add(new SettingItemData(0, (byte) 2, "UCCustomFontSize",
                settingListener.translate("UCCustomFontSize"),
                ResourceProvider.getString(763), "", null));
            dataset.add(new SettingItemData(0, ""));
            dataset.add(new SettingItemData(0, (byte) 1, "PageEnableIntelligentLayout",
                settingListener.translate("PageEnableIntelligentLayout"),
                ResourceProvider.getString(770), 
                ResourceProvider.getString(771), null));
            dataset.add(new SettingItemData(0, (byte) 1, "PageForceUserScalable",
                settingListener.translate("PageForceUserScalable"),
                ResourceProvider.getString(882),
                ResourceProvider.getString(883), null));

            adapter.setItems(dataset);
            list.setAdapter(adapter);
        }

        // The list is added to the base layer with the same divider layout params that
        // DefaultBrowserWindow uses for its panel.
        getBaseLayer().addView(listView, createDividerLayoutParams());
    }

    @Override
    protected final View createDivider()
    {
        return null;
    }

    @Override
    public final void onLayerReady()
    {
        // Refreshes the list's theme and reapplies the background color before the base class
        // handles the layer.
        if (listView != null)
        {
            listView.refreshTheme();
            SettingsView settingsView = listView;
            ThemeManager.getInstance().getProvider();
            settingsView.setBackgroundColor(ResourceProvider
                .getColor("skin_window_background_color"));
        }
        super.onLayerReady();
    }

    @Override
    protected final void addToolbarItems(ToolbarItems items)
    {
        super.addToolbarItems(items);
    }

    @Override
    public final void onItemClick(ToolbarItem item)
    {
        super.onItemClick(item);
        SettingChangeListener listener = settingListener;
    }

    @Override
    public final void onItemChanged(SettingItemView item)
    {
        // The font-size item is only remembered here, and its new value arrives later through
        // applySelectedValue. The two checks are separate ifs, so a type 1 item reaches only the
        // second one.
        if (item.getType() == 2 && item.getKey().equals("UCCustomFontSize"))
        {
            selectedItem = item;
            settingListener.showFontSizePicker();
        }
        if (1 == item.getType())
        {
            settingListener.onSettingValueChange(item.getKey(), item.getValue());
        }
    }

    @Override
    public final void onStateChanged(int i)
    {
        ;
    }

    @Override
    public final void onListCleared()
    {
        ;
    }

    /**
     * Reads the item values again from settingListener.
     */
    public final void applyTheme()
    {
        // Called from RefreshLayoutTask and from the controller's smart-layout event; does nothing
        // when there is no list.
        if (listView != null)
        {
            listView.dispatchItemClick(settingListener);
        }
    }

    public final void applySelectedValue(String value)
    {
        // Updates only while the remembered item is the font-size item; selectedItem stays set
        // afterwards, so a later picker result updates the same item.
        if (selectedItem != null && "UCCustomFontSize".equals(selectedItem.getKey())) {
            selectedItem.setValue(value);
        }
    }

}
