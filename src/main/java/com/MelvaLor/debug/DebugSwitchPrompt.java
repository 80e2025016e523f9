/*
 * Owns the floating debug button and the text commands that control it. handleCommand recognises
 * two "ucd:" commands. The first asks the user, through a confirmation dialog, to turn traffic
 * logging on. The second builds a traffic report and hands it synchronously to the registered
 * MessageListener. Confirming the dialog leads to show, which builds a FloatingButton once and
 * adds it as an application window. Tapping the button opens a dialog whose confirmation calls
 * hide, which removes the window and stores the logging setting as off. The visible flag keeps the
 * window from being added or removed twice.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.MelvaLor.bp.R;
import com.MelvaLor.context.AppContext;
import com.uc.browser.UcParamManager;
import com.uc.browser.traffic.StatsType;
import com.uc.browser.traffic.TrafficStatsManager;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

public final class DebugSwitchPrompt {
    /**
     * Built lazily by show and reset to null by hide, so the first show after a hide creates a new
     * button.
     */
    private FloatingButton promptView = null;
    /**
     * True only between the window add in show and its removal in hide.
     */
    private boolean visible = false;

    // Window layout parameters
    private WindowManager.LayoutParams layoutParams;

    Context context = null;
    /**
     * Main-looper handler; EnableConfirmListener posts the enable step through it.
     */
    Handler handler = null;
    private MessageListener listener = null;

    public DebugSwitchPrompt(Context context) {
        this.context = context;
        this.handler = new Handler(AppContext.getApplicationContext().getMainLooper());
    }

    public final boolean handleCommand(String cmd) {
        boolean handled = false;
        // Input without the prefix, including null, is not a debug command and returns false.
        if (cmd == null || !cmd.startsWith("ucd:")) {
            return false;
        }

        if (cmd.equals("ucd:123456789")) {
            // When the server parameter is "1" or "true" (any case), the enable command is ignored
            // and reported as unhandled. A missing parameter leaves the command allowed.
            String dsii = UcParamManager.getParam("custom_debug_disable_switch");
            boolean disable_switch_on = dsii != null ? "1".equals(dsii) || "true".equalsIgnoreCase(dsii) : false;

            if (!disable_switch_on) {
                // If the button is already showing, the command counts as handled and no second
                // dialog opens.
                if (visible) {
                    return true;
                }

                // A fresh id ties the dialog's confirm button to the EnableConfirmListener, which
                // acts only on that id.
                int enable_dialog_id = Utilities.nextId();
                SimpleDialog dialog = SimpleDialog.createEmpty(context);

                ResourceProvider themeTransformer = ThemeManager.getInstance().getResourceProvider();
                dialog.setIconName(themeTransformer.getString(241));
                dialog.setContentText(themeTransformer.getString(242));
                dialog.clearContent();
                dialog.addButton(themeTransformer.getString(244), enable_dialog_id).setCloseButton();
                dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);

                dialog.setButtonListener(new EnableConfirmListener(this, enable_dialog_id));
                dialog.show();

                handled = true;
            }
        } else if (cmd.equals("ucd:cxll")) {
            // The report is delivered on the calling thread. With no listener, no report is built,
            // yet the command still counts as handled.
            if(listener != null) {
                TrafficStatsManager dataflow = TrafficStatsManager.getInstance();
                dataflow.setStatsType(StatsType.browserStats);
                String data = TrafficStatsManager.getInstance().buildReport();
                Message newMessage = Message.obtain();
                newMessage.what = 1;
                newMessage.obj = data;
                listener.onMessage(newMessage);
            }
            handled = true;
        }

        // Any other "ucd:" command falls through and returns false.
        return handled;
    }

    public final void show() {
        if (promptView == null) {
            // The FloatingButton keeps this same object and edits its x and y while being dragged,
            // so this instance must be the one passed to addWindowView.
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ResourceProvider themeTransformer = ThemeManager.getInstance().getResourceProvider();

            layoutParams.x = 0;
            layoutParams.y = 0;

            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Not focusable, so key input stays with the app window. Not touch-modal, so touches
            // outside the button reach the windows behind it. No layout limits, so the button may
            // extend past the screen edges.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            FloatingButton prompt = new FloatingButton(context, layoutParams);

            prompt.setGravity(Gravity.CENTER_VERTICAL);

            prompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, themeTransformer.getDimension(R.dimen.clickable_toast_text_size));
            prompt.setVisibility(View.VISIBLE);

            prompt.setText("  " + themeTransformer.getString(246) + "  ");
            Drawable bg = themeTransformer.getDrawable("dialog_highlight_button_bg_selector.xml");
            prompt.setBackgroundDrawable(bg);

            prompt.setTextColor(themeTransformer.getColor("defaultwindow_title_text_color"));

            prompt.setOnClickListener(new PromptClickListener(this));

            promptView = prompt;
        }

        // Adds the window only once per show/hide cycle; calling show again while visible changes
        // nothing.
        if (!visible && layoutParams != null) {
            visible = true;
            WindowHelper.addWindowView(context, promptView, layoutParams);
        }
    }

    public final void hide() {
        if (promptView != null && visible) {
            visible = false;
            WindowHelper.removeWindowView(context, promptView);
            // Dropping the view means the next show rebuilds it, reading the theme values again.
            promptView = null;

            // Hiding also stores "0" under the traffic setting key.
            CustomDebugManager.getInstance().disableTrafficLog();
        }
    }


    public final void setListener(MessageListener listener) {
        this.listener = listener;
    }

}
