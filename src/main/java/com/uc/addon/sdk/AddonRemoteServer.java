/*
 * Serves the browser side of the addon remote interface. Each override turns an addon call into an
 * action on the BrowserController, the current window or a UI widget. Queries are answered by
 * packing a protocol arg into a Bundle and passing it to the caller's IValueCallback. Dialogs
 * shown for addons get an id from a running counter and are kept in the dialogs map; controlDialog
 * reads that map, and DialogStateListenerAdapter removes an entry once its dialog reaches state 3.
 * Button, dialog-state, banner and save-page events come back through small adapter classes that
 * hold this server as owner, and every RemoteException from an addon callback is caught and
 * dropped.
 */
package com.uc.addon.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.SettingModel;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.DialogBuilder;
import com.uc.addon.sdk.remote.protocol.GetFloatViewStatuArg;
import com.uc.addon.sdk.remote.protocol.GetIconArg;
import com.uc.addon.sdk.remote.protocol.GetIconCallbackArg;
import com.uc.addon.sdk.remote.protocol.GetLanguageCallbackArg;
import com.uc.addon.sdk.remote.protocol.IButtonClickListener;
import com.uc.addon.sdk.remote.protocol.IDialogStateListener;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.addon.sdk.remote.protocol.SaveCurrentPageArg;
import com.uc.addon.sdk.remote.protocol.ScreenshotCallbackArg;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;
import com.uc.browser.BrowserController;
import com.uc.browser.webwindow.CallbackRequest;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.TabBarPanel;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class AddonRemoteServer extends RemoteServer
{
    /**
     * Controller that most calls are forwarded to; sendMessage and sendMessageSync check it for
     * null, while the other methods use it directly.
     */
    private BrowserController window;
    private Context context;
    /**
     * Id for the next dialog, raised by one on each showDialog call, so ids run 9527, 9528 and so
     * on. The id also becomes the dialog's mode.
     */
    private int nextDialogId = 9527;
    /**
     * Dialogs opened for addons, keyed by the id from nextDialogId. It is package-visible so that
     * DialogStateListenerAdapter can remove entries.
     */
    SparseArray dialogs = new SparseArray();

    public AddonRemoteServer(BrowserController window)
    {
        this.window = window;
        this.context = AppContext.getContext();
        String s = "context=" + context;
    }

    /**
     * Saves the current window as a PNG in the private app file sc.png and sends its absolute path
     * to the callback. Every call overwrites the same file. The callback receives null when the
     * capture, the file open or the write fails.
     */
    @Override
    public final void captureScreenshot(IValueCallback callbackRemote)
    {
        BrowserController window = this.window;
        Bitmap bitmap = BrowserController.captureWindowBitmap();
        Bundle bundle = null;
        // With no callback nothing is written, although the capture has already been taken.
        if (callbackRemote != null)
        {
            if (bitmap != null)
            {
                try
                {
                    FileOutputStream fileoutputstream = context.openFileOutput("sc.png", Context.MODE_PRIVATE);
                    if (fileoutputstream != null)
                    {
                        // The bitmap is compressed into memory first and then written in one go;
                        // PNG is lossless, so the quality value 100 has no effect.
                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
                        fileoutputstream.write(bytearrayoutputstream.toByteArray());
                        fileoutputstream.close();
                        File file = context.getFileStreamPath("sc.png");
                        ScreenshotCallbackArg screenshotcallbackarg = new ScreenshotCallbackArg();
                        screenshotcallbackarg.path = file.getAbsolutePath();
                        bundle = new Bundle();
                        screenshotcallbackarg.toBundle(bundle);
                    }
                }
                catch (Exception exception) { }
            }
            try
            {
                callbackRemote.onReceiveValue(bundle);
            }
            catch (RemoteException remoteexception) { }
        }
    }

    /**
     * Builds a SimpleDialog from the addon's DialogBuilder, registers it under a new id and shows
     * it.
     */
    @Override
    public final void showDialog(DialogBuilder dialogbuilder)
    {
        View view = null;
        SimpleDialog simpledialog = SimpleDialog.createEmpty(context);
        simpledialog.setIconName(dialogbuilder.icon);
        simpledialog.setContentText(dialogbuilder.message);
        simpledialog.clearContent();
        android.widget.RemoteViews remoteviews = dialogbuilder.customView;
        // A RemoteViews is inflated only when it names a package and a positive layout id;
        // otherwise no custom view is set.
        if (remoteviews != null)
        {
        	if (remoteviews != null) {
        		int id = remoteviews.getLayoutId();
        		if (remoteviews.getPackage() != null && id > 0) {
        			view = remoteviews.apply(context, null);
        		}
        	}
            if (view != null)
            {
                simpledialog.setCustomView(view);
                simpledialog.clearContent();
            }
        }
        // Buttons are chosen by which labels are present. All three labels give three buttons, and
        // yes plus no gives two. Otherwise the first non-null label of no, yes and cancel gives a
        // single button. For example, yes and cancel without no yield only a yes button, and no
        // labels at all add no buttons.
        if (dialogbuilder.yesLabel != null && dialogbuilder.cancelLabel != null && dialogbuilder.noLabel != null)
            simpledialog.setButtons(dialogbuilder.yesLabel, dialogbuilder.cancelLabel, dialogbuilder.noLabel);
        else if (dialogbuilder.yesLabel != null && dialogbuilder.noLabel != null)
            simpledialog.setButtonLabels(dialogbuilder.yesLabel, dialogbuilder.noLabel);
        else if (dialogbuilder.noLabel != null)
            simpledialog.addButton(dialogbuilder.noLabel, CustomDialog.noButtonId);
        else if (dialogbuilder.yesLabel != null)
            simpledialog.addButton(dialogbuilder.yesLabel, CustomDialog.yesButtonId);
        else if (dialogbuilder.cancelLabel != null)
            simpledialog.addButton(dialogbuilder.cancelLabel, CustomDialog.cancelButtonId);
        IButtonClickListener ibuttonclicklistener = dialogbuilder.primaryListener;
        IButtonClickListener ibuttonclicklistener1 = dialogbuilder.secondaryListener;
        IButtonClickListener ibuttonclicklistener2 = dialogbuilder.tertiaryListener;
        IDialogStateListener idialogstatelistener = dialogbuilder.stateListener;
        // DialogButtonListener ties the primary listener to yes, the secondary to cancel and the
        // tertiary to no, whichever buttons actually exist.
        simpledialog.setButtonListener(new DialogButtonListener(this, ibuttonclicklistener, ibuttonclicklistener1, ibuttonclicklistener2));
        simpledialog.setShowListener(new DialogStateListenerAdapter(this, idialogstatelistener));
        // The id is set as the mode before show() so that state callbacks can report it and
        // DialogStateListenerAdapter can find the map entry by it.
        int i = nextDialogId++;
        simpledialog.getWrapper().setMode(i);
        dialogs.put(i, simpledialog);
        simpledialog.show();
    }

    /**
     * i is the action and j the dialog id from showDialog: 1 shows, 2 hides and 3 dismisses.
     * Unknown ids and other actions do nothing.
     */
    @Override
    public final void controlDialog(int i, int j)
    {
        SimpleDialog simpledialog = (SimpleDialog)dialogs.get(j);
        if (simpledialog != null)
            switch (i) {
            default:
				break;
			case 1:
				simpledialog.show();
				break;
			case 2:
				simpledialog.hide();
				break;
			case 3:
				simpledialog.dismiss();
				break;
			}
            
    }

    /**
     * A null text trips the debug assertion, and if execution continues the toast is skipped.
     */
    @Override
    public final void showToast(ToastBuilder toastbuilder)
    {
        String text = toastbuilder.getText();
        int duration = toastbuilder.getDuration();
        DebugUtil.uc_assert(text != null, "toast message can't be null");
        if (text != null)
            ToastManager.getInstance().showToast(text, duration);
    }

    @Override
    public final String getCurrentUrl()
    {
        return window.getCurrentUrl();
    }

    /**
     * Only a WebWindow with a web container can supply selected text; any other current window
     * yields null.
     */
    @Override
    public final String getSelectionText()
    {
        BaseWindow basewindow = window.getCurrentWindow();
        return basewindow instanceof WebWindow && ((WebWindow) basewindow).getWebContainer() != null
                ? ((WebWindow) basewindow).getWebContainer().getSelectedText() : null;
    }

    /**
     * A null intent is ignored; any other intent goes to the static share handler.
     */
    @Override
    public final void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            BrowserController window = this.window;
            BrowserController.handleShareIntent(intent);
        }
    }

    /**
     * The message goes through the static MessageDispatcher, not the controller. The controller
     * only decides whether to send, and false is returned when it is null.
     */
    @Override
    public final boolean sendMessage(Message message)
    {
        boolean result = false;
        if (window != null)
            result = MessageDispatcher.sendMessage(message);
        return result;
    }

    /**
     * Without a controller this returns Boolean false, so callers can get a Boolean where another
     * result type would come back.
     */
    @Override
    public final Object sendMessageSync(Message message)
    {
        Object result;
        if (window != null)
            result = window.sendMessageSync(message);
        else
            result = Boolean.valueOf(false);
        return result;
    }

    /**
     * Attaches a banner to the current window, with a new id from Utilities.nextId(). A WebWindow
     * gets it through getMenuItem and addBanner, a TabBarPanel through getToolbarItem and
     * addToolbarItem. Any other window, or no window at all, gets nothing. Message, icon and
     * listener are copied only when the addon set them.
     */
    @Override
    public final void showBanner(BannerBuilderRemote bannerbuilderremote)
    {
    	BannerBuilder bannerbuilder = null;
    	BaseWindow basewindow = window.getCurrentWindow();
        if (basewindow != null)
        {
        	if (basewindow instanceof WebWindow) {
        		WebWindow webwindow = (WebWindow)basewindow;
        		bannerbuilder = webwindow.getMenuItem(Utilities.nextId());
                if (bannerbuilder != null)
                {
                    if (bannerbuilderremote.message != null)
                    {                        
                    	bannerbuilder.setMessage((CharSequence) bannerbuilderremote.message);
                    }
                    if (bannerbuilderremote.icon != null)
                    {
                        bannerbuilder.setIcon(bannerbuilderremote.icon);
                    }
                    if (bannerbuilderremote.listener != null)
                    {
                        // The adapter is created only when a listener exists, which lets
                        // BannerListenerAdapter call it without a null check.
                        bannerbuilder.setListener(new BannerListenerAdapter(this, bannerbuilderremote));
                    }
                    webwindow.addBanner(bannerbuilder.build());
                }
        	} else if (basewindow instanceof TabBarPanel) {
        		TabBarPanel tabbarpanel = (TabBarPanel) basewindow;
        		bannerbuilder = tabbarpanel.getToolbarItem(Utilities.nextId());
                if (bannerbuilder != null)
                {
                    if (bannerbuilderremote.message != null)
                    {                        
                    	bannerbuilder.setMessage((CharSequence) bannerbuilderremote.message);
                    }
                    if (bannerbuilderremote.icon != null)
                    {
                        bannerbuilder.setIcon(bannerbuilderremote.icon);
                    }
                    if (bannerbuilderremote.listener != null)
                    {
                        bannerbuilder.setListener(new BannerListenerAdapter(this, bannerbuilderremote));
                    }
                    tabbarpanel.addToolbarItem(bannerbuilder.build());
                }
        	} else {
        		return;
        	}        	
        }
    }

    /**
     * Looks up the named icon, loads it, and passes it to scaleBitmap with 32x32 when either side
     * exceeds 32. For example, a 48x24 icon is rescaled and a 16x16 icon is left alone. A missing
     * path or a failed load sends a bundle whose icon is null. Nothing is sent when the callback
     * or the bundle is null.
     */
    @Override
    public final void getIcon(Bundle bundle, IValueCallback ivaluecallback)
    {
        if (ivaluecallback != null && bundle != null)
        {
            GetIconArg geticonarg = new GetIconArg();
            geticonarg.fromBundle(bundle);
            String iconPath = IconCache.getInstance().getIconPath(geticonarg.iconName);
            Bitmap bitmap = null;
            if (iconPath != null)
            {
                bitmap = BitmapUtils.loadBitmap(context.getResources(), iconPath);
                if (bitmap != null && (bitmap.getWidth() > 32 || bitmap.getHeight() > 32))
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 32, 32);
            }
            GetIconCallbackArg geticoncallbackarg = new GetIconCallbackArg();
            geticoncallbackarg.icon = bitmap;
            Bundle bundle1 = new Bundle();
            geticoncallbackarg.toBundle(bundle1);
            try
            {
                ivaluecallback.onReceiveValue(bundle1);
            }
            catch (RemoteException remoteexception) { }
        }
    }

    /**
     * Float view add, remove and update calls go straight to the controller.
     */
    @Override
    public final void addFloatView(RemoteFloatView remotefloatview)
    {
        window.addFloatView(remotefloatview);
    }

    @Override
    public final void removeFloatView(RemoteFloatView remotefloatview)
    {
        window.removeFloatView(remotefloatview);
    }

    @Override
    public final void updateFloatView(RemoteFloatView remotefloatview)
    {
        window.updateFloatView(remotefloatview);
    }

    /**
     * Reports whether the controller currently holds the view; this method expects a non-null
     * callback.
     */
    @Override
    public final void getFloatViewStatus(RemoteFloatView remotefloatview, IValueCallback ivaluecallback)
    {
    	boolean b = window.containsFloatView(remotefloatview);
    	GetFloatViewStatuArg getfloatviewstatuarg = new GetFloatViewStatuArg();
        getfloatviewstatuarg.status = b;
        Bundle bundle = new Bundle();
        getfloatviewstatuarg.toBundle(bundle);
        try
        {
        	ivaluecallback.onReceiveValue(bundle);
        }
        catch (RemoteException remoteexception) { }
    }

    /**
     * Reads the language from the SystemSettingLang setting and returns it through the callback,
     * which must be non-null.
     */
    @Override
    public final void getLanguage(IValueCallback ivaluecallback)
    {
        String language = SettingModel.getValueByKey("SystemSettingLang");
        GetLanguageCallbackArg getlanguagecallbackarg = new GetLanguageCallbackArg();
        getlanguagecallbackarg.language = language;
        Bundle bundle = new Bundle();
        getlanguagecallbackarg.toBundle(bundle);
        try
        {
            ivaluecallback.onReceiveValue(bundle);
        }
        catch (RemoteException remoteexception) { }
    }

    /**
     * The command and its arguments are passed unchanged to AddonAdapter together with the
     * controller.
     */
    @Override
    public final void runAction(int command, String args)
    {
        AddonAdapter.dispatchAction(window, command, args);
    }

    /**
     * Wraps the addon's code, message and a SavePageCallback in a CallbackRequest and posts it to
     * the controller as message 1056. The method returns at once, and the result arrives later
     * through SavePageCallback.
     */
    @Override
    public final void savePage(Bundle bundle, IValueCallback ivaluecallback)
    {
        SaveCurrentPageArg savecurrentpagearg = new SaveCurrentPageArg();
        savecurrentpagearg.fromBundle(bundle);
        CallbackRequest callbackrequest = new CallbackRequest();
        callbackrequest.code = savecurrentpagearg.code;
        callbackrequest.message = savecurrentpagearg.message;
        callbackrequest.callback = new SavePageCallback(this, ivaluecallback);
        Message message = Message.obtain();
        message.what = 1056;
        message.obj = callbackrequest;
        window.sendMessage(message);
    }
    
    /**
     * The intent travels in SimpleArg field a; if it is missing, nothing is started.
     */
    @Override
    public final void startIntent(Bundle bundle)
    {
        SimpleArg simplearg = new SimpleArg();
        simplearg.fromBundle(bundle);
        Intent intent = (Intent)simplearg.a;
        if (intent != null)
        {
            window.handleIntentStart(intent);
        }
    }

}
