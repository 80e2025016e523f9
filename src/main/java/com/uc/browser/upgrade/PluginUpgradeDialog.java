/*
 * Dialog that shows upgrade text rendered in an embedded web window, with a title, a divider and
 * one positive button. Showing waits for the page: a show() before onPageLoaded only sets
 * pendingShow, and onPageLoaded then shows the dialog. scheduleShow reaches show through
 * ShowDialogTask after 1.5 seconds. dismiss notifies the callback and drops the web window.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

public final class PluginUpgradeDialog extends BaseDialog {
    private ClickInterceptor buttonListener;
    private Handler handler;
    UpgradeDialogListener callback;
    /**
     * loaded becomes true only in onPageLoaded, and it gates show().
     */
    boolean loaded;
    boolean pendingShow;
    /**
     * dismiss sets this flag and scheduleShow clears it.
     */
    boolean dismissed;
    private WebWindowApi webWindow;
    private ImageView divider;

    static void onPageLoaded(PluginUpgradeDialog dialog) {
        dialog.loaded = true;
        // A show requested before loading finished is honoured now, once; without a pending
        // request the dialog stays hidden.
        if (dialog.pendingShow) {
            dialog.pendingShow = false;
            dialog.show();
        }
    }

    public PluginUpgradeDialog(Context context, SilentUpgradeInfo info) {
        super(context);
        this.loaded = false;
        this.pendingShow = false;
        this.dismissed = false;
        this.handler = new Handler();
        this.buttonListener = new DialogEventHandler(this);
        // A null info throws IllegalArgumentException before any content is built.
        if (info == null) {
            throw new IllegalArgumentException("info cannot be null");
        }
        ThemeManager.getInstance().getResourceProvider();
        getWrapper().setClickInterceptor(this.buttonListener);
        String origin = info.sourceUrl;
        // The title, the body and the button text each fall back to a fixed resource string when
        // their info field is empty.
        String title = CommonUtils.isEmpty(origin) ? ResourceProvider.getString(1022) : origin;
        getWrapper().addItemWithOptions(TitleStyle.Default, title, true);
        String message = info.apkPath;
        getWrapper().addDefaultRow();
        CustomDialog view = getWrapper();
        ThemeManager.getInstance().getResourceProvider();
        // A null or whitespace-only apkPath also falls back, because the text is trimmed before
        // the length check.
        String content = (message == null || (message != null && message.trim().length() == 0)) ? ResourceProvider.getString(1024) : message;
        this.pendingShow = false;
        this.loaded = false;
        PageLoadCallback handler = new PageLoadCallback(this);
        releaseWebWindow();
        this.webWindow = new WebWindowFactory(getContext()).createWebWindow();
        this.webWindow.onAttach();
        this.webWindow.setMenuListener(handler);
        // The content string is passed with the text/html type and utf-8 encoding.
        this.webWindow.loadUrlWithParams("", content, "text/html", "utf-8", "");
        view.addView(this.webWindow.getContentView());
        ThemeManager manager = ThemeManager.getInstance();
        ResourceProvider provider = manager.getResourceProvider();
        this.divider = new ImageView(context);
        this.divider.setBackgroundDrawable(provider.getDrawable("newfunc_liner.9.png"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) getWrapper().bodyParams);
        // Gravity 48 is TOP. The divider copies the body layout params and adds a top margin from
        // upgrade_wifi_auto_upgrade_divider.
        params.gravity = 48;
        params.setMargins(0, (int) ResourceProvider.getDimension(R.dimen.upgrade_wifi_auto_upgrade_divider), 0, 0);
        getWrapper().addCenteredRow();
        getWrapper().addViewWithParams(this.divider, params);
        String pendingTitle = info.title;
        ThemeManager.getInstance().getResourceProvider();
        getWrapper().addCenteredRow();
        String buttonText = CommonUtils.isEmpty(pendingTitle) ? ResourceProvider.getString(1023) : pendingTitle;
        getWrapper().addPositiveButton(buttonText);
        // The single button is highlighted as the yes button.
        getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        getWrapper().setOnDismissListener(new DismissListener(this));
    }

    public final void setCallback(UpgradeDialogListener cb) {
        this.callback = cb;
    }

    /**
     * Hides the web view, clears its form data and drops the reference; a second call finds null
     * and does nothing.
     */
    final void releaseWebWindow() {
        if (this.webWindow != null) {
            View view = this.webWindow.getContentView();
            view.setVisibility(View.GONE);
            this.webWindow.clearFormData();
            this.webWindow = null;
        }
    }

    public final void scheduleShow() {
        this.dismissed = false;
        // Each call posts a separate task, so two calls within 1.5 seconds queue two tasks.
        this.handler.postDelayed(new ShowDialogTask(this), 1500);
    }

    @Override
    public final void dismiss() {
        this.dismissed = true;
        // The callback and the web window release both come after the base dismissal.
        super.dismiss();
        if (this.callback != null) {
            this.callback.onDismiss();
        }
        releaseWebWindow();
    }

    @Override
    public final void show() {
        // On a real show the callback hears onShow; otherwise the request waits for onPageLoaded.
        if (this.loaded) {
            super.show();
            if (this.callback != null) {
                this.callback.onShow();
            }
            return;
        }
        this.pendingShow = true;
    }

    @Override
    public final void prepare() {
        super.prepare();
        ThemeManager manager = ThemeManager.getInstance();
        ResourceProvider provider = manager.getResourceProvider();
        // The divider drawable is read again here so it follows the current theme.
        this.divider.setBackgroundDrawable(provider.getDrawable("newfunc_liner.9.png"));
    }
}
