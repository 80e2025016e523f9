/*
 * Builds the share editor's top bar, with a cancel button on the left, a send button on the right
 * and a centered title. Both buttons report to one listener, and each has its own view id. The
 * constructor creates every child before calling onThemeChanged, which sets them up from the
 * current theme, and refreshTheme runs the same step later. setTitle shows the given text after a
 * fixed string resource prefix.
 */
package com.uc.browser.share;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;

public final class ShareTopBar extends RelativeLayout {
    private Button cancelButton;
    private Button sendButton;
    private TextView titleText;

    public ShareTopBar(Context context) {
        super(context);

        // config cancel button
        ThemeManager.getInstance().getResourceProvider();

        RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only a left margin is set; vertical placement comes from CENTER_VERTICAL.
        cancelButtonParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.share_edit_topbar_cancelbutton_marginLeft);

        cancelButton = new Button(context);
        // The two buttons get different ids, which lets the one listener set in setButtonListener
        // tell them apart with getId().
        cancelButton.setId(100001);
        addView(cancelButton, cancelButtonParams);

        // config send button
        ThemeManager.getInstance().getResourceProvider();

        RelativeLayout.LayoutParams sendButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendButtonParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.share_edit_topbar_sendbutton_marginRight);
        
        sendButton = new Button(context);
        sendButton.setId(100002);
        addView(sendButton, sendButtonParams);

        // title text
        ThemeManager.getInstance().getResourceProvider();

        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centered in the whole bar, not in the space left between the buttons.
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        // The text size is given in raw pixels, taken from a dimension resource.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.share_edit_topbar_title_text_size));
        addView(titleText, titleTextParams);
        
        // This must run after every child is created, because onThemeChanged uses all three of
        // them.
        onThemeChanged();
    }

    private void onThemeChanged() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        setBackgroundColor(ResourceProvider.getColor("share_edit_topbar_bg_color"));
        cancelButton.setBackgroundDrawable(rp.getDrawable("share_edit_cancel_button.xml"));
        sendButton.setBackgroundDrawable(rp.getDrawable("share_edit_send_button.xml"));
        titleText.setTextColor(ResourceProvider.getColor("share_edit_title_text_color"));
    }

    public void setButtonListener(View.OnClickListener listener) {
        // The same listener instance is set on both buttons.
        cancelButton.setOnClickListener(listener);
        sendButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        ThemeManager.getInstance().getResourceProvider();
        // The text is a fixed string resource followed directly by the title; a null title is
        // shown as "null" through string concatenation.
        titleText.setText(ResourceProvider.getString(1557) + title);
    }

    public void refreshTheme() {
        onThemeChanged();
    }
}
