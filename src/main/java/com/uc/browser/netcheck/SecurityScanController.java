/*
 * Opens the network diagnosis dialog and carries out the actions offered from it. A 1472 message
 * carrying a url opens a NetworkCheckDialog, stores the url as pendingUrl and posts 1007 to
 * ScanMessageHandler. The handler then sequences UrlCheckTask probes through startUrlCheck and
 * reports progress with sendState. handleCommand serves command ids 7001–7008 from the listeners
 * it hands to its dialogs and windows: cancel, close, reset iptables and probe again, list
 * installed security apps, open settings, launch an app, or start a dial intent. The scanner,
 * scanning and scanResult fields are shared with the handler, and reset returns them to idle.
 */
package com.uc.browser.netcheck;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.dialog.DialogManager;
import com.uc.browser.network.probe.NetworkProber;
import com.uc.browser.network.probe.ProbeResult;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.SystemHelper;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class SecurityScanController extends DefaultWindowListener implements CommandListener
{
    /**
     * Created once in the constructor; every delayed step of the diagnosis is posted to it.
     */
    Handler handler;

    /**
     * Non-null only while the diagnosis dialog is open; reset sets it back to null, and most
     * handler cases test it before changing the state.
     */
    NetworkCheckDialog scanner;
    /**
     * True while a UrlCheckTask is running; startUrlCheck refuses to start another until a 1002
     * result clears it.
     */
    boolean scanning;
    /**
     * Latest ProbeResult, kept so that command 7002 can tell whether any probe has finished.
     */
    ProbeResult scanResult;
    /**
     * Url taken from the 1472 message and probed last, with code 105.
     */
    String pendingUrl;
    /**
     * NetworkAppInfo entries for installed security apps, rebuilt on each 7003 and searched by
     * findSecurityApp.
     */
    private ArrayList securityApps;
    private ManualFixWindow appListWindow;

    public SecurityScanController()
    {
        scanning = false;
        handler = new ScanMessageHandler(this);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_3);
    }

    public final void handleMessage(Message message)
    {
        // Only a 1472 message with a String payload starts a diagnosis.
        if (message.what == 1472 && null != message.obj && message.obj instanceof String)
        {
            pendingUrl = (String) message.obj;

            if (null != handler)
            {
                // An open dialog is reused; a new one is built only after reset has cleared it.
                if (null == scanner)
                {
                    scanner = new NetworkCheckDialog(mContext, this);
                    scanner.buildLayout();
                }
                sendState(0);
                scanner.show();

                DialogManager.unregister(scanner.getWrapper());

                // The network check through 1007 runs 2 seconds after the dialog is shown.
                handler.sendEmptyMessageDelayed(1007, 2000);
            }
        }
    }

    /**
     * Dispatches on command_id; command carries a package name for 7005 and 7007 and is not read
     * for the other ids.
     */
    public final void handleCommand(String command, int command_id)
    {
        switch (command_id)
        {
            // Closes the dialog and dispatches message 1205.
            case 7004:
                reset();
                mDispatcher.sendMessage(1205);
                break;

            case 7001:
                int dialogState;

                if (null != scanner)
                {
                    dialogState = scanner.getState();
                    // In states 0–3, later steps may still be queued, so state 9 is shown, the
                    // follow-up messages below are removed and 1005 closes the dialog a second
                    // later. In state 9 a repeated press does nothing, and any other state closes
                    // the dialog at once.
                    switch (dialogState)
                    {
                        case 0: // fall through
                        case 1: // fall through
                        case 2: // fall through
                        case 3: // fall through
                            if (null != scanner && null != handler)
                            {
                                sendState(9);
                                handler.removeMessages(1007);
                                handler.removeMessages(1003);
                                handler.removeMessages(1004);
                                handler.removeMessages(1006);
                                handler.removeMessages(1008);
                                handler.removeMessages(1009);
                                handler.sendEmptyMessageDelayed(1005, 1000);
                            }
                            break;

                        case 9:
                            break;

                        default:
                            reset();
                            break;
                    }
                }

                StatsModel.addCustomStats("h_8");
                break;

            case 7002:
                if (null != scanner)
                {
                    // With no probe result yet, the dialog closes instead of resetting iptables.
                    if (null == scanResult)
                    {
                        reset();
                    }
                    else
                    {
                        NetworkProber dt = new NetworkProber(mContext);
                        try
                        {
                            ProbeResult result = scanResult;
                            // A return of -1 from resetIptables, or any exception, shows state 6.
                            // Otherwise state 3 is shown and a new probe starts with code 103,
                            // whose failure ScanMessageHandler turns into a 104 retry.
                            if (-1 == dt.resetIptables())
                            {
                                sendState(6);
                                StatsModel.addCustomStats("h_10");
                            }
                            else
                            {
                                if (null != scanner)
                                {
                                    sendState(3);
                                    startUrlCheck("http://wap.example", 103);
                                }
                                StatsModel.addCustomStats("h_9");
                            }
                        }
                        catch (Exception e)
                        {
                            sendState(6);
                            StatsModel.addCustomStats("h_10");
                        }
                    }
                }
                break;

            case 7003:
                // The diagnosis dialog is closed before the app list window is pushed.
                this.reset();
                if (null == appListWindow)
                {
                    appListWindow = new ManualFixWindow(mContext, this, this);
                }

                ManualFixWindow appListWindow = this.appListWindow;
                if (null == this.securityApps)
                {
                    this.securityApps = new ArrayList();
                }

                this.securityApps.clear();

                // The setting holds entries separated by "||", each "package#label#description".
                // For example, "a.b#Name#Text||c.d#X" keeps only the first entry, and only if
                // package a.b is installed, because the second has just two fields.
                String str = SettingModel.getValueByKey("security_soft");
                String temp[] = str.split("\\|\\|");

                for (int i = 0, len = temp.length; i < len; i++)
                {
                    String[] details = temp[i].split("#");
                    // Fields beyond the third "#" are ignored.
                    if (details.length >= 3
                        && null != SystemHelper.getInstance().getAppInfoByPackageName(mContext, details[0]))
                    {
                        NetworkAppInfo app = new NetworkAppInfo();
                        app.packageName = details[0];
                        app.label = details[1];
                        app.description = details[2];
                        app.icon = SystemFacade.getAppIcon(details[0]);
                        securityApps.add(app);
                    }
                }

                // The window is pushed even when no security app is installed; only the h_12 stat
                // depends on a non-empty list.
                if (this.securityApps.size() > 0)
                {
                    StatsModel.addCustomStats("h_12");
                }
                appListWindow.setItems(this.securityApps);
                mWindowMgr.pushWindow(appListWindow, true);
                StatsModel.addCustomStats("h_14");
                break;

            case 7005:
                // Null when the package is not in the list last built by 7003. The boolean
                // returned by show(appInfo) decides whether the no-argument show() is called.
                NetworkAppInfo appInfo = this.findSecurityApp(command);
                UnblockDialog unblock = new UnblockDialog(mContext, this);
                boolean show = unblock.show(appInfo);

                if (show)
                {
                    unblock.show();
                }
                break;

            case 7006:
                try
                {
                    // A missing settings activity is silently ignored.
                    mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
                catch (ActivityNotFoundException e)
                {
                }
                break;

            case 7007:
                if (!TextUtils.isEmpty(command))
                {
                    try
                    {
                        // A package with no launch intent yields null, and nothing is started.
                        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(command);
                        if (null != launchIntent)
                        {
                            mContext.startActivity(launchIntent);
                        }
                    }
                    catch (ActivityNotFoundException e)
                    {
                    }
                    catch (NullPointerException e)
                    {
                    }
                }
                break;

            case 7008:
                    try
                    {
                        // A device with no activity for the dial intent gets toast string 1619,
                        // any other failure gets 1620, and h_15 is counted in every case.
                        mContext.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:02055501234")));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(ResourceProvider.getString(1619), 0);
                    } catch (Exception e) {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getTheme();
                        toastManager.showToast(ResourceProvider.getString(1620), 0);
                    }

                StatsModel.addCustomStats("h_15");
                break;

            default:
                break;
        }
    }

    /**
     * Returns the controller to idle by closing the dialog and clearing the fields that
     * ScanMessageHandler tests. State changes in handler cases that check scanner are skipped
     * afterwards.
     */
    final void reset()
    {
        if (null != scanner)
        {
            scanner.dismiss();
        }
        scanner = null;
        scanResult = null;
        scanning = false;
    }

    /**
     * Starts at most one UrlCheckTask at a time: a call while scanning is true, or with an empty
     * url, is dropped. Code travels with the task and comes back in arg1 of the 1002 message.
     */
    final void startUrlCheck(String url, int Code)
    {
        if (!scanning && !TextUtils.isEmpty(url))
        {
            UrlCheckTask task = new UrlCheckTask(this, url, Code);
            task.execute(new Integer[0]);
            scanning = true;
        }
    }

    /**
     * Only a failure on code 102 gets the two-step display, state 3 and then state 5 through 1003
     * after 2 seconds; every other code shows state 5 at once.
     */
    void retryOrFail(int Code)
    {
        if (102 == Code)
        {
            sendState(3);
            handler.sendEmptyMessageDelayed(1003, 2000);
        }
        else
        {
            sendState(5);
        }
    }

    /**
     * Once the dialog reports an error state, later states are ignored; with no dialog the call
     * does nothing.
     */
    void sendState(int state)
    {
        if (null != scanner)
        {
            if (!scanner.isErrorState())
            {
                scanner.setState(state);
            }
        }
    }

    // notify
    public final void notify(AppEvent event)
    {
        if (event.type == EventDispatcher.EVENT_TYPE_3)
        {

        }
    }

    /**
     * Linear search of securityApps by exact package name. Returns null for an empty name, an
     * empty or null list, or no match.
     */
    NetworkAppInfo findSecurityApp(String packageName)
    {
        if (!TextUtils.isEmpty(packageName) && null != securityApps && 0 != securityApps.size())
        {
            Iterator Top = securityApps.iterator();
            while (Top.hasNext())
            {
                NetworkAppInfo appInfo = (NetworkAppInfo) Top.next();
                if (null != appInfo && TextUtils.equals(packageName, appInfo.packageName))
                {
                    return appInfo;
                }
            }
        }
        return null;
    }

    /**
     * True when Wi-Fi is on or mobile data is enabled in settings; any Throwable from those checks
     * counts as available, so the diagnosis goes on.
     */
    static boolean isNetworkAvailable()
    {
        try
        {
            return (SystemHelper.getInstance().isWifiTurnOn(mContext) || SystemHelper.isMobileSettingOpen(mContext));
        }
        catch (Throwable t)
        {
            return true;
        }
    }

    /**
     * Reapplies the theme to the app list window for window states 0 and 2.
     */
    public final void onWindowStateChange(byte windowState)
    {
        if (appListWindow != null)
        {
            switch (windowState)
            {
                case 0: // fall through
                case 2:
                    appListWindow.applyTheme();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Drops the app list window and its entries, so the next 7003 rebuilds both.
     */
    public final void onWindowExitEvent(boolean withAnimation)
    {
        super.onWindowExitEvent(withAnimation);

        appListWindow = null;
        if (securityApps != null)
        {
            securityApps.clear();
        }
        securityApps = null;
    }

}
