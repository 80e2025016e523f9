/*
 * Runs the addon manager screens and reacts to changes from the addon engine. Registered messages
 * drive it: 1391 pushes and fills the list window, 1403 runs a throttled sync with the model plus
 * a one-time flushPending, and 1392 pushes the permission window for an addon. List actions arrive
 * through the AddonMgrCallback methods. AddonListener callbacks from AddonManager rebuild the list
 * through refreshAddonList and may close an open permission window. listWindow and detailWindow
 * are created on demand and set back to null in onWindowExitEvent, the permission window first.
 */
package com.uc.browser.addon.mgr;

import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonConfig;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonState;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.dialog.AddonDetailDialog;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.AddonManager;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class AddonMgrWindow extends DefaultWindowListener implements AddonListener, AddonMgrCallback, WindowEventListener {
    /**
     * Registering with AddonManager here lets engine callbacks arrive before any window exists, so
     * refreshAddonList and closeDetailIfMatch both tolerate absent windows.
     */
    public AddonMgrWindow() {
        listWindow = null;
        startupChecked = false;
        lastSyncTime = 0L;
        addonComparator = new AddonItemComparator(this);
        registerMessage(1391);
        registerMessage(1403);
        registerMessage(1392);
        AddonManager addonmanager = AddonManager.getInstance();
        if (addonmanager != null){
		    addonmanager.registerHandler(this);
		    }
        lastSyncTime = System.currentTimeMillis();
    }

    @Override
    public final void handleMessage(Message message) {
        if(message != null){
        if (1391 == message.what){
        	showListWindow();
        	}else if (1403 == message.what) {
            // The sync runs only when more than 300000 ms (five minutes) have passed since
            // lastSyncTime, which is set in the constructor. It also needs the model to answer
            // true to command code "6". It then sends the AddonInfo of every installed addon with
            // command 3.
            if (System.currentTimeMillis() - lastSyncTime > 300000L) {
                Object aobj[] = new Object[1];
                aobj[0] = String.valueOf(6);
                if (((Boolean)ModelAgent.getInstance().getDataSyn(35, aobj)).booleanValue()) {
                    AddonManager addonmanager = AddonManager.getInstance();
                    if (addonmanager != null) {
                        ArrayList arraylist = addonmanager.getAllAddons();
                        aobj = new Object[arraylist.size()];
                        int i = 0;
                        while (i < arraylist.size()) {
                            aobj[i] = ((AddonWrapper)arraylist.get(i)).getAddonInfo();
                            i++;
                        }
                        ModelAgent.getInstance().executeCommand(35, 3, aobj);
                    }
                }
            }
            AddonManager addonmanager1 = AddonManager.getInstance();
            // startupChecked limits flushPending to one run per instance, on the first 1403
            // message that finds the manager started. Until then, each such message checks again.
            if (addonmanager1 != null && addonmanager1.isStarted() && !startupChecked) {
                addonmanager1.flushPending();
                startupChecked = true;
            }
        }else if (1392 == message.what && message.obj != null && (message.obj instanceof AddonWrapper)) {
            AddonWrapper addonwrapper = (AddonWrapper)message.obj;
            if (addonwrapper != null) {
                // detailWindow is created only while null, and onWindowExitEvent sets it back to
                // null.
                if (detailWindow == null){
                    detailWindow = new AddonPermissionWindow(mContext, this, addonwrapper);
                }
                mWindowMgr.pushWindow(detailWindow, true);
            }
        }
      }
    }

    @Override
    public final void onWindowExitEvent(boolean flag) {
        super.onWindowExitEvent(flag);
        if (detailWindow != null){
          detailWindow = null;
        }else{
          listWindow = null;
          }
    }

    private void closeDetailIfMatch(AddonWrapper addonwrapper) {
        // Pops only when the permission window is the top window and shows the same addon. An
        // event for another addon, or a permission window already covered, leaves the stack alone.
        if (detailWindow != null && 
                detailWindow == mWindowMgr.getCurrentWindow() && 
                detailWindow.isSameAddon(addonwrapper)){
          mWindowMgr.popWindow(true);
        }
    }

    /**
     * The list window is built once and kept until onWindowExitEvent clears it. Refreshing after
     * the push fills it, since refreshAddonList does nothing while listWindow is null.
     */
    private synchronized void showListWindow() {
        if (listWindow == null){
            listWindow = new AddonManagerWindow(mContext, this, this);
        }
        mWindowMgr.pushWindow(listWindow, true);
        refreshAddonList();
    }

    @Override
    public final void unregisterFromMsgDispatcher() {
    }

    @Override
    public final void onDisable(AddonListItem addonlistitem) {
        if (addonlistitem != null) {
            AddonWrapper addonwrapper = findAddonById(addonlistitem.id);
            AddonManager.getInstance().detachAddon(addonwrapper);
        }
    }

    @Override
    public final void onEnable(AddonListItem addonlistitem) {
        if (addonlistitem != null) {
            AddonWrapper addonwrapper = findAddonById(addonlistitem.id);
            AddonManager.getInstance().attachAddon(addonwrapper);
        }
    }

    @Override
    public final void onUninstall(AddonListItem addonlistitem) {
        if (addonlistitem != null) {
            AddonWrapper addonwrapper = findAddonById(addonlistitem.id);
            // The dialog is shown only for a known addon that has a name. The message template
            // gets #name# replaced by that name; if either step throws, s keeps its last value.
            // The action itself is left to UninstallConfirmListener.
            if (addonwrapper != null && addonwrapper.getAddonInfo() != null && 
                    addonwrapper.getAddonInfo().name != null) {
                String s = "";
                try {
                    ThemeManager.getInstance().getResourceProvider();
                    s = ResourceProvider.getString(1267);
                    s = s.replace("#name#", addonwrapper.getAddonInfo().name);
                } catch (Exception exception) {
                }
                ThemeManager.getInstance().getResourceProvider();
                String iconName = ResourceProvider.getString(1266);
                BaseDialog basedialog = SimpleDialog.createWithText(mContext, s).setTitleButton();
                basedialog.setIconName(iconName);
                basedialog.setButtonListener(new UninstallConfirmListener(this, addonwrapper));
                basedialog.show();
            }
        }
    }

    @Override
    public final void onShowDetail(AddonListItem addonlistitem) {
        showAddonDetail(addonlistitem);
        StatsModel.addCustomStats("adn_3mc");
    }

    @Override
    public final void onShowPermission(AddonListItem addonlistitem) {
        // Rather than pushing the window directly, this posts message 1392, so handleMessage opens
        // the permission window. An unknown id sends nothing.
        if (addonlistitem != null) {
            AddonWrapper addonwrapper = findAddonById(addonlistitem.id);
            if (addonwrapper != null) {
                Message message = Message.obtain();
                message.what = 1392;
                message.obj = addonwrapper;
                mDispatcher.sendMessage(message);
            }
        }
    }

    @Override
    public final void onItemClick(AddonListItem additemdata) {
        // safeLevel 4 shows a confirm dialog whose button clicks go to MarketRedirectListener.
        // Every other level shows the detail dialog and records its own stat key.
        switch (additemdata.safeLevel) {
        default:
            showAddonDetail(additemdata);
            StatsModel.addCustomStats("adn_n3mc");
            break;

        case 4:
            ThemeManager.getInstance().getResourceProvider();
            CustomDialog customdialog = CustomDialog.create(mContext);
            customdialog.addItemWithTitle(TitleStyle.Confirm, ResourceProvider.getString(1470));
            customdialog.addCenteredRow().addText((CharSequence) ResourceProvider.getString(1471));
            customdialog.addCenteredRow();
            customdialog.addButtons(ResourceProvider.getString(683), ResourceProvider.getString(1472));
            customdialog.setClickInterceptor(new MarketRedirectListener(this));
            customdialog.show();
            break;
        }
    }

    @Override
    public final void openAddonHome() {
        openUrl(AddonDataProvider.getAddonSummary());
        StatsModel.addCustomStats("adn_a2");
    }

    @Override
    public final void openUpdatePage() {
        // Command code "2" asks the model for the update page address, and code "7" in
        // openInfoPage asks for the info page.
        Object aobj[] = new Object[1];
        aobj[0] = String.valueOf(2);
        String s = (String)ModelAgent.getInstance().getDataSyn(35, aobj);
        openUrl(s);
        StatsModel.addCustomStats("adn_ud");
    }

    @Override
    public final void openInfoPage() {
        Object aobj[] = new Object[1];
        aobj[0] = String.valueOf(7);
        String s = (String)ModelAgent.getInstance().getDataSyn(35, aobj);
        openUrl(s);
    }

    @Override
    public final void clearAll() {
        refreshAddonList();
    }

    @Override
    public final void addAddonWithState(AddonWrapper addonwrapper, AddonState addonstate) {
        // Only newly installed addons with a known id are counted, under key c1, with extra
        // counters for two specific ids. The list is refreshed and a matching permission window is
        // closed for every state.
        if (addonstate == AddonState.NEW && addonwrapper != null) {
            AddonInfo addoninfo = addonwrapper.getAddonInfo();
            if (addoninfo != null) {
                String s = addoninfo.id;
                if (s != null) {
                    StatsModel.addAddonMgrStat(s, "c1");
                    if (s.equals("com.xunlei.downloadplatforms.ucbrowers")){
                        StatsModel.addCustomStats("xunleic1");
                    }else if (s.equals("com.uc.addon.facebook")){
                        StatsModel.addCustomStats("fbc1");
                    }
                }
            }
        }
        refreshAddonList();
        closeDetailIfMatch(addonwrapper);
    }

    @Override
    public final void addAddon(AddonWrapper addonwrapper) {
        if (addonwrapper != null) {
            AddonInfo addoninfo = addonwrapper.getAddonInfo();
            if (addoninfo != null){
                StatsModel.addAddonMgrStat(addoninfo.id, "c2");
            }
        }
        refreshAddonList();
        closeDetailIfMatch(addonwrapper);
    }

    @Override
    public final void removeAddon(AddonWrapper addonwrapper) {
        refreshAddonList();
    }

    @Override
    public final void updateAddon(AddonWrapper addonwrapper) {
        refreshAddonList();
    }

    /**
     * This method is static and uses the static mContext. An id the manager does not know shows
     * nothing.
     */
    private static void showAddonDetail(AddonListItem additemdata) {
        if (additemdata != null) {
            String s = additemdata.id;
            AddonWrapper addonwrapper = AddonManager.getInstance().findAddon(s);
            if (addonwrapper != null)
                (new AddonDetailDialog(mContext, addonwrapper)).show();
        }
    }

    final void openUrl(String s) {
        // Opens the URL in a new foreground window, with history and load source 37, by sending
        // message 1140 synchronously. It then runs the exit handler, which drops the permission
        // window if one is held and otherwise the list window.
        LoadUrlParams loadurlparams = new LoadUrlParams();
        loadurlparams.url = s;
        loadurlparams.loadFrom = 37;
        loadurlparams.inBackground = false;
        loadurlparams.addHistory = true;
        loadurlparams.reuseWindow = false;
        Message message = new Message();
        message.obj = loadurlparams;
        message.what = 1140;
        mDispatcher.dispatchSync(message);
        onWindowExitEvent(true);
    }

    private static AddonWrapper findAddonById(String s) {
        return s == null ? null : AddonManager.getInstance().findAddon(s);
    }

    private void refreshAddonList() {
        // Rebuilds the whole list as fresh AddonListItem snapshots on every call, and does nothing
        // until AddonManager reports ready and a list window exists. Null wrappers or infos are
        // skipped, and safeLevel keeps its default when the wrapper has no callback. The result is
        // ordered by addonComparator before it is handed to the window.
        if (AddonManager.getInstance().isAddonReady() && listWindow != null) {
            ArrayList arraylist = AddonManager.getInstance().getAllAddons();
            ArrayList arraylist1 = new ArrayList();
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
                AddonWrapper addonwrapper = (AddonWrapper)iterator.next();
                AddonListItem addonlistitem;
                if (addonwrapper != null && addonwrapper.getAddonInfo() != null) {
                    addonlistitem = new AddonListItem();
                    AddonInfo addoninfo = addonwrapper.getAddonInfo();
                    addonlistitem.active = addonwrapper.isActive();
                    addonlistitem.id = addoninfo.id;
                    addonlistitem.description = addoninfo.description;
                    addonlistitem.icon = addoninfo.icon;
                    addonlistitem.name = addoninfo.name;
                    addonlistitem.timeStamp = addoninfo.timeStamp;
                    addonlistitem.status = addoninfo.status;
                    if (addonwrapper.getCallback() != null)
                        addonlistitem.safeLevel = addonwrapper.getCallback().safeLevel;
                    addonlistitem.versionName = addoninfo.versionName;
                    addonlistitem.type = addoninfo.type;
                } else {
                    addonlistitem = null;
                }
                if (addonlistitem != null)
                    arraylist1.add(addonlistitem);
            }

            Collections.sort(arraylist1, addonComparator);
            listWindow.setAddons(arraylist1);
        }
    }

    @Override
    public final void onNotify(int i, int j, Object obj) {
        // Only model 35, event 1 is handled, by setting a stored setting flag to true. Every other
        // pair is ignored.
        switch (i) {
        default:
            break;

        case 35:
            switch (j) {
            default:
                break;

            case 1:
                com.MelvaLor.model.SettingFlags.setFlag("F6583C12299E85D4C9E9B6650DE7A6BD", true);
                break;
            }
            break;
        }
    }

    @Override
    public final void refresh() {
        refreshAddonList();
    }

    @Override
    public final void setAddons(ArrayList arraylist) {
        // Applies each wrapper's config. safeLevel 3 with apiLevel 2 unregisters the addon, and
        // any other safeLevel with enabled false detaches it. safeLevel 3 with another apiLevel,
        // enabled configs, and wrappers without a config are left as they are.
        if (arraylist != null && !arraylist.isEmpty())
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
                AddonWrapper wrapper = (AddonWrapper)iterator.next();
                if (wrapper != null) {
                    Object obj1 = wrapper.getCallback();
                    if (obj1 != null) {
                        if (((AddonConfig) (obj1)).safeLevel == 3 && ((AddonConfig) (obj1)).apiLevel == 2) {
                            AddonManager.getInstance().unregisterAddon(wrapper);
                        } else if (((AddonConfig) (obj1)).safeLevel != 3 && !((AddonConfig) (obj1)).enabled) {
                            obj1 = AddonManager.getInstance();
                            ((AddonManager) (obj1)).detachAddon(wrapper);
                        }
                    }
                }
            }
    }

    /**
     * Orders list items before display; it is built with this window as its argument.
     */
    private Comparator addonComparator;
    private AddonPermissionWindow detailWindow;
    private AddonManagerWindow listWindow;
    /**
     * Time in ms that the 1403 handler measures the five-minute gap from.
     */
    private long lastSyncTime;
    private boolean startupChecked;
}
