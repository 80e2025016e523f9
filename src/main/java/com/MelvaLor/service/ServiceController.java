/*
 * Turns notifications from sub-module 11 into app actions: some become dispatcher messages, some
 * global EventDispatcher events, and some write straight into WebSettingsHolder or
 * SnifferWhiteList. A verify-user result is stored in SettingModel under "VerifyUser". Result 1
 * also shows a dialog and schedules message 1232. The two dialog listener classes send 1232 at
 * once when the user acts on that dialog. Background-process data reaches other handlers as the
 * obj of message 1476.
 */
package com.MelvaLor.service;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.mediaplayer.sniffer.SnifferWhiteList;
import com.uc.browser.webwindow.WebSettingsHolder;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.util.Vector;

public final class ServiceController extends BaseMessageHandler implements NotificationListener {
    /**
     * The ON_NOTIFY_* constants hold the same numbers as the event cases in onNotify, though
     * onNotify compares against the literal values.
     */
    private static final int ON_NOTIFY_ADDON_SIGNATURE_CHANGE = 4;
    private static final int ON_NOTIFY_BACKGROUND_PROCESS_SWITCH = 8;
    private static final int ON_NOTIFY_CORE_CARE_ACCESSIBLE_MAP_CHANGE = 9;
    private static final int ON_NOTIFY_HAS_GET_MX_KEY = 6;
    private static final int ON_NOTIFY_SNIFF_ACCESSIBLE_LIST_CHANGE = 10;
    private static final int ON_NOTIFY_SPECIAL_APP_DATA_CHANGE = 7;
    private static final int ON_NOTIFY_TO_CONNECT_FOXYSERVER = 2;
    private static final int ON_NOTIFY_UPDATE_KEY_DATA = 5;
    private static final int ON_NOTIFY_UPDATE_PARAM = 1;
    private static final int ON_NOTIFY_VERIFY_USER = 3;

    @Override
    public final Object handleMessageSync(Message msg) {
        switch (msg.what) {
            case 1258:
            }
        return null;
    }

    @Override
    public final void onNotify(int subModuleId, int event, Object data) {
        if (subModuleId == 11) {
            // The cast expects every sub-module 11 payload to be a Vector or null. Any other type
            // throws ClassCastException before the switch runs. Cases 5 and 8 check for null
            // before using the vector.
            Vector vector = (Vector) data;
            switch (event) {
                case 1:
                    // Event 1 sends messages 1315 and 1316 in that order, then dispatches an
                    // EVENT_TYPE_40 event through the global EventDispatcher.
                    mDispatcher.sendMessage(1315);
                    mDispatcher.sendMessage(1316);
                    EventDispatcher.getInstance().dispatch(EventDispatcher.createEvent(EventDispatcher.EVENT_TYPE_40));
                    return;
                case 2:
                    return;
                case 3:
                    handleVerifyUserResult(vector);
                    return;
                case 4:
                    EventDispatcher.getInstance().dispatch(EventDispatcher.createEvent(EventDispatcher.EVENT_TYPE_23));
                    return;
                case 5:
                    WebSettingsHolder webSettingHolder = WebSettingsHolder.getInstance();
                    // Needs at least three String elements, taken by position: index 0 becomes the
                    // key version, 1 the request test key and 2 the rand value. With fewer
                    // elements no setting is changed, and any elements after the third are
                    // ignored.
                    if (vector != null && vector.size() >= 3) {
                        webSettingHolder.setUBIMXKeyVersion((String) vector.get(0));
                        webSettingHolder.setUBIMXRequestTestKey((String) vector.get(1));
                        webSettingHolder.setUBIMXKeyRand((String) vector.get(2));
                        return;
                    }
                    return;
                case 6:
                    mDispatcher.sendMessage(1447);
                    return;
                case 7:
                    mDispatcher.sendMessage(1475);
                    return;
                case 8:
                    // A null or empty vector sends nothing, so message 1476 is never posted with
                    // an empty payload.
                    if (vector != null && !vector.isEmpty()) {
                        onBackgroundProcessDataNotify(vector);
                        return;
                    }
                    return;
                case 9:
                    mDispatcher.sendMessage(1544);
                    return;
                case 10:
                    // The vector is passed on as received, which may include null.
                    SnifferWhiteList.loadWhiteList(vector);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event == null || event.type != EventDispatcher.EVENT_TYPE_17) {
        }
    }

    /**
     * Element 0 must be a decimal string. For example, "1" becomes Integer 1 and takes case 1. A
     * non-numeric string throws NumberFormatException, which the catch swallows, so nothing is
     * stored. Values other than 0, 1 and 2 are ignored, and an empty vector does nothing.
     */
    public final void handleVerifyUserResult(Vector vector) {
        if (vector.size() != 0) {
            try {
                switch (Integer.valueOf((String) vector.get(0))) {
                    case 0:
                        SettingModel.setValueByKey("VerifyUser", String.valueOf(0));
                        return;
                    case 1:
                        SettingModel.setValueByKey("VerifyUser", String.valueOf(1));
                        showUserInValidDialog();
                        // Message 1232 is sent with arguments 0, 0 and a 10000 ms delay, so it
                        // arrives ten seconds after the dialog is requested. It is the same
                        // message both dialog listeners send at once.
                        mDispatcher.sendMessage(1232, 0, 0, 10000L);
                        return;
                    case 2:
                        SettingModel.setValueByKey("VerifyUser", String.valueOf(2));
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
            }
        }
    }

    public final void verifyUser() {
    }

    private void showUserInValidDialog() {
        // Without a context no dialog appears, but handleVerifyUserResult has already stored the
        // setting and still schedules 1232.
        if (mContext != null) {
            ThemeManager.getInstance().getCurrentTheme();
            // String 1175 is passed to SimpleDialog.create, and string 269 is then set as the
            // title text.
            String title = ResourceProvider.getString(1175);
            BaseDialog dialog = SimpleDialog.create(mContext, title);
            ThemeManager.getInstance().getCurrentTheme();
            dialog.setTitleText(ResourceProvider.getString(269));
            // Button clicks go to UserInvalidDialogListener and dialog events go to
            // UserInvalidDialogClickListener. Each receives this controller, and each sends 1232.
            dialog.setButtonListener(new UserInvalidDialogListener(this));
            dialog.setShowListener(new UserInvalidDialogClickListener(this));
            dialog.show();
        }
    }

    private void onBackgroundProcessDataNotify(Object obj) {
        // A pooled Message carries the vector by reference as obj to whoever handles what 1476.
        Message msg = Message.obtain();
        msg.what = 1476;
        msg.obj = obj;
        mDispatcher.sendMessage(msg);
    }
}
