/*
 * Hosts a tabbed layer holding a download panel, a categorized file grid and, outside
 * international builds, a hot-resource panel, and drives it from dispatcher messages. In
 * handleMessage, message 1111 or 1112 builds the layer through initWindow, selects a tab and
 * pushes the window; other messages refresh panels or place banners whose buttons go to
 * ConfirmDialogListener and TaskActionListener. initWindow sets needsInit, which the next onHide
 * consumes to start one file scan. onHide also registers the file grid with FileManager, and the
 * exit, destroy, clear and state-13 paths unregister it. The count-tip TextView is laid out by
 * showCountTip and re-laid out from notify.
 */
package com.uc.browser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.bp.R;
import com.MelvaLor.desktopwidget.WidgetUtils;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.filemanager.app.FileBrowserController;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.view.ClassificationGridView;
import com.uc.browser.filemanager.app.view.FileListActions;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.core.FileUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.hotresource.HotResourceController;
import com.uc.browser.addon.recommend2.StoragePaths;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.ExtendedWindowListener;
import com.uc.framework.LayerMode;
import com.uc.framework.TabBarPanel;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileIconUtils;
import com.uc.util.FileUtils;
import com.uc.util.PrefsUtil;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.toast.ToastManager;

public final class FileManagerWindow extends DefaultWindowListener implements FileListActions, ExtendedWindowListener {
    
    /**
     * The tabbed layer, created once by initWindow: tab 0 is the download panel, tab 1 the file
     * grid and tab 2 the hot-resource panel when present.
     */
    private TabBarPanel window;
    /**
     * Created lazily by getFileView; the 1113 and tab-1 paths use the field directly and rely on
     * initWindow having created it.
     */
    private ClassificationGridView fileView;
    /**
     * Static guard so initImageLoader configures the global ImageLoader at most once per process.
     */
    private static boolean initialized = false;
    /**
     * Toolbar item ids for the delete-confirmation banner (1133, 1134) and the task-result banner
     * (1379), taken once at class load.
     */
    private static final int dialogIdDelete = Utilities.nextId();
    private static final int dialogIdTip = Utilities.nextId();
    /**
     * Last count-tip text; static, so all instances share it, and notify re-shows the tip with it
     * after EVENT_TYPE_3.
     */
    private static String tipText = "";
    private TextView countTip;
    /**
     * Set by every initWindow call and cleared by the next onHide after it has tried to start a
     * scan.
     */
    private boolean needsInit;
    /**
     * File operation controller, built on the first toolbar action.
     */
    private OperationListener fileOperator;
    /**
     * Created only on domestic builds, by initWindow, by message 1113 or by opening tab 2,
     * whichever comes first.
     */
    private HotResourceController hotDownloadPanel;
    
    /**
     * Serves as the tab-0 panel and is also registered with ModelAgent as a listener in the
     * constructor.
     */
    private DownloadWindow downloadListener = null;

    
    public FileManagerWindow(){
        // Subscribes to the two event types that notify uses to reposition or rebuild the count
        // tip.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_1);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_3);
        
        downloadListener = new DownloadWindow();
        ModelAgent.addListener(downloadListener);
    }

    @Override
    public final Object handleMessageSync(Message msg) {
    
        // Every synchronous message, 1380 included, yields null.
        Object ret = null;
        switch (msg.what) {
        case 1380:
            break;
        }
    
        return ret;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages other than 1111 and 1112 are handled inside the loop and return. 1111 is
        // replaced by a fresh 1112 with arg1 1, and the loop then exits, so 1111 always opens the
        // file tab whatever its own arg1. A 1112 skips the loop and keeps its arg1 as the tab to
        // open.
        while (msg.what != 1112) {
            if (msg.what == 1231) {
                // 1231 closes the window.
                mWindowMgr.popWindow(true);
                return;
            }
            
            if (msg.what == 1113) {    
                // 1113, which onSelectAll posts with a delay, refreshes the download and file
                // panels and re-adds their toolbar items.
                downloadListener.showPanel();
                downloadListener.addToolbarItems();
                fileView.refreshData();
                fileView.addToolbarItems();
                // International builds have no hot-resource panel and stop here; domestic builds
                // create the panel if it is still missing.
                if (!isDomesticVersion()) {
                    return ;
                }
                if(hotDownloadPanel==null){
                    hotDownloadPanel = new HotResourceController();
                }
                hotDownloadPanel.getView().addToolbarItems();
                return;
            }
            
            if (msg.what == 1129) {
                // 1129 carries the tip text in msg.obj; a null obj is ignored.
                if (msg.obj != null) {
                    showCountTip(msg.obj.toString());
                }
                return;
            }
            if (msg.what == 1130) {
                // 1130 removes the tip only while it is attached to a parent.
                if (window != null && countTip != null && countTip.getParent() != null) {
                    window.removeTabContent(countTip);
                }
                return;
            }
            if (msg.what == 1133) {
                // 1133 fills the delete banner slot; if no builder comes back for the id, nothing
                // is shown.
                BannerBuilder bannerBuilder = window.getToolbarItem(dialogIdDelete);
                if (bannerBuilder != null) {
                    ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
                    bannerBuilder.setMessage(ResourceProvider.getString(297));
                    bannerBuilder.setButtonText(ResourceProvider.getString(427));
                    // Through ConfirmDialogListener the button sends 1135 and a timeout sends
                    // 1136.
                    bannerBuilder.setListener(new ConfirmDialogListener(this));
                    Banner banner = bannerBuilder.build();
                    if (banner != null) {
                        window.addToolbarItem(banner);
                    }
                }
                return;
            }
            if (msg.what == 1134) {
                // 1134 makes the delete banner slot visible.
                window.setToolbarItemVisible(dialogIdDelete);
                return;
            }
            
            if (msg.what == 1379) {
                // 1379 shows a task-result banner only while the download panel is visible and a
                // Bundle is attached.
                if (downloadListener.isDownloadVisible() == true && msg.obj != null) {
                    Bundle bundle = (Bundle) msg.obj;
                    if (window != null && bundle != null) {
                        boolean isSuccess = bundle.getBoolean("bundle_key_is_success");
                        BannerBuilder bannerBuilder = window.getToolbarItem(dialogIdTip);
                        if (bannerBuilder != null && bundle != null) {
                            String actionText = bundle.getString("bundle_key_action_text");
                            String tipsText = bundle.getString("bundle_key_tips_text");
                            String filenameText = bundle.getString("bundle_key_filename_text");
                            
                            byte type = bundle.getByte("bundle_key_type");
                            String filePath = bundle.getString("bundle_key_file_path");
                            Drawable icon;
                            // Type 1 tries the APK's own icon first and falls back to the generic
                            // file icon; stats record the attempt (dl_apk_1) and which icon was
                            // used (dl_apk_2 found, dl_apk_3 fallback).
                            if (type == 1) {
                                StatsModel.addCustomStats("dl_apk_1");
                                icon = FileIconUtils.getApkIcon(mContext, filePath);
                                if (icon == null) {
                                    icon = FileIconUtils.getFileIcon(filePath);
                                    StatsModel.addCustomStats("dl_apk_3");
                                }else{
                                    StatsModel.addCustomStats("dl_apk_2");
                                }
                                // The theme is applied to whichever icon was chosen for type 1.
                                ThemeManager.getInstance().getResourceProvider().applyTheme(icon);
                            }else{
                                icon = FileIconUtils.getFileIcon(filePath);
                            }
                            if (icon != null) {
                                bannerBuilder.setIcon(icon);
                            }
                            bannerBuilder.setMessage(filenameText);
                            // Long names are cut in the middle, so both the start and the
                            // extension stay visible.
                            bannerBuilder.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            bannerBuilder.setLinkText(tipsText);
                            bannerBuilder.setButtonText(actionText);
                            // Depending on isSuccess, the button sends 1172 or 1174 with the task
                            // id.
                            bannerBuilder.setListener(new TaskActionListener(this, bundle, isSuccess));
                            Banner banner = bannerBuilder.build();
                            if (banner != null) {
                                window.addToolbarItem(banner);
                            }
                        }
                    }
                }
                return;
            }
            // Unrecognized message ids are dropped.
            if (msg.what != 1111) {
                return;
            }
            
            msg = Message.obtain();
            msg.what = 1112;
            msg.arg1 = 1;
        }
        // An arg1 of 0 flushes CacheFlusher before the layer is built.
        switch(msg.arg1){
        case 0:
            CacheFlusher.flush();
            break;
        }
        // Builds the layer on first use and sets needsInit, so the next onHide starts a scan.
        initWindow();
        // International builds lack tab 2, so a request for it opens tab 0 there.
        if (!isDomesticVersion() && msg.arg1 == 2) {
            // Rewritten in place so the switch below opens tab 0.
            msg.arg1 = 0;
        }
        switch(msg.arg1){
        case 0:
            // The download tab stores true under this key and the other two tabs store false, so
            // the flag tells whether the download tab was the one last opened here.
            PrefsUtil.putBoolean("7204E324AED34BF91D978E2BB01DCCD5", true);
            downloadListener.showPanel();
            window.setCurrentTab(0);
            break;
        case 1:
            PrefsUtil.putBoolean("7204E324AED34BF91D978E2BB01DCCD5", false);
            // Uses fileView directly, which initWindow has just ensured exists through
            // getFileView.
            fileView.refreshData();
            fileView.addToolbarItems();
            window.setCurrentTab(1);
            break;
        case 2:
            PrefsUtil.putBoolean("7204E324AED34BF91D978E2BB01DCCD5", false);
            // Reached only on domestic builds, because of the rewrite above.
            if(hotDownloadPanel==null){
                hotDownloadPanel = new HotResourceController();
            }
            hotDownloadPanel.getView().addToolbarItems();
            window.setCurrentTab(2);
            break;
        // Any other arg1 opens tab 0 without touching the preference or refreshing a panel.
        default:
            window.setCurrentTab(0);
            break;
        }
        
        // Exceptions from the push are caught and ignored, so handleMessage returns normally
        // either way.
        try {
            mWindowMgr.pushWindow(window, true);
        }
        catch (Exception e) {
        }
    }
    
    /**
     * True for every build that SettingModel does not report as international.
     */
    private static boolean isDomesticVersion() {
        return !SettingModel.isInternationalVersion();
    }

    /**
     * Configures the shared ImageLoader with worker threads at NORM_PRIORITY - 2 (5 - 2 = 3), one
     * cached size per image in memory, FIFO task order and MD5-hashed disk cache names.
     */
    public static void initImageLoader(Context context) {
        if (!initialized) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
            ImageLoader.getInstance().init(config);
            initialized  = true;
        }
    }

    /**
     * Marks needsInit on every call but builds the layer only once, adding tabs in order: download
     * panel (0), file grid (1) and, on domestic builds, hot-resource panel (2). International
     * builds return before the third tab.
     */
    private void initWindow() {
        // init window
        needsInit = true;
        if (window == null) {
            ToolbarView dlWindow = downloadListener.getPanel();
            window = new DownloadContentLayer(mContext, this, LayerMode.USE_BASE_AND_BAR_LAYER);
            window.addTab(dlWindow);
            window.addTab((ToolbarView) getFileView());
            if (!isDomesticVersion()) {
                return;
            }
            if (hotDownloadPanel == null) {
                hotDownloadPanel = new HotResourceController();
                // URLs come from UcParamManager parameters; the fallback URL set first is then
                // replaced by buildFallbackUrl's result, and the panel starts in its loading
                // state. These are set only when this method creates the panel, not when 1113 or
                // tab 2 created it earlier.
                hotDownloadPanel.setFallbackUrl(UcParamManager.getParam("hotdownload_more"));
                hotDownloadPanel.setUrl(UcParamManager.getParam("hotdownload"));
                HotResourceController view = hotDownloadPanel;
                view.setFallbackUrl(view.buildFallbackUrl());
                hotDownloadPanel.getView().showLoading();
            }
            window.addTab((ToolbarView) hotDownloadPanel.getView());
        }
    }
        
    /**
     * Stores the text, builds the layer and the tip view if needed, styles the tip and adds it to
     * the tab bar area with addTabContent. notify removes an attached tip before calling this
     * again.
     */
    private void showCountTip(String text) {
        tipText = text;
        if (window == null) {
            initWindow();
        }
        if (countTip == null) {
            countTip = new TextView(mContext);
        }
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        countTip.setText(tipText);
        countTip.setTextColor(ResourceProvider.getColor("app_update_count_tip_txt_color"));
        // 17 is Gravity.CENTER.
        countTip.setGravity(17);
        // 10 dp is converted to pixels and passed as a pixel text size.
        int bitmap = (int) Utilities.dipToPx(mContext, 10f);
        countTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, bitmap);
        Drawable backgroud = resourceProvider.getDrawable("app_mgr_tip.png");
        countTip.setBackgroundDrawable(backgroud);
        int paddingSize = (int) mContext.getResources().getDimension(R.dimen.app_manager_updateable_count_tip_inner_padding);
        countTip.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = (int) mContext.getResources().getDimension(R.dimen.app_manager_updateable_count_tip_topMargin);
        ThemeManager.getInstance().getResourceProvider();
        // screenWidth - screenWidth/3/2 is the midpoint of the rightmost third of the screen; half
        // the measured tab text width and a padding dimension are added to it. With screenWidth
        // 720, integer division gives 720 - 240/2 = 600 before those additions.
        param.leftMargin = (int) ((Utilities.screenWidth - Utilities.screenWidth / 3 / 2)
                        + Utilities.measureTextWidth((int) ResourceProvider.getDimension(R.dimen.tabbar_textsize), "") / 2f
                        + (int) mContext.getResources().getDimension(R.dimen.app_manager_updateable_count_tip_padding));
        window.addTabContent(countTip, param);
        }
    
    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean ret;
        if (window != null)
            window.getCurrentTabIndex();
        // Back is acted on only at key-up: it closes the window and consumes the event. Everything
        // else gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mWindowMgr.popWindow(true);
            ret = true;
        }
        else {
            ret = super.onWindowKeyEvent(keyCode, event);
        }
        return ret;
    }
    
    @Override
    public final void onWindowExitEvent(boolean quit) {
        // Closes the window, detaches the file grid from FileManager, stops FileManager and
        // refreshes the grid; state 13 in onWindowStateChange repeats these steps.
        mWindowMgr.popWindow(quit);
        FileManager.getInstance().removeListener(getFileView(), 101);
        FileManager.getInstance().stop();
        getFileView().refreshData();
    }
    
    @Override
    public final void notify(AppEvent evt) {
        // While the tip is visible (0 is View.VISIBLE), EVENT_TYPE_1 recomputes its margins with
        // the same formula as showCountTip.
        if (evt.type == EventDispatcher.EVENT_TYPE_1) {
            if (countTip != null && countTip.getVisibility() == 0) {
                RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayout.topMargin = (int) mContext.getResources().getDimension(R.dimen.app_manager_updateable_count_tip_topMargin);
                ThemeManager.getInstance().getResourceProvider();
                relativeLayout.leftMargin = (int) ((Utilities.screenWidth - Utilities.screenWidth / 3 / 2)
                    + Utilities.measureTextWidth((int) ResourceProvider.getDimension(R.dimen.tabbar_textsize), "") / 2f
                    + (int) mContext.getResources().getDimension(R.dimen.app_manager_updateable_count_tip_padding));
                countTip.setLayoutParams(relativeLayout);
            }
        } else if (evt.type == EventDispatcher.EVENT_TYPE_3 && countTip != null && countTip.getParent() != null) {
            // EVENT_TYPE_3 rebuilds an attached tip: it is removed, then re-added with the saved
            // text and fresh styling.
            window.removeTabContent(countTip);
            showCountTip(tipText);
        }
    }
    
    /**
     * Every FileManager add and remove call goes through this getter, so the same grid instance is
     * registered and unregistered.
     */
    private ClassificationGridView getFileView() {
        if (fileView == null) {
            fileView = new ClassificationGridView(mContext, this);
        }
        return fileView;
    }
    
    @Override
    public final void onToolbarAction(FileEntry file) {
        // Creates the image loader setup and the file controller on first use, then delegates the
        // action.
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(mContext);
        }
        if (fileOperator == null) {
            fileOperator = new FileBrowserController(mContext);
        }
        fileOperator.onToolbarAction(file);
    }
    
    @Override
    public final void clear() {
        // Without external storage, only a toast with string 609 is shown.
        if (FileUtils.isExternalStorageAvailable()) {
            StoragePaths.getInstance().refresh(mContext);
            String rootPath = FileUtil.rootPath;
            // The grid stops listening before the chooser opens; the next onHide registers it
            // again.
            FileManager.getInstance().removeListener(getFileView(), 101);
            
            // 请求打开文件选择界面
            Message msg = new Message();
            msg.what = 1384;
            msg.arg1 = 2;
            Bundle bundle = new Bundle();
            // The chooser is given 1111 as its callback message, which handleMessage turns into
            // opening the file tab.
            bundle.putInt("bundle_filechoose_callback_msg", 1111);
            bundle.putString("bundle_filechoose_file_path", rootPath);
            msg.obj = bundle;
            mDispatcher.sendMessage(msg);
            
        } else {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
            toastManager.showToast(ResourceProvider.getString(609), Toast.LENGTH_SHORT);
        }
    }
    
    @Override
    public final void onShow() {
        mWindowMgr.popWindow(true);
    }
    
    @Override
    public final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // State 13 tears down: the grid is detached, FileManager is stopped, the grid is refreshed
        // and the hot-resource panel is destroyed if one exists.
        if (state == 13) {
            FileManager.getInstance().removeListener(getFileView(), 101);
            FileManager.getInstance().stop();
            getFileView().refreshData();
            if (hotDownloadPanel != null) {
                hotDownloadPanel.destroy();
            }
        }
        
        // States 0 and 2 show a toast when external storage is missing.
        if ((state == 0 || state == 2)
                    && !FileUtils.isExternalStorageAvailable()) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
            toastManager.showToast(ResourceProvider.getString(609), Toast.LENGTH_SHORT);
        }
        
        // State 3 cancels any 1113 refresh still pending from onSelectAll's 300 ms delay, then
        // records a show attempt.
        if (state == 3) {
            mDispatcher.removeMessages(1113);
            WidgetUtils.recordShowAttempt(0, mDispatcher);
        }
    }
    
    @Override
    public final void onHide() {
        // Runs once after each initWindow. With storage present, it gives FileManager a Handler on
        // the current thread and starts a scan only when the scan state is 0: below SDK 11 it
        // scans the external storage path, later versions scan through the Context. needsInit is
        // then cleared either way, so the missing-storage toast does not repeat until initWindow
        // runs again.
        if (needsInit) {
            if (FileUtils.isExternalStorageAvailable()) {
                FileManager.getInstance().setHandler(new Handler());
                FileManager.getInstance().getScanState();
                String whichState = "dataSource not in STATUS_NOT_SCAN,it's " + FileManager.getInstance().getScanState();
                if (FileManager.getInstance().getScanState() == 0) {
                    if (Build.VERSION.SDK_INT < 11) {
                        FileManager.getInstance().startScan(Environment.getExternalStorageDirectory().getPath(),
                                mDispatcher);
                    }else{
                        FileManager.getInstance().startScanWithContext(mContext,
                                mDispatcher);
                    }
                }
            } else {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(609), Toast.LENGTH_SHORT);
            }
            needsInit = false;
        }
        StatsModel.addCustomStats("f_fileo");
        getFileView().refreshData();
        // Added on every onHide. onDestroy, clear and the exit paths remove it again.
        FileManager.getInstance().addListener(getFileView(), 101);
    }
    
    @Override
    public final void onDestroy() {
        FileManager.getInstance().removeListener(getFileView(), 101);
    }
    
    @Override
    public final void onSelectAll() {
        // Delays the 1113 panel refresh by 300 ms; state 3 in onWindowStateChange can cancel it
        // before it runs.
        mDispatcher.sendMessage(1113, 300L);
    }
}
