/*
 * Builds the dialog where the user types a refresh interval in seconds for the page URL given at
 * construction. The constructor inflates the layout, fills its labels and colors from resources,
 * puts 25 into the seconds field, selects it, and adds the content and yes/no buttons to the
 * wrapper dialog. markChanged switches the tip text, and isChanged lets the timer and the
 * listeners decide whether a paused timer must restart. getSeconds and clearInput read and reset
 * the field.
 */
package com.uc.widget.panel.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

public final class RefreshTimerSettingDialog extends BaseDialog {

    /**
     * True only after markChanged, which the timer calls when it opens the dialog while running.
     * It is never cleared here.
     */
    private boolean changed = false;
    private View contentView;
    /**
     * URL captured when the dialog opened; the yes handler copies it into watchedUrl.
     */
    private String pageUrl;
    /**
     * Value shown at first. Each getSeconds call replaces it with the last parsed input.
     */
    private int seconds = 25;

    public RefreshTimerSettingDialog(Context context, String url) {
        super(context);
        pageUrl = url;
        contentView = LayoutInflater.from(context).inflate(R.layout.plugs_refresh_timersetting, null);
        ThemeManager.getInstance().getResourceProvider();
        TextView settingView = (TextView) contentView.findViewById(R.id.tv_plugs_refresh_setting);
        ThemeManager.getInstance().getResourceProvider();
        settingView.setText(ResourceProvider.getString(1236));
        settingView.setTextColor(ResourceProvider.getColor("refresh_timer_setting_text_color"));
        // Runs before any markChanged, so the dialog always starts with the unchanged tip.
        updateTip();
        TextView secondsView = (TextView) contentView.findViewById(R.id.tv_plugs_refresh_setting_seconds);
        ThemeManager.getInstance().getResourceProvider();
        secondsView.setText(ResourceProvider.getString(1238));
        secondsView.setTextColor(ResourceProvider.getColor("refresh_timer_setting_text_color"));
        EditText editText = (EditText) contentView.findViewById(R.id.et_plugs_refresh_setting_seconds);
        // The StringBuilder turns 25 into "25".
        editText.setText(new StringBuilder().append(seconds).toString());
        // Selecting the whole text and taking focus means the first keystroke replaces the
        // default.
        editText.setSelectAllOnFocus(true);
        Resources res = getContext().getResources();
        editText.setTextSize(0, (int) res.getDimension(R.dimen.dialog_item_text_size));
        editText.setPadding((int) res.getDimension(R.dimen.dialog_edittext_xpadding), 0, (int) res.getDimension(R.dimen.dialog_edittext_xpadding_right), 0);
        editText.selectAll();
        editText.requestInputFocus();
        Utilities.makeClickOnly(getContext(), editText);
        // The listener hides the soft keyboard when the user presses done.
        editText.setOnEditorActionListener(new SettingEditorActionListener(this, editText));
        CustomDialog customDialog = getWrapper();
        ThemeManager.getInstance().getResourceProvider();
        customDialog.addItemWithTitle(TitleStyle.Default, ResourceProvider.getString(1235));
        customDialog.addCenteredRow().addView(contentView);
        customDialog.setLastItemText("dialogicon_default.png");
        ThemeManager.getInstance().getResourceProvider();
        String yesBtnTxt = ResourceProvider.getString(1234);
        ThemeManager.getInstance().getResourceProvider();
        String noBtnTxt = ResourceProvider.getString(1233);
        setButtonLabels(yesBtnTxt, noBtnTxt);
        customDialog.setHighlightButton(CustomDialog.yesButtonId);
    }

    public final void markChanged() {
        changed = true;
        updateTip();
    }

    private void updateTip() {
        TextView tv = (TextView) contentView.findViewById(R.id.tv_plugs_refresh_setting_tip);
        if (changed) {
            ThemeManager themeManager = ThemeManager.getInstance();
            themeManager.getResourceProvider();
            tv.setText(ResourceProvider.getString(1240));
        } else {
            ThemeManager themeManager2 = ThemeManager.getInstance();
            themeManager2.getResourceProvider();
            tv.setText(ResourceProvider.getString(1237));
        }
    }

    /**
     * Empty text reads as 0, which the click listener rejects because it is below 5. Text that is
     * not a number, or is beyond the int range, makes Integer.parseInt throw
     * NumberFormatException; for example "abc" throws, and the caller catches it.
     */
    public final int getSeconds() {
        if (contentView != null) {
            EditText editText = (EditText) contentView.findViewById(R.id.et_plugs_refresh_setting_seconds);
            String x = editText.getText().toString();
            if (TextUtils.isEmpty(x)) {
                x = "0";
            }
            seconds = Integer.parseInt(x);
        }
        return seconds;
    }

    /**
     * Empties the field and sets the cursor to position 0 so the user can type again after an
     * invalid entry.
     */
    public final void clearInput() {
        if (contentView != null) {
            EditText editText = (EditText) contentView.findViewById(R.id.et_plugs_refresh_setting_seconds);
            editText.setText("");
            // EditText text is an Editable, which is Spannable, so this cast holds.
            Spannable text = (Spannable) editText.getText();
            Selection.setSelection(text, text.length());
        }
    }

    public final String getPageUrl() {
        return pageUrl;
    }

    public final boolean isChanged() {
        return changed;
    }
}
