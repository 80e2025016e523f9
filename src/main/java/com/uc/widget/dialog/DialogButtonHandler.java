/*
 * Click interceptor for DownloadUpdateDialog that maps its three button ids to actions. Each
 * branch first dismisses the host's wrapper, then calls the matching callback when callbacks is
 * non-null. The first two branches may also send a load-url request through windowHandler and
 * record a stat tagged with statsTag.
 */
package com.uc.widget.dialog;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;

final class DialogButtonHandler implements ClickInterceptor {
    final DownloadUpdateDialog host;
    final DialogCallbacks callbacks;
    final String message;
    final MessageDispatcher windowHandler;
    final String statsTag;
    final String altMessage;

    DialogButtonHandler(DownloadUpdateDialog dialog, DialogCallbacks callbacks, String str, MessageDispatcher windowHandler, String str2, String str3) {
        this.host = dialog;
        this.callbacks = callbacks;
        this.message = str;
        this.windowHandler = windowHandler;
        this.statsTag = str2;
        this.altMessage = str3;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int buttonId) {
        LoadUrlParams params;
        // First button: confirm, then load message as a URL with a synchronous send; stat "C5" is
        // recorded only when both message and statsTag are non-null.
        if (DownloadUpdateDialog.firstButtonId == buttonId) {
            this.host.getWrapper().dismiss();
            if (this.callbacks != null) {
                this.callbacks.onConfirm();
            }
            if (this.message != null) {
                LoadUrlParams loadUrlParams = new LoadUrlParams();
                loadUrlParams.url = this.message;
                loadUrlParams.source = 39;
                MessageDispatcher messageDispatcher = this.windowHandler;
                messageDispatcher.sendSync(1140, 0, 0, loadUrlParams);
                if (this.statsTag != null) {
                    StatsModel.addAddonSpacStat(this.statsTag, "C5");
                }
            }
        } else if (DownloadUpdateDialog.secondButtonId == buttonId) {
            this.host.getWrapper().dismiss();
            if (this.callbacks != null) {
                this.callbacks.onDismiss();
            }
            params = new LoadUrlParams();
            params.openInNewWindow = true;
            params.forceLoad = true;
            params.url = this.altMessage;
            if (this.statsTag != null) {
                StatsModel.addAddonSpacStat(this.statsTag, "C6");
            }
            params.source = 39;
            MessageDispatcher messageDispatcher = this.windowHandler;
            MessageDispatcher.sendMessage(1140, 0, 0, params);
        } else if (DownloadUpdateDialog.thirdButtonId == buttonId) {
            this.host.getWrapper().dismiss();
            if (this.callbacks != null) {
                this.callbacks.onCancel();
            }
        } else {
            this.host.getWrapper().dismiss();
            if (this.callbacks != null) {
                this.callbacks.onCancel();
            }
        }
        // Always true, so every click counts as handled here.
        return true;
    }
}
