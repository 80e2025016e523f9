/*
 * Reacts to addon install, update and removal events for ShortcutModel, keeping its
 * pending-install ids, flag bits and hidden recommendation ids in step, and asking the panel
 * callback to refresh. addAddonWithState records a NEW addon's id in pendingIds and sets flag bit
 * 2. addAddon later removes that id and clears bit 2 once no ids remain. Both persist the flags
 * through saveFlag. A NEW addon that matches a bar recommendation is also hidden from the hot
 * list. setAddons, refresh and clearAll do nothing.
 */
package com.uc.browser.addon.shortcutpanel;

import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonState;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.addon.mgr.AddonRecommendInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class AddonEventListener implements AddonListener {
    final ShortcutModel model;    

    AddonEventListener(ShortcutModel shortcutModel) {
        this.model = shortcutModel;
    }

    @Override
    public void addAddon(AddonWrapper addonWrapper) {
        if (addonWrapper != null && addonWrapper.getAddonInfo() != null) {
            PanelMarker marker = this.model.notifier;
            String id = addonWrapper.getAddonInfo().id;
            ShortcutAction shortcutAction = ShortcutAction.REMOVE;
            // Locking pendingIds matches replaceAll, which clears the same map under the same
            // lock.
            synchronized (this.model.pendingIds) {
                if (((String) this.model.pendingIds.remove(addonWrapper.getAddonInfo().id)) != null) {
                    // Bit 2 is cleared only when the last pending id is gone (-3 has every bit but
                    // 2), e.g. flags 3 becomes 1, and the new value is persisted.
                    if (this.model.pendingIds.size() == 0) {
                        this.model.flags &= -3;
                        ShortcutModel.saveFlag(this.model.flags);
                        if (this.model.notifier != null) {
                            PanelMarker marker2 = this.model.notifier;
                            String id2 = addonWrapper.getAddonInfo().id;
                            ShortcutAction shortcutAction2 = ShortcutAction.NORMAL;
                        }
                    }
                }
            }
            // These steps run only while a panel callback is attached; the installed addon's
            // default shortcut then loses its saved cell so it shows as new.
            if (this.model.callback != null) {
                this.model.callback.refreshItems();
                DefaultShortcutAddon create = DefaultShortcutAddon.create(addonWrapper);
                if (create != null && create.getAddonId() != null) {
                    this.model.removeShortcut(create.getAddonId());
                }
            }
        }
    }

    @Override
    public void setAddons(ArrayList addonWrappers) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void addAddonWithState(AddonWrapper addonWrapper, AddonState addonState) {
        // loadFlags reads the persisted flags only on its first call per model, so hasNewFlag
        // below sees the stored value rather than the starting 1.
        this.model.loadFlags();
        AddonInfo addonInfo = null;
        if (!(addonWrapper == null || addonWrapper.getAddonInfo() == null)) {
            addonInfo = addonWrapper.getAddonInfo();
        }
        if (addonInfo != null) {
            String str = addonInfo.id;
            // A freshly installed addon that is also a bar recommendation is marked hidden, so
            // getHotItems stops offering it; ids already hidden skip the search.
            if (addonState == AddonState.NEW && str != null && !ShortcutModel.hiddenIds.containsKey(str)) {
                ArrayList recommendInfos = ShortcutModel.getRecommendInfos();
                if (recommendInfos != null && recommendInfos.size() > 0) {
                    Iterator it = recommendInfos.iterator();
                    while (it.hasNext()) {
                        if (str.equals(((AddonRecommendInfo) it.next()).addon_id)) {
                            this.model.markHidden(str);
                            break;
                        }
                    }
                }
            }
            // While bit 1 is set, as it is at start, NEW addons are neither tracked nor refreshed;
            // replaceAll clears that bit once the first full layout is saved.
            if (!this.model.hasNewFlag()) {
                if (addonState == AddonState.NEW && this.model.notifier != null) {
                    // pendingIds is used as a set keyed by id; bit 2 stays set until addAddon has
                    // removed every id in it.
                    this.model.pendingIds.put(str, str);
                    this.model.flags |= 2;
                    ShortcutModel.saveFlag(this.model.flags);
                    if (this.model.notifier != null) {
                        PanelMarker marker = this.model.notifier;
                        String id = addonInfo.id;
                        ShortcutAction shortcutAction = ShortcutAction.INSTALL;
                    }
                }
                if (this.model.callback != null) {
                    this.model.callback.refreshItems();
                }
            }
        }
    }

    @Override
    public void updateAddon(AddonWrapper addonWrapper) {
        // Updates and removals only refresh the panel; neither touches the flags, pendingIds or
        // saved cells.
        if (this.model.notifier != null && addonWrapper != null) {
            if (addonWrapper.getAddonInfo() != null) {
                PanelMarker marker = this.model.notifier;
                String id = addonWrapper.getAddonInfo().id;
                ShortcutAction shortcutAction = ShortcutAction.DISABLE;
            }
        }
        if (this.model.callback != null) {
            this.model.callback.refreshItems();
        }
    }

    @Override
    public void removeAddon(AddonWrapper addonWrapper) {
        if (this.model.notifier != null && addonWrapper != null) {
            if (addonWrapper.getAddonInfo() != null) {
                PanelMarker marker = this.model.notifier;
                String id = addonWrapper.getAddonInfo().id;
                ShortcutAction shortcutAction = ShortcutAction.ENDABLE;
            }
        }
        if (this.model.callback != null) {
            this.model.callback.refreshItems();
        }
    }

    @Override
    public void clearAll() {
    }
}
