/*
 * Receives webview callbacks for one tab, set through setCurrentTab, and forwards most of them to
 * WebWindowController's static methods, the controller instance, MessageDispatcher or the tab. It
 * also collects page-load facts in pendingInfo. onPerfStatsUpdate and onExtraStatsUpdate fill in
 * the url, referer, HTTP code and redirect target, and fillPendingTitle adds the title.
 * sendAliUrlStats reports the result when the url or referer matches the host patterns from
 * settings. addPendingInputUri records the url and title as an input entry, and clearPendingInfo
 * drops them. Many callbacks use currentTab without a null check, so it must be set first.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.MediaPlayer.PlayerView;
import com.MelvaLor.webkit.ClientStateFlags;
import com.MelvaLor.webkit.JavaScriptBridge;
import com.MelvaLor.webkit.Marker;
import com.MelvaLor.webkit.SelectionInfo;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WindowTransport;
import com.uc.browser.advfilter.PopupInterceptInfo;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.mediaplayer.VideoPlayerController;
import com.uc.browser.picview.PhotoInfo;
import com.uc.browser.share.ShareContentUtil;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.DateTimeMode;
import com.uc.util.DownloadPathHelper;
import com.uc.util.RegexList;
import com.uc.util.StringUtils;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.dialog.NetDiskDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Vector;

public final class WebViewEventHandler extends WebViewListener {
    /**
     * Built lazily in sendAliUrlStats and filled from the "NetworkSupportHostRegularExpression"
     * setting.
     */
    private RegexList hostRegexFilter;   // 用于过滤的正则表达式的list
    private WebWindow currentTab;        // 当前tab
    final WebWindowController controller;
	private final String refererKey;		// pendingInfo 的键
	private final String urlKey;			// pendingInfo 的键
	private final String httpCodeKey;		// pendingInfo 的键
	private final String titleKey;			// pendingInfo 的键
	private final String newLocationKey;	// pendingInfo 的键
    HashMap pendingInfo;

    public WebViewEventHandler(WebWindowController controller) {
        super();
        this.controller = controller;
        this.refererKey = "referer";
        this.urlKey = "url";
        this.httpCodeKey = "httpcode";
        this.titleKey = "title";
        this.newLocationKey = "newLocation";

        pendingInfo = null;
    }

    // 把暂存的url和title加入输入记录
    static void addPendingInputUri(WebViewEventHandler handler) {
        // The title is present only after fillPendingTitle has run. Without it, null is passed.
        if (handler.pendingInfo != null) {
            SmartUriModel.addInputUri((String) handler.pendingInfo.get("url"), (String) handler.pendingInfo.get("title"), -10000, -10000);
        }
    }

    public final void setCurrentTab(WebWindow currentTab){
        this.currentTab = currentTab;
    }

    /**
     * ****** 以下是为UCWebviewListener设计的回调
     */
    @Override
    public final void onUserInteraction() {
        // When the setting is "1", message 1208 is not sent.
        if ("1".equals(SettingModel.getValueByKey("TouchScrollMode"))) {
            // 触屏滚动模式下不发送
        } else {
            controller.sendMessage(1208, 0, 0, "pic_enter1");
        }
    }

    @Override
    public final void onMessageIdText(int id, String text){
        // Only for the window in front. The host taken from text is checked against
        // "ResImageModeList", and a result of 0 shows the blocked-picture tip for id.
        if (currentTab == WebWindowController.getCurrentWindow()) {
            String accessType = CommonUtils.getHost(text);
            int accessResult = AccessControlMgr.getAccessible("ResImageModeList", accessType);
            // 对被拦的图片显示“屏蔽图片框”
            if (accessResult == 0) {
                controller.showPictureModeTip(id);
            }
        }
    }

    @Override
    public final void onNamedValue(String name, int count){
        // A count of zero or less shows nothing. Otherwise the toast is string 1547 followed by
        // name.
        if (count > 0) {
            ThemeManager.getInstance().getTheme();
            StringBuilder senWorkTip = new StringBuilder();
            senWorkTip.append(ResourceProvider.getString(1547));
            senWorkTip.append(name);
            ToastManager.getInstance().showToast(senWorkTip.toString(), 0);
        }
    }
    
    @Override
    public final void onFaviconSaved(Bitmap icon, String url, int width){
        PhotoInfo photoInfo = new PhotoInfo(icon, url, 1, width, 0);
        controller.sendMessage(1497, 0, 0, photoInfo);
    }
    
    @Override
    public final void onNotification(String json, String type) {
        // Packs the page type and JSON under "pageSource" and "pageContent" for the stats map.
        HashMap sIcons = new HashMap();
        sIcons.put("pageSource", type);
        sIcons.put("pageContent", json);
        WebWindowController.applyStatsMap(sIcons);
    }

    @Override
    public final boolean onCreateWindow(WebWindowApi currentTab, Message resultMsg, JavaScriptBridge extra){
        // A new window is refused while this tab is not visible, and resultMsg is then never sent.
        if (this.currentTab.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean noTab = false;
        // 针对网盘特别处理
        if (extra != null && extra.getWebView().getUrl() != null && extra.getWebView().getUrl().startsWith(SettingModel.getServerUrl("netdisk_addr"))) {
            WebWindowApi tab = new WebWindowFactory(WebWindowController.mContext).createWebWindow();
            noTab = true;
            WebView view = (WebView) tab.getContentView();

            ((WindowTransport) resultMsg.obj).setWebView(view);
            resultMsg.sendToTarget();
            NetDiskDialog dialog = new NetDiskDialog(WebWindowController.mContext, view);
            tab.setMenuListener(new PopupWindowClient(controller, dialog));
            tab.setTabListener(new PopupCallback(controller, tab));
            dialog.show();

            // This is the parameter tab, which shadows the field.
            currentTab.setFavicon(null);
        }
        if (noTab) {
            return true;
        }

        // The normal path opens a new tab. If creation fails, it returns false without sending
        // resultMsg.
        WebWindow newTab = WebWindowController.createWindow(controller, null);
        if (newTab == null) {
            return false;
        }
        newTab.ensureWebView(false);
        if (newTab.getPageMode() == 1) {
            View view = newTab.getWebView();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        }
        WebView view = (WebView) newTab.getWebView();
        ((WindowTransport) resultMsg.obj).setWebView(view);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public final void onDownloadRequested(String url, String userAgent, boolean showDialog, int type){
        boolean singleObfuscate = false;
        if (type == 0) {
            if (showDialog) {
                SystemHelper.getInstance().sendBroadcast(WebWindowController.mContext, url);
            }
            int nameSeparator = url.lastIndexOf("/");
            if (nameSeparator != -1) {
                String name = url.substring(0, nameSeparator + 1);
                String path = url.substring(nameSeparator + 1);
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(path)) {
                    DownloadTaskInfo taskInfo = new DownloadTaskInfo(userAgent);
                    taskInfo.mimeType = path;
                    File file = new File(url);
                    // File.length gives 0 when no file exists at that path.
                    taskInfo.totalSize = file.length();
                    taskInfo.savePath = name;
                    taskInfo.finished = true;
                    WebWindowController.addDownloadTask(taskInfo);
                }
            }
        } else if (type == 1) {
            WebWindowController.sendBooleanMessage(showDialog);
        } else if (type == 2) {
            if (!showDialog) {
                singleObfuscate = true;
            }
            WebWindowController.shareImage(singleObfuscate, url);
        } else if (type == 3) {
            String dirPath = DownloadPathHelper.getDownloadPath();
            ThemeManager.getInstance().getTheme();
            // The target path is the download directory, followed by string 1055 and then string
            // 1056.
            String pathPrefix = dirPath + ResourceProvider.getString(1055);
            ThemeManager.getInstance().getTheme();
            String pathSuffix = ResourceProvider.getString(1056);
            WebWindowController.openFilePath(pathPrefix + pathSuffix);
        } else if (type == 4) {
            MessageDispatcher.sendMessage(1625);
        }
    }

    @Override
    public final void onProgressBytes(int bytesDone, long timeStart, long timeEnd){
        currentTab.updateProgress(bytesDone, timeStart, timeEnd);
        WebWindowController.updateWindowVisibility(currentTab, timeStart, timeEnd);
    }

    @Override
    public final void onDataEvent(String url, String favicon){
        WebWindowController.openUrlWithTitle(url, favicon);
        if (favicon != null && favicon.trim().length() > 0) {
            // The trimmed favicon is used as a theme drawable name. If the lookup returns null,
            // the icon is left as it is.
            BitmapDrawable drawable = (BitmapDrawable) ThemeManager.getInstance().getTheme()
                    .getDrawable(favicon.trim());
            if (drawable != null) {
                currentTab.setPageIcon(drawable.getBitmap());
            }
        }
    }

    @Override
    public final void onStatsMapUpdate(HashMap icons){
        WebWindowController.updateIcons(icons);
    }

    @Override
    public final void onFullscreenChanged(boolean status, int type){
        // type is the key into mDownloadTasks. status picks onResult with the stored message
        // (true) or onComplete (false).
        if (controller.mDownloadTasks.containsKey(type)) {
            CallbackRequest redirectObj = (CallbackRequest) controller.mDownloadTasks.get(type);
            if (redirectObj.callback != null) {
                if (status) {
                    redirectObj.callback.onResult(redirectObj.message);
                } else {
                    redirectObj.callback.onComplete();
                }
            }
            controller.mDownloadTasks.remove(Integer.valueOf(redirectObj.hashCode()));
        }
    }

    @Override
    public final void onLoadStageChanged(int stage){
        switch (stage) {
            case 0:
                // This is the same dialog choice as in PopupCallback, but it is given the tab's
                // web container.
                controller.getReadModeGuide().showPermissionDialog(currentTab.getWebContainer());
                break;
            case 1:
                controller.getReadModeGuide().showAltPermissionDialog(currentTab.getWebContainer());
                break;
        }
    }

    @Override
    public final void onProgressStage(int stage){
        switch (stage) {
            case 0:
                currentTab.getWebContainer().canGoForward();
                // Stage 0 sends event 1603 directly.
                WebWindowController.sendEventId(1603);
                break;
            case 1:
                WebWindowApi tab = currentTab.getWebContainer();
                Message msg = new Message();
                msg.what = 1603;
                // Stage 1 queues 1603 with a weak reference, so the pending message does not keep
                // the container alive.
                msg.obj = new WeakReference(tab);
                WebWindowController.postMessage(msg);
            default:
                break;
        }
    }
    
    @Override
    public final void onGeolocationPermissionsShowPrompt(String path, PageLoadListener callback){
        controller.getReadModeGuide().showHostDialog(path, callback);
    }

    @Override
    public final void onNetworkStateChanged(boolean state){
        if (state)
            currentTab.showFloatingBar();
        else
            currentTab.hideFloatingBar();
    }


    @Override
    public final void onSettingsChanged(SelectionInfo extra){
        // A null selection is ignored.
        if (extra != null) {
            currentTab.updateWebRect(extra);
        }
    }

    @Override
    public final void onPageMessage(WebWindowApi view, String host, String path){
        // Blocked and unblocked page messages take the same route.
        WebWindowController.dispatchPluginRequest(view, host, path);
    }

    @Override
    public final void onPageMessageBlocked(WebWindowApi view, String host, String path){
        WebWindowController.dispatchPluginRequest(view, host, path);
    }

    @Override
    public final boolean onLoadUrlPolicy(WebWindowApi window, String url){
        // The controller's answer is returned as the load policy.
        return WebWindowController.dispatchPluginAbort(window, url);
    }

    @Override
    public final void onFormSubmit(WebWindowApi view, String path, String host, String port){
        WebWindowController.dispatchPluginAction(view, path, host, port);
    }

    @Override
    public final void onFormSubmitBlocked(WebWindowApi view, String path, String host, String port){
        WebWindowController.dispatchPluginActionAlt(view, path, host, port);
    }

    @Override
    public final void onStatsEvent(String path, String host) {
        WebWindowController.addPluginStats(path, host);
    }
    
	@Override
	public final void onStatsEventSingle(String path) {
	    WebWindowController.addVideoPluginStats(path);
	}
    
    @Override
    public final void onRendererEvent(Toggleable window, int commandId, boolean val) {
        WebWindowController.postUploadRequest(window, commandId, val);
    }
    
    @Override
    public final void onResourceEvent(CallbackForwarder window, int commandId) {
    	WebWindowController.dispatchResourceEvent(window, commandId);
    }
    
    @Override
    public final void onPageFinishedWith(WebWindowApi view, String path, String host) {
        WebWindowController.dispatchPluginClickPay(view, path, host);
    }

    @Override
    public final void onUcfMessage(String path, String host) {
        WebWindowController.handleFavoRec(path, host);
    }
    
    @Override
    public final void onProgressChanged(WebWindowApi currentTab, int path) {
        // 设置进度值
    	this.currentTab.setProgressPercent((int) path);
        WebWindowController.handleScrollProgress((int) path, this.currentTab);
        // An int is compared with a float here, so the check first passes at 31, not 30.
        if (path >= 30.000002F) {
            // The flag is true only when the field tab is not the home page and the parameter tab
            // is not in selection mode.
            controller.handleDownloadMode(currentTab.getDisplayUrl(), 
            		!this.currentTab.isHomePage() && !currentTab.isSelectionMode());
        }
    }
    
    @Override
    public final void onAdStatsUpdate(HashMap params) {
        this.currentTab.applyPageParams(params);
    }
    
    @Override
    public final void onExtraStatsUpdate(HashMap contentInfo) {
		// A map that arrives while one is already pending is ignored. Only the pending map is
		// read.
		if (pendingInfo == null) {
			pendingInfo = contentInfo;
		}
		if (pendingInfo.get(httpCodeKey) != null) {
			controller.addonHelper.httpCode = (String) pendingInfo.get(httpCodeKey);
		}
		if (currentTab != null) {
			// The title is set to the referer value.
			currentTab.setWebTitle((String) pendingInfo.get(refererKey));//append referer
		}
	}
    
    @Override
    public final void onPerfStatsUpdate(HashMap response) {
        // A null response is ignored.
        if (response == null) {
            return;
        }
        String referer = (String) response.get(refererKey);
        String url = null;
        String newLocation = null;
        String httpCode = null;
        // While a load is pending, the first url and HTTP code are kept and the new response url
        // becomes newLocation. For example, a first call with url A and 302, then a response for
        // B, leaves url A, code 302 and newLocation B.
        if (pendingInfo != null) {
            url = (String) pendingInfo.get(urlKey);
            // newLocation
            newLocation = (String) response.get(urlKey);
            httpCode = (String) pendingInfo.get(httpCodeKey);
        } else {
            url = (String) response.get(urlKey);
            httpCode = (String) response.get(httpCodeKey);
        }
        controller.addonHelper.httpCode = httpCode;
        controller.addonHelper.referer = referer;

        // Urls with these prefixes are not collected. Any pending info is dropped and the title is
        // left unchanged.
        boolean isBadUrl = url != null && (url.startsWith("file:") || url.startsWith("ext:lp:") || url.startsWith("https://"));
        if (isBadUrl) {
            if (pendingInfo != null) {
                pendingInfo.clear();
                pendingInfo = null;
            }
            return;
        }

        if (pendingInfo == null) {
            pendingInfo = new HashMap(5);
        }
            pendingInfo.put(urlKey, url);
            pendingInfo.put(refererKey, referer);
            pendingInfo.put(newLocationKey, newLocation);
            pendingInfo.put(httpCodeKey, httpCode);

        if (response.containsKey("Content-Type") && response.containsKey("preread")) {
            String contentType = (String) response.get("Content-Type");
            boolean isNotPreread =  !"1".equals((String) response.get("preread"));
            // Any image/ type counts except image/gif. Content-Type and preread must both be
            // present.
            boolean isImage = (contentType != null &&  contentType.toLowerCase().trim().startsWith("image/") && !contentType.equalsIgnoreCase("image/gif"));
            if (isNotPreread &&  isImage && currentTab != null) {
                currentTab.setGodFlag(true);
                // The god flag is set on any matching tab, but message 1209 goes out only for the
                // window in front.
                if (currentTab == WebWindowController.getCurrentWindow()) {
                    MessageDispatcher.sendMessage(1209, 0, 0, null);
                }
            }
       }
        if (currentTab != null) {
            currentTab.setWebTitle((String) pendingInfo.get(refererKey));//append referer
        }
        return;
    }

    public final void fillPendingTitle() {
        if (pendingInfo != null) {
            // newLocation is tried first, and the url is used when it is empty. The title is kept
            // only when that url equals the tab's current url, otherwise it is "".
            String title = (String) pendingInfo.get(newLocationKey);
            if (TextUtils.isEmpty(title)) {
                title = (String) pendingInfo.get(urlKey);

            }
            String currentTitle = currentTab.getCurrentUrl();
            if (title == null || currentTitle == null || !title.equals(currentTitle)) {
               title = "";
            } else {
                title = currentTab.getWebTitle();
            }
            pendingInfo.put(titleKey, title);
        }
    }
    // 发送URL上报统计
    public final void sendAliUrlStats()
    {
        if( pendingInfo == null)
            return;

        String url = (String)pendingInfo.get(urlKey);
        String referer = (String)pendingInfo.get(refererKey);
        String httpCode = (String)pendingInfo.get(httpCodeKey);
        String newLocation = (String)pendingInfo.get(newLocationKey);
        String title = (String)pendingInfo.get(titleKey);
        if (hostRegexFilter == null) {
            hostRegexFilter = new RegexList();
        }
        // Patterns load only while the filter is empty, so the setting is read again on every call
        // until it yields a pattern. The entries are separated by "||".
        if (!hostRegexFilter.hasPatterns()) {
        	String sUserSettingData = SettingModel.getValueByKey("NetworkSupportHostRegularExpression");
    		if (sUserSettingData != null)
    		{
        		String[] sRegularExpressionSet = sUserSettingData.split("\\|\\|");
        		if (sRegularExpressionSet != null)
        		{
    	        	for (int nCount = 0; nCount < sRegularExpressionSet.length; nCount++) 
    	        	{
    	        		hostRegexFilter.addPattern(sRegularExpressionSet[nCount]);
    	            }
        		}
    		}
        }
        // Either the url or the referer matching is enough to report.
        boolean isAliUrl = hostRegexFilter.matches(url) || hostRegexFilter.matches(referer);
       
        if (isAliUrl) {                
            long timeStamp = System.currentTimeMillis();
            String dateStr = Utilities.formatTimestamp(timeStamp);
            StatsModel.addAliUrlStats(dateStr, url, referer, httpCode, newLocation, title);
        }
    }
    
    public final void clearPendingInfo() {
        if (pendingInfo != null) {
            pendingInfo.clear();
            pendingInfo = null;
        }
    }
    
    @Override
    public final void onHistoryUpdated(Vector params, Vector urls) {
        // The first element of urls is taken as the title and the first of params as the url,
        // which is "" when params is empty.
        if (urls.size() > 0) {
            String title = (String) urls.get(0);
            String url = "";
            if (params.size() > 0) {
                        url = (String) params.get(0);
            }
            if (title != null && title.trim().length() > 0) {
                        title = title.trim();
                        WebWindowController.sendPageMessage(title, url);
                        return;
            }
        }
        // Reached when there is no entry or the title is blank.
        WebWindowController.sendMessageWithInfo(0);
    }
    
    @Override
    public final void onReceivedTitle(WebWindowApi currentTab, String webView) {
        // The field tab takes the title. The display url and source come from the parameter tab.
        this.currentTab.setPageTitle(webView);
        if (webView != null) {
            // With a non-null title, two messages go out: one with the page source and one with
            // the field tab's source url. A null title sends only the second.
            WebWindowController.sendThreeStringMessage(webView, currentTab.getDisplayUrl(), 
            		currentTab.getPageSource());
        }
        WebWindowController.sendThreeStringMessage(webView, currentTab.getDisplayUrl(), 
        		this.currentTab.getSourceUrl());
        this.currentTab.onPageStart(currentTab.getDisplayUrl());
        String pageUrl = currentTab.getDisplayUrl();
        // Message 1559 carries the page url, the title and the controller's current url, and is
        // sent only for a non-empty display url.
        if (!StringUtils.isEmpty(pageUrl)) {
            String curUrl = WebWindowController.getCurrentUrl();
            HashMap map = new HashMap();
            map.put("url", pageUrl);
            map.put("title", webView);
            map.put("curUrl", curUrl);
            controller.sendMessage(1559, 0, 0, map);
        }
    }
    
    @Override
    public final void onIconReceived(Bitmap icon, String bg, int path, int iconId) {
        WebWindowController.dispatchPicView(icon, bg, path, iconId);
    }
    
    @Override
    public final void onTitleBarText(String titleBar) {
        ToastManager.getInstance().showToast(titleBar, 0);
    }

    @Override
    public final void onPageReady() {
        if (currentTab.isHomePage()) {
            currentTab.markPendingHome();
        }
    }

    @Override
    public final void onUrlChanged(String url) {
        currentTab.setTargetUrl(url);
    }

    @Override
    public final void onScrollbarChanged(boolean show) {
        // On the AC version, the front window's custom view is hidden whatever show is.
        if (Utilities.isACVersion()) {
            WebWindowController.getCurrentWindow().hideCustomView();
        } else {
            currentTab.setOverlayShown(show);
        }
    }

    @Override
    public final void onTransferUpdate(String[] transfer, int[] controllers, int size) {
        controller.getReadModeGuide().showSingleChoiceDialog(currentTab, transfer, controllers, size);
    }

    @Override
    public final void onPermissionsUpdate(String[] username, int[] password, int[] text) {
        controller.getReadModeGuide().showMultiChoiceDialog(currentTab, username, password, text);
    }
    
    @Override
    public final void onSnapshotCaptured(Toggleable type) {
        WebWindowController.sendFunStatsEvent(type);
    }

    @Override
    public final void onSnapshotWithKeys(Toggleable type, String[] name) {
        WebWindowController.sendFunStatsEventWithArgs(type, name);
    }
    
    @Override
    public final void onCustomViewShown(View position, int compatible, StartStoppable named_function) {
        currentTab.showCustomView(position, named_function, compatible);
    }
    @Override
    public final void onHideCustomView() {
    	WebView webView = (WebView)currentTab.getWebView();
    	// In page mode 1 the webview is made visible again before the custom view is removed.
    	if (webView != null && currentTab.getPageMode() == 1) {
    		webView.setVisibility(View.VISIBLE);
    	}
        currentTab.hideCustomView();
    }
    
    @Override
    public final void onPaintMetrics(int a, int r, int g, double b, int layers) {
        WebWindowController.reportLoadingState(a, r, g, b, layers);
    }
    
    @Override
    public final void onJsAlertStats(ClientStateFlags clientStateFlags) {
        WebWindowController.applyClientState(clientStateFlags);
    }

    @Override
    public final void onInputTypeChanged(boolean typeValid, DateTimeMode mode, double value) {
        controller.showAnimatedTip(typeValid, mode, value);
    }
    
    @Override
    public final void onStatusText(String linkURL) {
        WebWindowController.copyToClipboard(linkURL);
    }

    @Override
    public final void onAddressInfo(PopupInterceptInfo addrMenuInfo) {
    	controller.dispatchPageAction(currentTab, addrMenuInfo);
    }
    
    @Override
    public final void onDownloadCompleted() {
        WebWindowController.notifyPageReady();    
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return currentTab.getLoadingView();
    }
    
    @Override
    public final void onWebViewEvent(WebView webView, Marker para) {
        ShareContentUtil shareContent = ShareContentUtil.obtain();
        ThemeManager.getInstance().getTheme();
        StringBuilder shareText = new StringBuilder();
        // The share text is strings 1583, 1589 and 1584 followed by the url. para is kept on the
        // tab for the share callback before message 1126 carries the intent.
        shareText.append(ResourceProvider.getString(1583));
        shareText.append(ResourceProvider.getString(1589));
        shareText.append(ResourceProvider.getString(1584));
        shareText.append(webView.getUrl());
        shareContent.setContent(shareText.toString());
        shareContent.setMimeType("text/plain");
        shareContent.setUrl(webView.getUrl());
        shareContent.setTitle(webView.getTitle());
        shareContent.setSummary(webView.getTitle());
        shareContent.setShareType(1);
        currentTab.setWebCallbackFn(para);
        Message message = Message.obtain();
        message.what = 1126;
        message.obj = shareContent.buildIntent();
        MessageDispatcher.sendMessage(message);
        StatsModel.addCustomStats("lfz_003");
    }

    @Override
    public final void onTypeEvent(int type) {
    	if (this.currentTab != null){
            // The title bar state is updated for every type.
            this.currentTab.getTitleBar2().setState(type);
            // This consumes the id left by HistoryPreviewListener.onHistoryItem. The id is bound
            // once, on state 6 or 8 of the front window, and then set back to -1.
            if (WebWindowController.loadCount > 0){
                if ((type == 6) || (type == 8)) {
                    if (currentTab == WebWindowController.getCurrentWindow()) {
                        this.currentTab.getGestureHelper().bindPreview(WebWindowController.loadCount, true);
                        WebWindowController.loadCount = -1;
                    }
                }
            }
    	}
    }
    
    /**
     * Every call builds a new player. The controller's player list holds it through a weak
     * reference, so the list does not keep it alive.
     */
    @Override
    public final PlayerView getMediaPlayer(boolean fullScreenMode) {
    	MessageDispatcher dispatcher = WebWindowController.mDispatcher;
    	Context context = WebWindowController.mContext;
        // The provider carries the controller's static dispatcher and context into the player.
        VideoPlayerController mediaPlayer = new VideoPlayerController(new PlayerContextProvider(this, dispatcher, context), fullScreenMode);
        controller.mediaPlayers.add(new WeakReference(mediaPlayer));
        return (PlayerView) mediaPlayer;
	}
    
    @Override
    public final void onLoadFinishedNotify() {
        ToastManager toastManager = ToastManager.getInstance();
        ThemeManager.getInstance().getTheme();
        // The toast is string 1703, shown with duration argument 1.
        toastManager.showToast(ResourceProvider.getString(1703), 1);
    }
}
