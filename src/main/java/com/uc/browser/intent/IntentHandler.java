/*
 * Turns an incoming Android Intent, delivered as message 1104, into browser actions. It reports
 * security-repair results, opens local files handed over by a file manager, and otherwise turns
 * the Intent into an IntentRequest that it posts as message 1105. handleMessageSync runs its steps
 * in a fixed order and stops at the first branch that claims the Intent. The three private parsers
 * (action, invoke, send) are tried in turn, each returning null instead of throwing, so the first
 * non-null result wins. Along the way it updates shared flags on AppState and SystemHelper and
 * records usage stats, while isLoadIntent is a separate static check on the action alone.
 */
package com.uc.browser.intent;

import android.content.Intent;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppState;
import com.uc.browser.webwindow.WebSettingsHolder;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageHandler;
import com.uc.util.SystemHelper;
import com.MelvaLor.Network.UrlUtils;

import java.net.URLEncoder;

public final class IntentHandler extends BaseMessageHandler implements MessageHandler
{
    /**
     * Acts only on message 1104 and returns null on every path, so callers get no result value
     * back.
     */
    @Override
    public final Object handleMessageSync(Message msg)
    {
        switch (msg.what)
        {
            case 1104:
            {
                // Runs before the null check, so even a message without an Intent turns the
                // offline mode off when both the setting switch and the current web setting are
                // on.
                if (SettingModel.isCdOffNetSwitchOpen() && WebSettingsHolder.getInstance().getOffNetOn())
                {
                    WebSettingsHolder.getInstance().setOffNetOn(false);
                }
                // A null obj ends handling here; the cast expects obj to be an Intent or null.
                Intent intent = (Intent) msg.obj;
                if (intent == null)
                {
                    break;
                }
                String type = intent.getStringExtra("IntentType");
                // Security-repair intents are answered with message 1587, which carries the
                // boolean extra (false when absent) as a boxed Boolean, and go no further.
                if ("SecurityIntent".equals(type))
                {
                    Message message = Message.obtain();
                    message.what = 1587;
                    boolean success = intent.getBooleanExtra("SecurityRepairSuccess", false);
                    message.obj = success;
                    mDispatcher.dispatchSync(message);
                    break;
                }
                // The url extra is used unless it is null or whitespace-only; otherwise the
                // Intent's data string is taken, which may also be null.
                String url = intent.getStringExtra("url");
                if (url == null || url.trim().length() == 0)
                {
                    url = intent.getDataString();
                }
                if (url != null)
                {
                    // URLEncoder turns '=' into %3D, so the marker is caught whether the url
                    // carries it raw or percent-encoded, e.g. 'ucshareauto%3D1'. The 0 marker is
                    // checked first, so a url holding both counts only under evan13.
                    String url04intent = URLEncoder.encode("ucshareauto=0");
                    String url14intent = URLEncoder.encode("ucshareauto=1");
                    if ((url.contains("ucshareauto=0")) || (url.contains(url04intent)))
                    {
                        StatsModel.addCustomStats("evan13");
                    }
                    else if ((url.contains("ucshareauto=1")) || (url.contains(url14intent)))
                    {
                        StatsModel.addCustomStats("evan12");
                    }
                }
                // A local file url from a file manager skips request parsing: message 1231 goes
                // out through dispatchSync first, then a LoadUrlParams with loadType 10 is sent as
                // message 1140.
                boolean openFromFileManager = intent.getBooleanExtra("open_from_file_manager", false);
                if (url != null && openFromFileManager && UrlUtils.isLocalFileUrl(url))
                {
                    Message message = new Message();
                    message.what = 1231;
                    mDispatcher.dispatchSync(message);
                    LoadUrlParams wp = new LoadUrlParams();
                    wp.url = url;
                    wp.loadType = 10;
                    message = new Message();
                    message.obj = wp;
                    message.what = 1140;
                    mDispatcher.sendMessage(message);
                    break;
                }
                int flags = intent.getFlags();
                String action = intent.getAction();
                // Intents relaunched from history are not treated as external calls
                if ((flags & 1048576) == 0 && action != null)
                {
                    // A MAIN launch that is not from history leaves the external-call flag as it
                    // was but still goes on to parsing; any other action sets the flag.
                    if (!action.equals("android.intent.action.MAIN"))
                    {
                        SystemHelper.getInstance().setExternalCallFlag(true);
                    }
                }
                else
                {
                    // Reached when the launched-from-history bit is set or the Intent has no
                    // action; nothing further is parsed.
                    SystemHelper.getInstance().setExternalCallFlag(false);
                    break;
                }
                // Each parser yields null when the action does not match or its factory throws. A
                // VIEW intent with no usable url therefore falls through to the later parsers,
                // which reject it as well.
                IntentRequest request = parseActionIntent(intent);
                if (request == null)
                {
                    request = parseInvokeIntent(intent);
                }
                if (request == null)
                {
                    request = parseSendIntent(intent);
                }
                if (request != null && "UCMobileOpenWifiLoginNotification".equals(request.getPageData()))
                {
                    StatsModel.addCustomStats("kk_6");
                }
                // The request is sent with sendMessage as message 1105, and AppState is marked so
                // later code sees an external request rather than a plain launch.
                if (request != null)
                {
                    Message message = Message.obtain();
                    message.what = 1105;
                    message.obj = request;
                    mDispatcher.sendMessage(message);
                    AppState.externalRequestReceived = true;
                    // The comparison ignores case, so 'EXT:BARCODE' also counts.
                    if (request.getContent() != null && request.getContent().compareToIgnoreCase("ext:barcode") == 0)
                    {
                        StatsModel.addFunStateStats("pai_7");
                    }
                    AppState.plainLaunch = false;
                }
                if (request != null)
                {
                    // Page data is stored as the last caller name even when it is null.
                    SystemHelper.getInstance().setLastCallerName(request.getPageData());
                }
                if (request != null && request.getPageData() != null)
                {
                    String pd = request.getPageData();
                    // Only tags up to 100 chars that start with 'addon:' count; substring(6) drops
                    // that prefix, so 'addon:reader' reports 'reader'.
                    if ((pd.length() <=  100) && pd.startsWith("addon:"))
                    {
                        StatsModel.addAddonMgrStat(request.getPageData().substring(6), "c7");
                    }
                }
                if (request != null)
                {
                    StatsModel.addCustomStats("kn_1");
                }
            }
            // Case 1104 has no closing break of its own and falls into default, which only breaks.
            default:
                break;
        }
        return null;
    }
    
    /**
     * Maps the three search actions to a search request, VIEW and LOADURL to a url request, and
     * LOADBUFFER to a buffer request. Any other action, or an exception from a factory, gives
     * null.
     */
    private static IntentRequest parseActionIntent(Intent intent)
    {
        String action = intent.getAction();
        IntentRequest request = null;
        if (action != null)
        {
            try
            {
                if ("android.intent.action.SEARCH".equals(action) 
                        || "android.intent.action.WEB_SEARCH".equals(action)
                        || "com.MelvaLor.intent.action.WEBSEARCH".equals(action))
                {
                    request = IntentRequest.fromSearch(intent);
                }
                else if ("android.intent.action.VIEW".equals(action))
                {
                    request = IntentRequest.fromOpenUrl(intent);
                }
                else if ("com.MelvaLor.intent.action.LOADURL".equals(action))
                {
                    request = IntentRequest.fromOpenUrl(intent);
                    // Set only after fromOpenUrl returns, so an exception leaves the flag
                    // untouched, but it is set even when fromOpenUrl returns null.
                    AppState.loadUrlInvoked = true;
                }
                else if ("com.MelvaLor.intent.action.LOADBUFFER".equals(action))
                {
                    request = IntentRequest.fromBuffer(intent);
                }
            }
            catch (Exception e)
            {
                
            }
        }
        return request;
    }
    
    /**
     * Handles only the INVOKE action and picks the factory by the 'tp' extra; a missing or unknown
     * tp, or an exception, gives null.
     */
    private static IntentRequest parseInvokeIntent(Intent intent)
    {
        IntentRequest request = null;
        String action = intent.getAction();
        try
        {
            if ("com.MelvaLor.intent.action.INVOKE".equals(action))
            {
                String type = intent.getStringExtra("tp");
                if (type != null)
                {
                    if ("UCM_OPENURL".equals(type))
                    {
                        request = IntentRequest.fromOpenUrl(intent);
                        AppState.loadUrlInvoked = true;
                    }
                    else if ("UCM_LOADBUFFER".equals(type))
                    {
                        request = IntentRequest.fromBuffer(intent);
                    }
                    else if ("UCM_WEBSEARCH".equals(type))
                    {
                        request = IntentRequest.fromSearch(intent);
                    }
                    else if ("UCM_OPENBOOKSHELF".equals(type))
                    {
                        request = IntentRequest.fromBookshelf(intent);
                    }
                    else if ("UCM_OPEN_SEARCH_AND_URL_BAR".equals(type))
                    {
                        request = IntentRequest.fromSearchBar(intent);
                    }
                    else if ("UCM_OPENDOWNLOAD".equals(type))
                    {
                        request = IntentRequest.fromDownload();
                    }
                    else if ("UCM_OPEN_SHELL_VIDEO_PLAYER".equals(type))
                    {
                        request = IntentRequest.fromVideoPlayer(intent);
                    }
                    else if ("UCM_OPEN_VIDEO_CENTER_SEARCH".equals(type))
                    {
                        request = IntentRequest.fromVideoCenterSearch();
                    }
                    else if ("UCM_OPEN_FLOAT_WIDGET_SETTING".equals(type))
                    {
                        request = IntentRequest.fromFloatWidgetSetting();
                    }
                    else if ("UCM_OPENBROWERSPEED".equals(type))
                    {
                        request = IntentRequest.fromBrowserSpeed();
                    }
                    else if ("UCM_OPEN_NAV".equals(type))
                    {
                        request = IntentRequest.fromNav();
                    }
                }
            }
        }
        catch (Exception e)
        {
            
        }
        return request;
    }
    
    /**
     * Only an exact SEND action is handled; fromShare itself returns null when the Intent has no
     * extras.
     */
    private static IntentRequest parseSendIntent(Intent intent)
    {
        String action = intent.getAction();
        IntentRequest request = null;
        try
        {
            if (action != null && action.compareTo("android.intent.action.SEND") == 0)
            {
                request = IntentRequest.fromShare(intent);
            }
        }
        catch (Exception e)
        {
            
        }
        return request;
    }

    /**
     * Decides from the action string alone: the search actions, VIEW, LOADURL, LOADBUFFER, INVOKE
     * and SEND give true. It does not look at extras or the tp value, so true does not promise
     * that a parser will build a request, e.g. a VIEW Intent with no url.
     */
    public static boolean isLoadIntent(Intent intent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            if (action != null)
            {
                if ("android.intent.action.SEARCH".equals(action) 
                        || "android.intent.action.WEB_SEARCH".equals(action)
                        || "com.MelvaLor.intent.action.WEBSEARCH".equals(action))
                {
                    return true;
                }
                else if ("android.intent.action.VIEW".equals(action) 
                        || "com.MelvaLor.intent.action.LOADURL".equals(action))
                {
                    return true;
                }
                else if ("com.MelvaLor.intent.action.LOADBUFFER".equals(action))
                {
                    return true;
                }
                else if (("com.MelvaLor.intent.action.INVOKE".equals(action)) 
                        || (action != null) 
                        && (action.compareTo("android.intent.action.SEND") == 0))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
