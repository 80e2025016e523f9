/*
 * Maps integer ids to newly built window, handler or controller objects, serving as the
 * WindowProvider for a WindowFactory. getWindow constructs a new object on every call, so a caller
 * that needs one shared instance must keep it. The factory holds only the WindowFactory it was
 * given and passes it on to WindowFactoryController alone. Ids with no case give null.
 */
package com.uc.framework;

import com.MelvaLor.cmcc.CmccWifiHandler;
import com.MelvaLor.desktopwidget.FloatViewController;
import com.MelvaLor.novel.controller.NovelController;
import com.MelvaLor.service.CheckNetWorkController;
import com.MelvaLor.service.ServiceController;
import com.MelvaLor.service.UpdateUsDataController;
import com.uc.browser.advfilter.AdvFilterManager;
import com.uc.browser.alipay.AlipayPayHandler;
import com.uc.browser.WindowFactoryController;
import com.uc.browser.FileManagerWindow;
import com.uc.browser.account.AccountLoginController;
import com.uc.browser.account.AccountWindow;
import com.uc.browser.addon.recommend.RecommendMessageHandler;
import com.uc.browser.addon.recommend2.UploadPicHandler;
import com.uc.browser.bcmsg.BcMsgController;
import com.uc.browser.bookmark.BookmarkLoader;
import com.uc.browser.bookmark.BookmarkWindow;
import com.uc.browser.bookmark.BookmarkMostVisitedWindow;
import com.uc.browser.certificate.CertificateWindow;
import com.uc.browser.certificate.SiteInfoWindow;
import com.uc.browser.certificate.FileChooseWindow;
import com.uc.browser.certificate.PropertyWindow;
import com.uc.browser.clipboardpanel.ClipboardShortWordsPanel;
import com.uc.browser.cloudsync.CloudSyncTab;
import com.uc.browser.cloudsync.CloudSyncWindow;
import com.uc.browser.comments.CommentsHandler;
import com.uc.browser.filemanager.app.sdcardmanager.SdCardWindow;
import com.uc.browser.guide.GuideManager;
import com.uc.browser.history.HistoryPanel;
import com.uc.browser.homepage.AppCenterSyncHandler;
import com.uc.browser.homepage.HomeAdController;
import com.uc.browser.homepage.HomePageWindow;
import com.uc.browser.homepage.WebAppCenterHandler;
import com.uc.browser.homepage.EditWindowController;
import com.uc.browser.homepage.state.WeatherWidget;
import com.uc.browser.intent.IntentHandler;
import com.uc.browser.license.LicenseWindowHandler;
import com.uc.browser.mediaplayer.FlvPlayerManager;
import com.uc.browser.mediaplayer.VideoBoxHandler;
import com.uc.browser.mediaplayer.sniffer.SniffController;
import com.uc.browser.module.ModuleHandler;
import com.uc.browser.msgcenter.MsgCenterHandler;
import com.uc.browser.msgpush.RemoteBackgroundClient;
import com.uc.browser.netcheck.SecurityScanController;
import com.uc.browser.notify.ToastNotifier;
import com.uc.browser.picview.PictureModeWindow;
import com.uc.browser.plugin.PluginHandler;
import com.uc.browser.securitycenter.SecurityCenterWindow;
import com.uc.browser.settings.DefaultBrowserHandler;
import com.uc.browser.settings.SettingsPageController;
import com.uc.browser.settings.SettingsController;
import com.uc.browser.sharesend.ShareSendHandler;
import com.uc.browser.sharesend.SinaShareController;
import com.uc.browser.share.SharePanelHandler;
import com.uc.browser.skinmgmt.SkinManagerWindow;
import com.uc.browser.splash.SplashController;
import com.uc.browser.traffic.TrafficController;
import com.uc.browser.uaswitcher.UaSettingsImpl;
import com.uc.browser.upgrade.UpgradeController;
import com.uc.browser.view.ViewHandler;
import com.uc.browser.voiceinput.VoiceInputController;
import com.uc.browser.language.LanguageList;
import com.uc.widget.titlebar.SearchBoxWindow;
import com.uc.widget.dialog.DialogHandler;
import com.uc.util.MediaOpenHandler;
import com.uc.widget.panel.refresh.RefreshTimer;
import com.uc.widget.titlebar.AddressInputPresenter;

final class ModuleFactory implements WindowProvider {
    /**
     * The WindowFactory given at construction. It is read only by the id-41 branch of getWindow.
     */
    private WindowFactory owner = null;

    /**
     * Only stores the owner, so getWindow can be called as soon as construction ends.
     */
    public ModuleFactory(WindowFactory windowfactory) {
        owner = windowfactory;
    }

    /**
     * Each matching id builds a new instance, and nothing is cached: two calls with 7 return two
     * separate CertificateWindow objects. The handled ids are 1 to 27, 30 to 37, 39 to 44, 46 to
     * 48, 50 to 54, 56 to 72, and 74. Every other id returns null, including 0, 28, 29, 38, 45,
     * 49, 55, 73, negative ids and ids above 74.
     */
    @Override
    public final ViewWindow getWindow(int i) {
        ViewWindow viewwindow = null;
        // The cases are not in numeric order: 26 comes first, 4 and 5 follow 12, default sits in
        // the middle and 27 follows 37. A Java switch picks its branch by value, so this order
        // does not affect the result. Every branch ends in break, so none falls through into the
        // next one.
        switch(i){
            case 26: 
                viewwindow = new EditWindowController();
                break;

            case 1: 
                viewwindow = new WeatherWidget();
                break;

            case 2: 
                viewwindow = new IntentHandler();
                break;

            case 3: 
                viewwindow = new HomeAdController();
                break;

            case 6: 
                viewwindow = new BcMsgController();
                break;

            case 7: 
                viewwindow = new CertificateWindow();
                break;

            case 8: 
                viewwindow = new CheckNetWorkController();
                break;

            case 9: 
                viewwindow = new ClipboardShortWordsPanel();
                break;

            case 10: 
                viewwindow = new CmccWifiHandler();
                break;

            case 11: 
                viewwindow = new PropertyWindow();
                break;

            case 12: 
                viewwindow = new FileChooseWindow();
                break;

            // Ids 4 and 5 belong to the run from 1 to 27 even though they appear here. A new id
            // can be added anywhere in the switch, provided it ends with break.
            case 4: 
                viewwindow = new AlipayPayHandler();
                break;

            case 5: 
                viewwindow = new AppCenterSyncHandler();
                break;

            // Even in the middle of the switch, default runs only when no case label matches. Its
            // break stops it from falling into case 13. For example, getWindow(45) lands here and
            // returns null.
            default: 
                viewwindow = null;
                break;

            case 13: 
                viewwindow = new ModuleHandler();
                break;

            case 14: 
                viewwindow = new MsgCenterHandler();
                break;

            case 15: 
                viewwindow = new SiteInfoWindow();
                break;

            case 16: 
                viewwindow = new PluginHandler();
                break;

            case 17: 
                viewwindow = new ToastNotifier();
                break;

            case 18: 
                viewwindow = new AddressInputPresenter();
                break;

            case 19: 
                viewwindow = new SearchBoxWindow();
                break;

            case 20: 
                viewwindow = new UpdateUsDataController();
                break;

            case 21: 
                viewwindow = new UploadPicHandler();
                break;

            case 22: 
                viewwindow = new VoiceInputController();
                break;

            case 23: 
                viewwindow = new BookmarkMostVisitedWindow();
                break;

            case 24: 
                viewwindow = new DefaultBrowserHandler();
                break;

            case 25: 
                viewwindow = new FloatViewController();
                break;

            case 30: 
                viewwindow = new SdCardWindow();
                break;

            case 31: 
                viewwindow = new TrafficController();
                break;

            case 32: 
                viewwindow = new UaSettingsImpl();
                break;

            case 33: 
                viewwindow = new AccountWindow();
                break;

            case 34: 
                viewwindow = new AccountLoginController();
                break;

            case 35: 
                viewwindow = new PictureModeWindow();
                break;

            case 36: 
                viewwindow = new RemoteBackgroundClient();
                break;

            case 37: 
                viewwindow = new DialogHandler();
                break;

            // Id 27 completes the run from 1 to 27. Ids 28 and 29 have no case and end up in
            // default.
            case 27: 
                viewwindow = new SecurityScanController();
                break;

            case 39: 
                viewwindow = new BookmarkWindow();
                break;

            case 40: 
                viewwindow = new AdvFilterManager();
                break;

            // This is the only branch that passes a constructor argument. It hands the stored
            // owner to the controller, so getWindow(41) gives an object that holds this factory's
            // WindowFactory. If the owner passed at construction was null, the controller gets
            // null.
            case 41: 
                viewwindow = new WindowFactoryController(owner);
                break;

            case 42: 
                viewwindow = new MediaOpenHandler();
                break;

            case 43: 
                viewwindow = new RefreshTimer();
                break;

            case 44: 
                viewwindow = new CloudSyncTab();
                break;

            case 46: 
                viewwindow = new LicenseWindowHandler();
                break;

            case 47: 
                viewwindow = new FileManagerWindow();
                break;

            case 48: 
                viewwindow = new GuideManager();
                break;

            case 50: 
                viewwindow = new SkinManagerWindow();
                break;

            case 51: 
                viewwindow = new UpgradeController();
                break;

            case 52: 
                viewwindow = new ServiceController();
                break;

            case 53: 
                viewwindow = new SettingsController();
                break;

            case 54: 
                viewwindow = new CloudSyncWindow();
                break;

            case 56: 
                viewwindow = new FlvPlayerManager();
                break;

            case 57: 
                viewwindow = new SplashController();
                break;

            case 58: 
                viewwindow = new RecommendMessageHandler();
                break;

            case 59: 
                viewwindow = new SharePanelHandler();
                break;

            case 60: 
                viewwindow = new SinaShareController();
                break;

            case 61: 
                viewwindow = new VideoBoxHandler();
                break;

            case 62: 
                viewwindow = new LanguageList();
                break;

            case 63: 
                viewwindow = new SniffController();
                break;

            case 64: 
                viewwindow = new SettingsPageController();
                break;

            case 65: 
                viewwindow = new SecurityCenterWindow();
                break;

            case 66: 
                viewwindow = new WebAppCenterHandler();
                break;

            case 67: 
                viewwindow = new ViewHandler();
                break;

            case 68: 
                viewwindow = new BookmarkLoader();
                break;

            case 69: 
                viewwindow = new ShareSendHandler();
                break;

            case 70: 
                viewwindow = new HomePageWindow();
                break;

            case 71: 
                viewwindow = new HistoryPanel();
                break;

            case 72: 
                viewwindow = new CommentsHandler();
                break;

            // Id 74 is the highest id handled. Id 73 and every id above 74 return null.
            case 74: 
                viewwindow = new NovelController();
                break;
        }
        // A null result means the id has no window, so callers have to check for null before using
        // the result.
        return viewwindow;
    }
}
