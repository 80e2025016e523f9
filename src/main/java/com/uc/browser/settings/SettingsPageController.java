/*
 * Controls the page settings window: message 1593 creates the window if there is none and pushes
 * it, and the window reports edits back through onSettingValueChange and showFontSizePicker.
 * translate turns stored model values into what the list items display, and edits are converted
 * back and sent as message 1370 with the key and value in a Bundle. The window field is shared
 * with RefreshLayoutTask and cleared when the window exits, so every use checks it for null. Two
 * app events are also observed: a smart-layout change re-reads the window, and the other event
 * turns forced user scaling off.
 */
package com.uc.browser.settings;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebSettings;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.util.PrefsUtil;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

public final class SettingsPageController extends DefaultWindowListener
    implements SettingChangeListener, DialogDismissListener
{

    SettingsPageWindow window;
    private FontSizeDialog fontSizeDialog;

    public SettingsPageController()
    {
        EventDispatcher.getInstance().registerObserver(this,
            EventDispatcher.EVENT_TYPE_9);
        EventDispatcher.getInstance().registerObserver(this,
            EventDispatcher.EVENT_TYPE_11);
        registerMessage(1593);
    }

    /**
     * Returns "" for a null key or a missing value. The font size gets a percent sign appended.
     * For force user scaling, the engine's default or disable value becomes "0" and its enable
     * value becomes "1"; any other stored value passes through unchanged.
     */
    @Override
    public final String translate(String key)
    {
        String result = "";
        if (key == null)
        {
            return result;
        }

        result = SettingModel.getValueByKey(key);
        if (result == null)
        {
            result = "";
            return result;
        }

        String message = "onGetSettingValue key = " + key + ", value = " + result;

        if ("UCCustomFontSize".equals(key))
        {
            result = FontSizeDialog.appendPercentSign(result);
            return result;
        }

        if ("PageForceUserScalable".equals(key))
        {
            // For example, a stored default value gives "0", so the switch shows off; switching
            // off later stores disable, not default, through onSettingValueChange.
            if (result.equals(String.valueOf(WebSettings.FORCE_USER_SCALABLE_DEFAULT))
                || result.equals(String.valueOf(WebSettings.FORCE_USER_SCALABLE_DISABLE)))
            {
                result = "0";
            }
            else if (result.equals(String.valueOf(WebSettings.FORCE_USER_SCALABLE_ENABLE)))
            {
                result = "1";
            }
        }

        return result;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonId)
    {
        // Acts only on the dialog this controller opened and only for button id 9507094; any other
        // button leaves fontSizeDialog set, so the next showFontSizePicker dismisses it first.
        if (fontSizeDialog == null || fontSizeDialog.getWrapper() != dialog
                || buttonId != 9507094)
        {
            return;
        }

        if (window != null)
        {
            String text = fontSizeDialog.getFontSizeText();
            window.applySelectedValue(text);
        }

        String fontsize = SettingModel.getValueByKey("UCCustomFontSize");
        String sizeValue = String.valueOf(fontSizeDialog.getFontSize());
        // Sends an update only when a stored size exists and differs from the chosen one; for
        // example, stored "100" and chosen 120 sends "120", while a missing stored value sends
        // nothing.
        if (fontsize != null && !fontsize.equals(sizeValue))
        {
            sendSettingUpdate("UCCustomFontSize", sizeValue);
        }

        // Clearing the field makes later events from the old dialog fail the identity check above.
        fontSizeDialog = null;
    }

    @Override
    public final void notify(AppEvent event)
    {
        if (event == null)
        {
            return;
        }
        // Only data equal to "PageEnableIntelligentLayout" re-reads the window's items; any other
        // data for this event type is ignored.
        if (EventDispatcher.EVENT_TYPE_9 == event.type)
        {
            Object data = event.data;
            if (data != null && (data instanceof String)
                && "PageEnableIntelligentLayout".equals(data) && window != null)
            {
                window.applyTheme();
            }
        }
        else if (EventDispatcher.EVENT_TYPE_11 == event.type)
        {
            disableForceUserScalable();
        }
    }

    /**
     * Stores the disable value in the model and writes 0 to a preference entry, whether it is
     * called from the event handler or from elsewhere.
     */
    public static void disableForceUserScalable()
    {
        SettingModel.setValueByKey("PageForceUserScalable",
            String.valueOf(WebSettings.FORCE_USER_SCALABLE_DISABLE));
        PrefsUtil.putInt(mContext, "9664302A405DA1820E68DD54BE1E9868",
            "F1A760650898536B0F88BDDF5235CEB6", 0);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        if (msg == null || 1593 != msg.what)
        {
            return;
        }
        // Reuses the open window if there is one; otherwise creates a window with this controller
        // as its listener.
        if (window == null)
        {
            window = new SettingsPageWindow(mContext, this);
        }
        mWindowMgr.pushWindow(window, true);
    }

    @Override
    public final void onWindowExitEvent(boolean flag)
    {
        super.onWindowExitEvent(flag);
        // With the window dropped, RefreshLayoutTask, the dialog handler and the event handler all
        // skip window work.
        window = null;
    }

    @Override
    public final void onSettingValueChange(String key, String value)
    {
        String message = "onSettingValueChange key = " + key + ", value = " + value;

        if ("PageEnableIntelligentLayout".equals(key))
        {
            if (window != null)
            {
                // Posted rather than run directly, so the refresh runs later from the window's
                // queue instead of inside the current change callback.
                window.post(new RefreshLayoutTask(this));
            }

            if ("1".equals(value))
            {
                StatsModel.addCustomStats("sf_01");
            }
            else
            {
                StatsModel.addCustomStats("sf_02");
            }
        }
        else if ("PageForceUserScalable".equals(key))
        {
            // The switch value "1" becomes the engine's enable value, and anything else becomes
            // disable and sets a preference flag; the converted value, not the raw "1" or "0", is
            // what gets sent.
            if ("1".equals(value))
            {
                value = String.valueOf(WebSettings.FORCE_USER_SCALABLE_ENABLE);
                StatsModel.addCustomStats("sjsf_01");
                StatsModel.addCustomStats("sjsf_04");
            }
            else
            {
                value = String.valueOf(WebSettings.FORCE_USER_SCALABLE_DISABLE);
                StatsModel.addCustomStats("sjsf_02");
                PrefsUtil.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "CC97FFF18B71495B241F7F4429920E5A", true);
            }
        }

        sendSettingUpdate(key, value);
    }

    /**
     * Takes a pooled Message; receivers of 1370 read the key and the value from the two Bundle
     * entries named here.
     */
    private static void sendSettingUpdate(String key, String value)
    {
        Message msg = Message.obtain();
        msg.what = 1370;
        Bundle data = new Bundle();
        data.putString("bundle_setting_update_key", key);
        data.putString("bundle_setting_update_value", value);
        msg.obj = data;
        MessageDispatcher dispatcher = SettingsPageController.mDispatcher;
        MessageDispatcher.sendMessage(msg);
    }

    @Override
    public final void showFontSizePicker()
    {
        // Dismisses any earlier picker, so at most one is open. The new picker starts from the
        // stored size and reports its buttons to onDialogEvent.
        if (fontSizeDialog != null)
        {
            fontSizeDialog.dismiss();
        }

        fontSizeDialog = FontSizeDialog.create(mContext);
        String fontsize = SettingModel.getValueByKey("UCCustomFontSize");
        fontSizeDialog.setFontSize(fontsize);
        fontSizeDialog.setShowListener(this);
        fontSizeDialog.show();
    }

}
