/*
 * A horizontal pair of themed zoom buttons, zoom-out on the left and zoom-in on the right, that
 * forwards clicks to a ZoomListener. Both buttons use this view as their click listener and
 * onClick tells them apart by identity, so clicks are dropped while no listener is set or from any
 * other view.
 */
package com.uc.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class ZoomControls extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ZoomListener listener;

    private Button zoomInButton;

    private Button zoomOutButton;

    public ZoomControls(Context context2) {
        super(context2);

        context = context2;

        setOrientation(HORIZONTAL);

        zoomInButton = new Button(context);
        zoomInButton.setBackgroundName("zoom_in_selector.xml");
        zoomInButton.setOnClickListener(this);

        zoomOutButton = new Button(context);
        // Adding zoom-out first puts it on the left; the order the buttons were created in does
        // not affect placement.
        addView(zoomOutButton, new LayoutParams(-2, -2));
        addView(zoomInButton, new LayoutParams(-2, -2));
        zoomOutButton.setBackgroundName("zoom_out_selector.xml");
        zoomOutButton.setOnClickListener(this);

        // Runs after both background names are set, so each button loads its selector.
        updateStates();
    }

    public final void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    private void updateStates() {
        zoomInButton.applyTheme();
        zoomOutButton.applyTheme();
    }

    /**
     * Re-applies both buttons' themes from their stored background names.
     */
    public final void refresh() {
        updateStates();
    }

    /**
     * Each button is enabled or disabled on its own.
     */
    public final void setButtonsEnabled(boolean zoomInEnabled, boolean zoomOutEnabled) {
        zoomInButton.setEnabled(zoomInEnabled);
        zoomOutButton.setEnabled(zoomOutEnabled);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            if (zoomInButton == v) {
                listener.onZoomIn();
            } else if (zoomOutButton == v) {
                listener.onZoomOut();
            }
        }
    }
}
