/*
 * Routes video downloads and opens finished ones, handing each task either to the video add-on or
 * to the host as a dispatcher message. Whether a player action runs at once depends on the add-on
 * being present, active and at version code 103 or more. Otherwise a recommend, update or install
 * dialog is shown, and the action is passed on to that dialog's listener. A single eager instance
 * keeps the dispatcher and the Context; until init runs the Context is null, so the intent path
 * ends in its caught exception.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.VideoExpandDispatcher;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.framework.AddonManager;
import com.uc.util.FileUtils;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.DownloadUpdateDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 视频下载的管理器
 */
public final class VideoDownloadManager {

	/**
	 * Built eagerly when the class loads, so getInstance never returns null.
	 */
	private static VideoDownloadManager instance = new VideoDownloadManager();

	public static VideoDownloadManager getInstance() {
		return instance;
	}

	/**
	 * Zero means not yet assigned. showSaveDialog fills this field and secondaryColor once from
	 * Utilities.nextId, then reuses both as the button and item ids for every later save dialog.
	 */
	static int primaryColor = 0;

	static int secondaryColor = 0;

	/**
	 * Starts as the shared dispatcher from BaseMessageHandler and is replaced by init; every
	 * message this class sends goes through it.
	 */
	com.uc.framework.MessageDispatcher dispatcher = com.uc.framework.BaseMessageHandler.mDispatcher;

	private Context context = null;

	private VideoDownloadManager() {
	}

	public final void init(com.uc.framework.MessageDispatcher messagedispatcher, Context context1) {
		dispatcher = messagedispatcher;
		context = context1;
	}

    /**
     * 下载视频。
     * @param url       视频的地址
     * @param novelName 用于生成保存文件名的名称
     * @param refUrl    写入任务的 pageUrl
     * @param taskId    写入任务的 fileName
     */
	public final void downloadVideo(String url, String novelName, String refUrl, String taskId) {
		// The task is built from the url and the page url is copied in. The cleaned name, the save
		// directory and the task id are stored in the mimeType, referrer and fileName fields.
		com.uc.browser.download.DownloadTaskInfo downloadtaskinfo = new com.uc.browser.download.DownloadTaskInfo(url);
		downloadtaskinfo.pageUrl = refUrl;
        String name =
        FileUtils.stripInvalidChars(novelName);
        // Names longer than 225 characters are cut to their first 224, so a 230-character name
        // keeps 224 and a 225-character one stays whole.
        if (!StringUtils.isEmpty(name) && name.length() > 225) {
            name = name.substring(0, 224);
        }
		downloadtaskinfo.mimeType = name + ".vdat";
		// The directory is the SavePath setting or, when that is empty, external storage, each
		// followed by a separator and VideoData/.
		String savePath = SettingModel.getValueByKey("SavePath");
		if (StringUtils.isEmpty(savePath)) {
			downloadtaskinfo.referrer = FileUtils
					.getExternalStorageDir().getPath() + java.io.File.separator
					+ "VideoData/";
		} else {
			downloadtaskinfo.referrer = savePath + java.io.File.separator
					+ "VideoData/";
		}
		downloadtaskinfo.fileName = taskId;

		if (!FileUtils.checkPathExists(downloadtaskinfo.referrer)) {
			FileUtils.createDirectories(downloadtaskinfo.referrer);
		}
		downloadtaskinfo.noticeMode = com.uc.browser.download.DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
		// Both branches set progress to 102, but the international build always takes the message
		// path and never the add-on.
		if (SettingModel.isInternationalVersion()) {
			downloadtaskinfo.progress = 102;
			downloadWithoutAddon(downloadtaskinfo);
		} else {
			downloadtaskinfo.progress = 102;
			downloadWithAddon(downloadtaskinfo);
		}

	}

	public final void showSaveDialog(
	    com.uc.browser.download.DownloadTaskInfo downloadtaskinfo) {
		StatsModel.addCustomStats("wkspft_22");
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		com.uc.framework.resources.ResourceProvider.getString(272);
		if (primaryColor == 0) {
			primaryColor = Utilities.nextId();
		}
		if (secondaryColor == 0) {
			secondaryColor = Utilities.nextId();
		}
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		SimpleDialog simpledialog = SimpleDialog
				.create(
						AppContext.getContext(),
						com.uc.framework.resources.ResourceProvider
								.getString(461));
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		BaseDialog basedialog = simpledialog
				.addButton(
						com.uc.framework.resources.ResourceProvider
								.getString(383),
						primaryColor);
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		basedialog
				.addItem(
						com.uc.framework.resources.ResourceProvider
								.getString(384),
						secondaryColor);
		simpledialog.getWrapper().clearHighlightButton();
		simpledialog.getWrapper().setHighlightButton(
		    -1);
		// The listener gets this manager, the task and the dialog, so what happens to the task
		// after show depends on the button chosen there.
		simpledialog
				.setButtonListener(new SaveDialogListener(this,
				    downloadtaskinfo, simpledialog));
		simpledialog.show();
	}

    /**
     * 请求视频管家插件（国际版）的安装或启用。
     */
    public final void requireVideoAddon(PlayerAction playeraction) {
        // Looks up the international add-on id; when it is not installed, nothing happens: no
        // dialog is shown and the action is not run.
        AddonWrapper addonwrapper = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddonintl");
        // 若已经安装，并可用，则直接执行操作
        if (addonwrapper != null) {
            // Runs the action only when the add-on is active and an action was given; an active
            // add-on with a null action still shows the prompt.
            if ((addonwrapper.isActive()) && playeraction != null)  {
                playeraction.execute();
            } else {
                // 需要安装或启用
                AddonWrapper addonwrapper1 = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddonintl");
                //弹出安装提示
                Context appContext = AppContext.getContext();
                com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
                SimpleDialog simpledialog = SimpleDialog.create(appContext, 
                    com.uc.framework.resources.ResourceProvider.getString(1310));
                simpledialog.setTitleButton();
                // The listener receives the add-on, the pending action and the dialog, so the
                // user's choice is handled there.
                simpledialog.setButtonListener(new IntlAddonInstallListener(this, addonwrapper1, playeraction, simpledialog));
                simpledialog.show();
            }
        }
    }
    
    /**
     * 检查视频管家是否已安装，若未安装，则进行安装。
     * @param playeraction    插件可用时执行的操作
     */
    public final void checkVideoAddon(PlayerAction playeraction) {
		// There are three outcomes. A missing add-on gets the download recommendation, and an
		// active one with an action runs it. Every other case, including an active add-on with a
		// null action, gets the install prompt with isNewInstall true.
		AddonWrapper addonwrapper = AddonManager.getInstance().findAddon(
				"com.ucaddon.videomgmtaddon");
		// 若插件未安装
		if (addonwrapper == null) {
			showAddonRecommend(playeraction, com.uc.widget.dialog.DialogKind.DOWNLOAD);
			return;
		}
		if ((addonwrapper.isActive()) && playeraction != null) {
		    playeraction.execute();
			return;
		} else {
		    // 提示安装或启用插件
			showAddonInstall(playeraction, true);
			return;
		}
	}

    /**
     * 检查视频管家是否需要升级，
     * 若需要升级，则弹出升级提示对话框
     *
     */
	public final void checkVideoAddonUpdate(PlayerAction playeraction) {
		// Checks run in order: installed, version at least 103, then active. So an inactive but
		// outdated add-on gets the update dialog rather than the install prompt, and the last
		// branch passes false for isNewInstall.
		AddonWrapper addonwrapper = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddon");
		if (addonwrapper == null) // 插件未安装
			showAddonRecommend(playeraction, com.uc.widget.dialog.DialogKind.DOWNLOAD);
		else if (!isVideoAddonVersionOk()) // 版本过低
			showAddonRecommend(playeraction, com.uc.widget.dialog.DialogKind.UPDATE);
		else if (addonwrapper.isActive() && playeraction != null)
			playeraction.execute();
		else
			// 插件未启用，弹出提示
			showAddonInstall(playeraction, false);
	}

    /**
     * 显示推荐视频管家插件的对话框
     * @param playeraction    插件可用时执行的操作
     * @param kind      提示框类型（下载提示或更新提示）
     */
    public final void showAddonRecommend(PlayerAction playeraction, com.uc.widget.dialog.DialogKind kind) {
        // Remote recommend data for this location is used only when it exists with version_code
        // 103 or more; a null result or a version of 102 falls back to built-in text and links.
        AddonRecommendInfo addonrecommendinfo = AddonDataProvider.findRecommendByLocation("addon.action.VIDEO_EXPAND_EVENT");
        //如果没有可用的推荐数据，或者版本过低，就显示本地数据
        if (addonrecommendinfo == null || addonrecommendinfo.version_code < 103) {
            // A kind other than DOWNLOAD or UPDATE leaves the description empty.
            String s = "";
            if (kind == com.uc.widget.dialog.DialogKind.DOWNLOAD) {
            	com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
                s = com.uc.framework.resources.ResourceProvider.getString(1311);
            }
            else if (kind == com.uc.widget.dialog.DialogKind.UPDATE)
            {
                StatsModel.addCustomStats("mo_20");
                com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
                s = com.uc.framework.resources.ResourceProvider.getString(1678);
            }
            addonrecommendinfo = new AddonRecommendInfo();
            addonrecommendinfo.description = s;
            addonrecommendinfo.url = "http://mw.example/r?id=shipinhezi2";
            addonrecommendinfo.page = "http://mw.example/r?id=shipinhezi2detail";
            addonrecommendinfo.addon_id = "com.ucaddon.videomgmtaddon";
        }
        // The dialog gets the dispatcher, the chosen data and a listener holding the kind and the
        // action, so what follows the user's choice is up to that listener.
        AddonRecommendListener dialoglistener = new AddonRecommendListener(this, kind, playeraction);
        DownloadUpdateDialog downloadupdatedialog = DownloadUpdateDialog.create(dispatcher, AppContext.getContext(), dialoglistener, addonrecommendinfo.description, addonrecommendinfo.url, addonrecommendinfo.page, addonrecommendinfo.addon_id, kind);
        downloadupdatedialog.show();
    }

    /**
     * 提示安装
     * @param playeraction    插件可用时执行的操作
     * @param isNewInstall  传给按钮监听器的标志
     */
	public final void showAddonInstall(PlayerAction playeraction, boolean isNewInstall) {
		// Looks the add-on up again and passes it, with the flag, the action and the dialog, to
		// AddonInstallListener; both callers in this class reach here only after the add-on was
		// found.
		AddonWrapper addonwrapper = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddon");
		Context appContext = AppContext.getContext();
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		SimpleDialog simpledialog = SimpleDialog.create(appContext, 
		    com.uc.framework.resources.ResourceProvider.getString(1310));
		simpledialog.setTitleButton();
		simpledialog.setButtonListener(new AddonInstallListener(this, addonwrapper, isNewInstall, playeraction, simpledialog));
		simpledialog.show();
	}

    /**
     * 分发下载任务
     * @param downloadtaskinfo   下载的任务信息
     */
	public final void dispatchDownload(com.uc.browser.download.DownloadTaskInfo downloadtaskinfo) {
		// An installed and active add-on takes the task with progress 102. Otherwise, including
		// when the add-on is missing, the task gets progress 0 and goes out as a message.
		AddonWrapper addonwrapper = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddon");
		if (addonwrapper != null && addonwrapper.isActive()) {
			downloadtaskinfo.progress = 102;
			downloadWithAddon(downloadtaskinfo);
		} else {
			downloadtaskinfo.progress = 0;
			downloadWithoutAddon(downloadtaskinfo);
		}
	}

    /**
     * 使用视频管家下载
     * @param downloadtaskinfo  下载任务的信息
     */
	private static void downloadWithAddon(
			com.uc.browser.download.DownloadTaskInfo downloadtaskinfo) {
		if (downloadtaskinfo != null) {
			// A new VideoExpandDispatcher is made for each task, and a null task is ignored.
			VideoExpandDispatcher videoexpanddispatcher = new VideoExpandDispatcher();
			videoexpanddispatcher.onDownload(downloadtaskinfo);
		}
	}

    /**
     * 不使用视频管家下载
     * @param downloadtaskinfo  下载任务的信息
     */
	private void downloadWithoutAddon(
			com.uc.browser.download.DownloadTaskInfo downloadtaskinfo) {
		if (downloadtaskinfo != null) {
			sendDownloadMessage(downloadtaskinfo);
		}
	}

    /**
     * 通知主程序下载
     * @param downloadtaskinfo  下载任务的信息
     */
	public final void sendDownloadMessage(
			com.uc.browser.download.DownloadTaskInfo downloadtaskinfo) {
		// With a null dispatcher the task is silently dropped.
		if (dispatcher != null) {
			Message message = Message.obtain();
			message.what = 1537;
			message.obj = downloadtaskinfo;
			dispatcher.sendMessage(message);
		}
	}

    /**
     * 打开下载任务：视频交给播放列表播放，其他文件交给系统或媒体打开
     * @param downloadtaskinfo  下载任务的信息
     */
	public final void openVideoUrl(
	    com.uc.browser.download.DownloadTaskInfo downloadtaskinfo) {
		if (downloadtaskinfo != null) {
			String mimeType = downloadtaskinfo.mimeType;
			String url = downloadtaskinfo.url;
			// 若为视频，则播放
			if (com.uc.util.FileTypeHelper.isVideo(mimeType, url)) {
				String videoUrl = downloadtaskinfo.url;
				String fileName = downloadtaskinfo.fileName;
				String pageUrl = downloadtaskinfo.pageUrl;
				if (!StringUtils.isEmpty(videoUrl) && dispatcher != null) {
				    PlayList playlist = new PlayList();
					playlist.addUrl(videoUrl);
					// The title prefers the page url and falls back to the video url, while the
					// task's fileName goes in as the playlist url. The message carries a null
					// first element ahead of the playlist.
					playlist.setTitle(StringUtils.isEmpty(pageUrl) ? videoUrl : pageUrl);
					playlist.setUrl(fileName);
					dispatcher.sendMessage(1518, 0, 0, new Object[] {
							null, playlist });
				}
				return;
			}
			String fileUrl = downloadtaskinfo.url;
			String contentType = downloadtaskinfo.mimeType;
			String mediaType = com.uc.util.FileTypeHelper.getMediaType(fileUrl);
			if (StringUtils.isEmpty(mediaType)) { //非媒体文件，交给系统打开
				try {
					Uri uri = Uri.parse(fileUrl);
					Intent intent = new Intent("android.intent.action.VIEW");
					// An empty content type leaves the intent with the uri alone; otherwise the
					// stored type is attached to it.
					if (StringUtils.isEmpty(contentType))
						intent.setData(uri);
					else
						intent.setDataAndType(uri, contentType);
					context.startActivity(intent);
					return;
				} catch (Exception exception) {
					return;
				}
			} else { //媒体文件，发消息打开
				HashMap hashmap = new HashMap();
				hashmap.put("url", fileUrl);
				dispatcher.sendMessage(1252, 0, 0,
						new com.uc.util.OpenMediaParams(contentType,
								hashmap));
				return;
			}
		}
	}

    /**
     * 判断已安装的视频管家版本是否不低于 103
     */
	public static boolean isVideoAddonVersionOk() {
		// Scans all add-ons and keeps the first whose id matches the video add-on; a null list or
		// no match returns false.
		List list = AddonManager.getInstance().getAllAddons();
		AddonWrapper addonwrapper = null;
		if (list != null) {
			Iterator iterator = list.iterator();
			do {
				if (!iterator.hasNext())
					break;
				AddonWrapper addonwrapper1 = (AddonWrapper) iterator.next();
				if (addonwrapper1.getAddonInfo().id
						.equals("com.ucaddon.videomgmtaddon")) {
					addonwrapper = addonwrapper1;
					break;
				}
			} while (true);
		}
		if (addonwrapper == null || addonwrapper.getAddonInfo() == null) {
			return false;
		}
		// versionCode is a string parsed as an int. A value of 103 or 104 returns true and 102
		// returns false. A value that does not parse also returns false, through the caught
		// exception.
		try {
			if (Integer.parseInt(addonwrapper.getAddonInfo().versionCode) >= 103) {
				return true;
			}
			return false;
		} catch (Exception exception) {
		}
		return false;
	}
}
