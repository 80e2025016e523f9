/*
 * Decides whether the browser should handle a URL itself instead of loading it as a page.
 * handleUrl checks the URL against a fixed order of cases: mail links, store links, third-party
 * download schemes, phone schemes, SMS/MMS schemes, then the many ext: commands, about:blank and
 * rtsp. Most cases end in a message id sent through MessagePackerController, or in an Android
 * intent, a confirmation dialog or a toast. A true result means the URL was consumed. A false
 * result leaves it for normal loading. The instance keeps one LoadUrlParams that the ext: branches
 * fill in and send for loading. A static flag remembers whether the proxy dialog has already been
 * shown.
 */
package com.uc.browser.netprompt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.MelvaLor.webkit.CookieManager;
import com.uc.addon.adapter.AddonCallDispatcher;
import com.uc.browser.AddonContext;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.bridge.MessagePackerController;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;
import com.uc.util.SystemFacade;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.util.StringTokenizer;

/**
 * Holds the per-instance load parameters that the ext: branches fill in. All other helpers are
 * static and keep no state of their own.
 */
public final class UrlHandler {
	/**
	 * Static, so it is shared by every UrlHandler in the process. It is set once the proxy dialog
	 * has been shown for an ext:wap: URL, and nothing shown here clears it.
	 */
	private static boolean proxyDialogShown = false;

	/**
	 * Never null after construction. It is reused across calls, so fields set by one command (such
	 * as reuseWindow and newWindow for ext:wo:) stay set for later loads through the same handler.
	 */
	LoadUrlParams loadParams;

	/**
	 * 弹出确认对话框，确认后由UrlConfirmListener处理该url
	 */
	static void showUrlConfirmDialog(UrlHandler handler, String url) {
		// Builds the dialog on the application context with a title string and a body string, then
		// adds default buttons. The click interceptor gets both the handler and the URL, so the
		// URL is acted on only after confirmation.
		CustomDialog dialog = CustomDialog.create(AppContext.getContext());
		ThemeManager.getInstance().getTheme();
		dialog.addMessage(ResourceProvider.getString(1082));
		CustomDialog textRow = dialog.addCenteredRow();
		ThemeManager.getInstance().getTheme();
		textRow.addText(ResourceProvider.getString(1083));
		dialog.addCenteredRow().addDefaultButtons();
		dialog.setClickInterceptor(new UrlConfirmListener(handler, url));
		dialog.show();
	}

	/**
     * 初始化UrlHandler
     * 
     * @param loadUrlParams 参数集
     */
	public UrlHandler(LoadUrlParams loadUrlParams) {
		// Substitutes empty parameters for null, so later branches can write loadParams fields
		// without a null check.
		if (loadUrlParams != null) {
			loadParams = loadUrlParams;
		} else {
			loadParams = new LoadUrlParams();
		}
	}

	/**
     * 发送静默下载的消息
     */
	private static void sendSilentDownload(String cmd, WebWindow webWindow) {
		// Without a window there is no current page whose host can be checked, so nothing is sent.
		if (webWindow == null) {
			return;
		}
		String forPatterStr = Utilities.getCommandArgs(cmd);
		String[] args = { "", "", "" };

		// StringTokenizer treats each character of the delimiter string as a separator, so both
		// the backslash and the pipe split. Empty tokens are skipped. At most three tokens are
		// read, and missing ones stay as empty strings.
		StringTokenizer tokenizer = new StringTokenizer(forPatterStr, "\\|");
		int i = 0;
		while (tokenizer.hasMoreTokens() && (i < 3)) {
			args[i] = tokenizer.nextToken();
			i++;
		}

		String url = webWindow.getCurrentUrl();

		// The download request is only posted when the current page's host passes the
		// internal-domain check. Otherwise the command is dropped silently.
		if (AccessControlMgr.isHostInUCInternalDomain(CommonUtils.getHost(url))) {
			Bundle data = new Bundle();
			data.putString("bundle_silent_download_application_url", args[0]);
			data.putString("bundle_download_task_url", args[1]);
			// Only the third argument, the icon title, is URL-decoded. The two URLs are passed
			// exactly as tokenized.
			data.putString("bundle_silent_download_icon_title", URLDecoder.decode(args[2]));
			data.putInt("bundle_download_callback_msg", 1045);
			data.putInt("bundle_silent_download_icon_timeout", 10000);
			Message msg = new Message();
			msg.what = 1159;
			msg.obj = data;
			MessagePackerController.getInstance().sendMessage(msg);
		}
	}

	/**
	 * 逐层去掉ext:命令的前缀，取出真正要打开的url
	 */
	private static String normalizeExtUrl(String url) {
		// Peels ext: prefixes off one layer per round, for at most five rounds. The loop stops as
		// soon as Utilities.isExtUrl no longer matches.
		String cmd_url = url;
		cmd_url = cmd_url.trim();
		int cdt_count = 0;
		while ((Utilities.isExtUrl(cmd_url)) && (cdt_count < 5)) {
			try {
				int schemePos = cmd_url.indexOf(':');
				if (schemePos >= 3) {
					cmd_url = cmd_url.substring(schemePos + 1);
					schemePos = cmd_url.indexOf(':');
					// If no second colon exists, indexOf gives -1 and substring throws. The catch
					// below then turns the whole result into an empty string.
					String scheme = cmd_url.substring(0, schemePos);

					if (("a".equalsIgnoreCase(scheme)) || ("e".equalsIgnoreCase(scheme)) || ("wo".equalsIgnoreCase(scheme)) || ("webkit".equalsIgnoreCase(scheme)) || ("dl_by_netdisk".equalsIgnoreCase(scheme))) {
						cmd_url = cmd_url.substring(schemePos + 1);
					} else if (("as".equalsIgnoreCase(scheme)) || ("es".equalsIgnoreCase(scheme))) {
						int oldpos = schemePos + 1;
						schemePos = cmd_url.indexOf(':');
						if (schemePos >= oldpos) {
							cmd_url = cmd_url.substring(schemePos + 1);
						}
					} else if ("app_is_id".equalsIgnoreCase(scheme)) {
						cmd_url = cmd_url.substring(schemePos + 1);
						// For app_is_id a single trailing pipe is trimmed from what remains.
						if (cmd_url.endsWith("|")) {
							cmd_url = cmd_url.substring(0, cmd_url.length() - 1);
						}
					}
				}
			} catch (Exception e) {
				cmd_url = "";
				break;
			}
			++cdt_count;
		}
		if (cmd_url.toLowerCase().startsWith("http://command")) {
			int end = cmd_url.toLowerCase().indexOf("command=");
			if (end != -1) {
				String sub_url = cmd_url.substring(end + "command=".length());
				String parma = null;
				String action = null;
				int i = sub_url.indexOf("?");
				if (i != -1) {
					parma = sub_url.substring(i);
					action = sub_url.substring(0, i);
				}
				String trueCmd = new String("") + (parma != null ? parma : "");
				if (trueCmd.length() > 0)
					cmd_url = trueCmd;
			}
		}
		return cmd_url;
	}

	/**
     * 处理邮件、电话、短信、应用市场、第三方下载协议以及ext:命令等url
     * 
     * @return url是否已被处理
     */
	public final boolean handleUrl(WebWindow webWindow, String url, Context context, int pageLoad) {
	    // Mail and store links are checked first, so they win over every later case.
	    if (handleMailTo(url)) return true;
		if (handleMarketUrl(context, url)) return true;

		Boolean urldecoded = false;
		int schemePos = url.indexOf("://");
		if (schemePos >= 0) {
			String scheme = url.substring(0, schemePos + 3).toLowerCase();
			String lowerSchemeUrl = scheme + url.substring(schemePos + 3);
			if(lowerSchemeUrl.startsWith("thunder://")||lowerSchemeUrl.startsWith("flashget://")||lowerSchemeUrl.startsWith("ftp://")||lowerSchemeUrl.startsWith("ed2k://")) {
				Object[] params = {webWindow, lowerSchemeUrl};
				MessagePackerController.getInstance().sendMessage(1233, 0, 0, params);
				urldecoded = true;
			}
		}
		if(urldecoded) return true;

		// Phone schemes are always consumed. The substring offsets keep the prefix's last
		// separator: "tel:+1 555" yields ":+1 555". showNumberConfirmDialog keeps only digits,
		// "-", ",", "*" and "#", so the dialog shows "1555".
		if (url.startsWith("ext:tel/") || url.startsWith("wtai://wp/mc;") || url.startsWith("tel:") || url.startsWith("wtai://wp/sd;") || url.startsWith("wtai://wp/ap;")) {
				String scheme = null;
				if(url.startsWith("ext:tel/")){
					scheme = url.substring(7);
					showNumberConfirmDialog(context, scheme.trim());
				}else if(url.startsWith("tel:")){
					scheme = url.substring(3);
					showNumberConfirmDialog(context, scheme.trim());
				}else if (url.startsWith("wtai://wp/mc;")) {
					scheme = url.substring(12);
					showNumberConfirmDialog(context, scheme.trim());
				} else if (url.startsWith("wtai://wp/sd;")) {
					scheme = url.substring(12);
					showNumberConfirmDialog(context, scheme.trim());
				} else if (url.startsWith("wtai://wp/ap;")) {
				}
				return true;
		}

		// handleSms returns false only for non-SMS schemes, so any sms:, smsto:, mms:, mmsto: or
		// ext:sms/ URL stops here.
		if (handleSms(url)) {
			return true;
		}

		// Labelled block. A break leaves the ext: handling without returning, so the URL falls
		// through to the about:blank and rtsp checks and usually ends with false.
		extCommand:
		if (Utilities.isExtUrl(url)) {
			String cmd_url = url;
			// Two landing-page aliases are rewritten to their plain commands before matching.
			if (url.equalsIgnoreCase("ext:lp:lp_navi")) {
				cmd_url = "ext:startpage";
			} else if (url.equalsIgnoreCase("ext:lp:lp_favor")) {
				cmd_url = "ext:bookmark";
			}
			// "ext:back" is exactly 8 characters, so this only matches the bare command and not
			// longer URLs that merely contain it.
			if (cmd_url.length() == 8) {
				if (cmd_url.contains("ext:back")) {
					MessagePackerController.getInstance().sendMessage(1202);
					return true;
				}
			}
			// Branch order matters because most tests are prefix matches. A command matching an
			// earlier prefix never reaches a later branch.
			if (cmd_url.startsWith("ext:startpage")) {
				MessagePackerController.getInstance().sendMessage(1204);
				return true;
			} else if (cmd_url.startsWith("ext:refresh")) {
				MessagePackerController.getInstance().sendMessage(1205);
				return true;
			} else if (cmd_url.startsWith("ext:forward")) {
				MessagePackerController.getInstance().sendMessage(1206);
			} else if (cmd_url.startsWith("ext:pageinfo")) {
				MessagePackerController.getInstance().sendMessage(1207);
			} else if (cmd_url.equalsIgnoreCase("ext:help")) {
				MessagePackerController.getInstance().sendMessage(1221);
			} else if (cmd_url.startsWith("ext:open_themepage")) {
				MessagePackerController.getInstance().sendMessage(1217);
			} else if (cmd_url.equals("ext:dl_management")) {
				MessagePackerController.getInstance().sendMessage(1112, 0, -1);
			} else if (cmd_url.startsWith("ext:close_window")) {
				Message msg = Message.obtain();
				msg.what = 1219;
				msg.obj = webWindow;
				MessagePackerController.getInstance().sendMessage(msg);
			} else if (cmd_url.startsWith("ext:fresh_us_data")) {
				MessagePackerController.getInstance().sendMessage(1220);
			} else if (cmd_url.startsWith("ext:lp:lp_appstore")){
				MessagePackerController.getInstance().sendMessage(1218);
			} else if (cmd_url.startsWith("ext:wo:")) {
				// The URL is stripped down to its target, then loaded synchronously in the current
				// window with new-window loading turned off.
				url = normalizeExtUrl(cmd_url);
				loadParams.reuseWindow = true;
				loadParams.newWindow = false;
				loadParams.url = url;
				Message msg = new Message();
				msg.what = 1141;
				msg.obj = loadParams;
				MessagePackerController.getInstance().sendMessageSync(msg);
			} else if (cmd_url.startsWith("ext:settings/")) {
				// "ext:settings/" is 13 characters, and the key runs up to the first pipe. With no
				// pipe, Math.max keeps the range empty instead of throwing.
				String PrereadsubStr = cmd_url.substring(13, Math.max(13, cmd_url.indexOf("|")));
				if(PrereadsubStr.equalsIgnoreCase("pre_read_www") && cmd_url.length() >= 26) {
					// The value starts at index 26, right after "pre_read_www|", and must end with
					// another pipe. "ext:settings/pre_read_www|true|" gives "true", while a value
					// with no closing pipe reads as empty.
					String tString3 = cmd_url.substring(26, Math.max(26, cmd_url.indexOf("|", 26)));
					String sOptions = SettingModel.getValueByKey("PrereadOptions");

					boolean isfintmsg = false;
					// The option is only changed when it already has a non-empty value: "true"
					// maps to "3" and "false" maps to "1". The toast appears only when the stored
					// value actually changed.
					if(sOptions != null && sOptions.length() > 0) {
						if(tString3.equalsIgnoreCase("true")) {
							if(!"3".equals(sOptions)) {
								SettingModel.setValueByKey("PrereadOptions", "3");
								isfintmsg = true;
							}
						} else if(tString3.equalsIgnoreCase("false")) {
							if(!"1".equals(sOptions)) {
								SettingModel.setValueByKey("PrereadOptions", "1");
								isfintmsg = true;
							}
						}
					}
					if(isfintmsg) {
						ToastManager toast = ToastManager.getInstance();
						ThemeManager.getInstance().getTheme();
						toast.showToast(ResourceProvider.getString(769), 0);
					}
				}
			} else if (cmd_url.startsWith("ext:upload_favo")) {
				MessagePackerController.getInstance().sendMessage(1223);
			} else if (cmd_url.startsWith("ext:lp:lp_favor") || cmd_url.startsWith("ext:bookmark")) {
				MessagePackerController.getInstance().sendMessage(1224);
			} else if (cmd_url.equals("ext:add_favorite")) {
				MessagePackerController.getInstance().sendMessage(1275, 201, 0 - 1);
			} else if (cmd_url.equals("ext:speeddial")) {
				MessagePackerController.getInstance().sendMessage(1334);
			} else if (cmd_url.startsWith("ext:uc_dw:")) {
				String referUrl = null;
				boolean canOpen = true;
				// With a window, the command runs only if the current page's host passes the
				// internal-domain check. With no window it is allowed, and the referrer is sent as
				// null.
				if (webWindow != null) {
					referUrl = webWindow.getCurrentUrl();
					canOpen = AccessControlMgr.isHostInUCInternalDomain(CommonUtils.getHost(referUrl));
				}
				if (canOpen) {
					Bundle bbundle = new Bundle();
					bbundle.putString("bundle_download_ext_referurl", referUrl);
					bbundle.putString("bundle_download_ext_command", cmd_url);
					Message msg = new Message();
					msg.what = 1177;
					msg.obj = bbundle;
					MessagePackerController.getInstance().sendMessage(msg);
				}
			} else if (cmd_url.startsWith("ext:sms/")) {
				handleSms(cmd_url);
			} else if (cmd_url.startsWith("ext:tel/") || cmd_url.startsWith("tel:") || cmd_url.startsWith("wtai://wp/mc;") || cmd_url.startsWith("wtai://wp/sd;")) {
				String scheme = null;
				if(cmd_url.startsWith("ext:tel/")){
					scheme = cmd_url.substring(7);
				}else if(cmd_url.startsWith("tel:")){
					scheme = cmd_url.substring(3);
				}else if (cmd_url.startsWith("wtai://wp/mc;")) {
					scheme = cmd_url.substring(12);
				} else if (cmd_url.startsWith("wtai://wp/sd;")) {
					scheme = cmd_url.substring(12);
				}
				showNumberConfirmDialog(context, scheme);
			} else if (cmd_url.startsWith("wtai://wp/ap;")) {
				// Builds a contact-insert intent from the text after the prefix, split at its
				// first semicolon into number and name, with the number passed through
				// filterPhoneNumber. A missing contacts activity and any other failure show
				// different toasts.
				if(cmd_url.startsWith("wtai://wp/ap;")) {
					String tmpString = cmd_url.substring(12);
					String strpNum = "";
					String strpName = "";

					int pos = tmpString.indexOf(";");
					if(pos >= 0) {
						strpNum = tmpString.substring(0, pos);
						strpName = tmpString.substring(pos+1);
					}
					else
						strpNum = tmpString;

					strpNum = strpNum.trim();
					try {
						Intent it = new Intent(Intent.ACTION_INSERT);
						it.setType(ContactsContract.Contacts.CONTENT_TYPE);
						it.putExtra(ContactsContract.Intents.Insert.PHONE, filterPhoneNumber(strpNum));
						it.putExtra(ContactsContract.Intents.Insert.NAME, strpName);
						context.startActivity(it);
					} catch (ActivityNotFoundException e1) {
						ToastManager toast = ToastManager.getInstance();
						ThemeManager.getInstance().getTheme();
						toast.showToast(ResourceProvider.getString(1618), Toast.LENGTH_SHORT);
					}catch(Exception e){
						ToastManager toast = ToastManager.getInstance();
						ThemeManager.getInstance().getTheme();
						toast.showToast(ResourceProvider.getString(1620), Toast.LENGTH_SHORT);
					}
				}
		   } else if (cmd_url.startsWith("ext:scan_addr_book:")) {
			} else if (cmd_url.startsWith("ext:history")) {
				MessagePackerController.getInstance().sendMessage(1225);
			} else if (cmd_url.startsWith("ext:a:") || cmd_url.startsWith("ext:e:")) {
				// Forwards the embedded ext:fl: command from the point where it starts. When
				// neither embedded command is present, the block is left and the URL falls
				// through.
				int pos = cmd_url.indexOf("ext:fl:");
				if(pos >= 0){
					String strUrl = cmd_url.substring(pos);
					MessagePackerController.getInstance().sendMessage(1286, 0, 0, strUrl);
				} else if (cmd_url.indexOf("ext:open_novel_web:") >= 0) {
				} else {
					break extCommand;
				}
			} else if (cmd_url.startsWith("ext:fl:")) {
				MessagePackerController.getInstance().sendMessage(1286, 0, 0, cmd_url);
			} else if (cmd_url.startsWith("ext:add_download_task")) {
				Message message = Message.obtain();
				message.what = 1287;
				message.obj = cmd_url;
				MessagePackerController.getInstance().sendMessage(message);
			} else if (cmd_url.startsWith("ext:dl_by_ucdl")) {
				// "ext:dl_by_ucdl" is 14 characters, and index 15 skips one separator after it.
				// The rest is the file URL, optionally followed by "^^|^^" and a second value.
				// That second value is used for the cookie lookup and passed along to callUCDL.
				if(!StringUtils.isEmpty(cmd_url) && cmd_url.length() > 14) {
					String arg_str = cmd_url.substring(15);
					if(!StringUtils.isEmpty(arg_str)) {
						if (SystemFacade.isPackageInstalled("uc.ucdl")) {
							String userAgent = SettingModel.getInstance().getUserAgent("MobileUA");
							String fileUrl = arg_str;
							String second = null;
							int pos = arg_str.indexOf("^^|^^");
							if (pos != -1) {
								fileUrl = arg_str.substring(0, pos);
								second = arg_str.substring(pos + "^^|^^".length());
							}
							String cookie = CookieManager.getInstance().getCookie(second);
							// A false result from callUCDL shows a failure toast. When the package
							// is not installed, message 1260 is sent instead.
							if (!SystemHelper.getInstance().callUCDL(AppContext.getContext(), fileUrl, cookie, second, userAgent)) {
								ToastManager toast = ToastManager.getInstance();
								ThemeManager.getInstance().getTheme();
								toast.showToast(ResourceProvider.getString(1084), Toast.LENGTH_SHORT);
							}
						} else {
							Object[] mObj = {null, "ucxunlei", "", ""};
							MessagePackerController.getInstance().sendMessage(1260, 0, 0, mObj);
						}
					}
				}
			} else if (cmd_url.startsWith("ext:call_camera_plugin") || cmd_url.startsWith("ext:call_apk/")) {

			} else if (cmd_url.startsWith("ext:lp:lp_netErrorInfo")) {
				MessagePackerController.getInstance().sendMessage(1278, 0, 0, cmd_url);
			} else if (cmd_url.startsWith("ext:show_traffic_stat")) {

			} else if (cmd_url.startsWith("ext:ucvoice:command") || cmd_url.startsWith("ext:ucvoice:command|")) {
				MessagePackerController.getInstance().sendMessage(1266, 1267, 0, null);
			} else if (cmd_url.startsWith("ext:back_to_app")) {
				SystemHelper.getInstance().returnToCaller(AppContext.getContext());
			} else if (cmd_url.startsWith("ext:traffic_share")){
				MessagePackerController.getInstance().sendMessage(1241);
			} else if (cmd_url.startsWith("ext:traffic_clear")){
				MessagePackerController.getInstance().sendMessage(1240);
			} else if (cmd_url.startsWith("ext:traffic_howtosave")) {

			} else if (cmd_url.startsWith("ext:trafficstatpage")) {
				MessagePackerController.getInstance().sendMessage(1238);
			} else if (cmd_url.startsWith("ext:switch_quickmode")) {
				MessagePackerController.getInstance().sendMessage(1242);
			} else if (cmd_url.startsWith("ext:new_share:")) {
				Message msgAction = new Message();
				msgAction.what = 1283;
				msgAction.obj = cmd_url;
				MessagePackerController.getInstance().sendMessage(msgAction);
			} else if (cmd_url.startsWith("ext:appshortcut:")) {
				sendSilentDownload(cmd_url, webWindow);
			} else if (cmd_url.startsWith("ext:barcode")) {
				StatsModel.addFunStateStats("pai_2");
				SystemHelper.getInstance().startBarcodeScan(AppContext.getContext(), true, false);
			} else if (cmd_url.startsWith("ext:homepage_search")) {
				if(!SettingModel.isInternationalVersion()) {
					MessagePackerController.getInstance().sendMessage(1586);
					StatsModel.addCustomStats("ym_sbox_8");
				}
			} else if (cmd_url.startsWith("ext:appmanager")) {
				MessagePackerController.getInstance().sendMessage(1226);
			} else if (cmd_url.startsWith("ext:help_opensetting")) {
				MessagePackerController.getInstance().sendMessage(1049);
			} else if (cmd_url.startsWith("ext:help_checkupdate")) {
				MessagePackerController.getInstance().sendMessage(1254, 0, 0 , null);
			} else if (cmd_url.startsWith("ext:check_network")) {
				MessagePackerController.getInstance().sendMessage(1057);
			} else if (cmd_url.startsWith("ext:new_func_guide")) {
				// When the cached height is less than the cached width, message 1061 is sent
				// before the guide message 1119.
				if (Utilities.cachedHeight < Utilities.cachedWidth)
					MessagePackerController.getInstance().sendMessage(1061, 1, -2);
				MessagePackerController.getInstance().sendMessage(1119);
			} else if (cmd_url.startsWith("ext:as:") || cmd_url.startsWith("ext:es:")) {
				StatsModel.addExtStats(cmd_url);
				// The lowercased copy is only used to find an ext: command nested after "ext:as:".
				// Example: "ext:as:x:ext:history" yields "ext:history", which is loaded at once if
				// it is an ext URL.
				String lowerUrl = cmd_url.trim().toLowerCase();
				String tmpurl =null;
				int aspos = lowerUrl.indexOf("ext:as:");
				if(aspos>=0){
					tmpurl = lowerUrl.substring(aspos + 7);
					int f_a_pos = tmpurl.indexOf(":ext:");
					if (f_a_pos >= 0) {
						tmpurl = tmpurl.substring(f_a_pos + 1);
						if (Utilities.isExtUrl(tmpurl)) {
							loadParams.url = tmpurl;
							MessagePackerController.getInstance().sendMessage(1140, 0, 0 , loadParams);
							return true;
						}
					}
				}
				if (pageLoad == 0) {
					aspos = cmd_url.indexOf("market://");
					if (aspos <= 0) {
						break extCommand;
					}
					handleMarketUrl(context, cmd_url.substring(aspos));
				} else if (pageLoad == 2) {
					int mark = 7;
					int paramUrlpos = cmd_url.indexOf("http:");
					if(paramUrlpos <= mark) {
						paramUrlpos = cmd_url.indexOf("https:");
						if(paramUrlpos <= mark) {
							paramUrlpos = cmd_url.lastIndexOf(":");
							if(paramUrlpos <= mark) {
								return true;
							}
							loadParams.url = cmd_url.substring(paramUrlpos+1);
						}
						else
							loadParams.url = cmd_url.substring(paramUrlpos);
					}
					else
						loadParams.url = cmd_url.substring(paramUrlpos);
					
					Message msg = new Message();
					msg.obj = loadParams;
					msg.what = 1140;
					MessagePackerController.getInstance().sendMessageSync(msg);
				}
			} else if(cmd_url.startsWith("ext:wap:")) {
				int pos = cmd_url.indexOf("ext:wap:");
				if(pos >=0) {
					String wapUrl = cmd_url.substring(8);

					if(wapUrl != null && wapUrl.length() != 0) {
						// The dialog appears only once per process, and only while the current APN
						// has no proxy. Its listener keeps the URL for the user's choice, and
						// every later wap URL loads directly.
						if(!SystemHelper.getInstance().hasProxyForCurApn(AppContext.getContext()) && !proxyDialogShown) {
							CustomDialog dialog = CustomDialog.create(AppContext.getContext());
							ThemeManager.getInstance().getTheme();
							dialog.addMessage(ResourceProvider.getString(1080));
							CustomDialog textRow = dialog.addCenteredRow();
							ThemeManager.getInstance().getTheme();
							textRow.addText(ResourceProvider.getString(1081));
							dialog.addCenteredRow().addDefaultButtons();
							final String strUrl = wapUrl;
							dialog.setClickInterceptor(new NetworkSettingsListener(this, strUrl));
							dialog.show();
							proxyDialogShown = true;
						} else {
							loadParams.url = wapUrl;
							Message msg = new Message();
							msg.obj = loadParams;
							msg.what = 1140;
							MessagePackerController.getInstance().sendMessageSync(msg);
						}
					}
				}
			} else if(cmd_url.startsWith("ext:dl_plugin_by_cd:")) {
				// Index 20 is the length of "ext:dl_plugin_by_cd:". An empty name is reported
				// handled without sending anything.
				String name = cmd_url.substring(20);
				if (name == null || "".equals(name)) {
					return true;
				} else {
					// The host of the current page is sent with the name, or an empty string when
					// there is no window.
					String currentUrl = (webWindow != null) ? CommonUtils.getHost(webWindow.getCurrentUrl()) : "";
					Object[] mObj = {null, name, "", currentUrl};
					MessagePackerController.getInstance().sendMessage(1186, 0, 0, mObj);
				}
			} else if (cmd_url.startsWith("ext:stop_show_plugin_ad")) {
				// Index 23 is the length of "ext:stop_show_plugin_ad". The rest is the id, and an
				// empty id is reported handled without sending.
				String adId = cmd_url.substring(23);
				if (adId == null || "".equals(adId)) {
					return true;
				} else {
					MessagePackerController.getInstance().sendMessage(1191, 0, 0, adId);
				}
			} else if (cmd_url.startsWith("ext:lp:lp_agreement")) {
				// These landing pages are only loaded when there is a window. Without one the
				// block is left and the URL is not reported handled.
				if (webWindow == null) {
					break extCommand;
				}
				loadParams.url = "ext:lp:lp_agreement";
				MessagePackerController.getInstance().sendMessage(1140, 0, 0, loadParams);
			} else if (cmd_url.startsWith("ext:lp:lp_private")) {
				if (webWindow == null) {
					break extCommand;
				}
				loadParams.url = "ext:lp:lp_private";
				MessagePackerController.getInstance().sendMessage(1140, 0, 0, loadParams);
			} else if (cmd_url.startsWith("ext:lp:lp_plan")) {
				if (webWindow == null) {
					break extCommand;
				}
				loadParams.url = "ext:lp:lp_plan";
				MessagePackerController.getInstance().sendMessage(1140, 0, 0, loadParams);
			} else if (cmd_url.startsWith("ext:app_dl_id:")) {
				MessagePackerController.getInstance().sendMessage(1236, 0, 0 , cmd_url);
			} else if (cmd_url.startsWith("ext:app_dl_ids:")) {
				MessagePackerController.getInstance().sendMessage(1237, 0, 0, cmd_url);
			} else if (cmd_url.startsWith("ext:app_is_id:")) {
				MessagePackerController.getInstance().sendMessage(1244, 0, 0, cmd_url);
			} else if (cmd_url.startsWith("ext:upload_network_log")) {
				AddonContext.uploadNetworkLog();
			} else if (cmd_url.equals("ext:file_management")) {
				Message message = new Message();
				message.what = 1112;
				message.arg1 = 1;
				MessagePackerController.getInstance().sendMessage(message);
			} else if (cmd_url.startsWith("ext:call_addon:")) {
				new AddonCallDispatcher();
				AddonCallDispatcher.dispatchExtCall(cmd_url);
			} else if (cmd_url.startsWith("ext:cs:setting")){
				MessagePackerController.getInstance().sendMessage(1445);
			} else if (cmd_url.startsWith("ext:error_check:check")) {
				String currentUrl = null;
				if (webWindow != null) {
					currentUrl = webWindow.getCurrentUrl();
				}
				MessagePackerController.getInstance().sendMessage(1472, 0, 0, currentUrl);
				StatsModel.addCustomStats("h_7");
			} else if (cmd_url.equals("ext:open_novelbox")) {
				MessagePackerController.getInstance().sendMessage(1623);
				StatsModel.addCustomStats("book_open_novelbox");
			} else if (cmd_url.equals("ext:open_novelbox_homepage")) {
				MessagePackerController.getInstance().sendMessage(1623);
			} else if (cmd_url.startsWith("ext:open_noveldetail:")) {
				// Index 21 is the length of "ext:open_noveldetail:". When text follows it, only
				// the two stats are recorded.
				int length = cmd_url.length();
				if (length > 21) {
					String sgid = cmd_url.substring(21, length);
					StatsModel.addCustomStats("book_open");
					StatsModel.addCustomStats("book_open_noveldetail");
				}
			} else if (cmd_url.startsWith("ext:open_bookmark_and_sync")) {
				MessagePackerController.getInstance().sendMessage(1507);
			} else if ("ext:resume_ucm".equals(cmd_url)) {
				MessagePackerController.getInstance().sendMessage(1547);
			} else if ("ext:open_sync_setting".equals(cmd_url)) {
				MessagePackerController.getInstance().sendMessage(1442);
			} else if (cmd_url.startsWith("ext:open_novel_web:")) {
				Message message = Message.obtain();
				message.what = 1628;
				message.obj = cmd_url;
				MessagePackerController.getInstance().sendMessage(message);
			} else {
				break extCommand;
			}
			// Every branch that neither returned nor broke out ends here reporting handled,
			// including branches with empty bodies.
			return true;
		}
		// Matched case-insensitively and consumed without any action.
		if (url.equalsIgnoreCase("about:blank")) {
			return true;
		}
		if (handleRtsp(context, url)) {
			return true;
		}
		return false;
	}

    /**
	 * 处理mailto邮件
	 */
	private static boolean handleMailTo(String url) {
		// The whole remainder is decoded first, then split on "?". A decode failure still reports
		// handled without sending mail.
		if (url.startsWith("mailto:")) {
			String tmpUrl = "handleMailTo with url:" + url;
			String tmpCmd = url.substring(7);
			tmpUrl = "handleMailTo0 with url:" + tmpCmd;
			try {
				tmpCmd = URLDecoder.decode(tmpCmd, "UTF-8");
			} catch (Throwable error) {
				return true;
			}
			tmpUrl = "handleMailTo1 with url:" + tmpCmd;
			int pos = -1;
			String to = "";
			String cc = "";
			String bcc = "";
			String subject = "";
			String body = "";
			String[] mailParam = tmpCmd.split("\\?");
			boolean evalCc = false;
			boolean evalBcc = false;
			for(int i=0; i<mailParam.length; i++) {
				if(i == 0) {
					to = mailParam[i].replaceAll(",", ";");
				} else if(mailParam[i].startsWith("subject=") || mailParam[i].startsWith("body=")) {
					String[] tail = mailParam[i].split("&");
					for(int j=0; j<tail.length; j++) {
						String content = tail[j];
						tmpUrl = "handleMailTo content:" + content;
						pos = content.indexOf("=");
						if(content.startsWith("subject=")) {
							subject = content.substring(pos + 1);
						} else if(content.startsWith("body=")) {
							body = content.substring(pos + 1);
						}
					}
				} else if(!evalCc){
					cc = mailParam[i].substring(mailParam[i].indexOf("=") + 1).replaceAll(",", ";");
					evalCc = true;
				} else if(!evalBcc){
					bcc = mailParam[i].substring(mailParam[i].indexOf("=") + 1).replaceAll(",", ";");
					evalBcc = true;
				}
			}
			Mobileinfo.getInstance().sendEmail(to, cc, bcc, subject, body);
			return true;
		}
		return false;
	}
	private static boolean handleRtsp(Context context, String url) {
		// Returns true only when the viewer activity starts. A missing activity or any other
		// exception returns false, so the caller may still load the URL.
		if (url.startsWith("rtsp://")) {
			Intent rtspIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				context.startActivity(rtspIntent);
				return true;
			} catch (ActivityNotFoundException ex) {
				// not found
				return false;
			} catch (Exception e) {

			}
		}
		return false;
	}
	private static boolean handleMarketUrl(Context context, String url) {
		if (url.startsWith("market://")) {
			if(!openMarketUrl(context, toMarketUrl(url), isPlayStoreInstalled() && SettingModel.isInternationalVersion())){
				showPlayStoreError();
			}
			return true;
		} else if (url.startsWith("https://market.android.com/details?id=") || url.startsWith("https://play.google.com/store/apps/details?id=")) {
			return false;
		} else if (url.toLowerCase().startsWith("samsungapps://")) {
			if(!openMarketUrl(context, toMarketUrl(url), false)){
				showPlayStoreError();
			}
			return true;
		} else {
			return false;
		}
	}
	public static boolean isPlayStoreInstalled(){
		return SystemFacade.isPackageInstalled("com.android.vending");
	}

	private static String toMarketUrl(String url){
		String tmp = url.toLowerCase();
		if(tmp.startsWith("https://market.android.com/details?id=")){
			url = "market://details?id=" + url.substring(38);
		}else if(tmp.startsWith("market://market.android.com/details?id=")){
			url = "market://details?id=" + url.substring(39);
		}else if(tmp.startsWith("market://details?id=")){
			url = "market://details?id=" + url.substring(20);
		}else if(!tmp.startsWith("market://")){
			if(tmp.indexOf("samsungapps://")>=0){
				url = tmp.substring(tmp.indexOf("samsungapps://"));
			}else{
				url = null;
			}
		}
		return url;
	}
	/**
	 * A null URL returns false without starting anything. FLAG_ACTIVITY_NEW_TASK is only set when
	 * the store activity is targeted. The result is true once startActivity returns without
	 * throwing.
	 */
	public static boolean openMarketUrl(Context context, String url, boolean isGoogleMarketInstalled){
		boolean opened = false;
		if(url != null) {
			Intent rtspIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if(isGoogleMarketInstalled) {
				rtspIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				rtspIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} 
			try {
				context.startActivity(rtspIntent);
				opened = true;
			} catch (ActivityNotFoundException ex) {
				// not found
			} catch (Exception e) {
		
			}
		}
		return opened;
	}
	private static void showPlayStoreError(){
		ToastManager toast = ToastManager.getInstance();
		ThemeManager.getInstance().getTheme();
		toast.showToast(ResourceProvider.getString(723), Toast.LENGTH_SHORT);
	}

	/**
	 * A leading "+" is kept only at the first position. Later characters keep only ASCII digits,
	 * ",", "*" and "#". Example: "+86 10-1234" becomes "+86101234".
	 */
	private static String filterPhoneNumber(String number) {
		char[] phone_string = number.toCharArray();
		String strPhone = "";
		for (int i = 0; i < phone_string.length; ++i) {
			String tmp= phone_string[i]+"";
			if(i == 0 && tmp.matches("[+\\d]{1}")){
				strPhone += tmp;
				continue;
			}
			if (tmp.matches("[\\d]{1}")) {
				strPhone += tmp;
				continue;
			}
			if (tmp.equals(",") 
					|| tmp.equals("*")
					|| tmp.equals("#")) {
				strPhone += tmp;
			}
		}
		return strPhone;
	}
	public static void showNumberConfirmDialog(final Context context, String strng) {
		// A null context or an empty number shows no dialog at all.
		if (context == null || TextUtils.isEmpty(strng)) {
			return;
		}

		if (TextUtils.isEmpty(strng)) {
			strng = "";
		} else {
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < strng.length(); ++i) {
				String tmp= strng.charAt(i)+"";
				// Character.isDigit also accepts non-ASCII digits. "-" and "," both become ",",
				// while "+", spaces and other characters are dropped. Example: "138-0013 8000"
				// becomes "138,00138000".
				if (Character.isDigit(strng.charAt(i))) {
					result.append(tmp);
					continue;
				}
				if (tmp.equals("-")
						|| tmp.equals(",")) {
					result.append(",");
					continue;
				}
				if (tmp.equals("*")
						|| tmp.equals("#")) {
					result.append(tmp);
				}
			}
			strng = result.toString();
		}
		
		CustomDialog dialog = CustomDialog.create(AppContext.getContext());
		ThemeManager.getInstance().getTheme();
		dialog.addMessage(ResourceProvider.getString(272));
		ThemeManager.getInstance().getTheme();
		String phone_number;
		phone_number = ResourceProvider.getString(1623);
		phone_number += "\n" + strng;
		dialog.addCenteredRow().addText(phone_number);
		CustomDialog buttonRow = dialog.addCenteredRow();
		ThemeManager.getInstance().getTheme();
		String yesText = ResourceProvider.getString(1624);
		ThemeManager.getInstance().getTheme();
		buttonRow.addButtons(yesText, ResourceProvider.getString(1625));
		// The yes button is highlighted. The listener receives the filtered number and the
		// caller's context rather than the dialog's application context.
		dialog.setHighlightButton(CustomDialog.yesButtonId);
		final String filter_number = strng;
		dialog.setClickInterceptor(new DialogActionListener(filter_number, context, dialog));
		dialog.show();
	}

	public static void callNumber(String strng, Context context) {
		if (TextUtils.isEmpty(strng) || context == null) {
			return;
		}
		// ACTION_CALL dials directly. If the call permission is missing, the platform's
		// SecurityException lands in the second catch, so both failure kinds show the same long
		// toast.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strng));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e1) {
			ToastManager toast = ToastManager.getInstance();
			ThemeManager.getInstance().getTheme();
			toast.showToast(ResourceProvider.getString(1619), Toast.LENGTH_LONG);
		}catch(Exception e){
			ToastManager toast = ToastManager.getInstance();
			ThemeManager.getInstance().getTheme();
			toast.showToast(ResourceProvider.getString(1619), Toast.LENGTH_LONG);
		}
	}

	private static boolean handleSms(String cmd_url)
	{
		String strUrlPart = null;
		String strp = null;
		String strNums = "";
		String strMsg = "";
		Boolean strext = false;

		// For ext:sms/ the message comes first and the numbers follow after a pipe. For sms:,
		// smsto:, mms: and mmsto:, the numbers come first, followed by "?body=". Any other URL
		// returns false.
		if(cmd_url.startsWith("ext:sms/")) {
			strUrlPart = cmd_url.substring(8);
			strext = true;
		}else if(cmd_url.startsWith("sms:")) {
			strUrlPart = cmd_url.substring(cmd_url.indexOf(":")+1);
		}else if(cmd_url.startsWith("smsto:")) {
			strUrlPart = cmd_url.substring(cmd_url.indexOf(":")+1);
		}else if(cmd_url.startsWith("mms:")) {
			strUrlPart = cmd_url.substring(cmd_url.indexOf(":")+1);
		}else if(cmd_url.startsWith("mmsto:")) {
			strUrlPart = cmd_url.substring(cmd_url.indexOf(":")+1);
		}else
			return false;
		try {
			// The whole part is decoded before splitting. A decode failure still reports handled
			// without sending.
			strp = URLDecoder.decode(strUrlPart, "UTF-8");
		} catch (Throwable var) {
			return true;
		}

		String[] strData;
		if(strext)
			strData = strp.split("\\|");
		else
			strData = strp.split("\\?");

		// Examples: "sms:123,456?body=Hi" gives numbers "123;456" and message "Hi".
		// "ext:sms/Hello|123" gives message "Hello" and number "123". Parts after the second are
		// ignored.
		for(int i=0; i< strData.length; i++){
			if(i == 0 && strext ){
				strMsg = strData[i];
			}else if(i == 0 && !strext){
				strNums = strData[i];
			}else if( 1 == i && strext){
				strNums = strData[i].trim();
			}else if( 1 == i && !strext && strData[i].startsWith("body="))
				strMsg = strData[i].substring(5);
		}
		String tmpLog = "before replaceAll strNums=" + strNums;
		strNums = strNums.replaceAll(",", ";");
		tmpLog = "strMsg=" + strMsg;
		tmpLog = "strNums=" + strNums;
		// MMS schemes go through the same sendSms call. The second argument tells it whether the
		// number list is empty.
		Mobileinfo.getInstance().sendSms(strNums, StringUtils.isEmpty(strNums), strMsg);
		
		return true;
	}
}
