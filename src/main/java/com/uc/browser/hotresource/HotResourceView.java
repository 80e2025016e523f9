/*
 * Container view for the hot resource page that stacks the web content, a loading spinner and a
 * failure panel in one RelativeLayout, each filling the parent. The two panels are inflated lazily
 * on the first showLoading or showFailed call and themed right away. After that the show and hide
 * methods, called by the controller's state handlers, only toggle their visibility. User input
 * goes out through HotResourceActions: toolbar items 40014 and 30059, state byte 0 and the retry
 * button each trigger one action, and reset clears all children so the next round rebuilds them.
 */
package com.uc.browser.hotresource;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.ToolbarView;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public final class HotResourceView extends RelativeLayout implements View.OnClickListener, ToolbarView {
    private ImageView failedPicView;
    private TextView failedText;
    private ToolbarItems toolbar;
    private View contentView = null;
    private View failedView = null;
    private View loadingView = null;
    private TextView progressText = null;
    private ImageView progressView = null;
    private ImageView progressBgView = null;
    
    /**
     * One shared match-parent params object is passed to every addView here.
     */
    private android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private Button retryButton = null;
    private Animation rotateAnimation = null;
    private HotResourceActions actions = null;
    /**
     * Makes the layer check in dispatchDraw run on the first draw only; reset does not set it
     * back.
     */
    private boolean firstDraw = true;

    public HotResourceView(Context context, HotResourceActions controller) {
        super(context);
        actions = controller;
    }

    /**
     * Only the first view given is added; later calls are ignored until reset clears contentView.
     */
    public final void setContent(View view) {
        if (contentView == null) {
            contentView = view;
            addView(contentView, layoutParams);
        }
    }

    /**
     * The first call inflates the loading layout, sets its text and animation and themes it, which
     * also starts the spinner; later calls only restart the rotation. Visibility is left to
     * showLoadingView and hideLoadingView.
     */
    public final void showLoading() {
        if (loadingView != null) {
            if (progressView != null) {
                progressView.startAnimation(rotateAnimation);
            }
        } else {
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.hotresource_loading, null);
            progressView = (ImageView)loadingView.findViewById(R.id.hotresource_progress);
            progressBgView = (ImageView)loadingView.findViewById(R.id.hotresource_progress_bg);
            progressText = (TextView)loadingView.findViewById(R.id.hotresource_progress_text);
            TextView TextView = progressText;
            ThemeManager.getInstance().getResourceProvider();
            TextView.setText(ResourceProvider.getString(1253));
            rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_progress);
            // A linear interpolator keeps the rotation at an even speed through each cycle.
            rotateAnimation.setInterpolator(new LinearInterpolator());
            addView(loadingView, layoutParams);
            applyLoadingTheme();
        }
    }

    /**
     * Builds the failure panel and wires the retry button to onClick on the first call only; later
     * calls do nothing, so visibility is left to showFailedView and hideFailedView.
     */
    public final void showFailed() {
        if (failedView == null) {
        	failedView = LayoutInflater.from(mContext).inflate(R.layout.hotresource_failed, null);
            failedPicView = (ImageView)failedView.findViewById(R.id.hotresource_failedpic);
            failedText = (TextView)failedView.findViewById(R.id.hotresource_failedtxt);
            TextView TextView = failedText;
            ThemeManager.getInstance().getResourceProvider();
            TextView.setText(ResourceProvider.getString(1254));
            retryButton = (Button)failedView.findViewById(R.id.hotresource_failebutton);
            Button Button = retryButton;
            ThemeManager.getInstance().getResourceProvider();
            Button.setText(ResourceProvider.getString(1255));
            retryButton.setOnClickListener(this);
            addView(failedView, layoutParams);
            applyFailedTheme();
        }
    }

    /**
     * Each part is null-checked so refreshTheme can run before the panels exist or after reset;
     * starting the animation here means a theme refresh also restarts the spinner.
     */
    private void applyLoadingTheme() {
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        if (progressView != null) {
            progressView.setBackgroundDrawable(resourceprovider.getDrawable("hotresource_loading.png"));
            progressView.startAnimation(rotateAnimation);
        }
        if (progressBgView != null) {
            progressBgView.setBackgroundDrawable(resourceprovider.getDrawable("hotresource_loadbg.png"));
        }
        if (progressText != null) {
            progressText.setTextColor(ResourceProvider.getColor("hotresource_loading_text"));
        }
    }

    private void applyFailedTheme() {
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        if (failedText != null) {
            failedText.setTextColor(ResourceProvider.getColor("hotresource_loadingfailed_text"));
        }
        if (failedPicView != null) {
            failedPicView.setBackgroundDrawable(resourceprovider.getDrawable("hotresource_failed.png"));
        }
        if (retryButton != null) {
            retryButton.setBackgroundName("btn_hotresource_failed.xml");
            retryButton.setTextColorName("btn_hotresource_failed_color.xml");
            retryButton.applyTheme();
            // Only left and right padding is set, both from the same dimension.
            retryButton.setPadding((int)ResourceProvider.getDimension(R.dimen.hotresource_btn_padding), 0, (int)ResourceProvider.getDimension(R.dimen.hotresource_btn_padding), 0);
        }
    }

    public final void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the content's place in the layout, while the panels below are hidden with
     * GONE.
     */
    public final void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void showFailedView() {
        if (failedView != null) {
            failedView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void hideFailedView() {
        if (failedView != null) {
            failedView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemLongClick() {}

    /**
     * Other item ids are ignored.
     */
    @Override
    public final void onItemClick(ToolbarItem toolbaritem) {
        int id = toolbaritem.getItemId();
        switch (id) {
            case 40014:
                actions.showPage();
                break;
            case 30059:
                actions.onDownloadRequested();
                break;
        }
    }

    @Override
    public final String getLabel() {
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        return ResourceProvider.getString(1251);
    }

    @Override
    public final void addItems(ToolbarItems toolbaritems) {
        toolbar = toolbaritems;
    }
    
    /**
     * Needs addItems to have stored the toolbar first. Looking up item 30059 keeps repeated calls
     * from adding both items twice; item 40014 is added right after it.
     */
    public final void addToolbarItems() {
        if (toolbar.findItemById(30059) == null) {
            Context context = mContext;
            ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
            String s = ResourceProvider.getString(1252);
            ToolbarItem ToolbarItem = new ToolbarItem(context, 30059, null, null, s);
            toolbar.addItem(ToolbarItem);
            Context context1 = mContext;
            ResourceProvider resourceprovider1 = ThemeManager.getInstance().getResourceProvider();
            String s1 = ResourceProvider.getString(7);
            ToolbarItem ToolbarItem1 = new ToolbarItem(context1, 40014, null, null, s1);
            toolbar.addItem(ToolbarItem1);
        }
    }

    @Override
    public final void update() {}

    @Override
    public final void refreshTheme() {
        applyLoadingTheme();
        applyFailedTheme();
    }

    @Override
    public final View getContentView() {
        return this;
    }

    /**
     * Byte 0 calls onDownloadStarted, byte 1 hides the soft keyboard from the content view when
     * there is one, and other values do nothing.
     */
    @Override
    public final void setState(byte b) {
        switch (b) {
            case 0:
                actions.onDownloadStarted();
                break;
            case 1:
                if (contentView != null) {
                    WindowHelper.hideSoftInput(mContext, contentView);
                }
                break;
        }
    }

    /**
     * Only the retry button has this view as its click listener; it sends the controller back to
     * loading through reset.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.hotresource_failebutton:
            actions.reset();
            break;
        default:
            break;
        }
    }

    /**
     * Takes the children out of the layout and clears the references, so setContent, showLoading
     * and showFailed will build and add fresh views.
     */
    public final void reset() {
        removeAllViews();
        contentView = null;
        failedView = null;
        loadingView = null;
        progressText = null;
        progressView = null;
        progressBgView = null;
        failedPicView = null;
        failedText = null;
        retryButton = null;
    }
    
    /**
     * On the first draw only, a hardware-accelerated canvas while WebKit is not enabled switches
     * this view to a software layer.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (firstDraw) {
            firstDraw = false;
            if (Utilities.isHardwareAccelerated(canvas) && !Utilities.isWebKitEnabled()) {
                DeviceInfo.setSoftwareLayerType(this);
            }
        }
        super.dispatchDraw(canvas);
    }
}
