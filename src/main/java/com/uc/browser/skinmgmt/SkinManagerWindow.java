/*
 * Manages browser skins, meaning theme packages (.uct), wallpaper packages (.ucw) and gallery
 * images cropped into wallpapers. It is driven by dispatcher messages, by page actions arriving
 * through SkinActionHandler and by download callbacks. Message 1073 builds the wallpaper store,
 * the pending maps and the manage page. Downloads are tracked by URL in pendingTasks, and on
 * success a file is routed by extension, with theme files coming back through message 1080 to be
 * registered and applied. Applying a theme goes applyTheme, then applyThemePath, then either a
 * sync 1293 message or applyThemeNow, which loads it, persists flags and redraws the wallpaper.
 * customBgPath and fileBaseName carry state between calls that happen at different times.
 */
package com.uc.browser.skinmgmt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SkinUpgradeModel;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.UcParamManager;
import com.uc.browser.download.FileDownloadListener;
import com.uc.browser.download.DownloadNoticeMode;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.FileDownloader;
import com.uc.browser.splash.SplashWindow;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DownloadPathHelper;
import com.uc.util.DebugLog;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The same instance takes framework messages and events as a window listener, page actions as
 * SkinActionHandler and transfer results as FileDownloadListener. pendingTasks and pendingSkins
 * are created in the 1073 branch of handleMessage, so the download methods and the event-31 path
 * use the maps built there.
 */
public final class SkinManagerWindow extends DefaultWindowListener implements FileDownloadListener, SkinActionHandler {

    /**
     * On a new install this schedules message 1362 after 3000 ms, whose branch runs initSkinData,
     * and it removes previously downloaded wallpaper images from the data folder.
     */
    public SkinManagerWindow() {
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall")) {
            MessageDispatcher.sendMessage(1362, 3000L);
        }
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall")) {
            File localwallpaper = new File(GlobalConst.gDataDir + "/downWallpaper/");
            if (localwallpaper.exists()) {
                File[] wallpapers = localwallpaper.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read, so
                // the loop is skipped in that case.
                if (wallpapers != null) {
                    int size = wallpapers.length;
                    for (int index = 0; index < size; index++) {
                        File file = wallpapers[index];
                        String fileName = file.getName();
                        // Only files with these two suffixes are deleted; any other file in the
                        // folder is left alone.
                        if (fileName.endsWith("_portrait.jpg") || fileName.endsWith("_landscape.jpg")) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * The theme list is refreshed only on a new install; this runs both when the page opens and
     * from the delayed 1362 message.
     */
    private static void initSkinData() {
        if (SettingModel.getBooleanValueByKey("InstallIsNewInstall")) {
            ThemeManager.getInstance().refresh();
        }
    }
    
    /**
     * Hands the custom, downloaded and recommended groups to the page and returns their combined
     * size, or 0 when the page is not open. Pass true to reread the store first;
     * applyDownloadedWallpaper passes false because it has just reloaded.
     */
    private int refreshWallpaperList(boolean reload) {
        int listSize = 0;
        if (this.skinListView != null) {
            if (reload)
                this.wallpaperStore.reload();
            List customWallpapers = this.wallpaperStore.getCustomItems();
            List localWallpapers = this.wallpaperStore.getDownloadedItems();
            List recommendWallpapers = this.wallpaperStore.getRecommendedItems();
            this.skinListView.populateSkins(customWallpapers, localWallpapers,recommendWallpapers);
            listSize = customWallpapers.size() + localWallpapers.size() + recommendWallpapers.size();
        }
        return listSize;
    }

    /**
     * Gives the page the list from listThemes(true) and returns its size, or 0 with no page open,
     * in which case no list is fetched.
     */
    private int refreshSkinList() {
        int size = 0;
        if (this.skinListView != null) {
            List localThemes = ThemeManager.getInstance().listThemes(true);
            this.skinListView.populateCustomSkins(localThemes);
            size = localThemes.size();
        }
        return size;
    }

    /**
     * Drops a pending entry from the page; this does nothing once the page has been closed and
     * skinListView has been cleared.
     */
    private void removeListItem(Object obj) {
        if (this.skinListView != null) {
            this.skinListView.cancelPending(obj);
        }
    }

    /**
     * Returns Boolean.TRUE for every non-null message except 1363, which yields null, and 1265
     * carrying a Bundle, which yields the result of applyThemeNow. A null message yields null.
     */
    @Override
    public final Object handleMessageSync(Message msg) {
        Boolean result = null;
        if (msg != null) {
            if (msg.what == 1081) {
                // For 1081 the current mode is reapplied without notify. In day mode
                // forceThemeReload is set around the call so that applyTheme checks that the saved
                // theme is still installed, and it is cleared afterwards.
                if (SettingModel.getBooleanValueByKey("IsNightMode")) {
                    applyTheme(1, false);
                } else {
                    this.forceThemeReload = true;
                    applyTheme(0, false);
                    this.forceThemeReload = false;
                }
            } else if (msg.what == 1264) {
                // Draws the wallpaper onto a caller-supplied Canvas, but only after showWallpaper
                // has created the view.
                if (this.wallpaperView != null) {
                    Object obj = msg.obj;
                    if (obj != null && (obj instanceof Canvas)) {
                        this.wallpaperView.draw((Canvas) obj);
                    }
                }
            } else if (msg.what == 1265) {
                if (msg.obj != null) {
                    Bundle jsonData = (Bundle) msg.obj;
                    // The Boolean from applyThemeNow is returned directly, so the sender learns
                    // whether the theme loaded.
                    return applyThemeNow(
                            jsonData.getString("bundle_skinmgmt_theme_path"),
                            jsonData.getBoolean("bundle_skinmgmt_theme_notify"));
                }
            } else if (msg.what == 1076) {
                int resultcode = msg.arg1;
                Intent intent = (Intent) msg.obj;
                if (intent == null) {
                    ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(977), 0);
                } else {
                    // Marks this crop as started by 1076, so a later 1075 reopens the gallery;
                    // 1079 clears the flag instead.
                    this.pendingImport = true;
                    cropWallpaper(intent.getData());
                }
            } else if (msg.what == 1075) {
                // The picker is reopened only when the last crop flow began with 1076.
                if (this.pendingImport) {
                    pickImageFromGallery();
                }
            } else {
                if (msg.what == 1363) {
                    // 1363 is the one message code that answers null instead of TRUE.
                    return result;
                }
                if (msg.what == 1555 && msg.obj != null && (msg.obj instanceof Boolean)) {
                    Boolean reload = (Boolean) msg.obj;
                    // The Boolean payload sets whether the view clears before drawing, then the
                    // view is redrawn.
                    this.wallpaperView.setClearFirst(reload.booleanValue());
                    this.wallpaperView.invalidate();
                }
            }
            result = Boolean.TRUE;
        }
        return result;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Flushes caches, then creates the maps, store and page only if they are missing. The page
        // is nulled on window exit, so it is rebuilt each time the window opens, while the maps
        // and store survive.
        if (msg.what == 1073) {
            CacheFlusher.flush();

            if (this.pendingTasks == null) {
                this.pendingTasks = new HashMap();
            }
            if (this.pendingSkins == null) {
                this.pendingSkins = new HashMap();
            }
            if (this.wallpaperStore == null) {
                this.wallpaperStore = new WallpaperStore();
            }
            if (this.skinListView == null) {
                this.skinListView = new SkinManagePage(mContext, this);
            }
            initSkinData();
            refreshWallpaperList(true);
            refreshSkinList();
            mWindowMgr.pushWindow(this.skinListView, true);
        } else if (msg.what == 1074) {
            // Pops only while the page exists, so a repeated close after exit does nothing.
            if (this.skinListView != null) {
                mWindowMgr.popWindow(false);
            }
        } else if (msg.what == 1077) {
            int icode = msg.arg1;
            Intent intent = (Intent) msg.obj;
            if (intent == null) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(977), 0);
            } else {
                // The crop result is expected at the name set by cropWallpaper: with fileBaseName
                // "12345" the image is downloadDir + "12345.jpg" and the descriptor becomes
                // "12345.ini". If the image is absent, toast 977 is shown instead.
                String currentFileName = this.wallpaperStore.getDownloadDir() + this.fileBaseName + ".jpg";
                File file = new File(currentFileName);
                if (file.exists()) {
                    // Writes a key=value descriptor in which only wallpaperFileName and addTime
                    // are filled and the other keys are left empty.
                    StringBuffer iniFileBuffer = new StringBuffer();
                    iniFileBuffer.append("wallpaperName" + "=" + "\n");
                    iniFileBuffer.append("wallpaperFileName" + "=" + this.fileBaseName + ".jpg" + "\n");
                    iniFileBuffer.append("logoFileName" + "=" + "\n");
                    iniFileBuffer.append("fileMd5" + "=" + "\n");
                    iniFileBuffer.append("size" + "=" + "\n");
                    iniFileBuffer.append("addTime" + "=" + System.currentTimeMillis() + "\n");
                    String iniFileName = this.fileBaseName + ".ini";
                    String iniFilePath = this.wallpaperStore.getDownloadDir() + iniFileName;

                    try {
                        // The stream opens in append mode, so an existing descriptor with the same
                        // name gets these lines added at its end.
                        FileOutputStream foc = new FileOutputStream(iniFilePath, true);
                        foc.write(iniFileBuffer.toString().getBytes());
                        foc.flush();
                        foc.close();
                        
                        // Reads the descriptor back as a SkinInfo, applies it with a title toast
                        // and rereads the list. Any exception here is swallowed, so a failed write
                        // shows nothing.
                        SkinInfo wallpaper = this.wallpaperStore.loadDownloadedItem(iniFileName);
                        applyWallpaper(wallpaper, true);
                        this.refreshWallpaperList(true);
                    } catch (Exception exception) {
                    }
                } else {
                    ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(977), 0);
                }
            }
        } else if (msg.what == 1082) {
            // arg1 is the mode passed to applyTheme (0 for day, 1 for night), applied with notify
            // so settings are saved.
            applyTheme(msg.arg1, true);
        } else if (msg.what == 1078) {
            // The file chooser started by onOnlineSkinMenu replies with 1078. The URL is null
            // because a locally chosen file has no pending download entry.
            String filePath = ((Bundle) msg.obj).getString("bundle_filechoose_return_path");
            if (filePath != null) {
                handleThemeFile(filePath, null);
            }
        } else if (msg.what == 1083) {
            // The same theme-file handling as 1078, except the path arrives as a plain String.
            String filePath = (String) msg.obj;
            if (filePath != null) {
                handleThemeFile(filePath, null);
            }
        } else if (msg.what == 1084) {
            String filePath = (String) msg.obj;
            if (filePath != null) {
                // The store is created here because this message can arrive before 1073 has ever
                // built it.
                if (this.wallpaperStore == null) {
                    this.wallpaperStore = new WallpaperStore();
                }
                importWallpaperFile(filePath, null);
            }
        } else if (msg.what == 1362) {
            // This is the delayed message the constructor schedules on a new install.
            initSkinData();
        } else if (msg.what == 1079) {
            // Crops the given Uri and clears pendingImport, so a following 1075 will not reopen
            // the gallery.
            if (msg.obj != null && (msg.obj instanceof Uri)) {
                this.pendingImport = false;
                cropWallpaper((Uri) msg.obj);
            }
        } else if (msg.what == 1080 && (msg.obj instanceof Bundle)) {
            // Posted by requestDownload 100 ms after a theme file passes its checks. A non-empty
            // id for the saved path counts as success: the success toast is shown, the pending
            // entry for the URL is dropped and its item deleted, the new theme is applied by path
            // and the list is refreshed. Otherwise clearPending shows the failure toast.
            Bundle imputJsonData = (Bundle) msg.obj;
            String uct_save_path = imputJsonData.getString("path");
            String uct_url = imputJsonData.getString("url");
            String themePath = ThemeManager.getInstance().getThemeIdByPath(uct_save_path);
            boolean themeDeleted = false;
            if (themePath != null && themePath.length() > 0) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(985), 0);
                if (uct_url != null) {
                    Object pendingSkin = this.pendingTasks.get(uct_url);
                    this.pendingTasks.remove(uct_url);
                    ThemeManager.deleteTheme((ThemeItem) pendingSkin);
                }
                ThemeItem themeItem = new ThemeItem();
                themeItem.path = themePath;
                themeItem.loaded = true;
                // showTip is false so the success toast already shown is not followed by a second
                // toast with the theme name.
                applyThemeItem(themeItem, false);
                refreshSkinList();
                themeDeleted = true;
            }
            if (!themeDeleted) {
                clearPending(uct_url, ".uct", true);
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean withAnimation) {
        super.onWindowExitEvent(withAnimation);
        this.skinListView = null;
    }

    /**
     * True only while a crop flow started by 1076 is in progress; it controls whether 1075 reopens
     * the gallery.
     */
    private boolean pendingImport = false;
    private SkinManagePage skinListView;
    /**
     * Created on the first showWallpaper call and added to the window manager only that once.
     */
    private WallpaperImageView wallpaperView;
    /**
     * The last path accepted by applyCurrentBackground; applyCurrentWallpaper shows it whenever
     * the loaded theme is type 2, and it is saved as CurrentCustomSkinBg.
     */
    private String customBgPath;
    /**
     * Starts true, so an applyTheme(0) issued before any 1081 also checks that the saved theme is
     * still installed and available.
     */
    private boolean forceThemeReload = true;

    private WallpaperStore wallpaperStore;
    /**
     * A millisecond-based name set by cropWallpaper and read back when the crop result (1077)
     * arrives. A second crop started before that result replaces it.
     */
    private String fileBaseName;
    /**
     * Maps download URL to the SkinInfo or ThemeItem being fetched; the presence of a key blocks a
     * second download of the same URL.
     */
    private HashMap pendingTasks;
    /**
     * Maps an id from Utilities.nextId to the ThemeItem whose upgrade check is outstanding; the
     * entry is consumed by event 31 in onNotify.
     */
    private HashMap pendingSkins;

    @Override
    public final void onAddSkin() {
        mWindowMgr.popWindow(false);

        LoadUrlParams params = new LoadUrlParams();
        if ("zh-cn".equals(Utilities.getSystemLanguage())) {
            params.url = "ext:e:http://skin-cn.example/index?param_str=dnfrmipfprssvepi";
        } else {
            params.url = getThemeStoreUrl();
        }
        params.windowType = 15;

        Message message = new Message();
        message.obj = params;
        message.what = 1140;
        mDispatcher.dispatchSync(message);
    }

    @Override
    public final void onAddLocalSkin() {
        mWindowMgr.popWindow(false);

        LoadUrlParams params = new LoadUrlParams();
        if ("zh-cn".equals(Utilities.getSystemLanguage())) {
            params.url = "ext:e:http://skin-cn.example/index?param_str=dnfrmipfprssvepi";
        } else {
            String url = UcParamManager.getParam("uc_wallpaper_addr");
            if (StringUtils.isEmpty(url)) {
                url = "http://skin-intl.example/skin_gj/skin/u3_index?param_str=dnfrmipfprssvelacp&type=1";
            }
            params.url = url;
        }
        params.windowType = 14;
        Message message = new Message();
        message.what = 1140;
        message.obj = params;
        mDispatcher.dispatchSync(message);
    }

    @Override
    public final void onAddOnlineSkin() {
        mWindowMgr.popWindow(false);

        LoadUrlParams params = new LoadUrlParams();
        if ("zh-cn".equals(Utilities.getSystemLanguage())) {
            params.url = "ext:e:http://skin-cn.example/index?param_str=dnfrmipfprssvepi&type=0";
        } else {
            params.url = getThemeStoreUrl();
        }
        params.windowType = 13;
        Message message = new Message();
        message.what = 1140;
        message.obj = params;
        mDispatcher.dispatchSync(message);
    }

    @Override
    public final void onLocalSkinMenu() {
        pickImageFromGallery();
    }

    @Override
    public final void onOnlineSkinMenu() {
        Bundle data = new Bundle();
        data.putInt("bundle_filechoose_callback_msg", 1078);
        data.putString("bundle_filechoose_file_path", DownloadPathHelper.getDownloadPath());
        String[] fileNameFilters = { ".uct" };
        data.putStringArray("bundle_filechoose_file_name_filters", fileNameFilters);
        Message message = new Message();
        message.what = 1384;
        message.arg1 = 0;
        message.obj = data;
        MessageDispatcher.sendMessage(message);
    }

    @Override
    public final boolean downloadOnlineSkin(SkinInfo skin) {
        if (skin != null) {
            String url = skin.getDownloadUrl();
            if (url != null) {
                if (this.pendingTasks.get(url) == null) {
                    this.pendingTasks.put(url, skin);
                    FileDownloader fileDownloader = new FileDownloader(url, SettingModel.getValueByKey("SavePath"), null);
                    fileDownloader.setListener(this);
                    fileDownloader.start2();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean downloadLocalSkin(ThemeItem theme) {
        if (theme != null) {
            String url = theme.url;
            if (url != null) {
                if (this.pendingTasks.get(url) == null) {
                    this.pendingTasks.put(url, theme);
                    FileDownloader downloader = new FileDownloader(url, SettingModel.getValueByKey("SavePath"), null);
                    downloader.setListener(this);
                    downloader.start2();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mode 0 restores day appearance and mode 1 applies the night theme; any other mode does
     * nothing. In custom background mode, a missing background or one that fails to apply falls
     * back to the default theme. A saved night or transparent CurrentTheme is never reapplied here
     * and also yields the default.
     */
    private void applyTheme(int mode, boolean notify) {
        if (mode == 0) {
            if (SettingModel.getBooleanValueByKey("IsCustomSkinBgMode")) {
                String customBg = SettingModel.getValueByKey("CurrentCustomSkinBg");
                if (customBg == null || customBg.length() == 0 || !applyCustomBackground(customBg, notify)) {
                    applyThemePath("theme/default/", notify);
                }
            } else {
                String currentTheme = SettingModel.getValueByKey("CurrentTheme");
                if (currentTheme != null && currentTheme.length() > 0 && !"theme/night/".equals(currentTheme)
                        && !"theme/transparent/".equals(currentTheme)) {
                    boolean available = true;
                    if (this.forceThemeReload) {
                        // Only keep the saved theme if it is still installed and usable
                        String themeDir = !currentTheme.endsWith("/") ? currentTheme + "/" : currentTheme;
                        available = false;
                        Iterator iterator = ThemeManager.getInstance().listThemes(false).iterator();
                        while (iterator.hasNext()) {
                            ThemeItem item = (ThemeItem) iterator.next();
                            if (item.path != null && item.path.equals(themeDir)) {
                                available = item.available;
                                break;
                            }
                        }
                    }
                    if (available) {
                        applyThemePath(currentTheme, notify);
                    } else {
                        applyThemePath("theme/default/", notify);
                    }
                } else {
                    applyThemePath("theme/default/", notify);
                }
            }
        } else if (mode == 1) {
            applyThemePath("theme/night/", notify);
        }
    }

    @Override
    public final void applyOnlineSkin(SkinInfo skin) {
        applyWallpaper(skin, true);
    }

    /**
     * The full path is directory plus file name. The title toast appears only if the background
     * applied, but the flags below are written either way. An empty directory marks the default
     * wallpaper: "" gives IsDefWallPage "1" and IsCustomWallPage "0".
     */
    private void applyWallpaper(SkinInfo wallpaper, boolean showTip) {
        if (applyCustomBackground(wallpaper.getDirectory() + wallpaper.getWallpaperFileName(), true) && showTip) {
            ToastManager.getInstance().showToast(wallpaper.getTitle(), 0);
        }
        HashMap settings = new HashMap();
        settings.put("IsDefWallPage", wallpaper.getDirectory().length() == 0 ? "1" : "0");
        settings.put("IsCustomWallPage", wallpaper.getDirectory().length() > 0 ? "1" : "0");
        settings.put("IsBuildInTheme", "0");
        SettingModel.setValueByKeys(settings, true);
        StatsModel.addFunStateStats("skin_1");
    }

    /**
     * Returns true only for a valid image file with no exception. customBgPath is set first so
     * that switching to the transparent theme, through applyThemeNow and then
     * applyCurrentWallpaper, shows this image. If type 2 is already loaded, the image is shown and
     * the settings are saved without reloading the theme.
     */
    private boolean applyCustomBackground(String wallpaperPath, boolean notify) {
        boolean result = false;
        try {
            DebugLog.appendTimestamp();
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            if (ResourceProvider.isValidImageFile(wallpaperPath)) {
                this.customBgPath = wallpaperPath;
                // Theme type 2 is the transparent theme that shows the custom background
                if (provider.getThemeType() != 2) {
                    applyThemePath("theme/transparent/", notify);
                } else {
                    showWallpaper(wallpaperPath, true);
                    saveSkinSettings("theme/transparent/", this.customBgPath);
                }
                // The splash window is skipped when redrawing the current window.
                BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
                if (currentWindow != null && !(currentWindow instanceof SplashWindow)) {
                    currentWindow.invalidate();
                }
                // 1436 is sent only while the app is in the foreground.
                if (!Utilities.isInBackground()) {
                    mDispatcher.sendMessage(1436);
                }
                DebugLog.appendTimestamp();
                result = true;
            }
        } catch (Exception exception) {
        }
        return result;
    }

    @Override
    public final void applyLocalSkin(ThemeItem theme) {
        this.applyThemeItem(theme, true);
        HashMap settings = new HashMap();
        settings.put("IsBuildInTheme", theme.builtIn ? "1" : "0");
        settings.put("IsCustomWallPage", "0");
        settings.put("IsDefWallPage", "0");
        SettingModel.setValueByKeys(settings, true);
        StatsModel.addFunStateStats("skin_0");
    }

    /**
     * Always applies with notify, so settings are persisted; the name toast appears only on
     * success when showTip is set.
     */
    private void applyThemeItem(ThemeItem theme, boolean showTip) {
        if (applyThemePath(theme.path, true) && showTip) {
            ToastManager.getInstance().showToast(theme.name, 0);
        }
    }

    /**
     * With notify, an active night mode routes through sync 1293 with arg1 1, and switching to the
     * night theme routes with arg1 0; every other case loads directly. Any exception, including
     * one from casting the sync reply, gives false.
     */
    private boolean applyThemePath(String themePath, boolean notify) {
        DebugLog.appendTimestamp();
        boolean result;
        try {
            if (notify) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_skinmgmt_theme_path", themePath);
                bundle.putBoolean("bundle_skinmgmt_theme_notify", notify);
                if (SettingModel.getBooleanValueByKey("IsNightMode")) {
                    result = ((Boolean) mDispatcher.sendSync(1293, 1, -1, bundle)).booleanValue();
                } else if ("theme/night/".equals(themePath)) {
                    result = ((Boolean) mDispatcher.sendSync(1293, 0, -1, bundle)).booleanValue();
                } else {
                    result = applyThemeNow(themePath, notify);
                }
            } else {
                result = applyThemeNow(themePath, notify);
            }
            DebugLog.appendTimestamp();
        } catch (Exception exception) {
            result = false;
        }
        return result;
    }

    /**
     * Loads the theme, and only with notify persists the flags and dispatches THEME_CHANGED. It
     * then always refreshes the wallpaper and schedules a gc. An exception skips the remaining
     * steps and returns false.
     */
    private boolean applyThemeNow(String themePath, boolean notify) {
        boolean result = false;
        try {
            DebugLog.appendTimestamp();
            ThemeManager.getInstance().getResourceProvider().loadTheme(themePath);
            if (notify) {
                saveSkinSettings(themePath, this.customBgPath);
                EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.THEME_CHANGED));
            }
            applyCurrentWallpaper();
            Utilities.delayedGc(0L);
            DebugLog.appendTimestamp();
            result = true;
        } catch (Exception exception) {
        }
        return result;
    }

    /**
     * A type 2 theme shows the saved custom background; any other theme shows
     * drawable/default_wallpaper.jpg appended to its theme path.
     */
    private void applyCurrentWallpaper() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (provider.getThemeType() == 2) {
            showWallpaper(this.customBgPath, true);
        } else {
            showWallpaper(provider.getThemePath() + "drawable/default_wallpaper.jpg", false);
        }
    }

    /**
     * The view is built once, in high quality only on a high-performance device without the
     * low-memory flag, and then added to the window manager with a display refresh. Every call
     * loads the image, redraws and sends 1437.
     */
    private void showWallpaper(String wallpaperPath, boolean isCustom) {
        if (this.wallpaperView == null) {
            this.wallpaperView = new WallpaperImageView(mContext);
            if (Utilities.isHighPerformanceDevice() && !Utilities.isLowMemoryFlag()) {
                this.wallpaperView.enableHighQuality();
            }
            mWindowMgr.addWallpaperView(this.wallpaperView);
            mDeviceMgr.refreshDisplay();
        }
        WallpaperImageLoader.loadWallpaper(mContext, wallpaperPath, isCustom);
        this.wallpaperView.invalidate();
        mDispatcher.sendMessage(1437);
    }

    @Override
    public final void deleteOnlineSkin(SkinInfo skin) {
        if (skin != null) {
            if (WallpaperStore.deleteItemFiles(skin)) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(987), 0);
            }
        }
    }

    @Override
    public final void deleteLocalSkin(ThemeItem theme) {
        if (theme != null) {
            ThemeManager.deleteTheme(theme);
            ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(987), 0);
        }
    }

    @Override
    public final String getCurrentSkinName() {
        return SettingModel.getValueByKey("CurrentCustomSkinBg");
    }

    /**
     * Requires mounted external storage, otherwise toast 978 is shown. The chooser is started with
     * request code 3, and if starting it throws, toast 979 is shown. mContext is cast to Activity.
     */
    private static void pickImageFromGallery() {
        boolean result = false;
        String es = Environment.getExternalStorageState();
        if (!es.equals("mounted")) {
            ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(978), 0);
        } else {
            Activity activity = (Activity) mContext;
            Intent imageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                activity.startActivityForResult(Intent.createChooser(imageIntent, ThemeManager.getInstance().getResourceProvider().getString(980)), 3);
                result = true;
            } catch (Exception exception) {
            }
            if (!result) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(979), 0);
            }
        }
    }

    /**
     * A null Uri only shows toast 977. Otherwise a fresh base name is taken from the current
     * millis, the target folder is created if missing, and CropImage is started with request code
     * 4 and the target file name. Any exception, such as a context that is not InnerUCMobile, also
     * shows 977.
     */
    private void cropWallpaper(Uri uri) {
        boolean result = true;
        if (uri == null) {
            ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(977), 0);
        } else {
            if (this.wallpaperStore == null) {
                this.wallpaperStore = new WallpaperStore();
            }
            try {
                this.fileBaseName = System.currentTimeMillis() + "";
                InnerUCMobile activity = (InnerUCMobile) mContext;
                String downloadDir = this.wallpaperStore.getDownloadDir();
                File file = new File(downloadDir);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                String saveFileName = downloadDir + this.fileBaseName + ".jpg";
                Intent intent = new Intent(mContext, CropImage.class);
                intent.putExtra("strFileName", saveFileName);
                intent.setData(uri);
                activity.startActivityForResult(intent, 4);
            } catch (Exception exception) {
                result = false;
            }
            if (!result) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(977), 0);
            }
        }
    }

    /**
     * Shows the progress toast, then imports the archive; a non-empty returned file name means the
     * import succeeded. The pending entry is taken out, the store is reloaded and the item found
     * by file name is applied, removed from the recommended list and shown. It returns true only
     * if that item is found.
     */
    boolean applyDownloadedWallpaper(String import_path, String url) {
        boolean result = false;
        ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(982), 0);
        String fileName = this.wallpaperStore.importFromArchive(import_path);
        if (fileName != null && fileName.length() > 0) {
            ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(985), 0);
            SkinInfo pendingSkin = null;
            if (url != null) {
                Object pendingTask = this.pendingTasks.get(url);
                pendingSkin = (SkinInfo) pendingTask;
                this.pendingTasks.remove(url);
            }
            this.wallpaperStore.reload();
            SkinInfo theme = this.wallpaperStore.findDownloadedItem(fileName);
            if (theme != null) {
                applyWallpaper(theme, false);
                this.wallpaperStore.removeRecommendedItem(pendingSkin);
                refreshWallpaperList(false);
                result = true;
            }
        }
        return result;
    }

    /**
     * Only .ucw paths are handled. State 0 imports directly and returns on success. State 4 asks
     * for confirmation through SkinFileListener and keeps the pending entry. Any other state, or a
     * failed import, ends in clearPending with the failure toast.
     */
    private void importWallpaperFile(String import_path, String uct_url) {
        if (import_path.endsWith(".ucw")) {
            boolean themeDeleted = false;
            int i = this.wallpaperStore.checkDownloadState(import_path);
            if (i == 0) {
                themeDeleted = this.applyDownloadedWallpaper(import_path, uct_url);
                if (themeDeleted) {
                    return;
                }
            } else if (i == 4) {
                SimpleDialog dlg = SimpleDialog.create(mContext, ThemeManager.getInstance().getResourceProvider().getString(984));
                dlg.setTitleButton();
                dlg.setButtonListener(new SkinFileListener(this, import_path, uct_url));
                dlg.show();
                return;
            }
            clearPending(uct_url, ".ucw", true);
        }
    }
    
    /**
     * Shows progress and posts 1080 carrying the path and URL after 100 ms; the 1080 branch of
     * handleMessage does the actual registration.
     */
    static void requestDownload(String path, String url) {        
        ToastManager.getInstance().showProgress(ThemeManager.getInstance().getResourceProvider().getString(982));
        Bundle imputJsonData = new Bundle();
        imputJsonData.putString("path", path);
        imputJsonData.putString("url", url);

        Message message = new Message();
        message.what = 1080;
        message.obj = imputJsonData;
        MessageDispatcher.sendMessage(message, 100L);
    }

    /**
     * Only .uct paths are handled, and checkThemeFile may fill info[0] with an existing item.
     * Codes 2 and 1 each show their own toast and clear the pending entry without the failure
     * toast. Code 4 opens a confirmation dialog. Codes 0 and 5 proceed, with 5 first deleting the
     * existing item. Other codes return and leave the entry pending.
     */
    private void handleThemeFile(String uct_path, String uct_url) {
        if (uct_path.endsWith(".uct")) {
            Object[] info = new Object[1];
            ThemeManager themeManager = ThemeManager.getInstance();
            ResourceProvider provider = themeManager.getResourceProvider();
            int i = themeManager.checkThemeFile(uct_path, info);
            if (i == 2) {
                ToastManager.getInstance().showToast(provider.getString(991), 0);
                clearPending(uct_url, ".uct", false);
            } else if (i == 1) {
                ToastManager.getInstance().showToast(provider.getString(992), 0);
                clearPending(uct_url, ".uct", false);
            } else if (i == 4) {
                SimpleDialog dlg = SimpleDialog.create(mContext, provider.getString(990));
                dlg.setTitleButton();
                dlg.setButtonListener(new SkinActionListener(this, info, uct_path, uct_url));
                dlg.show();
            } else {
                if (i != 0 && i != 5) {
                    return;
                }
                if (i == 5) {
                    ThemeItem currentItem = (ThemeItem) info[0];
                    if (currentItem != null && currentItem instanceof ThemeItem) {
                        ThemeManager.deleteTheme(currentItem);
                    }
                }
                requestDownload(uct_path, uct_url);
            }
        }
    }

    /**
     * A null URL skips the map. Otherwise the page entry and map entry for that URL are removed.
     * With delete set, toast 986 is shown for both .ucw and .uct; any other type shows no toast.
     */
    final void clearPending(String uct_url, String type, boolean delete) {
        if (uct_url != null) {
            Object task = this.pendingTasks.get(uct_url);
            if (task != null) {
                removeListItem(task);
                this.pendingTasks.remove(uct_url);
            }
        }
        if (delete) {
            if (".ucw".equals(type)) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(986), 0);
            } else if (".uct".equals(type)) {
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(986), 0);
            }
        }
    }
    
    /**
     * Routes a finished file by extension; files with any other extension are ignored, and their
     * pending entry stays.
     */
    private void dispatchDownloaded(String path, String url) {
        if (path != null) {
            if (path.endsWith(".ucw"))
                this.importWallpaperFile(path, url);
            else if (path.endsWith(".uct"))
                this.handleThemeFile(path, url);
        }
    }

    /**
     * The toast depends on what was pending: a SkinInfo gets one string, anything else,
     * such as a ThemeItem, gets another.
     */
    private void removePending(String url) {
        // A null URL or one with no pending entry shows nothing and changes nothing.
        if (url != null) {
            Object task = this.pendingTasks.get(url);
            if (task != null) {
                if (task instanceof SkinInfo) {
                    ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(981), 0);
                } else {
                    ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(988), 0);
                }
                removeListItem(task);
                this.pendingTasks.remove(url);
            }
        }
    }

    @Override
    public final void beginSkinLoading(ThemeItem skin) {
        String skinId = String.valueOf(Utilities.nextId());
        Vector vector = new Vector();
        vector.add(skinId);
        vector.add(skin.themeId);
        vector.add(skin.version);
        this.pendingSkins.put(skinId, skin);
        SkinUpgradeModel.getInstance().checkSkinUpgrade(vector);
    }

    @Override
    public final void removeSkin(String skinId, String skinName) {
        DownloadTaskInfo task = new DownloadTaskInfo(skinName);
        task.mimeType = skinId + ".uct";
        task.referrer = skinId + DownloadPathHelper.getDownloadPath();
        task.progress = 2;
        task.noticeMode = DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
        Message message = Message.obtain();
        message.what = 1158;
        message.obj = task;
        MessageDispatcher.sendMessage(message);
    }

    @Override
    public final void onNotify(int event, int subEvent, Object param) {
        if (event == 13) {
            Vector downloadInfo = (Vector) param;
            String downloadName = null;
            String downloadUrl = null;
            if (downloadInfo != null && downloadInfo.size() == 2) {
                downloadName = (String) downloadInfo.get(0);
                downloadUrl = (String) downloadInfo.get(1);
            }
            switch (subEvent) {
            case 1:
                String logLine = "DownloadFinish: " + downloadName;
                if (downloadName != null) {
                    this.dispatchDownloaded(downloadName, downloadUrl);
                }
                break;

            case 2:
                if (downloadUrl != null) {
                    this.removePending(downloadUrl);
                }
                break;
            }
        } else if ((event == 31)
                && (param != null)) {
            Vector paramVector = (Vector) param;
            int paramSize = paramVector.size();
            if (paramSize % 4 == 1) {
                String skinId = null;
                String toDelStr = null;
                String toDelSrc = null;
                if (paramSize > 4) {
                    toDelStr = (String) paramVector.get(1);
                    toDelSrc = (String) paramVector.get(2);
                }
                skinId = (String) paramVector.get(0);
                boolean delete = "1".equals(toDelStr);
                Object skinObj = this.pendingSkins.remove(skinId);
                ThemeItem themeItem = (ThemeItem) skinObj;
                if (this.skinListView != null) {
                    this.skinListView.confirmRemoveSkin(themeItem, delete,
                            toDelSrc);
                }
            }
        }
    }

    /**
     * A null or empty theme path writes nothing. For the night theme only the first four flags are
     * written, so CurrentTheme and the background survive for the return to day mode. Example:
     * "theme/transparent/" with ".../downWallpaper/a.jpg" gives IsCustomWallPage "1",
     * IsCustomSkinBgMode "1" and CurrentTheme set to that path.
     */
    private static void saveSkinSettings(String themePath, String wallpaperPath) {
        if (themePath != null && themePath.length() > 0) {
            HashMap settings = new HashMap();
            settings.put("IsBuildInTheme", "theme/default/".equalsIgnoreCase(themePath) ? "1" : "0");
            settings.put("IsNightMode", "theme/night/".equalsIgnoreCase(themePath) ? "1" : "0");
            settings.put("IsDefWallPage", "UCMobile/images/default_customskin.jpg".equalsIgnoreCase(wallpaperPath) ? "1" : "0");
            settings.put("IsCustomWallPage",
                        wallpaperPath != null && wallpaperPath.contains("/downWallpaper/") ? "1" : "0");
            if (!"theme/night/".equalsIgnoreCase(themePath)) {
                settings.put("IsCustomSkinBgMode", "theme/transparent/".equalsIgnoreCase(themePath) ? "1" : "0");
                settings.put("CurrentTheme", themePath);
                settings.put("CurrentCustomSkinBg", wallpaperPath);
            }
            SettingModel.setValueByKeys(settings, true);
            EventDispatcher.getInstance().dispatch(
                    new AppEvent(EventDispatcher.SETTING_CHANGED, "IsNightMode"));
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.THEME_RESET) {
            this.applyThemePath("theme/default/", true);
        } else if (event.type == EventDispatcher.ORIENTATION_CHANGED) {
            this.applyCurrentWallpaper();
        } else if (event.type == EventDispatcher.APP_RESUMED) {
            if (WallpaperImageLoader.getCachedBitmap() == null) {
                this.applyCurrentWallpaper();
            }
        } else if (event.type == EventDispatcher.APP_PAUSED && !InnerUCMobile.isForeground) {
            WallpaperImageLoader.recycleCachedBitmap();
        }
    }

    /**
     * An empty themes address parameter falls back to a fixed address with type=0.
     */
    private static String getThemeStoreUrl() {
        String url = UcParamManager.getParam("uc_themes_addr");
        if (StringUtils.isEmpty(url)) {
            url = "http://skin-intl.example/skin_gj/skin/u3_index?param_str=dnfrmipfprssvelacp&type=0";
        }
        return url;
    }

    @Override
    public final void onStart(FileDownloader downloader) {
    }

    @Override
    public final void onSuccess(FileDownloader downloader) {
        if (downloader != null) {
            this.dispatchDownloaded(downloader.getSavePath(), downloader.getUrl());
        }
    }

    @Override
    public final void onFailure(FileDownloader downloader) {
        if (downloader != null) {
            this.removePending(downloader.getUrl());
        }
    }

}
