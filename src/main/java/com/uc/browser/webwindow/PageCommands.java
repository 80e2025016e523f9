package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.ResultSlot;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.picview.PhotoInfo;
import com.uc.browser.share.ShareContentUtil;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.util.BitmapUtils;
import com.uc.util.DownloadPathHelper;
import com.uc.util.FileUtils;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;

/**
 * The page and tab commands that the tab controller (WebWindowController) takes besides its own:
 * picture mode's toolbar (PictureModeWindow), the voice commands, ext: page commands
 * (netprompt.UrlHandler), the video player's full screen (FlvPlayerManager) and the downloads'
 * and launcher's openers.
 */
final class PageCommands {
    private static final int[] IDS = {
            // picture mode: next pictures, a picture's bitmap, exit, an opened image, save, share,
            // edit and properties
            1211, 1498, 1541, 1624, 1213, 1627, 1494, 1626, 1495, 1214,
            // voice commands: home, bookmark or history, forward, to the top, reload, full screen
            1052, 1275, 1276, 1279, 1281, 1301,
            // ext:pageinfo, ext:open_themepage
            1207, 1217,
            // the player's full screen and navigation bar
            1513, 1514, 1596, 1597, 1598,
            // a started download's flight to the new-task button, the download centre, the novel
            // box's home page
            1182, 1372, 1577,
            // the video sniffer's player script for the current tab, the page's address for the
            // video add-on, the refresh timer's tab
            1573, 1274, 1382,
            // the save dialog's reply from the folder chooser or its overwrite prompt, an add-on's
            // page save, the home page's blocked event
            1116, 1056, 1317
    };

    static void register(BaseMessageHandler controller) {
        for (int i = 0; i < IDS.length; i++) {
            controller.registerMessage(IDS[i]);
        }
    }

    private PageCommands() {
    }

    static Object handle(WebWindowController controller, Message msg) {
        WebWindow window = WebWindowController.getActiveWindow();
        WebViewEx engine = window != null ? window.getWebViewEx() : null;
        switch (msg.what) {
            case 1211:
                // the page's next pictures from the engine; arg1 1 when picture mode came from a
                // shortcut
                if (engine != null) {
                    engine.sendFlag541(msg.arg1 == 1);
                }
                break;
            case 1498:
                // a picture whose bitmap is missing, asked of the engine by its key (its URL)
                if (engine != null) {
                    engine.sendString542((String) msg.obj);
                }
                break;
            case 1541:
                if (engine != null) {
                    engine.sendCommand544();
                }
                break;
            case 1624:
                // the image document's file, by name under the temp folder
                if (engine != null && !TextUtils.isEmpty((String) msg.obj)) {
                    engine.sendString602(com.uc.util.Utilities.getTempDir() + File.separator + msg.obj);
                }
                break;
            case 1213: {
                PhotoInfo photo = (PhotoInfo) msg.obj;
                if (photo != null) {
                    savePicture(photo.bitmap, photo.key);
                }
                break;
            }
            case 1627:
                savePicture(null, (String) msg.obj);
                break;
            case 1494:
            case 1626:
                sharePicture((String) msg.obj);
                break;
            case 1495: {
                // the doodle editor (1059) takes a local image
                String path = localPath((String) msg.obj);
                if (path != null) {
                    MessageDispatcher.sendMessage(1059, 0, 0, path);
                }
                break;
            }
            case 1214: {
                PhotoInfo photo = (PhotoInfo) msg.obj;
                if (photo != null) {
                    Bitmap bitmap = photo.bitmap;
                    showInfo(photo.key + (bitmap != null ? "\n" + bitmap.getWidth() + " x " + bitmap.getHeight() : ""));
                }
                break;
            }
            case 1052:
                // the home page, as ext:startpage
                MessageDispatcher.sendMessage(1204);
                break;
            case 1275:
                // 201 adds the page to the bookmarks, 202 opens the history
                if (msg.arg1 == 201) {
                    WebWindowController.addBookmarkManually();
                } else if (msg.arg1 == 202) {
                    MessageDispatcher.sendMessage(1225);
                }
                break;
            case 1276:
                if (window != null) {
                    window.goForward();
                }
                break;
            case 1279:
                if (window != null) {
                    window.onPageButtonLongClicked(true);
                }
                break;
            case 1281:
                if (window != null) {
                    window.reload();
                }
                break;
            case 1301:
                controller.setFullScreen(BaseMessageHandler.mDeviceMgr.isNotFullScreen());
                break;
            case 1207:
                if (window != null) {
                    showInfo(window.getWebTitle() + "\n" + window.getCurrentUrl());
                }
                break;
            case 1217:
                // the skin manager's window
                MessageDispatcher.sendMessage(1073);
                break;
            case 1513:
                BaseMessageHandler.mDeviceMgr.enterFullScreen();
                break;
            case 1514:
                // back to the browser's own full-screen setting
                if (!"1".equals(SettingModel.getValueByKey("FullScreen"))) {
                    BaseMessageHandler.mDeviceMgr.exitFullScreen();
                }
                break;
            case 1596:
                BaseMessageHandler.mDeviceMgr.setStableLayout(true);
                break;
            case 1598:
                BaseMessageHandler.mDeviceMgr.enableImmersiveMode();
                break;
            case 1597:
                BaseMessageHandler.mDeviceMgr.setStableLayout(false);
                break;
            case 1182:
                // from where the download was asked for (arg1 is the task's type)
                if (window != null && msg.obj instanceof android.graphics.Point) {
                    flyToNewTaskButton(window, (android.graphics.Point) msg.obj);
                }
                break;
            case 1372:
                MessageDispatcher.sendMessage(1112);
                break;
            case 1577:
                // the novel box, as ext:open_novelbox_homepage
                MessageDispatcher.sendMessage(1623);
                break;
            case 1573:
                // windowID -1: the tab on screen
                if (window != null) {
                    window.getWebContainer().loadUrl((String) ((java.util.Map) msg.obj).get("js"));
                }
                break;
            case 1274:
                return WebWindowController.getCurrentUrl();
            case 1382: {
                // the timer's tab shows the timer button on, the others off (-100: no timer)
                java.util.ArrayList windows = WebWindowController.getAllWindows();
                for (int i = 0; i < windows.size(); i++) {
                    WebWindow tab = (WebWindow) windows.get(i);
                    ((WebWindowToolbar) tab.getUpperLayer()).setRefreshTimerOn(tab.getProgressValue() == msg.arg1);
                }
                break;
            }
            case 1116:
                controller.getReadModeGuide().openSavePageChooser((Bundle) msg.obj);
                break;
            case 1056: {
                // filed as the save dialog files its own (DownloadCallback): the code is the page
                // type, the message the file; the engine's answer (onFullscreenChanged) calls back
                CallbackRequest request = (CallbackRequest) msg.obj;
                if (window != null) {
                    File target = new File(request.message);
                    controller.mDownloadTasks.put(request.hashCode(), request);
                    window.loadPageWithRange(target.getParent(), target.getName(), request.code, request.hashCode());
                }
                break;
            }
            case 1317:
                // as the tab's own blocked event (WebWindowCallbacks.onBlockEvent)
                controller.getReadModeGuide().showProxyDialog((ResultSlot) msg.obj);
                break;
            default:
                break;
        }
        return null;
    }

    /** A file path for a picture's key or a file URL; null for a web address. */
    private static String localPath(String key) {
        if (key == null) {
            return null;
        }
        if (key.startsWith("file://")) {
            key = key.substring(7);
        }
        return key.startsWith("/") && new File(key).isFile() ? key : null;
    }

    /**
     * Saves a picture in the picture folder (the last one used, else the download folder): the
     * bitmap when there is one, else the local file. The toast names the saved file.
     */
    static String savePicture(Bitmap bitmap, String key) {
        String dir = SettingModel.getValueByKey("LastPictureSavePath");
        if (TextUtils.isEmpty(dir)) {
            dir = DownloadPathHelper.getDownloadPath();
        }
        String source = localPath(key);
        String name = key == null ? "" : key.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "_");
        if (name.length() == 0) {
            name = "picture" + (key == null ? 0 : Math.abs(key.hashCode()));
        }
        File target = new File(dir, bitmap != null && name.indexOf('.') < 0 ? name + ".png" : name);
        boolean saved = false;
        if (bitmap != null) {
            saved = BitmapUtils.saveBitmap(bitmap, target.getPath());
        } else if (source != null) {
            try {
                target.getParentFile().mkdirs();
                FileUtils.copyFile(new File(source), target);
                saved = true;
            } catch (java.io.IOException e) {
                saved = false;
            }
        }
        if (saved) {
            ToastManager.getInstance().showToast(target.getPath(), 0);
            return target.getPath();
        }
        return null;
    }

    /** The share panel (1405): a local picture as an image, a web picture by its address. */
    private static void sharePicture(String key) {
        String path = localPath(key);
        ShareContentUtil share = ShareContentUtil.obtain();
        if (path != null) {
            share.setImagePath(path).setMimeType("image/*").setShareType(2);
        } else if (key != null) {
            share.setUrl(key).setContent(key).setMimeType("text/plain").setShareType(1);
        } else {
            return;
        }
        MessageDispatcher.sendMessage(1405, 0, 0, share.buildIntent());
    }

    /** The layer over the windows that the download's flight is drawn on, made on first use. */
    private static com.uc.framework.AnimatedPanelView animLayer;

    private static void flyToNewTaskButton(WebWindow window, android.graphics.Point from) {
        if (animLayer == null) {
            com.uc.framework.PanelLayer layer = BaseMessageHandler.mWindowMgr.getPanelLayer();
            animLayer = new com.uc.framework.AnimatedPanelView(BaseMessageHandler.mContext);
            animLayer.setPanelLayer(layer);
            layer.addView(animLayer, new android.widget.FrameLayout.LayoutParams(-1, -1));
        }
        View button = ((WebWindowToolbar) window.getUpperLayer()).getNewTaskButton();
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) button.getLayoutParams();
        android.graphics.Point to = new android.graphics.Point(params.leftMargin + params.width / 2,
                params.topMargin + params.height / 2);
        new DownloadFlyAnimation().setStartPoint(new android.graphics.Point(from)).setEndPoint(to)
                .startAnimation(window, animLayer);
    }

    private static void showInfo(String text) {
        SimpleDialog dialog = SimpleDialog.create(BaseMessageHandler.mContext, text);
        dialog.setTitleButton();
        dialog.show();
    }
}
