/*
 * Opens a local file or link on request from messages, choosing how by the resource's extension.
 * handleMessage takes a URL and optional MIME type, or a download record, from the message and
 * passes it to openMedia. openMedia rejects local paths that do not exist, then routes the rest.
 * Torrents go to a download-task activity, several app-specific extensions go back through
 * mDispatcher as new messages, page-like files open in a new browser window, and everything else
 * becomes a VIEW intent handed to intentListener. Downloaded videos in state 102 are instead
 * served by RemoteHttpService on a loopback port and played from that address.
 */
package com.uc.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.MelvaLor.model.SettingModel;
import com.uc.addon.adapter.ViewFileHandler;
import com.uc.browser.SharedObjectLoader;
import com.uc.browser.download.DownloadRecord;
import com.uc.data.service.RemoteHttpService;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.core.UrlParser;
import com.uc.widget.toast.ToastManager;

import java.io.File;

public final class MediaOpenHandler extends BaseMessageHandler {
	
	// ------ utility ------------------------------

	/**
	 * 以新任务方式启动 VIEW Intent，失败时提示.
	 */
	static void startViewActivity(Intent intent) {
		// setFlags replaces any flags already on the intent with NEW_TASK alone, which lets the
		// start succeed from a non-activity context.
		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException ane) {
			ThemeManager.getInstance().getCurrentTheme();
			Toast.makeText(mContext, ResourceProvider.getString(953), 0).show();
		} catch (Exception e) {
			ThemeManager.getInstance().getCurrentTheme();
			Toast.makeText(mContext, ResourceProvider.getString(954), 0).show();
		}
	}

	/**
	 * @param startParams
	 *            String[]: 分别为url, cookie, referer
	 */
	private static boolean startDownloadTask(String[] startParams) {
		// Returns true only when startActivity returned without throwing; a null or empty URL
		// returns false without starting anything.
		boolean ret = false;
		if (startParams != null && startParams.length > 0
				&& startParams[0] != null && startParams[0].length() > 0) {
			Intent intent = new Intent("uc.ucdl.intent.action.NEW_TASK");
			String url = startParams[0];
			UrlParser parser = new UrlParser(url);
			if (parser.getUrlType() == 4098) {
				url = UrlParser.normalizeUrl(url);
			}
			intent.putExtra("url", url);
			// Indexes 1 and 2 are read, so the array needs at least three elements; null cookie
			// and referer are replaced with "" inside the caller's array.
			if (startParams[1] == null) {
				startParams[1] = "";
			}
			intent.putExtra("cookie", startParams[1]);
			if (startParams[2] == null) {
				startParams[2] = "";
			}
			intent.putExtra("ref", startParams[2]);
			intent.setFlags(intent.getFlags() | 0x80000);
			try {
				mContext.startActivity(intent);
				ret = true;
			} catch (ActivityNotFoundException ae) {
			} catch (Exception e) {
			}
		}

		return ret;
	}

	/**
	 * A non-empty mediaType vetoes the list when it is a media MIME type or matches the extension.
	 * Otherwise only an exact, case-sensitive match counts: ("htm", null) gives true, ("HTM",
	 * null) gives false, and a null extension throws at equals.
	 */
	private static boolean isHtmlExtension(String fileTypeExt, String mediaType) {
		if (!TextUtils.isEmpty(mediaType)) {
			if (FileTypeHelper.isMediaMimeType(mediaType)
					|| FileTypeHelper.isExtensionOfMimeType(fileTypeExt, mediaType))
				return false;
		}
		if (fileTypeExt.equals("html") || fileTypeExt.equals("htm")
				|| fileTypeExt.equals("wml") || fileTypeExt.equals("php")
				|| fileTypeExt.equals("jsp") || fileTypeExt.equals("asp")
				|| fileTypeExt.equals("aspx") || fileTypeExt.equals("phtml")
				|| fileTypeExt.equals("xtml") || fileTypeExt.equals("js")
				|| fileTypeExt.equals("shtml") || fileTypeExt.equals("xml")
				|| fileTypeExt.equals("css") || fileTypeExt.equals("bat")
				|| fileTypeExt.equals("cgi") || fileTypeExt.equals("xhtml")
				|| fileTypeExt.equals("mht")) {
			return true;
		}
		return false;
	}

	public static boolean isHtmlFile(String fileTypeExt) {
		// Passing a null type skips the MIME veto, so only the extension list decides.
		return isHtmlExtension(fileTypeExt, null);
	}

	// 以 VIEW Intent 打开
	private void openWithViewIntent(String uri, String fileTypeExt,
			String mediaType) {
		Intent intent = null;
		Uri itemUri = null;
		// An empty type is filled from the extension, e.g. a MIME type looked up for "mp4".
		if (CommonUtils.isEmpty(mediaType))
			mediaType = FileTypeHelper.getInstance().getMimeType(fileTypeExt);
		if (!StringUtils.isEmpty(uri)) {
			// An existing local path such as "/sdcard/a.mp4" becomes a file: Uri, while a link is
			// parsed as given; a local path that does not exist leaves itemUri null.
			if (isLocalPath(uri)) {
				if (!uri.startsWith("file://") && new File(uri).exists())
					itemUri = Uri.fromFile(new File(uri));
			} else {
				itemUri = Uri.parse(uri);
			}
			intent = new Intent("android.intent.action.VIEW");
			if (StringUtils.isEmpty(mediaType)) {
				intent.setData(itemUri);
			} else {
				intent.setDataAndType(itemUri, mediaType);
			}
			intent.putExtra("url", itemUri);
			intent.putExtra("open_from_file_manager", true);
			intent.setFlags(intent.getFlags()
					| 0x80000);
		}
		// The intent is not started here; it goes to intentListener, and an empty uri builds no
		// intent, so nothing happens.
		if (null != intent)
			intentListener.buildRecommendItems(intent);
	}
	
    
	static void openUrlInBrowser(String url) {
		// Loads the URL in a new foreground window by dispatching message 1140 with these
		// parameters.
		LoadUrlParams params = new LoadUrlParams();
		params.url = url;
		params.type = 23;
		params.newWindow = true;
		params.foreground = true;
		Message message = new Message();
		message.what = 1140;
		message.obj = params;
		mDispatcher.dispatchSync(message);
	}

	/**
	 * Created in the constructor and receives every VIEW intent that openWithViewIntent builds.
	 */
	private ViewFileHandler intentListener;
	
	private static boolean isLocalPath(String uri) {
		return uri != null
				&& uri.trim().length() != 0
				&& (!Utilities.startsWithIgnoreCase(uri, "http:") && !Utilities
						.startsWithIgnoreCase(uri, "https:"))
				&& (!Utilities.startsWithIgnoreCase(uri, "file:"))
				&& !Utilities.startsWithIgnoreCase(uri, "ftp:")
				&& !uri.startsWith("mailto:") && !uri.startsWith("ext:");
	}

	// ------ events ------------------------------
	public MediaOpenHandler() {
		// The listener keeps a reference to this handler and is given the same dispatcher.
		intentListener = new ViewIntentListener(this);
		intentListener.setPageWindow(mDispatcher);
	}
	
	@Override
	public final Object handleMessageSync(Message msg) {
		// Every code, 1368 included, returns null.
		Object result = null;
		switch (msg.what) {
		default:
			break;
			
		case 1368:
			break;
		}
		return result;
	}

	@Override
	public final void handleMessage(Message msg) {
		String url;
		// Holds the MIME type for openMedia, despite its name.
		String ref;
		switch (msg.what) {
		// msg.obj is either OpenMediaParams, supplying a MIME type and a "url" parameter, or a
		// plain String URL with no type; any other type throws ClassCastException at the cast.
		case 1252:
			ref = null;
			// msg.obj 可能为 OpenMediaParams 或 String，需区分处理
			if (msg.obj instanceof OpenMediaParams) {
				OpenMediaParams params = (OpenMediaParams)msg.obj;
				ref = params.getMimeType();
				url = (String)params.getParam("url");
			} else {
				url = (String)msg.obj;
			}
			openMedia(url, ref);
			break;
			
		case 1366:
			DownloadRecord task = (DownloadRecord) msg.obj;
			if (task != null) {
				// State 102 streams the file through playDownloadedVideo; any other state opens it
				// by extension.
				if(task.getState() == 102) {
					playDownloadedVideo(task);
				}else{
					// Directory and name are joined with no separator added, e.g. "/sdcard/dl/" +
					// "a.mp4".
					String path = task.getTaskPath() + task.getTaskName();
					openMedia(path, null);
				}
			}
			break;
			
		case 1367:
			task = (DownloadRecord) msg.obj;
			// A null record is ignored inside playDownloadedVideo.
			playDownloadedVideo(task);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Fixed once at class load, 9002 for the international version and 9001 otherwise, and shared
	 * by the service intent and the player URL so that both use the same port.
	 */
	public static final int servicePort = SettingModel.isInternationalVersion() ? 9002 : 9001;
	private static int playDownloadedVideo(DownloadRecord task) {
		// Returns ERROR_DOWNLOADSTOPPED after a toast when the local file is missing. Otherwise it
		// returns SUCCESS even when starting the service or the player throws, because both
		// failures are caught and ignored.
		int error = SUCCESS;
		if (task != null) {
			String path = task.getTaskPath() + task.getTaskName();
			if (isLocalPath(path) && !new File(path).exists()) {
				ToastManager toastManager = ToastManager.getInstance();
				ThemeManager.getInstance().getCurrentTheme();
				toastManager.showToast(ResourceProvider.getString(1201), 0);
				error = ERROR_DOWNLOADSTOPPED;			
			} else {
				String decodekey = task.getEncodeKey();
				int fileSize = (int) task.getSize();
				try {
					Intent serviceIntent = new Intent(mContext, RemoteHttpService.class);
					serviceIntent.putExtra("port", servicePort);
					serviceIntent.putExtra("fileSize", fileSize);
					serviceIntent.putExtra("filePath", path);
					String sdcard_path = "";
					// getUcSoPath never returns null, so the extra is always a string.
					sdcard_path = getUcSoPath();
					serviceIntent.putExtra("uc_so_path", sdcard_path);
					if(!"".equals(decodekey))
					{
						serviceIntent.putExtra("decodekey", decodekey);
					}
					mContext.startService(serviceIntent);
				} catch (Exception e) {
				}
				String filePath = task.getTaskPath() + task.getTaskName();
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.parse(("http://127.0.0.1:$port$").replace("$port$", String.valueOf(servicePort))
									+ Uri.fromFile(new File(filePath))
											.getEncodedPath()), "video/*");
					mContext.startActivity(intent);
				} catch (Exception e) {
				}
			}
		}
		return error;
	}
	
	private static final int ERROR_DOWNLOADSTOPPED = 5;
	private static final int SUCCESS = 0;
	/**
	 * 打开本地文件或链接.
	 * 
	 * @param uri 本地文件的绝对路径或者链接
	 * @param mediaType 文件类型, MIME type
	 * @return 0 成功，否则错误
	 */
	private int openMedia(String uri, String mediaType) {
		// A null uri does nothing and still returns SUCCESS.
		int error = SUCCESS;
		if (uri != null) {
			String logMessage = "openMedia() uri: " + uri;
			// A missing local file shows a toast and returns 5; links skip the existence check.
			if (isLocalPath(uri) && !new File(uri).exists()) {
				// 文件不存在
				ToastManager toastManager = ToastManager.getInstance();
				ThemeManager.getInstance().getCurrentTheme();
				toastManager.showToast(ResourceProvider.getString(1201), 0);
				error = ERROR_DOWNLOADSTOPPED;
			} else {
				String fileTypeExt = FileTypeHelper.getExtension(uri);
				if (fileTypeExt.equals("torrent")) {
					/** 下載 */
					String startParams[] = { uri, "", "" };
					// When the download activity cannot be started, the torrent is offered as a
					// normal VIEW intent instead.
					if (!startDownloadTask(startParams))
						/** 如果下載不成功再試試其他打開方式 */
						openWithViewIntent(uri, fileTypeExt, null);

				} else if (fileTypeExt.equals("uct")) {
					mDispatcher.sendMessage(1083, 0, 0, uri);
				} else if (SettingModel.isInternationalVersion() && fileTypeExt.equals("ucl")) {
					mDispatcher.sendMessage(1557, 0, 0, uri);
				} else if (fileTypeExt.equals("ucw")) {
					mDispatcher.sendMessage(1084, 0, 0, uri);
				} else if (fileTypeExt.equals("upp")) {
					int index = uri.toLowerCase().startsWith("file://", 0) ? 7
							: 0;
					uri = uri.substring(index);
					mDispatcher.sendMessage(1303, 0, 0, uri);
				} else if (isHtmlExtension(fileTypeExt, mediaType)) {
					/** html 类文件 */
					openUrlInBrowser(uri);
				} else {
					openWithViewIntent(uri, fileTypeExt, mediaType);
				}
			}
		}
		return error;
	}

    private static String getUcSoPath()
    {
        // Both a null result and any exception become "".
        try {
            String ret = SharedObjectLoader.getSoPath();
            if(ret == null)
                ret = "";
            return ret;
        }
        catch(Exception ex) {
        }
        return "";
    }
}
