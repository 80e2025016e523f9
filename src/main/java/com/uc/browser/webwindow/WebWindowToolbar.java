/*
 * Hosts the floating controls that sit over a web window: an addon container plus fullscreen,
 * stop, page up/down, zoom, new-task and refresh-timer buttons and a one-time hint. Every control
 * except the addon container is created only when it must first be shown. Public setters change
 * the shared state fields (displayMode, suppressed, toolbarVisible, forceHide), and the update
 * methods derive each button's visibility from those fields. Touch dispatch lets the addon
 * container and the draggable buttons claim a gesture in a fixed order. onMeasure keeps dragged
 * buttons inside the view, clicks go to the WebWindowCallback controller, and static methods
 * persist drag positions in default shared preferences.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.IField;
import com.uc.browser.addon.view.AddonContainer;
import com.uc.browser.addon.view.LauncherItemView;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.ZoomControls;
import com.uc.widget.ZoomListener;

/**
 * The view implements four listener interfaces itself. Every child button created here therefore
 * routes clicks and long clicks back to onClick and onLongClick, zoom callbacks to onZoomIn and
 * onZoomOut, and dispatched app events to notify.
 */
public final class WebWindowToolbar extends RelativeLayout 
	implements View.OnClickListener, 
			   View.OnLongClickListener,
			   NotificationListener, 
			   ZoomListener {
    /**
     * Starts true in the constructor. While it is true, updateReadModeButton and
     * updateFullScreenButton force their buttons invisible, so the page and fullscreen buttons
     * stay hidden until setSuppressed(false) runs.
     */
    private boolean suppressed;
    @IField("mBtnFullScreen")
    private FullscreenButton fullScreenButton;
    /**
     * Read throughout: 0 keeps the fullscreen button hidden, and 1 is the only mode in which the
     * stop button may show. 2 hides the page and stop buttons and gives the fullscreen button the
     * web-app drawable.
     */
    private int displayMode;
    private StopButton stopButton;
    private ImageButton newTaskButton;
    private WebWindowCallback controller;
    private boolean touchActive;//是否处于激活状态
    /**
     * Selector used in displayMode 2, built from toolbar_webappmode_fullscreen.xml; fsDrawable is
     * applied in every other mode.
     */
    private SelectorDrawable webAppFsDrawable;
    private SelectorDrawable fsDrawable;
    private SelectorDrawable stopDrawable;
    private PageButtonsLayout pageButton;
    private ImageButton refreshTimerButton;
    private ZoomControls zoomWidget;
    private Resources resources;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Rect defaultBounds;
    /**
     * Rewritten with this view's edges on every touch event and handed to the draggable buttons as
     * their drag area.
     */
    private Rect touchBounds;
    private AddonContainer addonContainer;
    private boolean forceHide;
    /**
     * Set from outside by setPinnedState; while true, dispatchTouchEvent reports touchActive for
     * every event except ACTION_UP.
     */
    private boolean pinned;
    /**
     * Feeds both the fullscreen-button rule and the zoom widget bottom margin; it starts true.
     */
    private boolean toolbarVisible;
    private int addressBarHeight;
    private int toolbarHeight;
    TextView hintView;// 提示
    /**
     * Posted on the hint view to run three seconds after setRefreshTimerOn first shows the hint.
     */
    private Runnable hideHintRunnable = new HideHintRunnable(this);
    
    /**
     * Shared by every instance; it is filled from the first context passed to a constructor and is
     * the store savePositions writes to.
     */
    static SharedPreferences sharedPrefs = null;
    
    public WebWindowToolbar(final Context context, final WebWindowCallback controller) {
        super(context);
        
        defaultBounds = new Rect(0, 0, 480, 800);
        touchBounds = new Rect();
        suppressed = true;
        toolbarVisible = true;
        forceHide = false;
        
        resources = context.getResources();
        // Only the first instance initializes the static preferences; later contexts are not used
        // for them.
        if (sharedPrefs == null) {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        
        this.controller = controller;
		EventDispatcher.getInstance();
		// Registers for two event types: notify re-themes all created controls on EVENT_TYPE_3 and
		// re-checks the zoom margin on EVENT_TYPE_1.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_3);
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
        
        ThemeManager.getInstance().getResourceProvider();
        
        // Both heights are read once here and reused by the addon container margins, the zoom
        // widget margin and onMeasure.
        addressBarHeight = (int) ResourceProvider.getDimension(R.dimen.address_bar_height);
        
        toolbarHeight = (int)ResourceProvider.getDimension(R.dimen.toolbar_height);
        
        // The addon container is the only child created eagerly; each button is added later by its
        // lazy getter at a fixed child index.
        addonContainer = new AddonContainer(context);
        
        // -1 is MATCH_PARENT for both sides. The top margin keeps the container below the address
        // bar, and the bottom margin keeps it above the toolbar except in full-screen, which
        // onMeasure re-checks on every pass.
        final RelativeLayout.LayoutParams addonParam = new RelativeLayout.LayoutParams(-1, -1);
        addonParam.topMargin = addressBarHeight;
        if (Utilities.isFullScreen) {
            addonParam.bottomMargin = 0;
        } else {
            addonParam.bottomMargin = toolbarHeight;
        }
        
        addonContainer.setLayoutParams(addonParam);
        this.addView(addonContainer);
       
        // Each step skips a control whose field is still null; the same method re-themes the
        // created controls whenever EVENT_TYPE_3 arrives.
        this.updateAllButtons();//更新所有按钮的小图标Drawable
    }
    
    public final boolean isTouchActive() {
        return touchActive;
    }
    
    public static void noOp() {
    }
    
    // Builds the preference key by appending each character code plus its index as a decimal number.
    static String scrambleKey(final String key) {
		// A char plus an int is an int, so each character contributes the decimal value of its
		// code plus its position. For "AB" the loop appends 65 then 67, giving "6567"; a null key
		// returns null.
		if (key == null) {
            return null;
        }
        String cryked = "";
        for (int i = 0; i < key.length(); ++i) {
            cryked += (key.charAt(i) + i);
        }
        return cryked;
    }
    
    /**
     * Sets every static position of the three draggable controls to -1.0f. It touches neither the
     * positionSaved flags nor any values already stored in preferences.
     */
    public static void resetSavedPositions() {
        FullscreenButton.fullscreenHorizontalLeft = -1.0f;
        FullscreenButton.fullscreenHorizontalTop = -1.0f;
        FullscreenButton.fullscreenVerticalLeft = -1.0f;
        FullscreenButton.fullscreenVerticalTop = -1.0f;
        StopButton.stopHorizontalLeft = -1.0f;
        StopButton.stopHorizontalTop = -1.0f;
        StopButton.stopVerticalLeft = -1.0f;
        StopButton.stopVerticalTop = -1.0f;
        PageButtonsLayout.pageHorizontalLeft = -1.0f;
        PageButtonsLayout.pageHorizontalTop = -1.0f;
        PageButtonsLayout.pageVerticalLeft = -1.0f;
        PageButtonsLayout.pageVerticalTop = -1.0f;
    }
    
    /**
     * Writes the positions of each control whose positionSaved flag is set, under keys from
     * scrambleKey. The editor is created only when at least one flag is set, and each put block
     * runs only under its own flag, so no put runs without an editor.
     */
    public static void savePositions() {
        SharedPreferences.Editor editor = null;
        try {
            if (FullscreenButton.positionSaved || StopButton.positionSaved || PageButtonsLayout.positionSaved) {
                editor = sharedPrefs.edit();
            }
            if (FullscreenButton.positionSaved) {
                // The cast binds before the multiplication, so the value is truncated first. A
                // left of 100.7f is stored as 100 * -123 = -12300, and a reset position of -1.0f
                // is stored as 123.
                editor.putInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_H_X"), (int) FullscreenButton.fullscreenHorizontalLeft * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_H_Y"), (int) FullscreenButton.fullscreenHorizontalTop * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_V_X"), (int) FullscreenButton.fullscreenVerticalLeft * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_V_Y"), (int) FullscreenButton.fullscreenVerticalTop * -123);
            }
            if (StopButton.positionSaved) {
                editor.putInt(WebWindowToolbar.scrambleKey("STOPBTN_H_X"), (int) StopButton.stopHorizontalLeft * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("STOPBTN_H_Y"), (int) StopButton.stopHorizontalTop * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("STOPBTN_V_X"), (int) StopButton.stopVerticalLeft * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("STOPBTN_V_Y"), (int) StopButton.stopVerticalTop * -123);
            }
            if (PageButtonsLayout.positionSaved) {
                editor.putInt(WebWindowToolbar.scrambleKey("PAGEBTN_H_X"), (int) PageButtonsLayout.pageHorizontalLeft * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("PAGEBTN_H_Y"), (int) PageButtonsLayout.pageHorizontalTop * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("PAGEBTN_V_X"), (int) PageButtonsLayout.pageVerticalLeft * -123);
                editor.putInt(WebWindowToolbar.scrambleKey("PAGEBTN_V_Y"), (int) PageButtonsLayout.pageVerticalTop * -123);
            }
            if (editor != null) {
                // commit writes synchronously. Any Throwable raised while building or committing
                // the edits is caught and dropped, so the caller never sees a failure.
                editor.commit();
            }
        } catch (Throwable t) {
        }
    }
    
    /**
     * Created on first use. The button is right-aligned (rule 11 is ALIGN_PARENT_RIGHT) and placed
     * one icon side-length below the finished top margin. It starts invisible, goes in at child
     * index 5, and then the controller is asked to update it.
     */
    private ImageButton getRefreshTimerButton() {
    	if (refreshTimerButton == null) {//延时加载
    		final RelativeLayout.LayoutParams newTaskBtnParam = new RelativeLayout.LayoutParams(-2, -2);
    		newTaskBtnParam.addRule(11, -1);
    		newTaskBtnParam.topMargin = (int) resources.getDimension(R.dimen.refresh_timer_launchicon_normal_margin_top_finished) + (int) resources.getDimension(R.dimen.refresh_timer_launchicon_sidelength);
    		newTaskBtnParam.rightMargin = (int) resources.getDimension(R.dimen.refresh_timer_launchicon_margin_right);

    		final ImageButton turnBackgroundBtn = new ImageButton(getContext());
    		turnBackgroundBtn.setOnClickListener(this);
    		turnBackgroundBtn.setVisibility(4);
    		turnBackgroundBtn.setLayoutParams(newTaskBtnParam);
    		refreshTimerButton = turnBackgroundBtn;	
    		addChildView(refreshTimerButton, 5);
    		notifyRefreshButton();
    	}
    	return refreshTimerButton;
    }
    
    /**
     * The hint sits one more icon length below the refresh-timer button with the same right
     * margin, so the two stack vertically. It starts invisible and gets its three-piece background
     * from applyHintBackground.
     */
    private TextView getHintView() {
    	if (hintView == null) {
    		final RelativeLayout.LayoutParams textbtnParam = new RelativeLayout.LayoutParams(-2, -2);
    		textbtnParam.addRule(11, -1);
    		textbtnParam.topMargin = (int) resources.getDimension(R.dimen.refresh_timer_launchicon_normal_margin_top_finished) + (int) resources.getDimension(R.dimen.refresh_timer_launchicon_sidelength) + (int) resources.getDimension(R.dimen.refresh_timer_launchicon_length);
    		textbtnParam.rightMargin = (int) resources.getDimension(R.dimen.refresh_timer_launchicon_margin_right);
    		
    		final TextView textbtn = new TextView(mContext);
    		textbtn.setOnClickListener(this);
    		ThemeManager.getInstance().getResourceProvider();
    		textbtn.setText(ResourceProvider.getString(1247));
    		textbtn.setVisibility(4);
    		textbtn.setLayoutParams(textbtnParam);
    		hintView = textbtn;
    		addChildView(hintView, 5);
    		applyHintBackground();
		}
    	return hintView;
    }
    
    /**
     * Aligned to the parent's bottom-right (rules 12 and 11). Its first bottom margin follows the
     * same rule as adjustZoomWidgetMargin, so later toggles find one of the two values that method
     * expects.
     */
    private ZoomControls getZoomWidget() {
        if (zoomWidget == null) {
            final ZoomControls widget = new ZoomControls(mContext);
            widget.setListener(this);
            widget.setVisibility(4);
            final RelativeLayout.LayoutParams zoomWidgetParams = new RelativeLayout.LayoutParams(-2, -2);
            zoomWidgetParams.addRule(12);
            zoomWidgetParams.addRule(11);
            ThemeManager.getInstance().getResourceProvider();
            final int bottomOffset = (int)ResourceProvider.getDimension(R.dimen.zoom_widget_bottom_offset);
            if (toolbarVisible && !Utilities.isFullScreen) {
                // Example: an offset of 10 and a toolbar height of 48 give a margin of 58 while
                // the toolbar shows outside full-screen, and 10 otherwise.
                zoomWidgetParams.bottomMargin = bottomOffset + toolbarHeight;
            } else {
                zoomWidgetParams.bottomMargin = bottomOffset;
            }
            zoomWidgetParams.rightMargin = (int)ResourceProvider.getDimension(R.dimen.zoom_widget_right_offset);
            widget.setLayoutParams(zoomWidgetParams);
            zoomWidget = widget;
            this.addChildView(zoomWidget, 3);//index
            this.refreshZoomWidget();
        }

        return zoomWidget;
    }
    
    /**
     * Lazily creates the stop button, hidden, at child index 2; the params object handed to its
     * constructor is the one set as its layout params.
     */
    private StopButton getStopButton() {
        if (stopButton == null) {
            final RelativeLayout.LayoutParams stopParams = new RelativeLayout.LayoutParams(-2, -2);
            final StopButton stopBtn = new StopButton(this.getContext(), stopParams);
            stopBtn.setOnClickListener((View.OnClickListener)this);
            stopBtn.setVisibility(View.INVISIBLE);
            stopBtn.setLayoutParams(stopParams);
            this.stopButton = stopBtn;
            this.addChildView(stopButton, 2);
            this.applyStopButtonDrawable();
        }

        return stopButton;
    }
    
    /**
     * Same lazy pattern for the fullscreen button at index 1; its first background depends on the
     * displayMode at creation time.
     */
    private FullscreenButton getFullScreenButton() {
        if (fullScreenButton == null) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            final FullscreenButton fsbtn = new FullscreenButton(this.getContext(), params);
            fsbtn.setOnClickListener(this);
            fsbtn.setVisibility(4);
            fsbtn.setLayoutParams(params);
            this.fullScreenButton = fsbtn;
            this.addChildView(this.fullScreenButton, 1);
            this.applyFullScreenDrawable();
        }
        return this.fullScreenButton;
    }
    
    /**
     * The page buttons go in at index 0, beneath every other child, and are the only lazy control
     * that also takes long clicks.
     */
    private PageButtonsLayout getPageButton() {
        if (pageButton == null) {
            final RelativeLayout.LayoutParams pageBtnParams = new RelativeLayout.LayoutParams(-2, -2);
            final PageButtonsLayout pageBtn = new PageButtonsLayout(this.getContext(), pageBtnParams);
            pageBtn.setOnClickListener(this);
            pageBtn.setOnLongClickListener(this);
            pageBtn.setVisibility(4);
            pageBtn.setLayoutParams(pageBtnParams);
            pageButton = pageBtn;
            addChildView(pageButton, 0);
            refreshPageButton();
        }
        return pageButton;
    }
    
    /**
     * Negative indexes are ignored, and an index past the current child count appends instead. For
     * example, asking for index 5 with two children adds the view at position 2. Any exception
     * from addView is swallowed.
     */
    private void addChildView(final View view, final int index) {
        if (index >= 0) {
            int childCount = this.getChildCount();
            try {
                if (index <= childCount) {
                    this.addView(view, index);
                } else {
                    this.addView(view);
                }
            } catch (Exception ex) {
            }
        }
    }
    
    /**
     * Re-applies theme drawables to each control that already exists; called from the constructor
     * and on EVENT_TYPE_3.
     */
    private void updateAllButtons() {
        this.updateNewTaskBackground();
        this.applyFullScreenDrawable();
        this.applyStopButtonDrawable();
        this.refreshPageButton();
        this.refreshZoomWidget();
        this.notifyRefreshButton();
        this.applyHintBackground();
    }

    /**
     * Turning the timer on creates both the refresh button and the hint through
     * setRefreshTimerVisible, so hintView is non-null below. Turning it off does nothing until the
     * button exists, so no view is built just to hide it.
     */
    public final void setRefreshTimerOn(final boolean visibility) {
    	final ResourceProvider themeManager = ThemeManager.getInstance().getResourceProvider();
        if (visibility) {
            this.setRefreshTimerVisible(true);
            this.refreshTimerButton.setBackgroundDrawable(themeManager.getDrawable("controlbar_refreshtimer_on.xml"));
            // The setting flag makes the hint appear only once: it is set as soon as the hint
            // shows, and later calls skip this block.
            if (!SettingFlags.getFlag("689B2745B1CCB9002B1402CABDE8E7D4")) {
            	hintView.setVisibility(View.VISIBLE);
            	SettingFlags.setFlag("689B2745B1CCB9002B1402CABDE8E7D4", true);
            	hintView.postDelayed(hideHintRunnable, 3000L);
            }
        } else if (this.refreshTimerButton != null) {
            this.setRefreshTimerVisible(false);
        }
    }
    
    /**
     * Only an existing button is re-themed, so getNewTaskButton creates nothing here, but the call
     * still re-runs layoutNewTaskButton.
     */
    private void updateNewTaskBackground() {
        if (newTaskButton != null) {
            this.getNewTaskButton().setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("btn_newtask.png"));
        }
    }
    
    /**
     * The refresh button's look is delegated to the controller, and only once the button exists.
     */
    private void notifyRefreshButton() {
        if (refreshTimerButton != null) {
            if (controller != null) {
                controller.updateRefreshTimerButton();
            }
        }
    }
    
    /**
     * Rebuilt on each theme event so the hint follows the current theme; nothing happens before
     * the hint is created.
     */
    private void applyHintBackground() {
    	if (hintView != null) {
            final ResourceProvider themeManager = ThemeManager.getInstance().getResourceProvider();
            final Drawable hintViewDrawableLeft = themeManager.getDrawable("frame_multi_window_left_ls.9.png");
            final Drawable hintViewDrawableMiddle = themeManager.getDrawable("frame_multi_window_mid_ls.9.png");
            final Drawable hintViewDrawableRight = themeManager.getDrawable("frame_multi_window_right_ls.9.png");
            final Drawable[] hintViewDrawable = {
            		hintViewDrawableLeft, hintViewDrawableMiddle, hintViewDrawableRight
            };
            // Three nine-patch pieces are joined into one background, the middle one at 0.9 of the width.
            final CompositeDrawable sd = new CompositeDrawable(hintViewDrawable);
            sd.setRatio(.9f);
            hintView.setBackgroundDrawable(sd);
		}
	}
    
    private void refreshZoomWidget() {
        if (zoomWidget != null) {
            zoomWidget.refresh();
        }
    }
    
    private void refreshPageButton() {
        if (pageButton != null) {
            pageButton.initButtonBackgrounds();
        }
    }
    
    /**
     * Both states come from the shared toolbar patch drawable. If that cannot be loaded,
     * stopDrawable keeps whatever it held before, and that value is still set as the background.
     */
    private void applyStopButtonDrawable() {
        if (stopButton != null) {
            final DrawableResource pd = (DrawableResource) ThemeManager.getInstance().getResourceProvider().getDrawable("toolbar_fs_patchdrawable.xml");
            if (pd != null) {
                final Drawable ds = pd.getDrawable("controlbar_fs_stop");
                final Drawable dps = pd.getDrawable("controlbar_fs_stop_selected");
                (stopDrawable = new SelectorDrawable()).addState(View.PRESSED_ENABLED_STATE_SET, dps);
                stopDrawable.addState(View.EMPTY_STATE_SET, ds);
            }
            stopButton.setBackgroundDrawable(stopDrawable);
        }
    }
    
    /**
     * Builds both fullscreen selectors every time so setDisplayMode can later swap between them
     * without reloading; the one applied here matches the current displayMode.
     */
    private void applyFullScreenDrawable() {
        if (fullScreenButton != null) {
            final DrawableResource pd = (DrawableResource) ThemeManager.getInstance().getResourceProvider().getDrawable("toolbar_fs_patchdrawable.xml");
            if (pd != null) {
                final Drawable ds = pd.getDrawable("controlbar_fs");
                final Drawable dps = pd.getDrawable("controlbar_fs_selected");
                (fsDrawable = new SelectorDrawable()).addState(View.PRESSED_ENABLED_STATE_SET, dps);
                fsDrawable.addState(View.EMPTY_STATE_SET, ds);
            }
            final DrawableResource pdfs = (DrawableResource) ThemeManager.getInstance().getResourceProvider().getDrawable("toolbar_webappmode_fullscreen.xml");
            if (pdfs != null) {
                final Drawable ds = pdfs.getDrawable("btn_up");
                final Drawable dps = pdfs.getDrawable("btn_down");
                final SelectorDrawable sds = new SelectorDrawable();
                sds.addState(View.PRESSED_ENABLED_STATE_SET, dps);
                sds.addState(View.EMPTY_STATE_SET, ds);
                webAppFsDrawable = sds;
            }
            if (displayMode == 2) {
                fullScreenButton.setBackgroundDrawable(webAppFsDrawable);
            } else {
                fullScreenButton.setBackgroundDrawable(fsDrawable);
            }
        }
    }
    
    /**
     * These methods forward to the addon container that lies between the address bar and the
     * toolbar.
     */
    public final void addAddonItem(final LauncherItemView addonItem) {
        addonContainer.addItem(addonItem);
    }
    
    public final void addText(final String text) {
        addonContainer.addText(text);
    }

    public final void clearAddonViews() {
        addonContainer.removeAllViews();
    }

    public final void addFloatView(final RemoteFloatView view) {
        addonContainer.addFloatView(view);
    }

    public final boolean hasAddonItems() {
        return addonContainer.hasItems();
    }

    /**
     * Changing suppression re-evaluates only the page button; the fullscreen button keeps its
     * visibility until updateFullScreenButton runs again.
     */
    public final void setSuppressed(final boolean suppressed) {
        this.suppressed = suppressed;
        this.updateReadModeButton();
    }

    /**
     * Re-evaluates the fullscreen button and moves a visible zoom widget up above the toolbar or
     * back down.
     */
    public final void setToolbarVisible(final boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
        this.updateFullScreenButton();
        this.adjustZoomWidgetMargin(this.toolbarVisible);
    }

    public final void setForceHide(final boolean forceHide) {
        this.forceHide = forceHide;
        this.updateFullScreenButton();
    }

    /**
     * The page buttons show only when the IsReadMode setting is on, displayMode is not 2 and the
     * toolbar is not suppressed. A button is created only when it must be shown; an existing one
     * is hidden with INVISIBLE (4).
     */
    public final void updateReadModeButton() {
        boolean visible = SettingModel.getBooleanValueByKey("IsReadMode");
        if (displayMode == 2) {
            visible = false;
        }
        if (suppressed) {
            visible = false;
        }
        if (visible || pageButton != null) {
            this.getPageButton();
            pageButton.setVisibility(visible ? 0 : 4);
        }
    }
    
    /**
     * Mode 0 never shows the button. In modes 1 and 2, outside full-screen with the toolbar
     * visible, it is hidden. In full-screen with forceHide false it shows unless suppressed.
     */
    public final void updateFullScreenButton() {
        boolean visible = displayMode != 0;
        if ((displayMode == 2 || displayMode == 1) && ((!Utilities.isFullScreen && toolbarVisible) || forceHide)) {
            visible = false;
        }
        if (suppressed) {
            visible = false;
        }
        if (visible || fullScreenButton != null) {
            this.getFullScreenButton().setVisibility(visible ? 0 : 4);
        }
    }
    
    /**
     * Only mode 1 may show the stop button, and the change fades over 500 ms. A hide request
     * without a button does nothing, because fadeStopButton ignores a null button.
     */
    public final void setStopButtonVisible(boolean visible) {
        visible = (visible && displayMode == 1);
        if (visible && stopButton == null) {
            this.getStopButton();
        }
        this.fadeStopButton(visible ? 0 : 4, true);
    }
    
    /**
     * The stop button is created once progressFinished is true. It then shows only in mode 1 with
     * both flags true and is otherwise hidden, in either case without animation.
     */
    public final void updateStopButton(boolean progressFinished, boolean progressStarted) {
        if (progressFinished || stopButton != null) {
            this.getStopButton();
            if (displayMode != 1) {
                fadeStopButton(4, false);
                return;
            }
            fadeStopButton(progressStarted && progressFinished ? 0 : 4, false);
        }
    }
    
    /**
     * Any running animation is cleared first. Showing switches only from INVISIBLE, so a button
     * that is GONE stays as it is. Every getNewTaskButton call here also re-runs
     * layoutNewTaskButton.
     */
    public final void setNewTaskVisible(final boolean visible) {
        this.getNewTaskButton().clearAnimation();
        if (visible) {
            if (4 == getNewTaskButton().getVisibility()) {
                this.getNewTaskButton().getParent();
                getNewTaskButton().setVisibility(0);
            }
        } else {
        	getNewTaskButton().setVisibility(4);
        }
    }
    
    /**
     * The hint is created here along with the button, which keeps hintView available to
     * setRefreshTimerOn.
     */
    private void setRefreshTimerVisible(boolean visible) {
        this.getRefreshTimerButton();
        this.getHintView();
        if (visible) {
            // The slide-in runs only on a switch from INVISIBLE: the button moves from deltaY
            // pixels above its place down to it over one second with ease-in-out.
            if (4 == refreshTimerButton.getVisibility()) {
                refreshTimerButton.setVisibility(0);
                final ImageButton imageBtn = refreshTimerButton;
                int deltaY = (int) resources.getDimension(R.dimen.refresh_timer_launchicon_anim_start_offset);
                final Animation fadeInFromTopAnim = new TranslateAnimation(0, 0, deltaY * -1, 0);
                fadeInFromTopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeInFromTopAnim.setDuration(1000L);
                imageBtn.startAnimation(fadeInFromTopAnim);
            }
        } else {
           refreshTimerButton.setVisibility(4);
        }
    }

    /**
     * Does nothing before the zoom widget exists.
     */
    public final void setZoomWidgetState(final boolean zoomInEnabled, final boolean zoomOutEnabled) {
        if (zoomWidget != null) {
            zoomWidget.setButtonsEnabled(zoomInEnabled, zoomOutEnabled);
        }
    }
    
    /**
     * Creates the widget on first use. A running fade-out is cleared so the two alpha animations
     * don't overlap, and the cached fade-in is not restarted while it is still running.
     */
    public final void showZoomWidget() {
        this.getZoomWidget();
        if (zoomWidget.getVisibility() != 0) {
            zoomWidget.setVisibility(0);
            if (isAnimating(fadeOutAnimation)) {
                zoomWidget.clearAnimation();//防止多重动画叠加
            }
            if (fadeInAnimation == null) {
                (fadeInAnimation = new AlphaAnimation(0.0f, 1.0f)).setDuration(1000L);
            }
            if (!isAnimating(fadeInAnimation)) {
                zoomWidget.startAnimation(fadeInAnimation);
            }
        }
    }
    
    @Override
	protected final void onVisibilityChanged(final View view, final int n) {
	    if (zoomWidget != null) {
	    	zoomWidget.clearAnimation();
	    }
	    super.onVisibilityChanged(view, n);
	}

	/**
	 * Mirror of showZoomWidget, but it never creates the widget; the cached one-second fade-out
	 * plays after the widget has already been set INVISIBLE.
	 */
	public final void hideZoomWidget() {
        if (zoomWidget != null && zoomWidget.getVisibility() != 4) {
            zoomWidget.setVisibility(4);
            if (isAnimating(fadeInAnimation)) {
                zoomWidget.clearAnimation();
            }
            if (fadeOutAnimation == null) {
                (fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f)).setDuration(1000L);
            }
            if (!isAnimating(fadeOutAnimation)) {
                zoomWidget.startAnimation(fadeOutAnimation);
            }
        }
    }
    
    /**
     * True only between the start and end of a non-null animation; an animation that never started
     * counts as idle.
     */
    private static boolean isAnimating(final Animation animation) {
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }
    
    /**
     * Mode 2 hides the stop button at once. Both button rules then re-run, and an existing
     * fullscreen button swaps to the drawable for the new mode.
     */
    public final void setDisplayMode(final int mode) {
        displayMode = mode;
        if (displayMode == 2) {
            this.fadeStopButton(4, false);
        }
        this.updateReadModeButton();
        this.updateFullScreenButton();
        if (fullScreenButton != null) {
            if (mode == 2) {
                fullScreenButton.setBackgroundDrawable(webAppFsDrawable);
            } else {
                fullScreenButton.setBackgroundDrawable(fsDrawable);
            }
        }
    }

    /**
     * Only a visible widget is moved, and only between its two known margins. The toolbar height
     * is added when the toolbar shows outside full-screen and removed otherwise. Any other margin
     * value is left alone, so repeated calls change nothing.
     */
    private void adjustZoomWidgetMargin(final boolean toolbarVisible) {
        if (zoomWidget != null && zoomWidget.getVisibility() == 0) {
            final android.widget.RelativeLayout.LayoutParams zoomWidgetParams = (android.widget.RelativeLayout.LayoutParams)zoomWidget.getLayoutParams();
            if (zoomWidgetParams != null) {
                ThemeManager.getInstance().getResourceProvider();
                final int bottomOffset = (int)ResourceProvider.getDimension(R.dimen.zoom_widget_bottom_offset);
                if (toolbarVisible && !Utilities.isFullScreen) {
                    if (zoomWidgetParams.bottomMargin == bottomOffset) {
                        zoomWidgetParams.bottomMargin = bottomOffset + toolbarHeight;
                        zoomWidget.setLayoutParams(zoomWidgetParams);
                    }
                } else if (zoomWidgetParams.bottomMargin == toolbarHeight + bottomOffset) {
                    zoomWidgetParams.bottomMargin = bottomOffset;
                    zoomWidget.setLayoutParams(zoomWidgetParams);
                }
            }
        }
    }
    
    /**
     * Negative margins are raised to zero before the far-edge check, so a view wider than the
     * bound ends with a negative margin. Example: left 450, width 60, bound 480 gives 420.
     */
    private static void clampToBounds(final View view, final RelativeLayout.LayoutParams lps, final int boundWidth, final int boundHeight) {
        if (view != null) {
            if (lps.leftMargin < 0) {
                lps.leftMargin = 0;
            }
            //view防越界
            if (lps.leftMargin + view.getMeasuredWidth() > boundWidth) {
                lps.leftMargin = boundWidth - view.getMeasuredWidth();
            }
            if (lps.topMargin < 0) {
                lps.topMargin = 0;
            }
            if (lps.topMargin + view.getMeasuredHeight() > boundHeight) {
                lps.topMargin = boundHeight - view.getMeasuredHeight();
            }
        }
    }
    
    /**
     * Asks each visible draggable control to lay out again; hidden ones are skipped.
     */
    public final void relayoutButtons() {//对可见的3个按钮分别调用下requestLayout
        if (fullScreenButton != null && fullScreenButton.getVisibility() == 0) {
            fullScreenButton.requestLayout();
        }
        if (stopButton != null && stopButton.getVisibility() == 0) {
            stopButton.requestLayout();
        }
        if (pageButton != null && pageButton.getVisibility() == 0) {
            pageButton.requestLayout();
        }
    }
    
    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (fullScreenButton != null) {
            clampToBounds(fullScreenButton, fullScreenButton.layoutParams, width, height);
        }
        if (stopButton != null) {
            clampToBounds(stopButton, stopButton.layoutParams, width, height);
        }
        if (pageButton != null) {
            clampToBounds(pageButton, pageButton.layoutParams, width, height);
        }
        if (fullScreenButton != null) {
            int buttonWidth = fullScreenButton.getMeasuredWidth();
            int buttonHeight = fullScreenButton.getMeasuredHeight();
        	if (buttonWidth == 0 || buttonHeight == 0) {
        		fullScreenButton.measure(-2, -2);
        		buttonWidth = fullScreenButton.getMeasuredWidth();
        		buttonHeight = fullScreenButton.getMeasuredHeight();
        	}
        	// Example: a height of 800 and a button height of 80 leave 720 for the top margin.
        	int screenHeight = height - buttonHeight;
        	int screenWidth = width - buttonWidth;
        	fullScreenButton.applyMargins(screenWidth, screenHeight);
        }
        if (stopButton != null) {
            int buttonHeight = stopButton.getMeasuredHeight();
        	if (buttonHeight == 0) {
        		stopButton.measure(-2, -2);
        		buttonHeight = stopButton.getMeasuredHeight();
        	}
        	int screenHeight = height - buttonHeight;
        	stopButton.applyTopMargin(screenHeight);
        }
        if (pageButton != null) {
            int buttonWidth = pageButton.getMeasuredWidth();
            int buttonHeight = pageButton.getMeasuredHeight();
        	if (buttonWidth == 0 || buttonHeight == 0) {
        		pageButton.measure(-2, -2);
        		buttonWidth = pageButton.getMeasuredWidth();
        		buttonHeight = pageButton.getMeasuredHeight();
        	}
        	// Example: 800 high with 200-high buttons gives (800 - 200) * 0.5 = 300.
        	int screenHeight = (int) ((height - buttonHeight) * .5f);
        	int screenWidth = width - buttonWidth;
        	pageButton.applyMargins(screenWidth, screenHeight);
        }
        
        //addon
        final RelativeLayout.LayoutParams tvp = (RelativeLayout.LayoutParams) this.addonContainer.getLayoutParams();
        // Recomputed on each pass, so a switch into or out of full-screen reaches the addon
        // container on the next layout.
        if (Utilities.isFullScreen) {
        	tvp.bottomMargin = 0;
        } else {
        	tvp.bottomMargin = toolbarHeight;
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The final size is exactly the spec sizes, whatever the superclass measured.
        this.setMeasuredDimension(width, height);
    }
    
    @Override
	public final void onClick(final View clickView) {
        if (controller != null) {
            if (clickView == this.fullScreenButton && fullScreenButton != null && !this.fullScreenButton.isDragged()) {
                final WebWindowCallback controller = this.controller;
                boolean fullScreen = false;
                if (this.displayMode == 2) {
                    fullScreen = true;
                }
                controller.onFullScreenButtonClicked(fullScreen);
            } else if (clickView == stopButton && stopButton != null && !stopButton.isDragged()) {
                this.controller.onStopButtonClicked();
            } else if (clickView.getId() == R.dimen.page_up_btn_margin_bottom && pageButton != null && !pageButton.isDragging()) {
                StatsModel.addCustomStats("wei_8");
                controller.onPageButtonClicked(true);
            } else if (clickView.getId() == R.dimen.page_down_btn_margin_up && pageButton != null && !pageButton.isDragging()) {
                StatsModel.addCustomStats("wei_8");
                controller.onPageButtonClicked(false);
            }  else if (newTaskButton != null && clickView == this.getNewTaskButton()) {
                this.controller.onNewTaskButtonClicked();
            } else if (clickView == refreshTimerButton) {
                controller.onRefreshTimerButtonClicked();
            } else if (clickView == hintView) {
				// 隐藏hint
				clickView.setVisibility(8);
			}
        }
    }
    
    @Override
	public final boolean dispatchTouchEvent(final MotionEvent ev) {
        touchBounds.set(getLeft(), getTop(), getRight(), getBottom());
        boolean isFSBtnDragged = false;
        boolean isStpBtnDragged = false;
        boolean isPgeBtnDragged = false;
        final boolean isAddonTouched = addonContainer.isTouched();
        if (!isAddonTouched && fullScreenButton != null) {
        	this.fullScreenButton.handleDragEvent(ev, touchBounds);
            isFSBtnDragged = this.fullScreenButton.isTouchDown();
        } else {
        	isFSBtnDragged = false;
        }
        if (!isFSBtnDragged) {
            if (!isAddonTouched && stopButton != null) {
                stopButton.handleDragEvent(ev, touchBounds);
                isStpBtnDragged = stopButton.isTouchDown();
            } else {
                isStpBtnDragged = false;
            }
            if (!isStpBtnDragged) {
                if (!isAddonTouched && pageButton != null) {
                    pageButton.handleDragEvent(ev, touchBounds);
                    isPgeBtnDragged = pageButton.isTouching();
                } else {
                    isPgeBtnDragged = false;
                }
            }
        } else {
        	isStpBtnDragged = false;
            isPgeBtnDragged = false;
        }
        // Operands are evaluated left to right and stop at the first true, so
        // addonContainer.handleTouchEvent runs only when no earlier condition holds.
        touchActive = (isPgeBtnDragged || isFSBtnDragged || isStpBtnDragged || isAddonTouched || addonContainer.handleTouchEvent(ev) || pinned);
        if (pageButton != null && pageButton.isDragging()) {
            controller.onToolbarTouched();
        }
        // ACTION_UP always ends the active state and notifies the controller; the page-drag
        // notification above may already have fired for the same event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchActive = false;
            if (controller != null) {
                controller.onToolbarTouched();
            }
        }
        // The event still goes through normal dispatch, so children receive clicks even when a
        // drag was recorded.
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
	public final boolean onLongClick(final View view) {
        if (controller != null) {
            if (pageButton != null) {
                if (view.getId() == R.dimen.page_up_btn_margin_bottom && !pageButton.isDragging()) {
                    controller.onPageButtonLongClicked(true);
                    return true;
                }
                if (view.getId() == R.dimen.page_down_btn_margin_up && !pageButton.isDragging()) {
                    controller.onPageButtonLongClicked(false);
                    return true;
                }
            }
        }
        return false;//不处理
    }
    
    /**
     * Nothing happens without a button or when it already has the target visibility. With animate,
     * visibility is set first, then a show fades alpha from 0 to 1 and a hide from 1 to 0 over 500
     * ms.
     */
    private void fadeStopButton(final int targetVisibility, final boolean animate) {
        if (stopButton != null && stopButton.getVisibility() != targetVisibility) {
            stopButton.setVisibility(targetVisibility);
            if (animate) {
                float startAlpha = targetVisibility != 4 ? 0.0f : 1.0f;
                float endAlpha = targetVisibility != 4 ? 1.0f : 0.0f;
                final AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
                animation.setDuration(500L);
                stopButton.startAnimation(animation);
            }
        }
    }
    
    @Override
	public final void notify(final AppEvent appEvent) {
        if (appEvent.type == EventDispatcher.EVENT_TYPE_3) {
            this.updateAllButtons();
        } else if (appEvent.type == EventDispatcher.EVENT_TYPE_1) {
            this.adjustZoomWidgetMargin(toolbarVisible);
        }
    }
    
    @Override
	public final void onZoomIn() {
        if (controller != null) {
            controller.zoomIn();
            this.setZoomWidgetState(controller.canZoomIn(), controller.canZoomOut());
        }
    }
    
    @Override
	public final void onZoomOut() {
        if (controller != null) {
            controller.zoomOut();
            this.setZoomWidgetState(controller.canZoomIn(), controller.canZoomOut());
        }
    }
    
    /**
     * The first call creates the button hidden at index 4 and themes it; every call re-positions
     * it through layoutNewTaskButton.
     */
    public final View getNewTaskButton() {
        if (newTaskButton == null) {
            final RelativeLayout.LayoutParams newTaskBtnParam = new RelativeLayout.LayoutParams(-2, -2);
            final ImageButton newTaskBtn = new ImageButton(getContext());
            newTaskBtn.setOnClickListener(this);
            newTaskBtn.setVisibility(4);
            newTaskBtn.setLayoutParams(newTaskBtnParam);
            this.newTaskButton = newTaskBtn;
            this.addChildView(this.newTaskButton, 4);
            this.updateNewTaskBackground();
        }
        this.layoutNewTaskButton();
        return this.newTaskButton;
    }
    
    /**
     * Places the icon against the right and bottom edges using the current size. Example: width
     * 480, side length 48 and right margin 10 give a left margin of 422.
     */
    public final void layoutNewTaskButton() {
        ThemeManager.getInstance().getResourceProvider();
        int leftMargin = (int)(this.getWidth() - ResourceProvider.getDimension(R.dimen.download_task_launchicon_sidelength) - ResourceProvider.getDimension(R.dimen.download_task_launchicon_margin_right));
        int topMargin = 0;
		// When the orientation value is 1, the icon is lifted by two side lengths instead of one.
		if (1 == Utilities.getOrientation()) {
            topMargin = (int)(this.getHeight() - ResourceProvider.getDimension(R.dimen.download_task_launchicon_normal_margin_bottom_finished) - ResourceProvider.getDimension(R.dimen.download_task_launchicon_sidelength) * 2.0f);
        } else {
            topMargin = this.getHeight() - (int)ResourceProvider.getDimension(R.dimen.download_task_launchicon_normal_margin_bottom_finished) - (int)ResourceProvider.getDimension(R.dimen.download_task_launchicon_sidelength);
        }
		final RelativeLayout.LayoutParams tvp = (RelativeLayout.LayoutParams)this.newTaskButton.getLayoutParams();
        // Layout params are rewritten only when a margin has changed, which avoids a new layout
        // request on each call; width and height are set to the side length at the same time.
        if (leftMargin != tvp.leftMargin || topMargin != tvp.topMargin) {
            tvp.leftMargin = leftMargin;
            tvp.topMargin = topMargin;
            tvp.width = (int)ResourceProvider.getDimension(R.dimen.download_task_launchicon_sidelength);
            tvp.height = (int)ResourceProvider.getDimension(R.dimen.download_task_launchicon_sidelength);
            this.newTaskButton.setLayoutParams(tvp);
        }
    }
    
    /**
     * The pinned flag keeps touchActive true in dispatchTouchEvent until ACTION_UP.
     */
    public final void setPinnedState(final boolean isPinned) {
        pinned = isPinned;
    }
}
