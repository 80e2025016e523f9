/*
 * Runs a data refresh. Message 1220 starts UpdateUsDataModel and shows a progress toast, and a
 * sub-module 12 notification ends the refresh. On failure a retry dialog offers another start
 * through UpdateRetryListener. On success message 1234 is sent with Boolean true, preceded by
 * toast 1195 if the starter asked for it.
 */
package com.MelvaLor.service;

import android.os.Message;

import com.MelvaLor.model.UpdateUsDataModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

public final class UpdateUsDataController extends BaseMessageHandler {
    private static final int UPDATE_FAIL = 1;
    private static final int UPDATE_SUCCESS = 2;
    /**
     * Blocks overlapping starts. It is set once the model has been started and is cleared by any
     * sub-module 12 notification, whatever its event.
     */
    private boolean mIsRefreshing = false;
    private boolean mIsShowTipAfterDone = false;

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1220) {
            // A null obj yields true, so the success toast is shown. Any non-null obj yields false
            // and suppresses it.
            startUpdateUsData((msg.obj != null ? 1 : 0) == 0);
        }
    }

    @Override
    public final void onNotify(int subModuleId, int event, Object data) {
        if (subModuleId == 12) {
            // Cleared before the switch, so even an unrecognised event allows a new start.
            this.mIsRefreshing = false;
            switch (event) {
                case 1:
                    ToastManager.getInstance().dismiss();
                    showUpdateFailDialog(1);
                    return;
                case 2:
                    ToastManager.getInstance().dismiss();
                    if (this.mIsShowTipAfterDone) {
                        ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().getCurrentTheme();
                        toastManager.showToast(ResourceProvider.getString(1195), 0);
                    }
                    mDispatcher.sendMessage(1234, 0, 0, Boolean.valueOf(true));
                    return;
                default:
                    return;
            }
        }
    }

    final void showUpdateFailDialog(int retryCount) {
        ThemeManager.getInstance().getCurrentTheme();
        String title = ResourceProvider.getString(1079);
        ThemeManager.getInstance().getCurrentTheme();
        // String 1077 labels the yes button and 1078 the other button. The yes button is
        // highlighted, and the retry listener is attached just after show.
        String buttonLabelOk = ResourceProvider.getString(1077);
        BaseDialog dialog = SimpleDialog.create(mContext, title);
        ThemeManager mThemeManager = ThemeManager.getInstance();
        mThemeManager.getCurrentTheme();
        String buttonLabelCancel = ResourceProvider.getString(1078);
        dialog.setButtonLabels(buttonLabelOk, buttonLabelCancel);
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.show();
        dialog.setButtonListener(new UpdateRetryListener(this));
    }

    final void startUpdateUsData(boolean isShowTipAfterDone) {
        // While a refresh is running the call is ignored, including its flag, so the first
        // starter's toast choice stands.
        if (!this.mIsRefreshing) {
            UpdateUsDataModel.startUpdateUsData();
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager mThemeManager = ThemeManager.getInstance();
            mThemeManager.getCurrentTheme();
            toastManager.showProgress(ResourceProvider.getString(1155));
            this.mIsRefreshing = true;
            this.mIsShowTipAfterDone = isShowTipAfterDone;
        }
    }
}
