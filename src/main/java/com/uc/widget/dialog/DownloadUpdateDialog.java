/*
 * Builds a prompt with three buttons for a download or an update: a title, the caller's message,
 * then three text buttons. Clicks go to DialogButtonHandler and cancel goes to CancelHandler. The
 * create factory records a stat first when a label id is given. When the dispatcher is null, the
 * constructor adds no content at all.
 */
package com.uc.widget.dialog;

import android.content.Context;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.Button;

public final class DownloadUpdateDialog extends BaseDialog {
    /**
     * Button ids are drawn from Utilities.nextId() once, when the class loads, and every instance
     * shares them, so findViewById below can reach each button.
     */
    static final int firstButtonId = Utilities.nextId();
    static final int secondButtonId = Utilities.nextId();
    static final int thirdButtonId = Utilities.nextId();

    private DownloadUpdateDialog(MessageDispatcher handler, Context context, DialogCallbacks callbacks, String messageText, String notificationMessageText, String secondButtonText, String labelId, DialogKind type) {
        super(context);
        if (handler != null) {
            // Label of the first button. It stays empty when the kind is neither DOWNLOAD nor
            // UPDATE.
            String str = "";
            if (type == DialogKind.DOWNLOAD) {
                ThemeManager.getInstance().getResourceProvider();
                str = ResourceProvider.getString(1281);
            } else if (type == DialogKind.UPDATE) {
                ThemeManager.getInstance().getResourceProvider();
                str = ResourceProvider.getString(1677);
            }
            CustomDialog wrapper = getWrapper();
            TitleStyle titleStyle = TitleStyle.Default;
            ThemeManager.getInstance().getResourceProvider();
            String str2 = ResourceProvider.getString(1280);
            // The message and the buttons each follow their own addCenteredRow call. The three
            // buttons are added in the order first, second, third, matching their ids.
            CustomDialog options = wrapper.addItemWithOptions(titleStyle, str2, false).addCenteredRow().addText(messageText).addCenteredRow().addTextButton(str, firstButtonId);
            ThemeManager.getInstance().getResourceProvider();
            CustomDialog moreOptions = options.addTextButton(ResourceProvider.getString(1282), secondButtonId);
            ThemeManager.getInstance().getResourceProvider();
            moreOptions.addTextButton(ResourceProvider.getString(1283), thirdButtonId);
            // Clicks are intercepted by a handler that gets the callbacks, the note text, the
            // dispatcher, the label id and the second-button text, alongside the dialog itself.
            getWrapper().setClickInterceptor(new DialogButtonHandler(this, callbacks, notificationMessageText, handler, labelId, secondButtonText));
            getWrapper().setOnCancelListener(new CancelHandler(this, callbacks));
            if (SettingModel.isInternationalVersion()) {
                // International builds give all three buttons one shared text size. Unit 0 is
                // pixels, and the float dimension is truncated to int first, so 15.6 becomes 15.
                float dimension = context.getResources().getDimension(R.dimen.dialog_button_text_size_intl);
                ((Button) getWrapper().findViewById(firstButtonId)).setTextSize(0, (int) dimension);
                ((Button) getWrapper().findViewById(secondButtonId)).setTextSize(0, (int) dimension);
                ((Button) getWrapper().findViewById(thirdButtonId)).setTextSize(0, (int) dimension);
            }
        }
    }

    public static DownloadUpdateDialog create(MessageDispatcher handler, Context context, DialogCallbacks callbacks, String messageText, String notificationMessageText, String secondButtonText, String labelId, DialogKind type) {
        // The stat is keyed by the label id and recorded before the dialog exists, even when the
        // dispatcher is null and nothing is built.
        if (labelId != null) {
            StatsModel.addAddonSpacStat(labelId, "C4");
        }
        return new DownloadUpdateDialog(handler, context, callbacks, messageText, notificationMessageText, secondButtonText, labelId, type);
    }
}
