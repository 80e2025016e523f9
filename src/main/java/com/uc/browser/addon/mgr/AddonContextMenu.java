/*
 * Builds and shows the popup menu for one AddonListItem. The constructor creates six menu entries
 * with ids 1 to 6 and groups them into four fixed arrays. show picks one array from the item's
 * safeLevel, active flag and type, loads it into the ContextMenuWindow's builder, and displays it
 * at a touch point with this object as the listener. When a row is tapped, onContextMenuItemClick
 * maps its id back to one AddonActionListener callback, so setListener must be called before show
 * for a click to do anything.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.contextmenu.ContextMenuWindow;

public final class AddonContextMenu
    implements ContextMenuListener {

    /**
     * onContextMenuItemClick switches on the ids given here, so an id changed here must also be
     * changed there. Each item object is referenced from several arrays, and after construction
     * the arrays are only read.
     */
    public AddonContextMenu(Context context, ContextMenuWindow contextmenuwindow, AddonListItem addonlistitem) {
        enabledMenuItems = new MenuItemData[4];
        disabledMenuItems = new MenuItemData[4];
        cantEnableMenuItems = new MenuItemData[4];
        detailMenuItems = new MenuItemData[2];
        ThemeManager.getInstance().getResourceProvider();
        enableItem = new MenuItemData(1, ResourceProvider.getString(1261), "addon_mgr_menu_icon_enable.png");
        ThemeManager.getInstance().getResourceProvider();
        disableItem = new MenuItemData(2, ResourceProvider.getString(1262), "addon_mgr_menu_icon_disable.png");
        ThemeManager.getInstance().getResourceProvider();
        uninstallItem = new MenuItemData(3, ResourceProvider.getString(1263), "addon_mgr_menu_icon_uninstall.png");
        ThemeManager.getInstance().getResourceProvider();
        detailItem = new MenuItemData(4, ResourceProvider.getString(1264), "addon_mgr_menu_icon_detail.png");
        ThemeManager.getInstance().getResourceProvider();
        permissionItem = new MenuItemData(5, ResourceProvider.getString(1265), "addon_mgr_menu_icon_permission.png");
        ThemeManager.getInstance().getResourceProvider();
        // The cannot-enable entry reuses the enable title but has its own id 6, which
        // onContextMenuItemClick ignores. show also disables the first row whenever safeLevel is
        // 4.
        cantEnableItem = new MenuItemData(6, ResourceProvider.getString(1261), "addon_mgr_menu_icon_cant_enable.png");
        enabledMenuItems[0] = disableItem;
        enabledMenuItems[1] = uninstallItem;
        enabledMenuItems[2] = detailItem;
        enabledMenuItems[3] = permissionItem;
        disabledMenuItems[0] = enableItem;
        disabledMenuItems[1] = uninstallItem;
        disabledMenuItems[2] = detailItem;
        disabledMenuItems[3] = permissionItem;
        cantEnableMenuItems[0] = cantEnableItem;
        cantEnableMenuItems[1] = uninstallItem;
        cantEnableMenuItems[2] = detailItem;
        cantEnableMenuItems[3] = permissionItem;
        detailMenuItems[0] = uninstallItem;
        detailMenuItems[1] = detailItem;
        // This is only a starting value, because show recomputes currentMenuItems on every call.
        currentMenuItems = enabledMenuItems;
        this.context = context;
        addon = addonlistitem;
        menu = contextmenuwindow;
    }

    public final void setListener(AddonActionListener addonactionlistener) {
        listener = addonactionlistener;
    }

    /**
     * location holds the touch point as x then y, so it needs at least two elements. The builder
     * is cleared first because the window is passed in from outside and may still hold rows from
     * an earlier menu.
     */
    public final void show(int location[]) {
        ContextMenuBuilder adapter = menu.getBuilder();
        adapter.clear();
        // safeLevel 4 takes precedence over the active flag, and type 3 then overrides both. For
        // example, an active item of type 3 gets only uninstall and detail. An inactive item with
        // safeLevel 2 gets enable, uninstall, detail and permission.
        if (addon.safeLevel == 4) {
            currentMenuItems = cantEnableMenuItems;
        } else
        if (addon.active) {
            currentMenuItems = enabledMenuItems;
        } else {
            currentMenuItems = disabledMenuItems;
        }
        if (addon.type == 3) {
            currentMenuItems = detailMenuItems;
        }
        MenuItemData items[] = currentMenuItems;
        int i = items.length;
        for (int j = 0; j < i; j++) {
            MenuItemData menuitemdata = items[j];
            adapter.addItem(menuitemdata.title, menuitemdata.id, menuitemdata.iconName);
        }

        // Rows were added in array order, so index 0 is the first entry of the chosen array. For a
        // safeLevel 4 item of any type other than 3, that entry is the cannot-enable one.
        if (addon.safeLevel == 4) {
            ((ContextMenuItem) adapter.getItem(0)).setEnabled(false);
        }
        menu.setTouchPosition(location[0], location[1]);
        menu.show(this);
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextmenuitem, Object obj) {
        AddonActionListener addonactionlistener = listener;
        AddonListItem addonlistitem = addon;
        if (addonactionlistener != null && addonlistitem != null && contextmenuitem != null) {
            switch (contextmenuitem.getItemId()) {
            case 1:
                addonactionlistener.onEnable(addonlistitem);
                break;

            case 2:
                addonactionlistener.onDisable(addonlistitem);
                break;

            case 3:
                addonactionlistener.onUninstall(addonlistitem);
                break;

            case 4:
                addonactionlistener.onShowDetail(addonlistitem);
                break;

            case 5:
                addonactionlistener.onShowPermission(addonlistitem);
                break;

            default:
                break;
            }
        }
    }

    private Context context;
    private MenuItemData cantEnableItem;
    private MenuItemData cantEnableMenuItems[];
    private AddonListItem addon;
    private AddonActionListener listener;
    private MenuItemData disableItem;
    private MenuItemData detailItem;
    private MenuItemData detailMenuItems[];
    private MenuItemData uninstallItem;
    private MenuItemData enableItem;
    private MenuItemData disabledMenuItems[];
    private MenuItemData currentMenuItems[];
    private ContextMenuWindow menu;
    private MenuItemData permissionItem;
    private MenuItemData enabledMenuItems[];
}
