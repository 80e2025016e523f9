/*
 * Shows a full-width dialog anchored at the top for editing a longer text, themed from resource
 * keys, with separate listeners for the confirm and cancel buttons. Confirmed text reaches the
 * callback given to setListener. A static reference tracks the shown window between show() and
 * onStop().
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class LongTextDialog extends DialogWindow {
    /**
     * Shared by all instances: the most recent show() sets it and any instance's onStop() clears
     * it.
     */
    private static Window currentWindow;
    EditText contentEditText;
    /**
     * Receives the text on confirm. While it is null, the confirm button has no effect.
     */
    TextInputCallback listener;
    private Button positiveButton;
    private Button negativeButton;

    public static Window getCurrentWindow() {
        return currentWindow;
    }

    public LongTextDialog(Context context, boolean showKeyboard, String initialContent) {
        super(context, R.style.FullHeightDialog);
        setContentView(View.inflate(context, R.layout.longtext_dialog, null));
        // Gravity 48 is Gravity.TOP. The -1, -2 layout on the next line means full width, with
        // height fitted to the content.
        getWindow().setGravity(48);
        getWindow().setLayout(-1, -2);
        // Mode 1 is SOFT_INPUT_STATE_UNCHANGED, so the window leaves the keyboard as it was. The
        // keyboard is shown by the delayed toggle at the end of the constructor.
        getWindow().setSoftInputMode(1);
        positiveButton = (Button) findViewById(R.id.positivebutton);
        negativeButton = (Button) findViewById(R.id.negativebutton);
        contentEditText = (EditText) findViewById(R.id.contenteditext);
        contentEditText.setTag(Integer.valueOf(2));
        ThemeManager.getInstance().getResourceProvider();
        // Unit 0 is pixels, matching the raw dimension value.
        contentEditText.setTextSize(0, ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
        if (initialContent != null) {
            contentEditText.setText(initialContent);
            // Moves the cursor to the end of the preset text, for example index 5 for "hello".
            contentEditText.setSelection(initialContent.length());
        }
        // Drawables come from this provider instance, while colors and strings use static lookups.
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        findViewById(R.id.longtext_titleliner).setBackgroundDrawable(provider.getDrawable("longtext_title_bg.png"));
        findViewById(R.id.longtext_titileinfo_imagev).setBackgroundDrawable(provider.getDrawable("dialog_title_default_icon.png"));
        contentEditText.setBackgroundDrawable(provider.getDrawable("dialog_edit_selector.xml"));
        contentEditText.setTextColor(ResourceProvider.getColor("longtext_negative_but_color"));
        positiveButton.setBackgroundDrawable(provider.getDrawable("dialog_highlight_button_bg_selector.xml"));
        positiveButton.setTextColor(ResourceProvider.getColor("longtext_positive_but_color"));
        ThemeManager.getInstance().getResourceProvider();
        positiveButton.setText(ResourceProvider.getString(674));
        negativeButton.setBackgroundDrawable(provider.getDrawable("dialog_button_bg_selector.xml"));
        negativeButton.setTextColor(ResourceProvider.getColor("longtext_negative_but_color"));
        ThemeManager.getInstance().getResourceProvider();
        negativeButton.setText(ResourceProvider.getString(675));
        findViewById(R.id.longtextbg_liner).setBackgroundDrawable(provider.getDrawable("longtext_bg.9.png"));
        TextView titleTextView = (TextView) findViewById(R.id.longtext_titile_textv);
        titleTextView.setTextColor(ResourceProvider.getColor("longtext_negative_but_color"));
        ThemeManager.getInstance().getResourceProvider();
        titleTextView.setText(ResourceProvider.getString(673));
        positiveButton.setOnClickListener(new LongTextConfirmListener(this));
        negativeButton.setOnClickListener(new LongTextCancelListener(this));
        if (showKeyboard) {
            // The keyboard toggle runs 80 ms later through the edit text's message queue, after
            // the constructor has finished.
            contentEditText.postDelayed(new ShowKeyboardRunnable(this, context), 80);
        }
    }

    @Override
    public final void show() {
        super.show();
        // Recorded only after super.show() returns, so the reference points at a window that has
        // been shown.
        currentWindow = getWindow();
    }

    @Override
    protected final void onStop() {
        currentWindow = null;
        super.onStop();
    }

    public final LongTextDialog setListener(TextInputCallback listener) {
        this.listener = listener;
        return this;
    }
}
