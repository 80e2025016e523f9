package com.uc.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ResourceProvider;

/**
 * The information rows of a download dialog: the file size, then the error code of a failed
 * download (only when it is not 0) and the request's cookie (only when there is one).
 */
public final class InfoItemView extends LinearLayout {

    public InfoItemView(Context context, String sizeText, int errorCode, String cookieText) {
        super(context);
        setOrientation(VERTICAL);
        addRow(sizeText);
        if (errorCode != 0) {
            addRow(String.valueOf(errorCode));
        }
        if (cookieText != null && cookieText.length() > 0) {
            addRow(cookieText);
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
