/*
 * Controls the addon shortcut popup. Message 1394 creates the ShortcutPopupPanel once, wires this
 * object in as its callback, listener and item adapter, and shows it; message 1395 sets its
 * visibility. The popup gets its contents from getItems, which merges enabled addon shortcuts, up
 * to three hot recommendations and a trailing add item, and saves the full layout through
 * ShortcutModel.replaceAll. Picking an item runs the addon, going through a permission dialog when
 * its config requires it, or opens a recommendation page. Refresh events reload the model's saved
 * state.
 */
package com.uc.browser.addon.shortcutpanel;

import android.os.Message;
import android.view.KeyEvent;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.AddonSettingsStore;
import com.uc.addon.adapter.UiExtensionListener;
import com.uc.addon.engine.AddonConfig;
import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.dialog.AddonPermissionDialog;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AddonManager;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.PanelListener;
import com.uc.util.cache.CacheFlusher;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShortcutPanel extends BaseMessageHandler implements ShortcutActionListener, PanelMarker, PanelCallback, PanelListener {
    
    /**
     * The model registers its addon listeners as soon as it is built, using the inherited
     * mContext.
     */
    private ShortcutModel model = new ShortcutModel(mContext);

    public ShortcutPanel() {
        // The model reports to this object, but its refresh callback is set only once the popup
        // exists.
        model.setNotifier(this);

        registerMessage(1394);
        registerMessage(1395);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_REFRESH_SHORTCUTS);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1394) {
            CacheFlusher.flush();
            // The popup is built once and kept in panel slot 10, so later 1394 messages reuse it
            // and the model callback stays on that first popup.
            if (mPanelManager.getPanel(10) == null) {
                ShortcutPopupPanel newPanel = new ShortcutPopupPanel(mContext);
                newPanel.setCallback((PanelCallback) this);
                newPanel.setListener((PanelListener) this);
                newPanel.setParentAdapter((ShortcutActionListener) this);
                model.setCallback(newPanel);
                mPanelManager.putPanel(10, newPanel);
            }
            ShortcutPopupPanel panel = (ShortcutPopupPanel) mPanelManager.getPanel(10);
            // When the popup's option is off, update on mDeviceMgr runs 400 ms later through the
            // popup's postDelayed.
            if (panel != null && !panel.isOptionEnabled()) {
                panel.postDelayed(new DelayedLoadTask(this), 400);
            }
            
            // The indicator defaults to true and is replaced only by a Boolean obj.
            boolean needIndicator = true;
            if (msg.obj != null && (msg.obj instanceof Boolean)) {
                needIndicator = ((Boolean) msg.obj).booleanValue();
            }
            mPanelManager.showPanel(10, needIndicator);
        } else if (msg.what == 1395) {
            // Here a missing or non-Boolean obj hides the panel, since the default is false.
            boolean needIndicator = false;
            if (msg.obj instanceof Boolean) {
                needIndicator = ((Boolean) msg.obj).booleanValue();
            }
            mPanelManager.setPanelVisible(10, needIndicator);
        }
    }

    private static void showPanel() {
        mPanelManager.setPanelVisible(10, true);
    }

    private static void showDefaultAddons() {
        openAddon(AddonDataProvider.getAddonSummary());
        StatsModel.addCustomStats("adn_a1");
    }

    /**
     * Registers or attaches the addon directly when its api level is 0 or the isShowedTips setting
     * is true. Otherwise it shows AddonPermissionDialog instead and records the tip as shown.
     */
    private static void showPermissionTip(String addonId, AddonProxy proxy) {
        AddonWrapper addonWrapper = AddonManager.getInstance().findAddon(addonId);
        if (addonWrapper.getCallback().apiLevel == 0 || SettingModel.getBooleanValueByKey(addonId + "isShowedTips")) {
            if (proxy instanceof UiExtensionListener) {
                ((UiExtensionListener) proxy).register();
            } else if (proxy instanceof DefaultShortcutAddon){
                DefaultShortcutAddon defaultShortcutAddon = (DefaultShortcutAddon) proxy;
                defaultShortcutAddon.attachToManager(mContext);
            }
            return;
        }
        AddonPermissionDialog addonPermissionDialog = new AddonPermissionDialog(mContext, addonId, proxy);
        StatsModel.addCustomStats("Adn_permission_show");
        AddonSettingsStore.setTipShown(addonId, true);
        addonPermissionDialog.show();
    }

    /**
     * Dispatches message 1140 synchronously with a background load of the url that does not force
     * a new window; a null url does nothing.
     */
    private static void openAddon(String str) {
        if (str != null) {
            LoadUrlParams loadUrlParams = new LoadUrlParams();
            loadUrlParams.forceNewWindow = false;
            loadUrlParams.noHistory = false;
            loadUrlParams.background = true;
            loadUrlParams.url = str;
            loadUrlParams.loadType = 38;
            Message message = new Message();
            message.what = 1140;
            message.obj = loadUrlParams;
            mDispatcher.dispatchSync(message);
        }
    }

    @Override
    public final void onItemConfirmed() {
        showPanel();
    }

    @Override
    public final void onItemPicked(ShortcutItem shortcutItem) {
        if (shortcutItem != null) {
            // The item loses its new mark and is saved before it runs, so the next getItems shows
            // it as seen.
            shortcutItem.isNew = false;
            model.saveShortcut(shortcutItem);
            switch (shortcutItem.type) {
                case 0: {
                    String str = shortcutItem.itemId;
                    if (str != null) {
                        // For a default id, the matching DefaultShortcutAddon is attached
                        // directly, unless its config needs tips or has safeLevel 3, in which case
                        // showPermissionTip runs.
                        if (DefaultShortcutAddon.isDefaultId(str)) {
                            // DEFAULT returns the list cached by the last ALL call, which getItems
                            // makes on every refresh.
                            ArrayList shortcuts2 = model.getShortcuts(PanelScope.DEFAULT);
                            if (shortcuts2 == null) {
                                return;
                            }
                            Iterator it = shortcuts2.iterator();
                            while (it.hasNext()) {
                                AddonProxy proxy = (AddonProxy) it.next();
                                if (proxy != null && (proxy instanceof DefaultShortcutAddon) && str.equals(proxy.getAddonId())) {
                                    DefaultShortcutAddon defaultShortcutAddon = (DefaultShortcutAddon) proxy;
                                    String str2 = defaultShortcutAddon.getResource().name;
                                    AddonWrapper findAddon = AddonManager.getInstance().findAddon(str2);
                                    if (findAddon != null) {
                                        AddonConfig addonConfig = findAddon.getCallback();
                                        if (addonConfig.needShowTips || addonConfig.safeLevel == 3) {
                                            showPermissionTip(str2, defaultShortcutAddon);
                                            return;
                                        }
                                    }
                                    defaultShortcutAddon.attachToManager(mContext);
                                    return;
                                }
                            }
                            // no default shortcut with this id: look among the addon bar items
                        }
                        // Bar items are registered directly, or sent through showPermissionTip
                        // under the same config test; an addon the manager cannot find stops the
                        // search.
                        ArrayList shortcuts = model.getShortcuts(PanelScope.ADDON_BAR);
                        if (shortcuts != null) {
                            Iterator it2 = shortcuts.iterator();
                            while (it2.hasNext()) {
                                AddonProxy addonProxy2 = (AddonProxy) it2.next();
                                if (addonProxy2 != null && (addonProxy2 instanceof UiExtensionListener) && str.equals(addonProxy2.getAddonId())) {
                                    String str3 = addonProxy2.getResource().name;
                                    AddonWrapper addonWrapper = AddonManager.getInstance().findAddon(str3);
                                    if (addonWrapper == null) {
                                        return;
                                    }
                                    AddonConfig addonConfig = addonWrapper.getCallback();
                                    if (!addonConfig.needShowTips && addonConfig.safeLevel != 3) {
                                        ((UiExtensionListener) addonProxy2).register();
                                        return;
                                    }
                                    showPermissionTip(str3, addonProxy2);
                                    return;
                                }
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    RecommandItem recommandItem = (RecommandItem) shortcutItem;
                    StatsModel.addCustomStats("adn_taphot");
                    // Only recommendations with a non-null iconPath are hidden and have their
                    // displayName opened; as built by getHotItems, those fields hold the
                    // description and the page.
                    if (!(recommandItem == null || recommandItem.iconPath == null)) {
                        model.hideHotAddon(recommandItem);
                        openAddon(recommandItem.displayName);
                        return;
                    }
                    return;
                }
                // Type 2 is the trailing add item that getItems creates.
                case 2:
                    showDefaultAddons();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onItemSelected(int i) {
        // Each id dispatches its own message, and every id, known or not, then calls showPanel.
        // 1001 also records a stat and resets the manager button update flag to 0, which onNotify
        // sets back to 1.
        switch (i) {
            case 1000:
                showDefaultAddons();
                break;
            case 1001:
                mDispatcher.sendMessage(1391);
                StatsModel.addCustomStats("adn_mng");
                SettingFlags.setLongValue("key_mgr_button_update_flag", 0);
                break;
            case 1002:
                mDispatcher.sendMessage(1445);
                break;
            case 1003:
                mDispatcher.sendMessage(1444, 1445, -1, null);
                break;
            case 1004:
                mDispatcher.sendMessage(1445);
                break;
            case 1005:
                mDispatcher.sendMessage(1445);
                break;
            case 1006:
                mDispatcher.sendMessage(1445);
                break;
        }
        showPanel();
    }

    @Override
    public final void onVisibilityChanged(boolean visible, boolean needAnim) {
        // Forwards visibility as message 1404, with arg1 and arg2 set to 1 for true and 0 for
        // false.
        Message message = Message.obtain();
        message.what = 1404;
        message.arg1 = visible ? 1 : 0;
        message.arg2 = needAnim ? 1 : 0;
        mDispatcher.sendMessage(message);
    }

    @Override
    public final ArrayList getItems() {
        ArrayList shortcuts = model.getShortcuts(PanelScope.ALL);
        // arrayList collects what the popup shows (enabled items only), while arrayList2 gets
        // every addon item for replaceAll, so disabled addons keep their saved cells.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList hotItems = ShortcutModel.getHotItems();
        boolean z2 = hotItems != null && hotItems.size() > 0;
        // The loop walks a clone while removing from hotItems, avoiding a
        // ConcurrentModificationException; a hot item whose addon is already listed is dropped
        // from display.
        ArrayList arrayList3 = z2 ? (ArrayList) hotItems.clone() : null;
        if (shortcuts != null) {
            Iterator it = shortcuts.iterator();
            while (it.hasNext()) {
                AddonProxy addonProxy = (AddonProxy) it.next();
                if (addonProxy != null) {
                    AddonDetail resource = addonProxy.getResource();
                    if (resource != null) {
                        if (model != null) {
                            resource.setCallback(model.getCallback());
                        }
                        ShortcutItem shortcutItem = new ShortcutItem();
                        shortcutItem.type = 0;
                        shortcutItem.icon = resource.icon;
                        shortcutItem.badgeIcon = resource.largeIcon;
                        shortcutItem.title = resource.path;
                        shortcutItem.itemId = addonProxy.getAddonId();
                        // isNew comes from the saved cell key and is true when none is stored.
                        // While flag bit 1 is still set, addons whose proxy version is 0 show as
                        // not new.
                        shortcutItem.isNew = ShortcutModel.parseIsNew(ShortcutModel.getCellInfo(shortcutItem.itemId));
                        if (model.hasNewFlag() && addonProxy.getVersion() == 0) {
                            shortcutItem.isNew = false;
                        }
                        if (addonProxy.isEnabled()) {
                            arrayList.add(shortcutItem);
                        }
                        if (resource.name != null && z2) {
                            Iterator it2 = arrayList3.iterator();
                            while (it2.hasNext()) {
                                RecommandItem recommandItem = (RecommandItem) it2.next();
                                if (resource.name.equals(recommandItem.addonId)) {
                                    hotItems.remove(recommandItem);
                                }
                            }
                        }
                        arrayList2.add(shortcutItem);
                    }
                }
            }
        }
        ShortcutModel.logCache();
        // Saving clears flag bits 1 and 2 and rewrites the whole cache and preference file from
        // this list.
        model.replaceAll(arrayList2);
        if (z2) {
            // At most three hot items are appended, each counted with a stat; e.g. five remaining
            // hot items show the first three. hasNext is checked before the counter, so a shorter
            // list simply ends.
            int i = 0;
            Iterator it3 = hotItems.iterator();
            while (true) {
                int i2 = i;
                if (!it3.hasNext()) {
                    break;
                }
                i = i2 + 1;
                if (i2 >= 3) {
                    break;
                }
                StatsModel.addCustomStats("adn_showhot");
                arrayList.add((RecommandItem) it3.next());
            }
        }
        // The add item always closes the list, and its type 2 makes onItemPicked call
        // showDefaultAddons.
        ShortcutItem shortcutItem2 = new ShortcutItem();
        shortcutItem2.type = 2;
        shortcutItem2.itemId = "shortcut_panel_add";
        arrayList.add(shortcutItem2);
        return arrayList;
    }

    @Override
    public final void notify(AppEvent appEvent) {
        // scheduleSync is posted after reload's cache task on the same handler, so it runs after
        // the cache has been reloaded.
        if (appEvent.type == EventDispatcher.EVENT_TYPE_REFRESH_SHORTCUTS) {
            model.reload();
            model.scheduleSync();
        }
    }

    @Override
    public final void onNotify(int type, int obj, Object obj2) {
        switch (type) {
            // Event 35 with value 1 sets the manager button update flag that selecting item 1001
            // clears.
            case 35:
                switch (obj) {
                    case 1:
                        SettingFlags.setLongValue("key_mgr_button_update_flag", 1);
                        break;
                }
            default:
        }
    }

    @Override
    public final void onPanelShown(AbstractPanel abstractPanel) {
    }

    @Override
    public final void onPanelHidden(AbstractPanel abstractPanel) {
    }

    @Override
    public final void onPanelOpened(AbstractPanel abstractPanel) {
        sendMessageSync(1591);
    }

    @Override
    public final void onPanelClosed(AbstractPanel abstractPanel) {
        sendMessageSync(1592);
    }

    /**
     * Returns false, so key events are never consumed here.
     */
    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }
}
