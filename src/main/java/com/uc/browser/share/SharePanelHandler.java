/*
 * Runs the share UI. Dispatcher messages open the platform picker, the image preview window and
 * the per-target menu, and every chosen ShareItem passes through dispatchShare. That method routes
 * it, by id and type, to a direct app launch, an add-on task, the target registry, an add-on, or
 * an authorization request. Targets that still need authorization are parked in pendingShares
 * (single picks) or pendingShareQueue (menu batches); they resume when message 1419 or message
 * 1420 is handled. Windows are created lazily and their fields are cleared when popped, so the
 * next message builds fresh ones. Registered ShareDialogCallback listeners hear when the menu
 * closes, when a batch is sent, and when a share result reports failure.
 */
package com.uc.browser.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.browser.sharesend.ShareEventData;
import com.uc.framework.AddonManager;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 分享面板主控制器
 * 
 * 处理分享面板Handler，负责管理分享菜单的显示、分享目标的选择和分享操作的执行
 * 实现了多个回调接口：SharePreviewListener、BarItemData、ShareTaskListener
 */
public final class SharePanelHandler extends DefaultWindowListener
        implements SharePreviewListener, BarItemData, ShareTaskListener {

    /** 分享面板窗口 */
    private SharePlatformWindow sharePlatformWindow;
    
    /** 分享预览窗口 */
    private SharePreviewView sendWindow;
    
    /** 分享菜单窗口 */
    private ShareMenuWindow shareMenuWindow;
    
    /** 分享确认对话框 */
    ShareDialog confirmDialog;
    
    /** Activity视图树观察者 */
    private ViewTreeObserver viewTreeObserver;

    /** 分享目标提供者 */
    private ShareTargetProvider shareTargetProvider = new ShareTargetProvider();
    
    /** 待分享队列 */
    private ArrayList pendingShareQueue = new ArrayList();
    
    /** 待分享的目标 */
    private LinkedList pendingShares = new LinkedList();

    /** 对话框回调监听器列表 */
    private ArrayList listeners = new ArrayList();
    
    /** 本地分享BroadcastReceiver */
    private BroadcastReceiver localReceiver = new LocalShareReceiver(this);

    /**
     * 构造函数
     * 
     * 注册事件监听器和本地广播接收器
     */
    public SharePanelHandler() {
        // 注册事件观察者，监听屏幕切换和窗口切换事件
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_ORIENTATION_CHANGED);
        // Both events come back through notify, which passes them on to the platform window only
        // while it exists.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_WINDOW_SWITCHED);

        // 注册本地广播接收器，监听分享事件
        IntentFilter localFilter = new IntentFilter("action_local_share");
        // Adding a data type means the filter only matches intents that carry a MIME type; an
        // intent with no type is not delivered.
        try {
            localFilter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // 不应该发生
        }
        // From API 33 a receiver can be registered with an export flag; RECEIVER_NOT_EXPORTED
        // restricts delivery to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            this.mContext.registerReceiver(this.localReceiver, localFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.mContext.registerReceiver(this.localReceiver, localFilter);
        }
    }

    /**
     * 同步处理消息
     * 
     * 处理需要同步返回结果的工作
     */
    @Override
    public final Object handleMessageSync(Message msg) {
        // Message 1424 and every code other than 1613 return null. Code 1613 renders the current
        // window to a temporary bitmap file and returns the string that saveBitmapToTmp gives
        // back.
        if (msg.what != 1424) {
            switch (msg.what) {
                case 1613:  // 获取分享文本
                    return getShareText();
            }
        }
        return null;
    }

    /**
     * 异步处理消息
     * 
     * 处理需要异步执行的分享操作
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1126:  // 发送意图（本地分享）
                // sendIntent does not share anything itself; it re-posts the intent as message
                // 1405, so it ends up in the branch below.
                if (msg.obj instanceof Intent) {
                    sendIntent((Intent) msg.obj);
                }
                break;
                
            case 1405:  // 打开分享面板
                if (msg.obj instanceof Intent) {
                    Intent intent = (Intent) msg.obj;
                    // 如果是国际版，转发到意图分享处理
                    if (SettingModel.isInternationalVersion()) {
                        Message forwardMsg = Message.obtain();
                        forwardMsg.what = 1408;
                        forwardMsg.obj = intent;
                        mDispatcher.sendMessage(forwardMsg);
                        return;
                    }
                    // 懒加载创建分享平台窗口
                    if (sharePlatformWindow == null) {
                        sharePlatformWindow = new SharePlatformWindow(mContext);
                        sharePlatformWindow.setListener(this);
                        // 加载分享目标
                        shareTargetProvider.loadTargets(sharePlatformWindow);
                    }
                    // 传递分享内容并显示窗口
                    sharePlatformWindow.updateItems(intent);
                    sharePlatformWindow.show();
                }
                break;
                
            case 1406:  // 直接分享到指定目标
                if (msg.obj instanceof ShareItem) {
                    showTarget((ShareItem) msg.obj);
                }
                break;
                
            case 1407:  // 发送图片到分享预览窗口
                if (msg.obj instanceof String) {
                    // arg1 is 1 only when showSendWindow was called with localShare true.
                    boolean localShare = msg.arg1 == 1;
                    String imagePath = (String) msg.obj;
                    // 懒加载创建分享预览窗口
                    if (sendWindow == null) {
                        sendWindow = new SharePreviewView(mContext, this);
                        sendWindow.setPreviewListener(this);
                    }
                    mDeviceMgr.hideSoftKeyboard();  // 隐藏软键盘
                    sendWindow.setImage(imagePath, localShare);
                    mWindowMgr.pushWindow(sendWindow, true);  // 显示预览窗口
                }
                break;
                
            case 1408:  // 直接分享意图（绕过预览）
                if (msg.obj instanceof Intent) {
                    shareIntent((Intent) msg.obj);
                }
                break;
                
            case 1419:  // 分享结果
                if (msg.obj instanceof ShareEventData) {
                    ShareEventData eventData = (ShareEventData) msg.obj;
                    if (eventData != null) {
                        boolean success = eventData.success;
                        // 如果分享未成功，通知监听器
                        if (!success) {
                            for (int i = 0; i < listeners.size(); i++) {
                                ShareDialogCallback callback = (ShareDialogCallback) listeners.get(i);
                                callback.onShow();
                            }
                        }
                        // 处理分享完成后的逻辑
                        String channelId = ShareUtils.getReceiverName(eventData.platformId);
                        if (channelId != null) {
                            synchronized (pendingShares) {
                                Iterator it = pendingShares.iterator();
                                while (it.hasNext()) {
                                    ShareItem item = (ShareItem) it.next();
                                    // Only the first matching entry is handled. On success it is
                                    // re-posted as 1406, which makes showTarget share WeChat ids
                                    // straight away and open the menu for other ids. On failure
                                    // the entry is dropped. The break right after remove ends the
                                    // iteration, so the iterator is never advanced after the list
                                    // has changed.
                                    if (channelId.equals(item.id)) {
                                        if (success) {
                                            // 重新分享到该目标
                                            android.os.Message pendingMsg = android.os.Message.obtain();
                                            pendingMsg.what = 1406;
                                            pendingMsg.obj = item;
                                            mDispatcher.sendMessage(pendingMsg);
                                        }
                                        pendingShares.remove(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
                
            case 1420:  // 处理分享队列
                // Each queued item is checked again. For Sina Weibo, QQ Weibo, Qzone and Renren
                // ids this means a synchronous authorization query. Items that still fail are not
                // shared, and the queue is emptied either way, so they are lost.
                synchronized (pendingShareQueue) {
                    Iterator it = pendingShareQueue.iterator();
                    while (it.hasNext()) {
                        ShareItem item = (ShareItem) it.next();
                        if (canShareDirectly(item)) {
                            shareToTarget(item);
                        }
                    }
                    pendingShareQueue.clear();
                }
                break;
                
            case 1422:  // 分享复选图片
                // The target is looked up by id in getSelectedItems, which includes the appended
                // more_share_platform entry; if no id matches, the message is ignored.
                if (msg.obj instanceof ShareContentUtil) {
                    ShareContentUtil contentUtil = (ShareContentUtil) msg.obj;
                    String shareId = contentUtil.getTargetId();
                    ShareItem item = null;
                    Iterator it = getSelectedItems().iterator();
                    while (it.hasNext()) {
                        ShareItem candidate = (ShareItem) it.next();
                        if (candidate.id.equals(shareId)) {
                            item = candidate;
                            break;
                        }
                    }
                    if (item != null) {
                        // Type 3 keeps dispatchShare out of its type 1 (package launch) and type 2
                        // (shareIntent) branches, so the item goes to the fetion, direct-share or
                        // authorization path.
                        item.type = 3;
                        String shareText = contentUtil.getImagePath();
                        if (!"text/plain".equals(contentUtil.getMimeType())) {
                            if (TextUtils.isEmpty(shareText)) {
                                shareText = getShareText();
                            }
                        }
                        if (TextUtils.isEmpty(shareText)) {
                            contentUtil.setMimeType("text/plain");
                        } else {
                            contentUtil.setImagePath(shareText).setMimeType("image/*");
                        }
                        item.intent = contentUtil.setSourceType(0).buildIntent();
                        item.shareable = contentUtil.getShareable();
                        // WeChat targets get a confirmation dialog instead of an immediate share.
                        // The first option dispatches the item as built; the second goes through
                        // 1423, which strips the url extras first.
                        if ("ShareWechatTimelineReceiver".equals(item.id) || "ShareWechatFriendsReceiver".equals(item.id)) {
                            // 微信相关分享，显示确认对话框
                            if (confirmDialog == null) {
                                confirmDialog = new ShareDialog(mContext);
                            }
                            confirmDialog.setFirstItemClickListener(new ShareMoreClickListener(this, item));
                            confirmDialog.setSecondItemClickListener(new ShareDirectClickListener(this, item));
                            confirmDialog.show();
                        } else {
                            dispatchShare(item);
                        }
                    }
                }
                break;
                
            case 1423:  // 点击对话框第二个项目（跳过拦截）
                if (msg.obj instanceof ShareItem) {
                    ShareItem item = (ShareItem) msg.obj;
                    // After these extras are set, dispatchShare sends a type 3 WeChat item past
                    // the addon check (canShareDirectly returns true for WeChat ids) into
                    // showTarget, which calls shareToTarget directly.
                    item.intent.putExtra("source_type", 2);
                    item.intent.putExtra("url", "");
                    item.intent.putExtra("page_url", "");
                    dispatchShare(item);
                }
                break;
                
            case 1425:  // 添加监听器
                // ArrayList.add does not reject duplicates, so a callback added twice is notified
                // twice; a removal takes out only its first occurrence.
                if (msg.obj != null && msg.obj instanceof ShareDialogCallback) {
                    listeners.add((ShareDialogCallback) msg.obj);
                }
                break;
                
            case 1426:  // 移除监听器
                if (msg.obj != null && msg.obj instanceof ShareDialogCallback) {
                    listeners.remove((ShareDialogCallback) msg.obj);
                }
                break;
        }
    }

    /**
     * 获取分享文本
     * 
     * 从当前窗口生成分享内容
     */
    private static String getShareText() {
        // drawToBitmap renders the window currently on top of the window manager, so the result
        // depends on which window is showing at call time.
        String text = Utilities.saveBitmapToTmp(mWindowMgr.getCurrentWindow().drawToBitmap(null, true));
        return text;
    }

    /**
     * 显示指定的分享目标
     * 
     * 微信类型直接分享，其他类型显示菜单
     */
    private void showTarget(ShareItem item) {
        // A null item is ignored, as when message 1406 is handled.
        if (item == null) {
            return;
        }
        // WeChat ids are shared without the menu; every other id opens the menu window for editing
        // first.
        boolean isWechat = "ShareWechatTimelineReceiver".equals(item.id) ||
                           "ShareWechatFriendsReceiver".equals(item.id);
        if (isWechat) {
            // 微信直接分享
            shareToTarget(item);
        } else {
            // 显示菜单窗口
            if (shareMenuWindow == null) {
                shareMenuWindow = new ShareMenuWindow(mContext, this);
                shareMenuWindow.setListener(this);
            }
            // The observer is fetched once from the activity's decor view, so mContext must be an
            // Activity here or the cast fails.
            if (viewTreeObserver == null) {
                viewTreeObserver = ((Activity) mContext).getWindow().getDecorView().getViewTreeObserver();
            }
            if (shareMenuWindow != null) {
                // The menu's layout listener stays attached until dismissMoreWindow removes it.
                viewTreeObserver.addOnGlobalLayoutListener(shareMenuWindow.getLayoutListener());
            }
            shareMenuWindow.setData(item);
            mWindowMgr.pushWindow(shareMenuWindow, true);
        }
    }

    /**
     * 分享意图
     * 
     * 交给ShareAddonTask处理
     */
    private void shareIntent(Intent intent) {
        // 默认执行text/plain
        prepareTextIntent(intent);
        // The task runs with this handler as listener; when it finishes, onShareTaskFinished
        // shares the resulting item through shareToTarget.
        ShareAddonTask task = new ShareAddonTask(mContext, intent);
        task.setListener(this);
        task.start();
    }

    /**
     * 窗口退出事件
     * 
     * 当分享面板窗口被关闭时执行dismiss
     */
    @Override
    public final void onWindowExitEvent(boolean immediately) {
        // The preview window is closed first if it is on top. Only when it is not does the menu
        // get a chance to close, and listeners get onDismiss only when the menu really closed.
        if (!dismissSendWindow()) {
            if (dismissMoreWindow()) {
                // 通知分享监听器，窗口将被dismiss
                for (int i = 0; i < listeners.size(); i++) {
                    ShareDialogCallback callback = (ShareDialogCallback) listeners.get(i);
                    callback.onDismiss();
                }
            }
        }
    }

    /**
     * 分享平台窗口关闭后清除引用
     */
    @Override
    public final void onPlatformWindowClosed() {
        // Clearing the reference makes the next 1405 message build and load a new platform window.
        sharePlatformWindow = null;
    }

    /**
     * 关闭分享菜单窗口
     */
    private boolean dismissMoreWindow() {
        boolean dismissed = false;
        BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
        if (shareMenuWindow != null) {
            // Nothing happens unless the menu is the window on top, so a menu covered by another
            // window is left in place and false is returned.
            if (shareMenuWindow == currentWindow) {
                mWindowMgr.popWindow(false);
                // The menu is reset and its layout listener detached before it is destroyed, so
                // the observer holds no listener of a destroyed window.
                if (viewTreeObserver != null && shareMenuWindow != null) {
                    shareMenuWindow.reset();
                    ViewTreeObserver observer = viewTreeObserver;
                    ShareMenuWindow window = shareMenuWindow;
                    observer.removeGlobalOnLayoutListener(window.getLayoutListener());
                }
                shareMenuWindow.destroy();
                shareMenuWindow = null;
                mDeviceMgr.hideSoftKeyboard();  // 隐藏软键盘
                dismissed = true;
            }
        }
        return dismissed;
    }

    /**
     * 关闭分享发送窗口
     */
    private boolean dismissSendWindow() {
        boolean dismissed = false;
        BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
        if (sendWindow != null) {
            // Like dismissMoreWindow, this only acts when the preview window is on top. It returns
            // true only after popping it and unregistering its notifier.
            if (sendWindow == currentWindow) {
                mWindowMgr.popWindow(true);
                sendWindow.unregisterNotifier();
                sendWindow = null;
                dismissed = true;
            }
        }
        return dismissed;
    }

    /**
     * 发送意图
     * 
     * 本地响应分享事件
     */
    static void sendIntent(Intent intent) {
        // This changes the caller's intent in place: its action becomes ACTION_SEND and isUCM is
        // set to the string "true". It is then posted as 1405, which opens the platform panel, or
        // is forwarded to 1408 on international builds.
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("isUCM", "true");
        Message msg = Message.obtain();
        msg.obj = intent;
        msg.what = 1405;
        mDispatcher.sendMessage(msg);
    }

    /**
     * 保证分享文本
     * 
     * 内容类型不是2时去掉EXTRA_STREAM信息，改为纯文本
     */
    private static void prepareTextIntent(Intent intent) {
        // Content type 2 keeps its stream extra. Any other type, including 0, loses the stream and
        // becomes text/plain, with the extra key spelled mine_type. A null intent is left alone.
        if (intent != null && ShareContentUtil.getContentType(intent) != 2) {
            intent.removeExtra("android.intent.extra.STREAM");
            intent.setType("text/plain");
            intent.putExtra("mine_type", "text/plain");
        }
    }

    /**
     * 启动分享意图
     * 
     * 启动分享动作
     */
    private static void launchShareIntent(Intent intent) {
        boolean isUmWeibo = false;
        if (intent != null) {
            ThemeManager.getInstance().getTheme();
            // Every later change is made to the intent that copyIntent returns, and that is the
            // one started.
            Intent shareIntent = ShareContentUtil.copyIntent(intent);
            ComponentName component = shareIntent.getComponent();
            int fileType = ShareContentUtil.getContentType(shareIntent);
            // Text is forced when the intent has no component, or when the content type is 0 and
            // the component string names mobile QQ or Renren or contains com.tencent.mm. In every
            // other case the stream extra is kept.
            if (component != null) {
                if (component != null) {
                    String name = component.toString();
                    if (name != null) {
                        if (fileType == 0) {
                            if (ShareItem.isMobileQQ(name) || ShareItem.isRenren(name) || 
                                    name.contains("com.tencent.mm")) {
                                isUmWeibo = true;
                            }
                        }
                    }
                }
            } else {
                isUmWeibo = true;
            }
            if (isUmWeibo) {
                // 直接分享文本
                prepareTextIntent(shareIntent);
            }
            String shareContent = shareIntent.getStringExtra("content");
            String url = shareIntent.getStringExtra("url");
            String footerText = ResourceProvider.getString(1591);
            // A trailing footer is stripped first so it is never doubled. For example, content
            // "abc"+F with url U gives "abc", then "abc T", then "abc T F", where T is the
            // transcoded url and F the footer. Null content and a null url give " F".
            if (shareContent != null) {
                if (shareContent.endsWith(footerText)) {
                    shareContent = shareContent.substring(0, shareContent.length() - footerText.length());
                }
            } else {
                shareContent = "";
            }
            if (url != null) {
                String adaptedUrl = ShareUtils.transcodeUrl(url, null);
                shareContent = shareContent + " " + adaptedUrl;
            }
            if (!shareContent.endsWith(footerText)) {
                shareContent = shareContent + " " + footerText;
            }
            // The same text goes into both EXTRA_TEXT and sms_body, so messaging apps that read
            // sms_body show it too.
            shareIntent.putExtra("android.intent.extra.TEXT", shareContent);
            shareIntent.putExtra("sms_body", shareContent);

            // 统计分享包记录
            if (component != null) {
                ShareStats.recordShareSource(component.getPackageName());
            }

            // If no activity handles the intent, the exception is caught and nothing else happens:
            // no toast, no callback.
            try {
                mContext.startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * 是否可以分享
     * 
     * 检查指定的目标是否可以直接分享
     */
    private static boolean canShareDirectly(ShareItem item) {
        // Only Sina Weibo, QQ Weibo, Qzone and Renren ids are checked. For them, message 1417
        // (platform index in arg1) is dispatched synchronously, and any non-null result counts as
        // authorized. Every other id returns true without any message.
        int index = ShareUtils.getPlatformIndex(item.id);
        boolean needsAddon = ShareItem.isSinaWeibo(item.id) || 
                             ShareItem.isQQWeibo(item.id) || 
                             ShareItem.isQzone(item.id) || 
                             ShareItem.isRenren(item.id);
        if (needsAddon) {
            Message msg = Message.obtain();
            msg.obj = item;
            msg.what = 1417;
            msg.arg1 = index;
            Object result = mDispatcher.dispatchSync(msg);
            return result != null;
        }
        return true;
    }

    /**
     * 分享到目标
     */
    @Override
    public final void onShareItemSelected(ShareItem item) {
        // The picker is closed before dispatching, so a menu or dialog opened for the item is not
        // drawn under it.
        if (sharePlatformWindow != null) {
            sharePlatformWindow.dismiss();
        }
        dispatchShare(item);
    }

    /**
     * 分发分享目标
     */
    void dispatchShare(ShareItem item) {
        // The first matching branch wins: add-on id, then type 2, type 1, a fetion_share prefix,
        // direct share, and finally an authorization request. For example, more_share_platform
        // (type 2) goes to shareIntent, com.tencent.mobileqq (type 1) launches that package, and
        // ShareSinaWeiboReceiver (type 3) depends on the 1417 answer.
        ShareStats.recordShareSource(item.id);
        boolean isAddon = "com.pp.addon.uc.connection".equalsIgnoreCase(item.id);
        boolean isIntentType = item.type == 2;
        Message msg = Message.obtain();
        if (isAddon) {
            if (item.intent != null) {
                msg.what = 1612;
                msg.obj = item.intent.getStringExtra("url");
            }
            mDispatcher.sendMessage(msg);
            // The cj_3 custom stat is recorded each time this add-on branch runs.
            StatsModel.addCustomStats("cj_3");
        } else if (isIntentType) {
            shareIntent(item.intent);
        } else if (item != null && 
                   item.type == 1) {
            // 指定包名，直接启动对应应用分享
            if (item != null && item.intent != null) {
                prepareTextIntent(item.intent);
                item.intent.setPackage(item.id);
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY. The first activity whose package
                // equals the item id, ignoring case, gets an explicit class name and is launched;
                // if none matches, the share does nothing.
                List<ResolveInfo> matching = 
                        mContext.getPackageManager().queryIntentActivities(item.intent, 
                        65536);
                if (matching != null && matching.size() != 0) {
                    for (ResolveInfo info : matching) {
                        if (info.activityInfo.packageName.equalsIgnoreCase(item.id)) {
                            item.intent.setClassName(info.activityInfo.packageName, 
                                    info.activityInfo.name);
                            launchShareIntent(item.intent);
                            break;
                        }
                    }
                }
            }
        } else if (item.id.startsWith("fetion_share")) {
            // 飞信分享
            shareViaAddon(item);
        } else if (canShareDirectly(item)) {
            // 分享平台直接分享
            showTarget(item);
        } else {
            // 验证并请求认证
            if (item != null) {
                // The item waits here until a 1419 result whose platform maps to its id either
                // re-posts it or drops it.
                synchronized (pendingShares) {
                    pendingShares.addLast(item);
                }
            }
            // 等待认证结果后继续分享
            msg.what = 1427;
            msg.arg1 = ShareUtils.getPlatformIndex(item.id);
            mDispatcher.sendMessage(msg);
        }
    }

    /**
     * 获取分享目标列表，末尾加上“更多”
     */
    @Override
    public final ArrayList getSelectedItems() {
        // The appended entry has id more_share_platform and type 2, so choosing it sends
        // dispatchShare down the shareIntent branch. It is also found by message 1422's id lookup.
        ArrayList list = ShareTargetProvider.getTargets(mContext);
        ThemeManager.getInstance().getTheme();
        ShareItem moreItem = new ShareItem();
        moreItem.thumbnail = ResourceProvider.getBitmap("share_platform_more.png");
        moreItem.title = ResourceProvider.getString(1549);
        moreItem.id = "more_share_platform";
        moreItem.type = 2;
        list.add(moreItem);
        return list;
    }

    /**
     * 处理应用事件
     */
    @Override
    public final void notify(AppEvent event) {
        // The keyboard is hidden on every orientation change, even when no platform window is
        // open; theme changes cause no action.
        if (event.type == EventDispatcher.EVENT_ORIENTATION_CHANGED) {
            if (sharePlatformWindow != null) {
                sharePlatformWindow.onOrientationChanged();
            }
            mDeviceMgr.hideSoftKeyboard();
        } else if (event.type == EventDispatcher.EVENT_WINDOW_SWITCHED) {
            if (sharePlatformWindow != null) {
                sharePlatformWindow.onWindowSwitched();
            }
        } else if (event.type == EventDispatcher.EVENT_THEME_CHANGED) {
        }
    }

    /**
     * 显示发送窗口
     */
    @Override
    public final void showSendWindow(String imagePath, boolean localShare) {
        // The preview is not pushed directly; it is posted as 1407, so it is created and shown
        // when that message is handled.
        Message msg = Message.obtain();
        msg.what = 1407;
        msg.arg1 = (localShare ? 1 : 0);
        msg.obj = imagePath;
        mDispatcher.sendMessage(msg);
    }

    /**
     * 关闭分享菜单并通知监听器
     */
    @Override
    public final void onShareMenuClosed() {
        // Listeners get onDismiss even when the menu was not on top and dismissMoreWindow left it
        // open.
        dismissMoreWindow();
        for (int i = 0; i < listeners.size(); i++) {
            ShareDialogCallback callback = (ShareDialogCallback) listeners.get(i);
            callback.onDismiss();
        }
    }

    /**
     * 分享到目标
     */
    @Override
    public final void shareToTargets() {
        if (shareMenuWindow != null) {
            ThemeManager.getInstance().getTheme();
            // Empty content shows toast 1565 and an image still being saved shows toast 1567; in
            // both cases the menu stays open and nothing is shared.
            if (shareMenuWindow.isContentEmpty()) {
                String message = ResourceProvider.getString(1565);
                ToastManager.getInstance().showToast(message, 1);
            } else {
                mDeviceMgr.hideSoftKeyboard();
                if (shareMenuWindow.isImageSaving()) {
                    // 图片转存中
                    String message = ResourceProvider.getString(1567);
                    ToastManager.getInstance().showToast(message, 1);
                } else {
                    ShareItem mainItem = shareMenuWindow.getMainItem();
                    // The main item and every selected item each get the intent from their own
                    // getShareIntent call.
                    mainItem.intent = shareMenuWindow.getShareIntent();
                    // 获取分享列表中的项目
                    ArrayList allItems = shareMenuWindow.getSelectedItems();
                    boolean allCanShareDirectly = true;
                    for (Object obj : allItems) {
                        ShareItem item = (ShareItem) obj;
                        ShareStats.recordShareSource(item.id);
                        item.intent = shareMenuWindow.getShareIntent();
                        boolean canShareDirectly = canShareDirectly(item);
                        // An authorization request is sent right away for every item that fails
                        // the check, even while the batch is being gathered.
                        if (!canShareDirectly) {
                            // 非直接分享，请求认证
                            android.os.Message authMessage = android.os.Message.obtain();
                            authMessage.what = 1427;
                            authMessage.arg1 = ShareUtils.getPlatformIndex(item.id);
                            mDispatcher.sendMessage(authMessage);
                        }
                        // Despite its name, this local holds the check result itself; any failing
                        // item clears allCanShareDirectly.
                        boolean isCannotShareDirectly = canShareDirectly;
                        if (!isCannotShareDirectly) {
                            allCanShareDirectly = false;
                        }
                    }

                    // The main item goes first and is never passed to canShareDirectly; only the
                    // selected items decide whether the batch is sent now.
                    ArrayList sharedItems = new ArrayList();
                    sharedItems.add(mainItem);
                    if (allItems.size() > 0) {
                        sharedItems.addAll(allItems);
                    }
                    // If every item passes, the whole batch is shared now. Otherwise the whole
                    // batch, including items that passed, replaces any earlier queue and waits for
                    // message 1420, which checks each item again.
                    if (allCanShareDirectly) {
                        launchAll(sharedItems);
                    } else {
                        // 需要认证的情况，将数据存至待分享队列
                        synchronized (pendingShareQueue) {
                            pendingShareQueue.clear();
                            pendingShareQueue = (java.util.ArrayList) sharedItems.clone();
                        }
                    }
                    // The menu is closed and onReset is called whether the batch was sent or
                    // queued.
                    dismissMoreWindow();
                    for (int i = 0; i < listeners.size(); i++) {
                        ShareDialogCallback callback = (ShareDialogCallback) listeners.get(i);
                        callback.onReset();
                    }
                }
            }
        }
    }

    /**
     * 分享所有目标
     */
    private static void launchAll(ArrayList allItems) {
        Iterator iterator = allItems.iterator();
        while (iterator.hasNext()) {
            ShareItem item = (ShareItem) iterator.next();
            // Items are shared one after another in list order, each with its own toast on
            // failure.
            shareToTarget(item);
        }
    }

    /**
     * 分享到目标
     */
    private static void shareToTarget(ShareItem item) {
        ThemeManager.getInstance().getTheme();
        ShareEventArg shareEventArg = new ShareEventArg();
        // The url extra is rewritten for the target id on the intent returned by copyIntent, and
        // the registry receives that intent.
        shareEventArg.intent = ShareContentUtil.copyIntent(item.intent);
        String url = shareEventArg.intent.getStringExtra("url");
        url = ShareUtils.transcodeUrl(url, item.id);
        shareEventArg.intent.putExtra("url", url);

        // The registry reports false for ids it has no handler for, such as package ids, and those
        // fall back to an add-on with the same id. If that fails too, toast 1568 is shown.
        boolean success = ShareTargetRegistry.getInstance(mContext).shareTo(item.id, shareEventArg);
        if (!success) {
            success = shareViaAddon(item);
        }
        if (!success) {
            // 分享失败
            String message = ResourceProvider.getString(1568);
            ToastManager.getInstance().showToast(message, 1);
        }
    }

    /**
     * 通过插件分享
     */
    private static boolean shareViaAddon(ShareItem shareItem) {
        boolean success = false;
        if (shareItem != null) {
            Intent queryIntent = new Intent();
            queryIntent.setAction("addon.action.SHARE_EVENT");
            // Only enabled add-ons answering addon.action.SHARE_EVENT are searched. The first
            // whose add-on id equals the item id gets event_share with the item's own intent, not
            // the url-rewritten one. The result is false when the list or id is null or no add-on
            // matches.
            ArrayList addons = AddonManager.getInstance().queryEnabledAddons(queryIntent);
            String id = shareItem.id;
            if (addons != null && id != null) {
                Iterator iterator = addons.iterator();
                AddonProxy proxy;
                do {
                    if (!iterator.hasNext()) {
                        return success;
                    }
                    proxy = (AddonProxy) iterator.next();
                } while (proxy == null || !id.equals(proxy.getAddonId()));
                ShareEventArg eventArg = new ShareEventArg();
                eventArg.intent = shareItem.intent;
                proxy.dispatch("event_share", eventArg, null);
                success = true;
            }
        }
        return success;
    }

    /**
     * 关闭分享发送窗口
     */
    @Override
    public final void onActionClick(boolean z) {
        // When z is true the menu state is updated with false. The preview window is closed in
        // either case, but only if it is on top.
        if (shareMenuWindow != null && z) {
            shareMenuWindow.updateState(!z);
        }
        dismissSendWindow();
    }

    /**
     * 分享任务完成后分享到对应目标
     */
    @Override
    public final void onShareTaskFinished(ShareTaskResult result) {
        // Called when the ShareAddonTask started by shareIntent finishes; the result's item then
        // goes through the registry and add-on fallback.
        shareToTarget(result.getItem());
    }
}
