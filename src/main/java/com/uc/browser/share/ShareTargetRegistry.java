/*
 * Maps built-in share target ids to handlers and builds the default list of share targets.
 * getInstance keeps a single registry for the process; it holds the Context passed on first use
 * and ignores later ones. shareTo makes a new handler on each call, chosen by exact id, and
 * reports only whether one matched; SharePanelHandler.shareToTarget uses that answer to fall back
 * to add-ons. getDefaultTargets fills a static list once, and findTarget searches only that list,
 * so it returns null for every id until getDefaultTargets has run.
 */
package com.uc.browser.share;

import android.content.Context;

import com.uc.addon.engine.EngineContext;
import com.uc.addon.sdk.internal.EventReceiver;
import com.uc.addon.sdk.callback.Payload;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.browser.addon.share.EvernoteShareReceiver;
import com.uc.browser.addon.builtin.ShareEventRelay;
import com.uc.browser.addon.builtin.ShareEventRelayAlt;
import com.uc.browser.addon.builtin.ShareEventRelayBasic;
import com.uc.browser.addon.builtin.ShareEventRelayExtra;
import com.uc.browser.addon.builtin.ShareIntentRelay;
import com.uc.browser.addon.builtin.ShareIntentRelayAlways;
import com.uc.browser.addon.builtin.ShareIntentRelayPlain;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShareTargetRegistry {
	private static final ArrayList shareTargets = new ArrayList();
	private static boolean initialized = false;
	private static ShareTargetRegistry instance = null;
	
	private Context context;
	private Payload addonHost;

	public static synchronized ShareTargetRegistry getInstance(Context context) {
		ShareTargetRegistry shareToAddonEngine;
		synchronized (ShareTargetRegistry.class) {
			// The context given on the first call is kept for every later caller.
			if (instance == null) {
				instance = new ShareTargetRegistry(context);
			}
			shareToAddonEngine = instance;
		}
		return shareToAddonEngine;
	}

	private ShareTargetRegistry(Context context) {
		this.context = context;
		// The add-on runtime is the Payload handed to every handler that shareTo creates; it stays
		// null until the add-on engine is set up.
		this.addonHost = EngineContext.getAdapter() != null ? (Payload) EngineContext.getAdapter().getRuntime() : null;
	}

	/**
	 * The match is exact and case-sensitive, the first equal id wins, and a null id gives null.
	 */
	public static ShareItem findTarget(String str) {
		if (str != null) {
			Iterator it = shareTargets.iterator();
			while (it.hasNext()) {
				ShareItem shareItem = (ShareItem) it.next();
				if (str.equals(shareItem.id)) {
					return shareItem;
				}
			}
		}
		return null;
	}

	public static ArrayList getDefaultTargets() {
		if (!initialized) {
			// The flag is set before the list is filled and never reset, so titles and bitmaps are
			// resolved once, with the theme in effect on the first call.
			initialized = true;
			ThemeManager.getInstance().getTheme();
			shareTargets.clear();
			// The list holds eight entries in a fixed order. The six receiver ids use type 3 and
			// go through shareTo. qq and qzone use type 1 with package ids, so dispatchShare
			// launches those apps directly. com.qzone is not the ShareQzoneReceiver id that
			// shareTo knows.
			ShareItem sinaWeibo = new ShareItem();
			sinaWeibo.id = "ShareSinaWeiboReceiver";
			sinaWeibo.title = ResourceProvider.getString(1550);
			sinaWeibo.thumbnail = ResourceProvider.getBitmap("share_platform_sinaweibo.png");
			sinaWeibo.type = 3;
			shareTargets.add(sinaWeibo);
			ShareItem wechatTimeline = new ShareItem();
			wechatTimeline.id = "ShareWechatTimelineReceiver";
			wechatTimeline.title = ResourceProvider.getString(1551);
			wechatTimeline.thumbnail = ResourceProvider.getBitmap("share_platform_wechat_timeline.png");
			wechatTimeline.type = 3;
			shareTargets.add(wechatTimeline);
			ShareItem wechatFriends = new ShareItem();
			wechatFriends.id = "ShareWechatFriendsReceiver";
			wechatFriends.title = ResourceProvider.getString(1552);
			wechatFriends.thumbnail = ResourceProvider.getBitmap("share_platform_wechat_friends.png");
			wechatFriends.type = 3;
			shareTargets.add(wechatFriends);
			ShareItem qq = new ShareItem();
			qq.id = "com.tencent.mobileqq";
			qq.title = ResourceProvider.getString(1864);
			qq.thumbnail = ResourceProvider.getBitmap("share_platform_qq.png");
			qq.type = 1;
			shareTargets.add(qq);
			ShareItem qzone = new ShareItem();
			qzone.id = "com.qzone";
			qzone.title = ResourceProvider.getString(1553);
			qzone.thumbnail = ResourceProvider.getBitmap("share_platform_qzone.png");
			qzone.type = 1;
			shareTargets.add(qzone);
			ShareItem qqWeibo = new ShareItem();
			qqWeibo.id = "ShareQQWeiboReceiver";
			qqWeibo.title = ResourceProvider.getString(1554);
			qqWeibo.thumbnail = ResourceProvider.getBitmap("share_platform_qqweibo.png");
			qqWeibo.type = 3;
			shareTargets.add(qqWeibo);
			ShareItem evernote = new ShareItem();
			evernote.id = "ShareEvernoteReceiver";
			evernote.title = ResourceProvider.getString(1555);
			evernote.thumbnail = ResourceProvider.getBitmap("share_platform_evernote.png");
			evernote.type = 3;
			shareTargets.add(evernote);
			ShareItem renren = new ShareItem();
			renren.id = "ShareRenrenReceiver";
			renren.title = ResourceProvider.getString(1556);
			renren.thumbnail = ResourceProvider.getBitmap("share_platform_renren.png");
			renren.type = 3;
			shareTargets.add(renren);
		}
		// Callers get a new list, so adding or removing entries leaves the stored list intact; the
		// ShareItem objects inside are the same ones, shared.
		return (ArrayList) shareTargets.clone();
	}

	/**
	 * A null argument or an id not listed below gives false without creating a handler.
	 * ShareMaikuReceiver is handled here although getDefaultTargets does not list it. Handlers
	 * receive addonHost even while it is still null.
	 */
	public final boolean shareTo(String str, ShareEventArg shareEventArg) {
		// Each handler hands the intent to the share-send module under the platform's own message:
		// 1409 Sina Weibo, 1410 QQ Weibo, 1411 Qzone, 1412 Renren, 1413 WeChat timeline, 1414 WeChat
		// friends, 1415 Maiku, 1416 Evernote.
		EventReceiver handler = null;
		if (shareEventArg != null) {
			if ("ShareEvernoteReceiver".equals(str)) {
				handler = new EvernoteShareReceiver(this.context, this.addonHost);
			} else if ("ShareMaikuReceiver".equals(str)) {
				handler = new ShareIntentRelay(this.context, this.addonHost);
			} else if ("ShareQQWeiboReceiver".equals(str)) {
				handler = new ShareEventRelay(this.context, this.addonHost);
			} else if ("ShareQzoneReceiver".equals(str)) {
				handler = new ShareEventRelayAlt(this.context, this.addonHost);
			} else if ("ShareRenrenReceiver".equals(str)) {
				handler = new ShareEventRelayExtra(this.context, this.addonHost);
			} else if ("ShareSinaWeiboReceiver".equals(str)) {
				handler = new ShareEventRelayBasic(this.context, this.addonHost);
			} else if ("ShareWechatTimelineReceiver".equals(str)) {
				handler = new ShareIntentRelayPlain(this.context, this.addonHost);
			} else if ("ShareWechatFriendsReceiver".equals(str)) {
				handler = new ShareIntentRelayAlways(this.context, this.addonHost);
			}
		}
		if (handler != null) {
			handler.onEvent("event_share", shareEventArg, null);
		}
		// True means only that a handler existed and was called; whatever that handler then did is
		// not reflected.
		return handler != null;
	}
}
