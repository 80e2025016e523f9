/*
 * Frames a view supplied by the caller in a titled dialog with a close button, sizing both the
 * window and the view from the cached screen size. Each start re-themes the dialog, re-sizes it
 * and registers it with DialogManager. Stop undoes that registration and drops the layout-changed
 * subscription taken in the constructor, while each layout-changed event runs the sizing again.
 * show() and dismiss2() swallow any throwable from the platform call.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.dialog.DialogManager;
import com.uc.browser.dialog.Dismissible;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class NetDiskDialog extends DialogWindow implements Dismissible, NotificationListener {
    /**
     * The hosted view. updateLayout() resizes it, so it must be non-null by the time the dialog
     * starts.
     */
    private View content = null;

    public NetDiskDialog(Context context, View view) {
        super(context, R.style.dialog_theme);
        setContentView(R.layout.uc_net_disk_dlg);
        if (view != null) {
            // The view fills the container until updateLayout() gives it explicit sizes on start.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        }
        ((ViewGroup) findViewById(R.id.uc_net_disk_dlg_content)).addView(view);
        this.content = view;
        ((Button) findViewById(R.id.uc_net_disk_dlg_close_id)).setOnClickListener(new NetDiskCloseListener(this));
        getWindow().setWindowAnimations(R.style.contextmenu_anim);
        // Subscribed here and unsubscribed in onStop(); notify() reacts to the event.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_LAYOUT_CHANGED);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        ((ImageView) findViewById(R.id.uc_net_disk_dlg_icon)).setImageDrawable(resources.getDrawable("newfunc_dialog_box_icon.png"));
        TextView title = (TextView) findViewById(R.id.uc_net_disk_dlg_title_id);
        ThemeManager.getInstance().getResourceProvider();
        title.setText(ResourceProvider.getString(1075));
        title.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        com.uc.widget.Button close = (com.uc.widget.Button) findViewById(R.id.uc_net_disk_dlg_close_id);
        ThemeManager.getInstance().getResourceProvider();
        close.setText(ResourceProvider.getString(1076));
        close.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        getWindow().setBackgroundDrawable(resources.getDrawable("dialog_box_background.9.png"));
        updateLayout();
        DialogManager.register(this);
    }

    // Sizes the window and its content view from the cached screen size.
    private void updateLayout() {
        ThemeManager.getInstance().getResourceProvider();
        // With screen W x H, padding p, close-line height c and title-line height t, the window is
        // (W - p) x (H - p) and the view is (W - 4p) x (H - 4p - c - t). For example, 720 x 1280
        // with p 20, c 60 and t 50 gives a 700 x 1260 window and a 640 x 1090 view.
        int dialogWidth = Utilities.cachedWidth - ((int) ResourceProvider.getDimension(R.dimen.uc_net_disk_dialog_padding));
        int dialogHeight = Utilities.cachedHeight - ((int) ResourceProvider.getDimension(R.dimen.uc_net_disk_dialog_padding));
        int contentWidth = Utilities.cachedWidth - (((int) ResourceProvider.getDimension(R.dimen.uc_net_disk_dialog_padding)) * 4);
        int contentHeight = ((((Utilities.cachedHeight - (((int) ResourceProvider.getDimension(R.dimen.uc_net_disk_dialog_padding)) * 4)) - ((int) ResourceProvider.getDimension(R.dimen.uc_net_disk_dialog_close_line_height))) - ((int) ResourceProvider.getDimension(R.dimen.uc_net_disk_dialog_title_line_height))));
        this.content.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentHeight));
        // Makes the new size take effect when sizing runs again on a view that is already shown,
        // after a layout-changed event.
        this.content.requestLayout();
        getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public final void onStop() {
        EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_LAYOUT_CHANGED);
        DialogManager.unregister(this);
    }

    @Override
    public final void notify(AppEvent event) {
        // Events of other types are ignored.
        if (event.type == EventDispatcher.EVENT_LAYOUT_CHANGED) {
            updateLayout();
        }
    }

    @Override
    public final void dismiss2() {
        // Any throwable from the platform dismiss is dropped, so callers never see a failure from
        // it.
        try {
            super.dismiss();
        } catch (Throwable th) {
        }
    }

    @Override
    public final void show() {
        // A failed show is dropped the same way, and the caller gets no signal.
        try {
            super.show();
        } catch (Throwable th) {
        }
    }
}
