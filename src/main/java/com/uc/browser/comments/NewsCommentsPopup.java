/*
 * Owns the comments popup window: it builds a header with write, back, title and close controls
 * above a web window, attaches it through WindowHelper and tears it down. show builds everything
 * and loads the page chosen by autoShow, while showIfHidden reattaches a container that is already
 * built. hide detaches the container; destroy also restores the global web settings and clears the
 * view references. The click listeners and CommentsContainer share autoShow and hasComments, and
 * flip between the comments page and the user page through loadWebContent. Each attach and detach
 * sends a callback message with arg1 set to 1 or 0.
 */
package com.uc.browser.comments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppState;
import com.uc.browser.webwindow.WebSettingsHolder;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

public final class NewsCommentsPopup
{
    /**
     * Created once by show and reused by showIfHidden; destroy sets it to null.
     */
    CommentsContainer popupContainer;

    /**
     * The header-plus-web-window column currently inside popupContainer; its bounds decide which
     * taps count as outside.
     */
    View rootView;

    private FrameLayout headerContainer;
    private TextView titleView;
    private FrameLayout headerFrame;
    private ImageView headIcon;
    private ImageView tipIcon;
    private ImageView backIcon;
    private ImageView closeIcon;

    WebWindowApi webWindow;

    private Context context;
    private WindowManager.LayoutParams layoutParams;

    // Whether the comments page, not the user's own page, is shown.
    boolean autoShow = true;
    // Whether a comments url was given when shown; enables the back button.
    boolean hasComments = false;

    /**
     * The comments url from the last show that ran with autoShow set; a later show with autoShow
     * false keeps it, and loadWebContent(true) reloads it.
     */
    private String pendingUrl = null;
	CommentsCallback listener = null;

    private ResourceResolver urlHandler = null;
    private CommentsStateAdapter reloadHandler = null;

    // State of popup
    private PopupState popupState = PopupState.DESTROYED;

    /**
     * Posted by scheduleFadeIn and removed by hide; it runs BackgroundFadeRunnable, which fades
     * the background in.
     */
    private Runnable hideRunnable = new BackgroundFadeRunnable(this);

    GestureDetector gestureDetector;

/**
 * Only stores collaborators and prepares full-screen window parameters; no popup views are built
 * until show.
 */
public NewsCommentsPopup(Context context, ResourceResolver handler, CommentsStateAdapter reloader, CommentsCallback cb) {
        gestureDetector = new GestureDetector(this.context, new SwipeGestureListener(this));
        this.context = context;
        this.listener = cb;

        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.type = 1000;
        // The extra window flag is set only on SDK 11 or newer.
        if (Utilities.isSdkAtLeast(11)) {
            this.layoutParams.flags |= 0x1000000;
        }
        this.layoutParams.width = -1;
        this.layoutParams.height = -1;
        this.layoutParams.format = -3;
        urlHandler = handler;
        reloadHandler = reloader;
    }

    public final void setAutoShow(boolean flag) {
        autoShow = flag;
    }

    /**
     * true shows the comments header and loads pendingUrl; false resets the shared count to 0,
     * shows the user-page header and loads the getUserMineUrl page. Both pass the cached header
     * value as the second argument. This must run after show has built the header views, since
     * updateHeader does not check them for null.
     */
    final void loadWebContent(boolean load) {
        if (!load) {
            NewsCommentsBridge.setCount(0);
            updateHeader(false);
            if (webWindow != null) {
                String url = NewsCommentsBridge.getUserMineUrl();
                String baseUrl = NewsCommentsBridge.getCachedHeader();
                webWindow.loadUrlWithParams(url, baseUrl, "text/html", "utf-8", null);
            }
            return;
        } else {
            updateHeader(true);
            if (webWindow != null) {
                String baseUrl = NewsCommentsBridge.getCachedHeader();
                webWindow.loadUrlWithParams(pendingUrl, baseUrl, "text/html", "utf-8", null);
            }
            return;
        }
    }

    /**
     * The comments header shows the write button and hides back, with the tip badge visible only
     * while the shared count is above 0. The user-page header hides the write button, and shows
     * back only when the popup was opened with a comments url.
     */
    public final void updateHeader(boolean isCommentPage) {
        ThemeManager.getInstance().getResourceProvider();
        if (isCommentPage) {
            titleView.setText(ResourceProvider.getString(1758));
            headerFrame.setVisibility(0);
            backIcon.setVisibility(View.GONE);
            if (NewsCommentsBridge.getCount() > 0) {
                tipIcon.setVisibility(0);
            } else {
                tipIcon.setVisibility(View.GONE);
            }
            return;
        } else {
            titleView.setText(ResourceProvider.getString(1759));
            headerFrame.setVisibility(View.GONE);
            if (hasComments) {
                backIcon.setVisibility(0);
            } else {
                backIcon.setVisibility(View.GONE);
            }
            return;
        }
    }

    /**
     * Only ever turns the badge on; updateHeader is what hides it.
     */
    final void refreshTipVisibility() {
        if (NewsCommentsBridge.getCount() > 0 && tipIcon != null) {
            tipIcon.setVisibility(0);
        }
    }

    private void applyTheme() {
        ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
        if (headerContainer != null) {
            headerContainer.setBackgroundDrawable(resource.getDrawable("news_comments_bg.9.png"));
        }
        if (titleView != null) {
            titleView.setTextColor(ResourceProvider.getColor("news_comments_title_text_color"));
        }
    }

    public final void show(String url) {
        // A second show while the popup is showing is ignored; a hidden or destroyed popup is
        // rebuilt from scratch.
        if (popupState == PopupState.SHOWED) {
            return;
        }

        prepareShow();

        // show newscomments
        Message msg = new Message();
        // arg1 1 marks the popup as shown; hide sends the same what with arg1 0.
        msg.what = 1147;
        msg.arg1 = 1;
        listener.sendMessage(msg);

        // With autoShow false the url is not stored and hasComments is cleared, which hides the
        // back button and removes the top margin.
        if (autoShow) {
            pendingUrl = url;
            hasComments = true;
        } else {
            hasComments = false;
        }
        if (popupContainer == null) {
            popupContainer = new CommentsContainer(this, context);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 51;
        ThemeManager.getInstance().getResourceProvider();
        if (hasComments) {
            // The comments page starts below two address-bar heights; the user page fills the
            // window from the top.
            params.topMargin = (int) (ResourceProvider.getDimension(R.dimen.address_bar_height) * 2.0F);
        }
        layoutParams.windowAnimations = R.style.NewsCommentsAnim;
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setOrientation(1);
        ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
        headerContainer = new FrameLayout(context);
        titleView = new TextView(context);
        titleView.setTextSize(0, ResourceProvider.getDimension(R.dimen.news_comments_title_text_size));
        titleView.setGravity(17);
        int padding = (int) ResourceProvider.getDimension(R.dimen.news_comments_title_margin_horizontal);
        int containerHeight = (int) ResourceProvider.getDimension(R.dimen.news_comments_title_height);
        int iconSize = (int) ResourceProvider.getDimension(R.dimen.news_comments_title_icon_size);
        headerFrame = new FrameLayout(context);
        FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(-2, -2);
        headIcon = new ImageView(context);
        Drawable drawableHead = resource.getDrawable("news_comments_icon_head.png");
        int headSize = drawableHead.getIntrinsicWidth();
        headIcon.setImageDrawable(drawableHead);
        frameparams.gravity = 17;
        headerFrame.addView(headIcon, frameparams);
        FrameLayout.LayoutParams paramsTip = new FrameLayout.LayoutParams(-2, -2);
        tipIcon = new ImageView(context);
        Drawable rightupDrawable = resource.getDrawable("news_comments_tip.png");
        int rightupSize = rightupDrawable.getIntrinsicWidth();
        tipIcon.setImageDrawable(rightupDrawable);
        paramsTip.gravity = 53;
        // Subtraction binds before the shift, so the badge sits half the leftover space in from
        // the top right: icon 48, head 30 and badge 8 give (48-30-8)>>1 = 5 for both margins.
        paramsTip.topMargin = iconSize - headSize - rightupSize >> 1;
        paramsTip.rightMargin = paramsTip.topMargin;
        headerFrame.addView(tipIcon, paramsTip);
        headerFrame.setClickable(true);
        headerFrame.setOnClickListener(new WriteCommentClickListener(this));
        FrameLayout.LayoutParams paramsFrame = new FrameLayout.LayoutParams(iconSize, iconSize);
        paramsFrame.leftMargin = padding;
        paramsFrame.gravity = 19;
        headerContainer.addView(headerFrame, paramsFrame);
        backIcon = new ImageView(context);
        backIcon.setImageDrawable(resource.getDrawable("news_comments_icon_goback.png"));
        backIcon.setClickable(true);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        backIcon.setOnClickListener(new BackClickListener(this));
        FrameLayout.LayoutParams paramsBack = new FrameLayout.LayoutParams(iconSize, iconSize);
        paramsBack.leftMargin = padding;
        paramsBack.gravity = 19;
        headerContainer.addView(backIcon, paramsBack);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
        titleParams.gravity = 17;
        headerContainer.addView(titleView, titleParams);
        closeIcon = new ImageView(context);
        closeIcon.setImageDrawable(resource.getDrawable("news_comments_icon_close.png"));
        closeIcon.setScaleType(ImageView.ScaleType.CENTER);
        closeIcon.setOnClickListener(new CloseClickListener(this));
        FrameLayout.LayoutParams paramsClose = new FrameLayout.LayoutParams(iconSize, iconSize);
        paramsClose.gravity = 21;
        paramsClose.rightMargin = padding;
        headerContainer.addView(closeIcon, paramsClose);
        // Swipes on the header reach the gesture detector, which may close the popup.
        headerContainer.setOnTouchListener(new PopupTouchListener(this));
        LinearLayout.LayoutParams paramsContainer = new LinearLayout.LayoutParams(-1, containerHeight);
        linearlayout1.addView(headerContainer, paramsContainer);
        // Any previous web window is cleared and dropped before a new one is created for this
        // show.
        if (webWindow != null) {
            webWindow.clearFormData();
            webWindow = null;
        }
        webWindow = (new WebWindowFactory(context)).createWebWindow();
        webWindow.setMenuListener(urlHandler);
        webWindow.setTabListener(reloadHandler);
        WebSettingsHolder websettingsholder = webWindow.getSettings();
        // Turns off smart reader, prereading and quick mode for the popup's web window; destroy
        // sets them back from the user's settings.
        websettingsholder.setEnableSmartReader(false);
        websettingsholder.setPrereadOptions(0);
        websettingsholder.setIsQuickMode(0);

        LinearLayout.LayoutParams windowParams = new LinearLayout.LayoutParams(-1, -1);
        windowParams.gravity = 17;
        linearlayout1.addView(webWindow.getContentView(), windowParams);
        linearlayout1.setFocusable(true);
        // Replaces the previous content column so the container holds only one.
        if (rootView != null) {
            popupContainer.removeView(rootView);
        }
        rootView = linearlayout1;
        popupContainer.addView(rootView, params);
        // Loaded only after the header exists, because updateHeader sets its views.
        loadWebContent(autoShow);
        applyTheme();
        // Detaching first ensures the container is added to the window only once.
        if (popupContainer.getParent() != null) {
            WindowHelper.removeWindowView(context, popupContainer);
        }
        // With animations off, the window opens without an animation and no background fade is
        // scheduled.
        if (!SettingModel.isAnimationEnabled()) {
            layoutParams.windowAnimations = 0;
        } else {
            layoutParams.windowAnimations = R.style.NewsCommentsAnim;
            scheduleFadeIn();
        }
        WindowHelper.addWindowView(context, popupContainer, layoutParams);
        popupState = PopupState.SHOWED;
    }

    /**
     * Reattaches the container left by hide without rebuilding views or reloading the page; it
     * does nothing while the popup is showing or after destroy, when the container is null.
     */
    public final void showIfHidden() {
        if (popupState == PopupState.SHOWED || popupContainer == null) {
            return;
        }

        prepareShow();

        // show newscomments
        Message msg = new Message();
        msg.what = 1147;
        msg.arg1 = 1;
        listener.sendMessage(msg);

        if (popupContainer.getParent() != null) {
            WindowHelper.removeWindowView(context, popupContainer);
        }
        if (!SettingModel.isAnimationEnabled()) {
            layoutParams.windowAnimations = 0;
        } else {
            layoutParams.windowAnimations = R.style.NewsCommentsAnim;
            scheduleFadeIn();
        }
        WindowHelper.addWindowView(context, popupContainer, layoutParams);
        popupState = PopupState.SHOWED;
    }

    /**
     * Runs at the start of both show paths and sets the callback's loading state to 1, which hide
     * later sets to -1; a network state of 2 also sends message 1329 and shows a toast.
     */
    private void prepareShow() {
        boolean needToast = AppState.networkState == 2;
        listener.setLoading(1);
        if (needToast) {
            Message msg = new Message();
            msg.what = 1329;
            msg.obj = false;
            listener.sendMessage(msg);
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(1766), 1);
        }
    }

    public final void destroy() {
        // Restores the web settings from the user's stored settings before dropping the window;
        // PrereadOptions must hold an integer string, or Integer.valueOf throws
        // NumberFormatException.
        if (webWindow != null) {
            WebSettingsHolder websettingsholder = webWindow.getSettings();
            boolean smartReaderMode = SettingModel.isSmartReadMode();
            boolean enableMode = SettingModel.isQuickMode();
            int cacheOption = Integer.valueOf(SettingModel.getValueByKey("PrereadOptions")).intValue();
            websettingsholder.setEnableSmartReader(smartReaderMode);
            websettingsholder.setPrereadOptions(cacheOption);
            websettingsholder.setIsQuickMode(enableMode ? 1 : 0);
            webWindow.clearFormData();
            webWindow = null;
        }
        // hide runs while popupContainer is still set, so an attached window is removed before the
        // references are cleared.
        hide();
        popupContainer = null;
        rootView = null;
        headerContainer = null;
        titleView = null;
        headerFrame = null;
        backIcon = null;
        closeIcon = null;
        webWindow = null;
        // autoShow is reset so that the next show opens the comments page.
        autoShow = true;
        popupState = PopupState.DESTROYED;
        // The callback and the stats event fire even when the popup was never shown.
        if (listener != null) {
            listener.onClosed();
        }
        StatsModel.addCustomStats("cmt3");
    }

    public final boolean isDestroyed() {
        return popupState == PopupState.DESTROYED;
    }

    public final void evaluateJs(String message) {
        if (webWindow != null) {
            webWindow.setTitle(message);
        }
    }

    /**
     * Acts only while the container is attached; otherwise popupState is left unchanged. It
     * cancels any pending fade and clears the background to transparent, so the container is bare
     * when it is reattached.
     */
    public final void hide() {
        if (popupContainer != null && popupContainer.getParent() != null) {
            listener.setLoading(-1);
            popupContainer.removeCallbacks(hideRunnable);
            popupContainer.setBackgroundColor(0);
            WindowHelper.removeWindowView(context, popupContainer);
            Message msg = new Message();
            msg.what = 1147;
            msg.arg1 = 0;
            listener.sendMessage(msg);
            popupState = PopupState.HIDDEN;
            return;
        }
    }

    /**
     * Only turns JavaScript off on the current web window, if there is one.
     */
    public final void reloadPage() {
        if (webWindow != null) {
            webWindow.setJavascriptEnabled(false);
        }
    }

    /**
     * Removing first keeps only one fade pending; the fade starts 250 ms after the window is added
     * and lasts 200 ms.
     */
    private void scheduleFadeIn() {
        popupContainer.removeCallbacks(hideRunnable);
        popupContainer.postDelayed(hideRunnable, 250L);
    }

    public final void onThemeChanged() {
        applyTheme();
    }

    /**
     * The entry chip shares this popup's callback, which receives the chip's url when it is
     * tapped.
     */
    final View createEntryView(int count, String url) {
        return new CommentEntryView(this, context, url, count);
    }
}
