/*
 * Connects the comment popup to the shared message dispatcher. handleMessage serves the numbered
 * comment messages, notify reacts to theme and page-load events, and handleShellCommand answers
 * string shell commands. Comment lookups are tracked in mRequestTask by title hash. Each entry
 * that asks first gets a view built on the plain index url, and then
 * NewsCommentsBridge.requestComments runs. onDataUpdated later resends every waiting entry with
 * the result url, while the delayed message 1566 either falls back or expires the entry. mLogined
 * and the two stored timestamps written by afterReply drive the close prompt and the ticket sync
 * schedule.
 */
package com.uc.browser.comments;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.share.ShareContentUtil;
import com.uc.browser.share.ShareDialogCallback;
import com.uc.browser.sharesend.ShareItem;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.util.ShellCommandHandler;
import com.uc.util.SystemHelper;

import java.io.UnsupportedEncodingException;
import java.util.Set;

public final class CommentsHandler extends DefaultWindowListener
  implements CommentsCallback, CommentsDataListener
{
  /**
   * Toggle for shell.comments.getToken, shared by every instance because it is static. At 0 the
   * next call without a share link returns "loading" and sets it to 1; at 1 the next such call
   * returns "cancel" and resets it to 0.
   */
  private static byte loadingState = 0;
  /**
   * Set only by shell.comments.afterReply; onClosed shows prompt 1763 only once it is true.
   */
  private boolean mLogined = false;
  private NewsCommentsBridge mSettings = null;
  NewsCommentsPopup mView = null;
  /**
   * Maps requestKey, the hash code of the trimmed title, to its PendingRequest, so titles with
   * equal hash codes share one entry.
   */
  private SparseArray mRequestTask = new SparseArray();
  /**
   * Registered with message 1425 by shell.page_share; each of its callbacks re-shows the popup and
   * posts it again with 1426.
   */
  ShareDialogCallback mShareResult = new ShareCallbackAdapter(this);

  /**
   * Posts message 1426 with the handler's share callback; it is static so ShareCallbackAdapter can
   * call it with its owner.
   */
  static void removeShareCallback(CommentsHandler handler)
  {
    Message message = Message.obtain();
    message.what = 1426;
    message.obj = handler.mShareResult;
    mDispatcher.sendMessage(message);
  }

  /**
   * Registers as the bridge's listener, builds the popup with this handler as its callback, and
   * subscribes to the two events that notify handles.
   */
  public CommentsHandler() {
    this.mSettings = new NewsCommentsBridge();
    this.mSettings.addListener(this);
    ResourceResolver resourceResolver = new ResourceResolver(this);
    CommentsStateAdapter stateAdapter = new CommentsStateAdapter(this);
    this.mView = new NewsCommentsPopup(this.mContext, resourceResolver, stateAdapter, this);
    EventDispatcher themeEventDispatcher = EventDispatcher.getInstance();
    themeEventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    EventDispatcher loadUrlEventDispatcher = EventDispatcher.getInstance();
    loadUrlEventDispatcher.registerObserver(this, EventDispatcher.EVENT_LOAD_URL);
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Message 1561 passes arg1 and obj straight to the bridge's onPackReceived.
    if (message.what == 1561) {
      this.mSettings.onPackReceived(message.arg1, message.obj);
    } else if (message.what == 1566) {
      int requestKey = message.arg1;
      PendingRequest request = (PendingRequest)this.mRequestTask.get(requestKey);
      if (request != null) {
        if (!request.completed) {
          // no answer arrived in time: fall back to the plain index url
          String indexUrl = NewsCommentsBridge.getIndexUrl() + "0/" + Uri.encode(request.url) + "/" + Uri.encode(request.title);
          // Every entry id that asked while the lookup was open gets its view again with result
          // code -1. The entry is then dropped, so the next ask starts a fresh lookup.
          for (Integer pendingId : (Set<Integer>) request.pendingIds) {
            int entryId = pendingId;
            sendCommentRequest(request.url, request.title, indexUrl, entryId, -1);
          }
          this.mRequestTask.delete(requestKey);
        } else if (System.currentTimeMillis() - request.createdTime > 600000L) {
          this.mRequestTask.delete(requestKey);
        }
      }
    } else if (message.what == 1562) {
      if ((message.obj instanceof String[])) {
        String[] params = (String[])message.obj;
        if ((params != null) && (params.length == 4)) {
          int entryId = -1;
          try {
            entryId = Integer.parseInt(params[2]);
          } catch (Exception e) {
            // keeps -1 when the id is not a number
          }
          // A blank title drops the request, since the title is both the lookup key and part of
          // the index url.
          if ((params[0] != null) && (params[0].trim().length() > 0)) {
            String title = params[0].trim();
            int requestKey = title.hashCode();
            String url;
            if (params[1] == null) {
              url = "";
            } else {
              url = params[1].trim();
            }
            // Fallback url: url "a b" and title "T" give getIndexUrl() + "0/a%20b/T". Uri.encode
            // also escapes slashes, so the two parts stay apart.
            String indexUrl = NewsCommentsBridge.getIndexUrl() + "0/" + Uri.encode(url) + "/" + Uri.encode(title);
            // Mode "2" answers at once and keeps no state, mode "1" goes through the tracked
            // lookup, and any other mode does nothing.
            if ("2".equals(params[3])) {
              sendCommentRequest(url, title, indexUrl, entryId, -1);
            } else if ("1".equals(params[3])) {
              PendingRequest request = (PendingRequest)this.mRequestTask.get(requestKey);
              // First ask for this title: record it, answer with the fallback url, start the
              // lookup and schedule a check in 10000 ms.
              if (request == null) {
                PendingRequest newRequest = new PendingRequest(this);
                newRequest.title = title;
                newRequest.url = url;
                newRequest.createdTime = System.currentTimeMillis();
                newRequest.pendingIds.add(entryId);
                this.mRequestTask.put(requestKey, newRequest);
                sendCommentRequest(url, title, indexUrl, entryId, -1);
                NewsCommentsBridge.requestComments(requestKey, title, url);
                sendDelayedRetry(requestKey, 10000);
              } else if (System.currentTimeMillis() - request.createdTime > 600000L) {
                request.createdTime = System.currentTimeMillis();
                request.pendingIds.add(entryId);
                sendCommentRequest(url, title, indexUrl, entryId, -1);
                NewsCommentsBridge.requestComments(requestKey, title, url);
                sendDelayedRetry(requestKey, 10000);
              } else if (request.completed) {
                sendCommentRequest(url, title, NewsCommentsBridge.getIndexUrl() + request.resultUrl, entryId, request.resultCode);
              } else {
                request.pendingIds.add(entryId);
                sendCommentRequest(url, title, indexUrl, entryId, -1);
                sendDelayedRetry(requestKey, 10000);
              }
            }
          }
        }
      }
    } else if (message.what == 1563) {
      if (NewsCommentsBridge.isCommentsEnabled()) {
        UserPlatformInfo userInfo = AccountDataHelper.getLastLoginAccount();
        if (userInfo != null) {
          String ticket = userInfo.getTicket();
          if (!TextUtils.isEmpty(ticket)) {
            // Time of the last reply, written by shell.comments.afterReply.
            long lastReplyTime = SettingFlags.getLongValue("7F4ED905D03D5627A9A6C46183D7EACA");
            // Time of the last sync, written below and also by afterReply.
            long lastSyncTime = SettingFlags.getLongValue("E1EFEE563E86F5BB5074DBCE35080EE4");
            long now = System.currentTimeMillis();
            long sinceReply = now - lastReplyTime;
            long sinceSync = now - lastSyncTime;
            // the longer ago the last reply, the less often the ticket is synced
            boolean shouldSync;
            // More than 7 days since a reply never syncs. From 3 to 7 days it syncs after at least
            // 12 hours, from 1 to 3 days after more than 6 hours, and under 1 day after more than
            // 2 hours. For example, a reply 2 days ago (172800000 >= 86400000) and a sync 8 hours
            // ago (28800000 > 21600000) give a sync.
            if (sinceReply > 604800000L) {
              shouldSync = false;
            } else if (sinceReply >= 259200000L) {
              shouldSync = sinceSync >= 43200000L;
            } else if (sinceReply >= 86400000L) {
              shouldSync = sinceSync > 21600000L;
            } else {
              shouldSync = sinceSync > 7200000L;
            }
            if (shouldSync) {
              // The sync time is stamped before posting, so further 1563 messages inside the
              // window queue no extra syncs.
              SettingFlags.setLongValue("E1EFEE563E86F5BB5074DBCE35080EE4", now);
              Message syncMessage = Message.obtain();
              syncMessage.what = 1564;
              syncMessage.obj = ticket;
              this.mDispatcher.sendMessage(syncMessage);
            }
          }
        }
      }
    }
    else if (message.what == 1564) {
      // Message 1564, posted by the 1563 branch, hands the ticket string to the bridge.
      if (((message.obj instanceof String)) && (message.obj != null)) {
        NewsCommentsBridge.syncTicket((String)message.obj);
      }
    }
    else if (message.what == 1567) {
      // Message 1567, posted by onCommentSubmitted, shows the popup with the text in auto-show
      // mode; blank text is ignored.
      if ((message.obj instanceof String)) {
        String content = (String)message.obj;
        if ((content != null) && (content.trim().length() != 0)) {
          this.mView.setAutoShow(true);
          this.mView.show(content);
        }
      }
    } else if (message.what == 1568) {
      this.mView.setAutoShow(false);
      this.mView.show(null);
    } else if (message.what == 1569) {
      this.mView.refreshTipVisibility();
    }
  }

  /**
   * Several checks can be pending for one key, and handleMessage copes with the entry being gone
   * or already completed.
   */
  private static void sendDelayedRetry(int requestKey, int delay)
  {
    Message message = Message.obtain();
    message.what = 1566;
    message.arg1 = requestKey;
    mDispatcher.sendMessage(message, delay);
  }

  @Override
  public final void notify(AppEvent event) {
    // Load-url events reach the popup only while comments are enabled and the popup is not
    // destroyed; event.data must then be a LoadUrlParams.
    if (event.type == EventDispatcher.EVENT_THEME_CHANGED)
      this.mView.onThemeChanged();
    else if (event.type == EventDispatcher.EVENT_LOAD_URL)
      if (NewsCommentsBridge.isCommentsEnabled()) {
        LoadUrlParams loadParams = (LoadUrlParams)event.data;
        if (!this.mView.isDestroyed()) {
          this.mView.evaluateJs(loadParams.url);
          this.mView.showIfHidden();
        }
      }
  }

  @Override
  public final void onDataUpdated(int requestKey, int resultCode, int resultUrl)
  {
    // A negative resultCode leaves the entry open, so the 10-second check falls back. Otherwise
    // every queued id gets a view for getIndexUrl() + resultUrl (resultUrl 42 gives index + "42"),
    // and a final check at 600000 ms expires the entry.
    if (resultCode >= 0) {
      PendingRequest request = (PendingRequest)this.mRequestTask.get(requestKey);
      if (request != null) {
        request.completed = true;
        request.resultCode = resultCode;
        request.resultUrl = resultUrl;
        for (Integer pendingId : (Set<Integer>) request.pendingIds) {
          int entryId = pendingId;
          sendCommentRequest(request.url, request.title, NewsCommentsBridge.getIndexUrl() + resultUrl, entryId, resultCode);
        }
        sendDelayedRetry(requestKey, 600000);
      }
    }
  }

  @Override
  public final void onIdChanged(int id) {
    // Only positive ids refresh the popup tip through message 1569 and try prompt 1764.
    if (id > 0) {
      Message message = Message.obtain();
      message.what = 1569;
      this.mDispatcher.sendMessage(message);
      showPromptOnce(1764);
    }
  }

  /**
   * Each prompt id has its own stored flag, set before 1570 is sent, so each prompt goes out at
   * most once while the flag stays set. 1763 also sets the bridge count to 1, and other ids do
   * nothing.
   */
  private static void showPromptOnce(int promptId) {
    if (promptId == 1763) {
      if (!SettingFlags.getFlag("9A4C518389ACC13B94990A09DA1007EE")) {
        SettingFlags.setFlag("9A4C518389ACC13B94990A09DA1007EE", true);
        Message message = Message.obtain();
        message.what = 1570;
        message.arg1 = 1763;
        NewsCommentsBridge.setCount(1);
        mDispatcher.sendMessage(message);
      }
    } else if (promptId == 1764)
      if (!SettingFlags.getFlag("9B0F09F206AD8ECF13B6BF056AC8B4C9")) {
        SettingFlags.setFlag("9B0F09F206AD8ECF13B6BF056AC8B4C9", true);
        Message message = Message.obtain();
        message.what = 1570;
        message.arg1 = 1764;
        mDispatcher.sendMessage(message);
      }
  }

  /**
   * Builds a new entry view from resultCode and indexUrl and posts it with 1565; every caller here
   * passes -1 for the fallback case.
   */
  private void sendCommentRequest(String url, String title, String indexUrl, int entryId, int resultCode)
  {
    Message message = Message.obtain();
    message.what = 1565;
    message.obj = new Object[] { url, title, Integer.valueOf(entryId), this.mView.createEntryView(resultCode, indexUrl) };
    this.mDispatcher.sendMessage(message);
  }

  @Override
  public final void onRefresh()
  {
    NewsCommentsBridge.setCount(0);
  }

  @Override
  public final void onClosed()
  {
    if (this.mLogined)
      showPromptOnce(1763);
  }

  @Override
  public final void onCommentSubmitted(String content)
  {
    // Shows the submitted text through message 1567, then sends 1329 with false.
    Message message = Message.obtain();
    message.what = 1567;
    message.obj = content;
    this.mDispatcher.sendMessage(message);
    this.mDispatcher.sendMessage(1329, 0, 0, Boolean.valueOf(false));
  }

  @Override
  public final void sendMessage(Message message)
  {
    this.mDispatcher.dispatchSync(message);
  }

  /**
   * Unknown commands, and commands that end without an earlier return, all yield an empty string.
   */
  public final String handleShellCommand(String command, String callback, String[] args) {
    if ("shell.comments.getSt".equals(command)) {
      UserPlatformInfo userInfo = AccountDataHelper.getLastLoginAccount();
      if (userInfo == null) {
        return "";
      }
      String userId = userInfo.getUserId();
      String ticket = userInfo.getTicket();
      if (TextUtils.isEmpty(ticket)) {
        return "";
      }
      SystemHelper systemHelper = SystemHelper.getInstance();
      // ISO-8859-1 maps each byte to exactly one char, so setLoginStatus recovers the same bytes
      // with getBytes("iso-8859-1"). The result has the form "userId;encodedTicket".
      byte[] encodedBytes = systemHelper.nativeM9Encode(ticket.getBytes());
      if (encodedBytes == null) {
        return "";
      }
      String encodedTicket = "";
      try {
        encodedTicket = new String(encodedBytes, "iso-8859-1");
      }
      catch (UnsupportedEncodingException e) {
        // keeps the empty ticket
      }
      return userId + ";" + encodedTicket;
    }
    if ("shell.comments.setLoginStatus".equals(command)) {
      // Needs exactly two non-empty args: the encoded ticket and the login info passed on with it.
      if (args.length != 2) {
        return "";
      }
      if ((TextUtils.isEmpty(args[0])) || (TextUtils.isEmpty(args[1]))) {
        return "";
      }
      String encodedTicket = args[0];
      try {
        SystemHelper systemHelper = SystemHelper.getInstance();
        byte[] decodedBytes = systemHelper.nativeM9Decode(encodedTicket.getBytes("iso-8859-1"));
        if (decodedBytes == null) {
          return "";
        }
        // Decoded with the default charset, matching the default-charset getBytes used before
        // encoding in shell.comments.getSt.
        String ticket = new String(decodedBytes);
        String loginInfo = args[1];
        if (!TextUtils.isEmpty(ticket)) {
          Object[] commandArgs = { ticket, loginInfo };
          // A non-empty ticket goes with the login info to model command 38/5, is announced to the
          // account manager as event 0, and is stored under AccountTicket.
          ModelAgent.getInstance().executeCommand(38, 5, commandArgs);
          UCAccountManager.getInstance().notifyEvent(0);
          SettingModel.setU3ValueByKey("AccountTicket", ticket);
        }
      }
      catch (UnsupportedEncodingException e) {
        // ignored, nothing is stored
      }
      return "";
    }
    if ("shell.comments.getToken".equals(command)) {
      // Only the "weibo" argument is served; the share item fetched synchronously with 1417
      // carries the link.
      if ((args == null) || (TextUtils.isEmpty(args[0])))
        return "";
      if (!args[0].equals("weibo"))
        return "";
      Message message = Message.obtain();
      message.what = 1417;
      message.arg1 = 0;
      ShareItem shareItem = (ShareItem)this.mDispatcher.dispatchSync(message);
      if ((shareItem != null) && (shareItem.getLink() != null)) {
        // When a link exists, the shuffled link bytes are returned whatever loadingState holds.
        byte[] tokenBytes = ShellCommandHandler.shuffleBytes(shareItem.getLink().getBytes());
        return new String(tokenBytes);
      }
      // Without a link, the first call hides the popup, posts 1427 with the callback name and
      // returns "loading"; the following such call returns "cancel".
      if (loadingState == 0) {
        loadingState = 1;
        this.mView.hide();
        message.what = 1427;
        message.obj = callback;
        this.mDispatcher.sendMessage(message);
        return "loading";
      }
      loadingState = 0;
      return "cancel";
    }if ("shell.comments.afterReply".equals(command)) {
      // Stamping both times places the next 1563 check in the under-1-day tier, so it syncs only
      // after more than 2 hours.
      this.mLogined = true;
      long now = System.currentTimeMillis();
      SettingFlags.setLongValue("7F4ED905D03D5627A9A6C46183D7EACA", now);
      SettingFlags.setLongValue("E1EFEE563E86F5BB5074DBCE35080EE4", now);
    } else if ("shell.page_share".equals(command)) {
      if ((args == null) || (args.length < 4))
        return "";
      String title = nullIfEmpty(args[0]);
      String content = nullIfEmpty(args[1]);
      String url = nullIfEmpty(args[2]);
      String platform = nullIfEmpty(args[3]);
      Message callbackMessage = Message.obtain();
      callbackMessage.what = 1425;
      callbackMessage.obj = this.mShareResult;
      // The callback is registered and the popup hidden before sharing; ShareCallbackAdapter shows
      // the popup again.
      this.mDispatcher.sendMessage(callbackMessage);
      this.mView.hide();
      ShareContentUtil shareContent = ShareContentUtil.obtain();
      // One url serves as both the source and the target url of the shared plain text.
      shareContent.setSourceUrl(url).setTitle(title).setContent(content).setUrl(url);
      shareContent.setMimeType("text/plain");
      shareContent.buildIntent();
      Message shareMessage = Message.obtain();
      // Without a platform, only message 1300 is sent and the built share content is never posted.
      if (platform == null) {
        this.mDispatcher.sendMessage(1300);
        return "";
      }
      // "weibo" in any letter case maps to "ShareSinaWeiboReceiver"; any other value v maps to
      // "Share" + v + "Receiver", so "Mail" gives "ShareMailReceiver".
      String receiver = platform.equalsIgnoreCase("weibo") ? "ShareSinaWeiboReceiver" : "Share" + nullIfEmpty(args[3]) + "Receiver";
      shareMessage.what = 1422;
      shareContent.setTargetReceiver(receiver);
      shareMessage.obj = shareContent;
      this.mDispatcher.sendMessage(shareMessage);
    } else if ("shell.comments.isLogined".equals(command)) {
      // Returns "true" when the synchronously fetched share item has a link, "false" when not, and
      // "" for a missing or other argument.
      if ((args == null) || (TextUtils.isEmpty(args[0])))
        return "";
      if (!args[0].equals("weibo"))
        return "";
      Message message = Message.obtain();
      message.what = 1417;
      message.arg1 = 0;
      ShareItem shareItem = (ShareItem)this.mDispatcher.dispatchSync(message);
      if ((shareItem != null) && (shareItem.getLink() != null))
        return "true";
      return "false";
    }if ("shell.comments.openWindow".equals(command)) {
      if ((args == null) || (TextUtils.isEmpty(args[0])))
        return "";
      // The popup is destroyed first, so notify skips it afterwards; the url then opens in a new,
      // activated window through 1141.
      this.mView.destroy();
      String url = args[0];
      LoadUrlParams loadParams = new LoadUrlParams();
      loadParams.newWindow = true;
      loadParams.activate = true;
      loadParams.url = url;
      Message openMessage = new Message();
      openMessage.what = 1141;
      openMessage.obj = loadParams;
      this.mDispatcher.sendMessage(openMessage);
      return "true";
    }if ("shell.comments.notifySwitchWindow".equals(command)) {
      if ((args == null) || (TextUtils.isEmpty(args[0])))
        return "";
      if (args[0].equals("cmt"))
        this.mView.updateHeader(true);
      else if (args[0].equals("mycmt"))
        this.mView.updateHeader(false);
    }
    else if ("shell.comments.getCurrentNetworkType".equals(command)) {
      // Network type 1 reports "wifi"; every other value reports "mobile".
      return NetworkUtils.getNetworkType() == 1 ? "wifi" : "mobile";
    }return "";
  }

  /**
   * Empty strings and "null" in any letter case become null; other values pass unchanged.
   */
  private static String nullIfEmpty(String value)
  {
    if ((value == null) || (value.length() == 0) || ("null".equalsIgnoreCase(value)))
    {
      value = null;
    }
    return value;
  }

  @Override
  public final void setLoading(int mode)
  {
    // Passes mode straight to the device manager's setOrientation.
    this.mDeviceMgr.setOrientation(mode);
  }
}
