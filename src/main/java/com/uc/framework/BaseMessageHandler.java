package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgentListener;
import com.uc.widget.contextmenu.ContextMenuWindow;

import java.util.ArrayList;

/**
 * Base of the controllers. The facilities are static and shared by all of them: initFacility
 * builds them once for the activity. A controller claims message ids with registerMessage.
 */
public class BaseMessageHandler implements ViewWindow, ModelAgentListener {
    public static Context mContext;
    // Made with the class, since BrowserController sets its registry before initFacility runs.
    public static MessageDispatcher mDispatcher = new MessageDispatcher();
    public static PanelController mWindowMgr;
    public static WindowHelper mDeviceMgr;
    public static PanelManager mPanelManager;

    private final ArrayList messageIds = new ArrayList();

    public BaseMessageHandler() {
        MessageDispatcher.addHandler(this);
    }

    /**
     * Builds the window manager (which sets the activity's content view),
     * the window helper and the panel manager.
     */
    public static void initFacility(Activity activity) {
        mContext = activity;
        if (PanelHost.useNewLayout()) {
            mWindowMgr = new PanelHost(activity);
        } else {
            mWindowMgr = new SimplePanelHost(activity);
        }
        AbstractPanel.setHostWindow(mWindowMgr);
        mDeviceMgr = new WindowHelper(activity);
        mPanelManager = new PanelManager(activity);
    }

    /**
     * Claims a message id. The list holds Integer values, as MessageDispatcher looks them up.
     */
    public final void registerMessage(int what) {
        Integer id = Integer.valueOf(what);
        if (!this.messageIds.contains(id)) {
            this.messageIds.add(id);
        }
    }

    /**
     * Stops this handler from receiving messages.
     */
    public void unregisterFromMsgDispatcher() {
        MessageDispatcher.removeHandler(this);
    }

    public ArrayList messages() {
        return this.messageIds;
    }

    public void handleMessage(Message msg) {
    }

    public Object handleMessageSync(Message msg) {
        return null;
    }

    public void notify(AppEvent event) {
    }

    /**
     * Called with the model events that the registry routes to this handler.
     */
    public void onNotify(int event, int param, Object data) {
    }

    public final ContextMenuWindow getContextMenuManager() {
        return BaseWindow.getContextMenu();
    }

    public void sendMessage(Message msg) {
        MessageDispatcher.sendMessage(msg);
    }

    public final boolean sendMessage(int what) {
        return MessageDispatcher.sendMessage(what);
    }

    public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return MessageDispatcher.sendMessage(what, arg1, arg2, obj);
    }

    public Object sendMessageSync(Message msg) {
        return mDispatcher.dispatchSync(msg);
    }

    public final Object sendMessageSync(int what) {
        return mDispatcher.sendSync(what);
    }

    public final Object sendMessageSync(int what, Object obj) {
        return mDispatcher.sendSync(what, obj);
    }
}
