package com.uc.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The touch area around a banner's close button. It is larger than the button it holds and takes
 * the clicks; its pressed state is shown on the button.
 */
public class BannerCloseView extends LinearLayout {
    private View closeButton;

    public BannerCloseView(Context context) {
        super(context);
    }

    public final void setCloseButton(View button) {
        closeButton = button;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (closeButton != null) {
            closeButton.setPressed(pressed);
        }
    }
}
