package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Popup over the canvas: a title above one setting widget. It takes the touches that land on it,
 * so they do not draw on the canvas below.
 */
final class PickerPopup extends LinearLayout {
    private TextView titleView;
    private View contentWidget;

    public PickerPopup(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xEE333333);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LinearLayout.LayoutParams(-1, -2));
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setContentWidget(View widget) {
        if (contentWidget != null)
            removeView(contentWidget);
        contentWidget = widget;
        addView(contentWidget, new LinearLayout.LayoutParams(-1, -2));
    }
}
