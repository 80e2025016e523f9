/*
 * Runs named string commands that come in from a web page and returns a string result to the
 * caller. handleCommand tests the command name against fixed literals in one if/else chain. Most
 * branches pass work on as Android Messages through MessagePackerController, and some read
 * settings or managers directly and return data. Handlers added with registerHandler are looked up
 * only by the "shell.videoBox" branch. The static sinaTokenState carries state between successive
 * "shell.comments.getToken" calls, and that branch returns its token scrambled by shuffleBytes.
 */
package com.uc.util;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonAction;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.BrowserController;
import com.uc.browser.UcParamManager;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.appmanager.AppManagerHelper;
import com.uc.browser.download.DownloadDebugLog;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.share.ShareContentUtil;
import com.uc.browser.sharesend.ShareItem;
import com.uc.framework.AddonManager;
import com.uc.framework.IdGenerator;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.bridge.MessagePackerController;
import com.uc.widget.toast.ToastManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ShellCommandHandler {

	/**
	 * Created lazily by getInstance.
	 */
	private static ShellCommandHandler m_instance = null;

	/**
	 * Raw map from command name to CommandHandler; registering the same name again replaces the
	 * earlier handler.
	 */
	private HashMap handlers = new HashMap();

	public final void registerHandler(String command, CommandHandler handler) {
		handlers.put(command, handler);
	}

	/**
	 * The outer null test skips locking once the instance exists, and the inner test stops two
	 * threads that both saw null from creating two instances.
	 */
	public static ShellCommandHandler getInstance() {
		if (m_instance == null) {
			synchronized (ShellCommandHandler.class) {
				if (m_instance == null) {
					m_instance = new ShellCommandHandler();
				}
			}
		}
		return m_instance;
	}

	/**
	 * Returns "" for a blank command, for an unknown command and for any branch that sets no
	 * result. Some branches return their own value early, and the share branch without a channel
	 * returns null. pageUrl is used only by the token branch.
	 */
	public final String handleCommand(String fun, String[] args, String pageUrl) {
		String ret = "";
		// A name made only of whitespace counts as blank.
		if (fun == null || "".equals(fun) || "".equals(fun.trim())) {
			return ret;
		}
		if ("shell.notify.toast".equals(fun)) {
			// Precondition: args holds at least one element.
			ToastManager.getInstance().showToast(args[0], 0);
		} else if ("shell.appsInfo.notify".equals(fun)) {
			if (args.length > 0) {
				AppManagerHelper.getInstance();
				AppManagerHelper.notifyPackageChanged(args[0]);
			}
		} else if ("shell.app.uninstall".equals(fun)) {
			if (args != null && args.length > 0) {
				for (String uninstall : args) {
					SystemFacade.uninstallPackage(uninstall);
				}
			}
		} else if ("shell.isFullscreen".equals(fun)) {
			if (SettingModel.isFullScreenMode()) {
				ret = "true";
			} else {
				ret = "false";
			}
		} else if ("shell.appsInfo.all".equals(fun)
				|| "shell.appsInfo.sys".equals(fun)
				|| "shell.appsInfo.user".equals(fun)) {
			// The outer test admits only these three names, so type always ends as 0 (all), 1
			// (sys) or 2 (user).
			int type = -1;
			if ("shell.appsInfo.all".equals(fun)) {
				type = 0;
			} else if ("shell.appsInfo.sys".equals(fun)) {
				type = 1;
			} else if ("shell.appsInfo.user".equals(fun)) {
				type = 2;
			}
			try {
				String jsoStr = "get app info with type:" + type;
				// The app list string is turned into bytes with the default charset, encoded with
				// CommonUtils.key, then Base64-encoded; any exception leaves ret as "".
				String apks = SystemHelper.getInstance().getInstalledApks(
						AppContext.getContext(), type);
				jsoStr = "getInstalledApks:" + apks;
				byte[] bytes = apks.getBytes();
				bytes = CommonUtils.encode(bytes, CommonUtils.key);

				ret = Base64Codec.encode(bytes, 2);
			} catch (Exception e) {
			}
		} else if ("shell.forceSaveUrl".equals(fun)) {
			// The do/while(false) lets each failed check break to the end of the branch, which
			// then returns "".
			do {
				if (args == null || args.length < 6) {
					break;
				}
				// The six arguments are a mode, an id, a title, a value stored under "url", an
				// optional url to open afterwards, and a Base64 hash.
				String history_favorites = args[0];
				String id = args[1];
				String title = args[2];
				String icon = args[3];
				String favorites_oper = args[4];
				String hash = args[5];
				if (history_favorites == null || id == null) {
					break;
				}
				if (hash == null) {
					break;
				}
				StringBuilder sb = new StringBuilder();
				sb.append(history_favorites).append(id).append(icon);
				String strOrg = sb.toString();
				boolean res = false;
				try {
					// The hash is read as ASCII, Base64-decoded, passed to nativeM9Decode and read
					// as UTF-8, then compared exactly; any exception abandons the branch.
					byte[] bHash = hash.getBytes("US-ASCII");
					if (bHash != null && bHash.length > 0) {
						byte[] undohash = Base64Codec.decode(bHash);
						if (undohash != null && undohash.length > 0) {
							byte[] deKeyBytes = SystemHelper.getInstance()
									.nativeM9Decode(undohash);
							String deKey = new String(deKeyBytes, "UTF-8");
							if (deKey.equals(strOrg)) {
								res = true;
							}
						}
					}
				} catch (Exception ex) {
					break;
				}
				if (!res) {
					break;
				}
				if (BrowserController.getInstance() == null) {
					break;
				}
				// Mode "1" sends 1038 and "2" sends 1323. Mode "3" sends both, and "4" sends 1323
				// with screen_index -1. Any other mode sends neither message but still reaches the
				// url step below.
				if ("1".equals(history_favorites) || "3".equals(history_favorites)) {
					Message msg = Message.obtain();
					msg.what = 1038;

					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("url", icon);
					msg.obj = bundle;
					MessagePackerController.getInstance().sendMessage(msg);
				}
				if ("2".equals(history_favorites) || "3".equals(history_favorites)) {
					Message msg = Message.obtain();
					msg.what = 1323;
					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("url", icon);
					bundle.putInt("id", -1);
					msg.obj = bundle;
					MessagePackerController.getInstance().sendMessage(msg);
				}
				if ("4".equals(history_favorites)) {
					Message msg = Message.obtain();
					msg.what = 1323;
					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("url", icon);
					bundle.putInt("id", -1);
					bundle.putInt("screen_index", -1);
					msg.obj = bundle;
					MessagePackerController.getInstance().sendMessage(msg);
				}
				// A non-null args[4] is opened through synchronous message 1140 with LoadUrlParams
				// type 27, sent after any save messages.
				if (favorites_oper == null) {
					break;
				}
				LoadUrlParams p = new LoadUrlParams();
				p.url = favorites_oper;
				p.type = 27;
				Message message = new Message();
				message.what = 1140;
				message.obj = p;
				MessagePackerController.getInstance().sendMessageSync(message);
			} while (false);
		} else if ("shell.setURLAndTitle".equals(fun)) {
			// Acts only on exactly two arguments, url then title; args must be non-null.
			if (args.length == 2) {
				Message msg = Message.obtain();
				msg.what = 1318;
				Bundle bundle = new Bundle();
				bundle.putString("url", args[0]);
				bundle.putString("title", args[1]);
				msg.obj = bundle;
				MessagePackerController.getInstance().sendMessage(msg);
			}
		} else if ("shell.appUpdateNotice.myNavi".equals(fun)) {
			// Takes one or two arguments. "getValue" returns the stored setting. "setValue" stores
			// only the literal "true" or "false", and any other value is ignored.
			if (args != null && args.length > 0 && args.length < 3) {
				if ("getValue".equals(args[0])) {
					return SettingModel.getValueByKey("UIShowAppMsgInMyNavi");

				} else if ("setValue".equals(args[0]) && args.length > 1) {
					boolean set = "true".equals(args[1])||"false".equals(args[1]);
					if (set) {
						SettingModel.setValueByKey("UIShowAppMsgInMyNavi",
								args[1]);
					}
				}
			}
		} else if ("shell.appstore.getItems".equals(fun)){
			
			// Builds id|encodedTitle|1 entries joined by "~", skipping records without a title;
			// for example records 7 "A b" and 9 "C" give "7|A+b|1~9|C|1" once the trailing "~" is
			// cut.
			ArrayList records = LauncherAppCenterModel
					.getAllRecords();
			if (records != null && records.size() > 0) {
				int count = records.size();
				for(int i = 0; i< count; i++){
					AppCenterRecord record = (AppCenterRecord) records.get(i);
					if(record!=null&&record.getTitle()!=null){
						ret = ret+record.getId()+"|"+URLEncoder.encode(record.getTitle())+"|"+"1~";
					}
				}
				if(ret.length()>0){
					ret = ret.substring(0, ret.length() - 1);
				}
			}
			
		} else if ("shell.addon.getAll".equals(fun)) {
			// Each addon with info gives id|versionName|versionCode|status|0. An addon without
			// info adds nothing, because "~" is added only when both ret and info are non-empty.
			AddonManager addonManager = AddonManager.getInstance();
			if (addonManager != null) {
				ArrayList addonWrappers = (ArrayList) addonManager.getAllAddons();
				for (Object wrapper : addonWrappers) {
					AddonWrapper addon = (AddonWrapper) wrapper;
					String info = "";
					AddonInfo ai = addon.getAddonInfo();
					if (ai != null) {
						info = String.format("%s|%s|%s|%s|%s", ai.id,
								ai.versionName, ai.versionCode,
								ai.status, 0);
					}

					if (ret.length() != 0 && info.length() != 0) {
						ret = ret + "~";
					}
					ret = ret + info;
				}
			}
		} else if ("shell.addon.getAllPB".equals(fun)) {
			return AddonDataProvider.getAddonsJson();
		} else if ("shell.addon.installBuiltin".equals(fun)) {
			AddonManager addonManager = AddonManager.getInstance();
			if (addonManager != null) {
				// args[0] is a comma list, optionally wrapped in one "[" and one "]"; "[a,b]"
				// yields a and b, and spaces are kept, so "[a, b]" yields " b". Each name is
				// queued as an AddonAction of type 0.
				String addonNames = args[0];
				if (addonNames.startsWith("[")) {
					addonNames = addonNames.substring(1);
				}
				if (addonNames.endsWith("]")) {
					addonNames = addonNames.substring(0,
							addonNames.length() - 1);
				}
				String[] addons = addonNames.split(",");
				for (String addonName : addons) {
					AddonAction addonAction = new AddonAction();
					addonAction.type = 0;
					addonAction.packageName = addonName;
					addonManager.registerAction(addonAction);
				}
				return "1";
			}
			// "0" means no AddonManager instance was available.
			return "0";
		} else if ("shell.addon.uninstallBuiltin".equals(fun)) {
			// The stat is recorded before the manager check, so it is counted even when "0" is
			// returned.
			StatsModel.addCustomStats("adn_cfg3");
			AddonManager addonManager = AddonManager.getInstance();
			if (addonManager != null) {
				String addonNames = args[0];
				if (addonNames.startsWith("[")) {
					addonNames = addonNames.substring(1);
				}
				if (addonNames.endsWith("]")) {
					addonNames = addonNames.substring(0,
							addonNames.length() - 1);
				}
				// Same list parsing as installBuiltin, but each name is passed to loadAddon.
				String[] addons = addonNames.split(",");
				for (String addonName : addons) {
					addonManager.loadAddon(addonName);
				}
				return "1";
			}
			return "0";
		} else if ("shell.set_uc_param".equals(fun)) {
			// do nothing
			if (args == null || args.length == 0 || args[0].length() == 0)
				return "";
		} else if ("shell.videoBox".equals(fun)) {
			if (args != null && args.length != 0) {
				// args[0] picks the sub-command and the rest become its arguments; for example
				// {"play","x"} calls invoke("play", {"x"}).
				String _tag = args[0];
				String[] _param = new String[args.length - 1];
				System.arraycopy(args, 1, _param, 0, _param.length);
				CommandHandler handler = (CommandHandler) handlers.get(fun);
				if (handler == null) {
					// the handler registers itself while this message is handled
					MessagePackerController.getInstance().sendMessageSync(1530);
					// If the handler is still absent after the synchronous message, the branch
					// falls through and returns "".
					handler = (CommandHandler) handlers.get(fun);
				}
				if (handler != null) {
					return handler.invoke(_tag, _param);
				}
			}
		} else if ("shell.comments.invoke".equals(fun)) {
			// Exactly four arguments are needed, and the array itself becomes the message object.
			if (args != null && args.length == 4) {
				Message msg = Message.obtain();
				msg.what = 1562;
				msg.obj = args;
				MessagePackerController.getInstance().sendMessage(msg);
			}
		} else if ("shell.ac_type_tips_text".equals(fun)) {
			ThemeManager.getInstance().refresh();	
			// The theme is refreshed before either string resource is read.
			return Utilities.isACVersion() ? ResourceProvider.getString(1689) : ResourceProvider.getString(1690);
		} else if ("shell.openAddSpeedDialBanner".equals(fun)) {
			// Runs only on the international version.
			if (!SettingModel.isInternationalVersion()) {
				return ret;
			}
			// The arguments are id, name, icon, link, source and flag. Flag "1" accepts only
			// source "webstorei" and sends 1553 carrying the first five values. Any other flag
			// sends 1554, then opens the link with message 1140.
			if (args != null && args.length >= 6) {
				String showToast = args[5];
				String from = args[4];

				String link = args[3];
				if (!TextUtils.isEmpty(showToast) && showToast.equals("1")) {
					if (TextUtils.isEmpty(from) || !from.equals("webstorei")) {
						return ret;
					}
					Bundle bData = new Bundle();
					bData.putString("appid", args[0]);
					bData.putString("appname", args[1]);
					bData.putString("icon", args[2]);
					bData.putString("url", link);
					bData.putString("source", args[4]);
					Message msg = Message.obtain();
					msg.what = 1553;
					msg.obj = bData;
					MessagePackerController.getInstance().sendMessage(msg);
				} else {
					MessagePackerController
							.getInstance()
							.sendMessage(1554);
					LoadUrlParams loadParams = new LoadUrlParams();
					loadParams.url = link;
					Message msg = Message.obtain();
					msg.what = 1140;
					msg.obj = loadParams;
					MessagePackerController.getInstance().sendMessage(msg);
				}
			}
		} else if ("shell.page_share".equals(fun)) {
			if (args != null && args.length >= 4) {
				String title = null;
				String content = null;
				String url = null;
				String channel = null;
				// Empty strings, null and any casing of the text "null" all count as missing.
				title = nullIfEmpty(args[0]);
				content = nullIfEmpty(args[1]);
				url = nullIfEmpty(args[2]);
				channel = nullIfEmpty(args[3]);
				ShareContentUtil shareContentUtil = ShareContentUtil.obtain();
				shareContentUtil.setUrl(url).setTitle(title).setContent(content)
						.setSourceUrl(url);
				Message msg = Message.obtain();
				// "weibo" in any case maps to ShareSinaWeiboReceiver, and other channels keep
				// their case, so "Mail" gives "ShareMailReceiver".
				if (channel != null && channel.length() != 0) {
					String tag;
					if (channel.equalsIgnoreCase("weibo")) {
						tag = "ShareSinaWeiboReceiver";
					} else {
						tag = "Share" + nullIfEmpty(args[3]) + "Receiver";
					}

					msg.what = 1422;
					shareContentUtil.setTargetReceiver(tag);
					msg.obj = shareContentUtil;
					MessagePackerController.getInstance().sendMessage(msg);
				} else {
					msg.what = 1126;
					shareContentUtil.setMimeType("text/plain");
					shareContentUtil.setSourceType(0);
					Object obj = MessagePackerController.getInstance()
							.sendMessageSync(1613);
					if (obj != null && obj instanceof String) {
						shareContentUtil.setMimeType("image/*");
						shareContentUtil.setImagePath((String) obj);
					}
					msg.obj = shareContentUtil.buildIntent();
					MessagePackerController.getInstance().sendMessage(msg);
					return null;
				}
			}
		} else if ("shell.comments.accountExit".equals(fun)) {
			// args must be non-null and non-empty here; only "weibo" is acted on.
			if (args != null && !TextUtils.isEmpty(args[0]) && args[0].equals("weibo")) {
				MessagePackerController.getInstance().sendMessage(1421, 0, 0);
			}

		} else if ("shell.comments.getToken".equals(fun)) {
			if (args != null && !TextUtils.isEmpty(args[0]) && args[0].equals("weibo")) {
				Message msg = Message.obtain();
				msg.what = 1417;
				msg.arg1 = 0;
				ShareItem item = (ShareItem) MessagePackerController.getInstance()
						.sendMessageSync(msg);
				// A link on the returned ShareItem is sent back scrambled, and the request state
				// goes back to 0.
				if (item != null && item.getLink() != null) {
					StatsModel.addCustomStats("ucbr_token_sina");
					byte[] tokenBytes = shuffleBytes(item.getLink().getBytes());
					sinaTokenState = 0;
					return new String(tokenBytes);
				}
				// no token yet: request it once, a second call without a token gives up
				if (sinaTokenState == 0) {
					sinaTokenState = 1;
					// The request carries pageUrl and the caller receives "loading". The next call
					// that still finds no token returns "cancel" and resets the state to 0.
					msg.what = 1427;
					msg.obj = pageUrl;
					MessagePackerController.getInstance().sendMessage(
							msg);
					return "loading";
				}
				sinaTokenState = 0;
				return "cancel";
			}
		} else if ("shell.copyUCBrowserText".equals(fun)) {
			// Needs exactly one non-empty argument; the theme is refreshed before the confirmation
			// string is read.
			if (args != null && args.length == 1) {
				String targetStr= args[0];
				if(!TextUtils.isEmpty(targetStr)){
					ClipboardModel.getInstance().addClipboardData(targetStr);
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().refresh();
					toastManager.showToast(ResourceProvider.getString(696), 0);		
				}
			}
		} else if ("shell.forceSaveAppCenter".equals(fun)) {
			// Runs only outside the international version, and needs a non-empty url in args[0].
			if (SettingModel.isInternationalVersion()) {
				return ret;
			}
			if (args == null || args.length <= 0) {
				return ret;
			}
			String url = args[0];
			if (TextUtils.isEmpty(url)) {
				return ret;
			}
			long time = System.currentTimeMillis();
			// runTime is in seconds and is compared directly with stored values. The global gate
			// is webappBookmark02 hours; for example 6 gives 21600 seconds since the stored
			// refresh time.
			long runTime = time / 1000;
			long refreshTime = SettingFlags.getLongValue("05655255661787CED18409F94C9E711A");
			long intervalTime = UcParamManager.getParamInt("webappBookmark02") * 60 * 60;

			if (runTime - refreshTime >= intervalTime) {
				String webappBookmark = SettingFlags.getStringValue("5A432B2E8A80732EB3B5BC1BF182D298" + url);
				int appType = -1;
				long appTime = 0;
				if (webappBookmark != null && !TextUtils.isEmpty(webappBookmark)) {
					// The per-url record is "time|type"; a missing, one-part or non-numeric record
					// leaves type -1.
					String appInfo[] = webappBookmark.split("\\|");
					if (appInfo != null && appInfo.length > 1) {
						try {
							appTime = Long.parseLong(appInfo[0]);
							appType = Integer.parseInt(appInfo[1]);
						} catch (NumberFormatException e) {
							appType = -1;
						}
					}
				}

				// Type 1 never triggers. Type 3 waits webappBookmark01 days and type 2 waits
				// webappBookmark03 days, while any other type waits 0 and triggers at once. For
				// example, type 3 with 7 needs 604800 seconds since appTime.
				if (appType != 1) {
					intervalTime = 0;
					if (appType == 3) {
						intervalTime = UcParamManager.getParamInt("webappBookmark01") * 24
								* 60 * 60;
					} else if (appType == 2) {
						intervalTime = UcParamManager.getParamInt("webappBookmark03") * 24
								* 60 * 60;
					}

					if (runTime - appTime >= intervalTime) {
						Message msg = new Message();
						msg.what = IdGenerator.idThird;
						msg.obj = url;
						BrowserController.getInstance().sendMessage(msg);
					}
				}
			}
		}

		else if ("shell.close_window".equals(fun)) {
			// 1150 is always sent; an args[0] of "ucaccount" adds 1445.
			MessagePackerController.getInstance().sendMessage(1150);
			if (args != null && args.length > 0) {
				if ("ucaccount".equals(args[0])) {
					MessagePackerController.getInstance().sendMessage(1445);
				}
			}
		} else if ("shell.dl_log_start".equals(fun)) {
			// One argument turns logging on for "true" and off for anything else. Message 1607 is
			// sent and "true" returned whatever the argument count, but args must be non-null.
			if (args.length == 1) {
				DownloadDebugLog.getInstance()
						.setEnabled("true".equals(args[0]));
			}
			Message msg = Message.obtain();
			msg.what = 1607;
			msg.obj = args;
			MessagePackerController.getInstance().sendMessage(msg);
			ret = "true";
		} else if ("shell.dl_log_query".equals(fun)) {
			// The log size is returned as a decimal string.
			ret = "" + DownloadDebugLog.getInstance().getLogSize();
		} else if ("shell.dl_log_upload".equals(fun)) {
			if (args.length > 0) {
				DownloadDebugLog.getInstance().upload(args[0]);
			}
		} else if ("shell.dl_log_clear".equals(fun)) {
			DownloadDebugLog.getInstance().deleteLog();
		} else {
			String tempsb = "other unknown command:" + fun;
		}
		return ret;
	}

	/**
	 * Treats null, "" and any casing of "null" as absent.
	 */
	private static String nullIfEmpty(String str) {
		return str == null || str.length() == 0
				|| "null".equalsIgnoreCase(str) ? null : str;
	}

	/**
	 * 0 means no token request is outstanding and 1 means one has been sent. Being static, it is
	 * shared by every caller.
	 */
	private static byte sinaTokenState = 0;

	/**
	 * Returns an array one byte longer, for non-empty input. Walking down from the last byte,
	 * indices divisible by middle fill from the front and the rest fill from the back; the final
	 * slot holds middle as a digit. For example, "abcd" ends in 'd' = 100, so middle = 100%3+2 =
	 * 3: d goes front, c and b go back, a goes front, giving "dabc3".
	 */
	public static byte[] shuffleBytes(byte[] data) {
		byte[] newBytes = new byte[data.length + 1];
		int begin = 0;
		int end = data.length - 1;
		int middle = data[end] % 3 + 2;
		for (int i = data.length - 1; i >= 0; i--) {
			if (i % middle == 0) {
				newBytes[begin] = data[i];
				begin++;
			} else {
				newBytes[end] = data[i];
				end--;
			}
		}
		// The front and back cursors meet, so every slot before this one is filled.
		newBytes[data.length] = (byte) (middle + '0');
		return newBytes;

	}
}
