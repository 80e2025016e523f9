package com.uc.addon.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.DialogBuilder;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;

/**
 * The browser's pages, dialogs and messages as add-ons reach them.
 */
public abstract class RemoteServer {
    public abstract void captureScreenshot(IValueCallback callback);

    public abstract void showDialog(DialogBuilder builder);

    public abstract void controlDialog(int state, int dialogId);

    public abstract void showToast(ToastBuilder builder);

    public abstract String getCurrentUrl();

    /** The text selected on the current page; null when no web window is current. */
    public abstract String getSelectionText();

    public abstract void handleIntent(Intent intent);

    public abstract boolean sendMessage(Message message);

    public abstract Object sendMessageSync(Message message);

    public abstract void showBanner(BannerBuilderRemote builder);

    public abstract void getIcon(Bundle bundle, IValueCallback callback);

    public abstract void addFloatView(RemoteFloatView view);

    public abstract void removeFloatView(RemoteFloatView view);

    public abstract void updateFloatView(RemoteFloatView view);

    public abstract void getFloatViewStatus(RemoteFloatView view, IValueCallback callback);

    public abstract void getLanguage(IValueCallback callback);

    public abstract void runAction(int command, String args);

    public abstract void savePage(Bundle bundle, IValueCallback callback);

    public abstract void startIntent(Bundle bundle);
}
