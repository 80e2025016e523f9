/*
 * Shows and closes first-run guide overlays in response to dispatcher messages. Each handler
 * creates its panel lazily, pushes it as a window and sets a setting flag to mark it as seen; the
 * share guide view is the exception, being added to and removed from a layer instead. Touch
 * releases and the back key go through handleClick, which maps the touched view to an action code
 * and then either posts a dismiss message or dismisses at once; onAction handles codes reported by
 * the panels in the same way. Four booleans carried between handlers feed canShowGuide, so bubble
 * and share guides are not stacked on one another. Most dismiss methods pop the top window and
 * null the panel field, so the next show builds a fresh panel.
 */
package com.uc.browser.guide;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.guide2.BitmapCache;
import com.uc.browser.guide2.GuideView;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.BaseWindow;
import com.uc.framework.PanelListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.MessageDispatcher;
import com.uc.util.Utilities;

public final class GuideManager extends DefaultWindowListener implements GuideListener {
    private AddonGuidePanel welcomePanel;
    private LinearGuidePanel imageGuide;
    private LinearGuidePanel mediaGuide;
    /**
     * Used only when SettingModel.isInternationalVersion() is true; mediaGuide is the panel for
     * the other build.
     */
    private MediaControllerGuide mediaGuideIntl;
    private LinearGuidePanel screenshotGuide;
    private LinearGuidePanel shareGuide;
    /**
     * tipPanelCompat serves the non-international build and tipPanel the international one; both
     * map to action 106 in handleClick.
     */
    private PageTouchGuide tipPanelCompat;
    private TouchUpDownGuidePanel tipPanel;
    /**
     * Set by showGuide(1122) and cleared by dismissShareGuide; while true, canShowGuide blocks the
     * other gated guides.
     */
    private boolean shareGuideShown;
    /**
     * Set after bubble panel 5 is shown through sync message 1271 and cleared by sync message
     * 1272.
     */
    private boolean lowerPanelShown;
    private final boolean disabled;
    /**
     * Starts false; it is one of the four inputs to canShowGuide.
     */
    private boolean suppressed;
    /**
     * Set after bubble panel 12 is shown through message 1087 and cleared by sync message 1088.
     */
    private boolean bubbleShown;

    /**
     * GuideView that showSharePanel adds to a layer; ShareCallback.onShare draws it for the
     * snapshot, and message 1120 removes it and sets it back to null.
     */
    View contentView;
    /**
     * Created by sync message 1293 and reused until onAction(108) pops it and sets the field to
     * null.
     */
    SunMoonGuidePanel sharePanel;

    public GuideManager() {
        this.shareGuideShown = false;
        this.lowerPanelShown = false;
        this.disabled = false;
        this.suppressed = false;
        this.bubbleShown = false;
        // new Handler() binds to the looper of the constructing thread, so the delayed task posted
        // by onDismiss runs on that thread.
        this.handler = new Handler();
    }

    @Override
    public final void handleMessage(Message msg) {
        // The catch branch sets the same flag and clears contentView, so a failed removal still
        // counts as seen; the finally block sends sync 1121 whether or not removal succeeded.
        if (msg.what == 1120) {
            try {
                this.mWindowMgr.removeViewFromLayer(this.contentView);
                SettingFlags.setFlag("B145796D298BF0653682FA2D3109EF7B", true);
                this.contentView = null;
            } catch (Exception e) {
                SettingFlags.setFlag("B145796D298BF0653682FA2D3109EF7B", true);
                this.contentView = null;
            } finally {
                GuideManager.mDispatcher.sendSync(1121);
            }
            MessageDispatcher mDispatcher = GuideManager.mDispatcher;
            // Schedules message 1550, which clears BitmapCache, 100 ms later; showSharePanel
            // cancels it if the guide is reopened before then.
            MessageDispatcher.sendMessage(1550, 100L);
        } else if (msg.what == 1122) {
            // Both 1122 and 1124 go through showGuide, which does nothing on large screens.
            this.showGuide(msg.what);
        } else if (msg.what == 1123) {
            this.dismissShareGuide();
        } else if (msg.what == 1128) {
            // obj must be an Object[] holding a PanelListener and a Rect; a bad cast or short
            // array is caught and nothing is shown. This path does not consult canShowGuide and
            // leaves bubbleShown unchanged.
            if (msg.obj != null) {
                Object[] obj = (Object[]) msg.obj;
                try {
                    BubbleGuidePanel panel = (BubbleGuidePanel) this.mPanelManager
                            .getOrCreatePanel(8, (PanelListener) obj[0]);
                    android.graphics.Rect rect = (android.graphics.Rect) obj[1];
                    // The anchor is the rect's top-left corner: rect (10,20,110,60) gives anchor
                    // (10,20) and max width 100, with the pivot at 1.0.
                    panel.setAnchor(new Point(rect.left, rect.top));
                    panel.setMaxWidth(rect.right - rect.left);
                    panel.setPivot(1.0f);
                    panel.resizeToScreenWidth();
                    this.mPanelManager.showPanel(8, true);
                    SettingFlags.setFlag("1CFFA456D3F694C833169A6000FA74FA",
                            true);
                } catch (Exception ex) {
                }
            }
        } else if (msg.what == 1124) {
            this.showGuide(msg.what);
        } else if (msg.what == 1125) {
            this.dismissScreenshotGuide();
        } else if (msg.what == 1089) {
            if (SettingModel.isInternationalVersion()) {
                if (this.tipPanel == null) {
                    this.tipPanel = new TouchUpDownGuidePanel(this.mContext,
                            this);
                }
                // Setting the listener on every show routes touches on the panel to onTouch and
                // from there to handleClick.
                this.tipPanel.setOnTouchListener(this);
                this.mWindowMgr.pushWindow(this.tipPanel, false);
            } else {
                if (this.tipPanelCompat == null) {
                    this.tipPanelCompat = new PageTouchGuide(this.mContext,
                            this);
                }
                this.tipPanelCompat.setOnTouchListener(this);
                this.mWindowMgr.pushWindow(this.tipPanelCompat, false);
            }
        } else if (msg.what == 1090) {
            this.dismissTipPanel();
        } else if (msg.what == 1119) {
            BaseWindow currentWindow = this.mWindowMgr.getCurrentWindow();
            // With no current window the panel is shown at once; otherwise ShowSharePanelTask is
            // posted to that window, so showSharePanel runs on its queue.
            if (currentWindow == null) {
                this.showSharePanel();
            }
            else {
                currentWindow.post(new ShowSharePanelTask(this));
            }
        } else if (msg.what == 1085) {
            if (this.welcomePanel == null) {
                this.welcomePanel = new AddonGuidePanel(this.mContext, this);
            }
            this.mWindowMgr.pushWindow(this.welcomePanel, false);
        } else if (msg.what == 1441) {
            if (SettingModel.isInternationalVersion()) {
                if (this.mediaGuideIntl == null) {
                    this.mediaGuideIntl = new MediaControllerGuide(
                            this.mContext, this);
                }
                this.mediaGuideIntl.setOnTouchListener(this);
                this.mWindowMgr.pushWindow(this.mediaGuideIntl, false);
                // A tap may already have closed the guide before this fires; dismissMediaGuide
                // checks the seen flag, so the late call pops nothing.
                this.mediaGuideIntl.postDelayed(new DismissMediaGuideTask(this), 5000);
            } else {
                if (this.mediaGuide == null) {
                    this.mediaGuide = new LinearGuidePanel(112, this.mContext,
                            this);
                }
                // The icon is loaded by asset name and the loading indicator is hidden before the
                // panel is pushed.
                this.mediaGuide.setIcon("media_controller_fresher_guide.png")
                        .hideLoading();
                this.mediaGuide.setOnTouchListener(this);
                this.mWindowMgr.pushWindow(this.mediaGuide, false);
                // The non-international panel is given the same 5000 ms timer, through
                // DismissTask.
                this.mediaGuide.postDelayed(new DismissTask(this), 5000);
            }
        } else if (msg.what == 1087) {
            if (msg.obj != null) {
                Object[] obj = (Object[]) msg.obj;
                // Gated: nothing is shown while a share guide, lower bubble or other bubble is
                // active.
                if (this.canShowGuide()) {
                    try {
                        android.graphics.Rect rect = (android.graphics.Rect) obj[1];
                        ThemeManager.getInstance().getResourceProvider();
                        // The caller's Rect is changed in place. Example: rect (100,40,300,80)
                        // with a leftpoint dimension of 20 and a topgap of 8 becomes left 80 and
                        // top 88, giving anchor (300,88) and max width 220.
                        rect.left -= (int) ResourceProvider.getDimension(
                                R.dimen.bubble_guide_addon_panel_newfunction_leftpoint);
                        rect.top = rect.bottom
                                + (int) ResourceProvider
                                        .getDimension(R.dimen.bubble_guide_addon_panel_newfunction_topgap);
                        // The bubble is shown only if the adjusted rect still has a positive right
                        // and top edge and a positive width.
                        if ((rect.right > 0) && (rect.top > 0)
                                && (rect.left < rect.right)) {
                            BubbleGuidePanel panel = (BubbleGuidePanel) this.mPanelManager
                                    .getOrCreatePanel(12, (PanelListener) obj[0]);
                            panel.setAnchor(new Point(rect.right, rect.top));
                            panel.setMaxWidth(rect.right - rect.left);
                            panel.setPivot(0.835f);
                            panel.resizeToScreenWidth();
                            this.mPanelManager.showPanel(12, true);
                            SettingFlags.setFlag(
                                    "1624333369FA459C97C33B8550CFDA3D", true);
                            // Blocks further gated guides until sync 1088 clears it.
                            this.bubbleShown = true;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } else if (msg.what == 1550) {
            // Also reached 100 ms after message 1120 removes the share guide view.
            BitmapCache.clearCache();
        } else if (msg.what == 1521) {
            if (msg.obj != null) {
                Bitmap bp = (Bitmap) msg.obj;
                // A null context skips the guide, because the BitmapDrawable needs the context's
                // Resources.
                if ((bp != null) && (this.mContext != null)) {
                    if (this.imageGuide == null) {
                        this.imageGuide = new LinearGuidePanel(113,
                                this.mContext, this);
                    }
                    this.imageGuide.setIconDrawable(
                            new BitmapDrawable(this.mContext.getResources(), bp))
                            .hideLoading();
                    this.imageGuide.setOnTouchListener(this);
                    this.mWindowMgr.pushWindow(this.imageGuide, false);
                }
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        Boolean result = null;

        if (msg.what == 1293) {
            // arg1 and the current window reach the constructor only when the panel is first
            // created; a reused panel keeps its first values and only gets the new Bundle.
            int extra = msg.arg1;
            Bundle bdl = (Bundle) msg.obj;
            // Sync 1578 goes out before the panel slides in; onAction(108) sends the matching 1579
            // when it closes.
            mDispatcher.sendSync(1578);
            if (this.sharePanel == null) {
                this.sharePanel = new SunMoonGuidePanel(this.mContext, this, extra, this.mWindowMgr.getCurrentWindow());
            }
            this.sharePanel.setExtras(bdl);
            // The slide-in is started before the window is pushed.
            this.sharePanel.startSlideIn();
            this.mWindowMgr.pushWindow(this.sharePanel, false);
            result = true;
        } else if (msg.what != 1273) {
            if (msg.what != 1271) {
                if (msg.what == 1272) {
                    this.lowerPanelShown = false;
                } else {
                    // 1273, 1117 and 1118 are accepted but change nothing and return null.
                    if ((msg.what != 1117) && (msg.what != 1118)) {
                        if (msg.what == 1088) {
                            this.bubbleShown = false;
                        }
                    }
                }
            } else {
                if (msg.obj != null) {
                    Object[] obj = (Object[]) msg.obj;
                    // Gated by canShowGuide like message 1087; obj must be an Object[] holding a
                    // PanelListener and a Rect.
                    if (this.canShowGuide()) {
                        try {
                            BubbleGuidePanel panel = (BubbleGuidePanel) this.mPanelManager
                                    .getOrCreatePanel(5, (PanelListener) obj[0]);
                            android.graphics.Rect rect = (android.graphics.Rect) obj[1];
                            // The anchor sits 2 px above the rect's bottom-left: rect
                            // (0,50,200,90) gives anchor (0,88) and max width 200, with the pivot
                            // at 0.
                            panel.setAnchor(new Point(rect.left, rect.bottom - 2));
                            panel.setMaxWidth(rect.right - rect.left);
                            panel.setPivot(0.0f);
                            panel.resizeToScreenWidth();
                            this.mPanelManager.showPanel(5, true);
                            SettingFlags.setFlag(
                                    "97C9E90F260438961B830448F5945D39", true);
                            this.lowerPanelShown = true;
                        } catch (Exception ex) {
                        }
                    }
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Does nothing on large screens. Type 1122 is gated by canShowGuide and then blocks later
     * gated guides; type 1124 is not gated.
     */
    private void showGuide(int type) {
        if (!Utilities.isLargeScreen) {
            if (type == 1122) {
                if (this.canShowGuide()) {
                    if (this.shareGuide == null) {
                        this.shareGuide = new LinearGuidePanel(104,
                                this.mContext, this);
                    }
                    this.shareGuide.setOnTouchListener(this);
                    this.mWindowMgr.pushWindow(this.shareGuide, false);
                    this.shareGuideShown = true;
                    SettingFlags.setFlag("8C34ED64070A0D4B65B6C66BD1794127", true);
                }
            }
            else if (type == 1124) {
                if (this.screenshotGuide == null) {
                    this.screenshotGuide = new LinearGuidePanel(105,
                            this.mContext, this);
                }
                this.screenshotGuide.setOnTouchListener(this);
                this.mWindowMgr.pushWindow(this.screenshotGuide, false);
                SettingFlags.setFlag("64923ABFAD74486BE81C84DC3BF2A595", true);
            }
        }
    }

    final void showSharePanel() {
        MessageDispatcher mDispatcher = GuideManager.mDispatcher;
        // Cancels a pending cache clear left by an earlier close, so the cache is not emptied
        // while the new view is on screen.
        MessageDispatcher.removeMessages(1550);
        // Reuses contentView if it has not been cleared by message 1120, so the GuideView and its
        // ShareCallback are built once per showing cycle.
        if (this.contentView == null) {
            GuideView guideView = new GuideView(this.mContext);
            guideView.setListener(new ShareCallback(this));
            this.contentView = guideView;
        }
        this.mDeviceMgr.setOrientation(1);
        this.mWindowMgr.addViewToLayer(this.contentView);
    }

    /**
     * Pops whatever window is on top, so it relies on the share guide still being the top window.
     */
    private void dismissShareGuide() {
        this.mWindowMgr.popWindow(false);
        this.shareGuide = null;
        this.shareGuideShown = false;
    }

    private void dismissImageGuide() {
        this.mWindowMgr.popWindow(false);
        this.imageGuide = null;
    }

    private void dismissScreenshotGuide() {
        this.mWindowMgr.popWindow(false);
        this.screenshotGuide = null;
    }

    private void dismissWelcome() {
        this.mWindowMgr.popWindow(false);
        this.welcomePanel = null;
    }

    /**
     * Called both from a tap and from DismissMediaGuideTask, and synchronized so the two calls
     * cannot both pop. The first call with a live panel sets the seen flag; any later call, even
     * for a newly shown panel, finds the flag set and does nothing.
     */
    final synchronized void dismissMediaGuide() {
        if (SettingModel.isInternationalVersion()) {
            if (!SettingFlags.getFlag("4D55650F9BEFD4794F32A0D5ABB4568E")) {
                if (this.mediaGuideIntl != null) {
                    SettingFlags.setFlag("4D55650F9BEFD4794F32A0D5ABB4568E", true);
                    this.mWindowMgr.popWindow(false);
                    this.mediaGuideIntl = null;
                }
            }
        } else {
            if (!SettingFlags.getFlag("4D55650F9BEFD4794F32A0D5ABB4568E")) {
                if (this.mediaGuide != null) {
                    SettingFlags.setFlag("4D55650F9BEFD4794F32A0D5ABB4568E", true);
                    this.mWindowMgr.popWindow(false);
                    this.mediaGuide = null;
                }
            }
        }
    }

    /**
     * Nulls whichever tip panel field matches the build variant that chose it in message 1089.
     */
    private void dismissTipPanel() {
        this.mWindowMgr.popWindow(false);
        if (SettingModel.isInternationalVersion()) {
            this.tipPanel = null;
        } else {
            this.tipPanelCompat = null;
        }
    }

    // A new guide may be shown only while none of these guides is active.
    private boolean canShowGuide() {
        return (!this.shareGuideShown) && (!this.lowerPanelShown)
                && (!this.suppressed) && (!this.bubbleShown);
    }

    @Override
    public final void onAction(int action) {
        switch (action) {
            case 103:
                MessageDispatcher mDispatcher = GuideManager.mDispatcher;
                MessageDispatcher.sendMessage(1120);
                break;
            case 104:
                this.dismissShareGuide();
                break;
            case 105:
                this.dismissScreenshotGuide();
                break;
            case 106:
                this.dismissTipPanel();
                break;
            case 108:
                // Sync 1579 pairs with the 1578 sent when the panel opened.
                this.mDispatcher.sendSync(1579);
                // Message 1292 is posted at most once. The flag is set only when the theme type is
                // 1, so with any other theme the check repeats on each close.
                if (!SettingFlags.getFlag("7251BD7FCB0F81351BDEC3DE04381032")) {
                    if (1 == ThemeManager.getInstance().getResourceProvider().getThemeType()) {
                        MessageDispatcher mDispatcher1 = GuideManager.mDispatcher;
                        MessageDispatcher.sendMessage(1292);
                        SettingFlags.setFlag("7251BD7FCB0F81351BDEC3DE04381032", true);
                    }
                }
                this.mWindowMgr.popWindow(false);
                this.sharePanel = null;
                break;
            case 111:
                this.dismissWelcome();
                break;
            case 112:
                this.dismissMediaGuide();
                break;
            case 113:
                this.dismissImageGuide();
                break;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;

        if (event.getAction() == 1) {
            handled = this.handleClick(view);
        }

        return handled;
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean handeled = true;

        // keyCode 4 is KEYCODE_BACK and action 1 is ACTION_UP. A released back key is always
        // reported as handled, but a guide is dismissed only when Utilities.forceFlag is set;
        // other keys return false.
        if (keyCode == 4 && event.getAction() == 1) {
            if (Utilities.forceFlag) {
                this.handleClick(this.mWindowMgr.getCurrentWindow());
            }
        } else {
            handeled = false;
        }

        return handeled;
    }

    /**
     * Compares the view by identity against each guide field in turn, so the first matching field
     * picks the action.
     */
    private boolean handleClick(View view) {
        boolean handled = true;
        int action = -1;

        if (this.contentView == view) {
            action = 103;
        }
        else if (this.screenshotGuide == view) {
            action = 105;
        }
        else if (this.shareGuide == view) {
            action = 104;
        }
        else if ((this.tipPanelCompat == view) || (this.tipPanel == view)) {
            action = 106;
        }
        else if (this.sharePanel == view) {
            // 108 has no case in the switch below, so a touch on the share panel returns false
            // here; that panel closes through onAction(108).
            action = 108;
        }
        else if (this.welcomePanel == view) {
            action = 111;
        }
        else if ((this.mediaGuide == view) || (this.mediaGuideIntl == view)) {
            action = 112;
        }
        else if (this.imageGuide == view) {
            action = 113;
        }

        switch (action) {
            case 103:
                // Codes 103 to 106 post async messages, so the dismiss runs later in
                // handleMessage; 111 to 113 dismiss immediately.
                MessageDispatcher mDispatcher = GuideManager.mDispatcher;
                MessageDispatcher.sendMessage(1120);
                break;
            case 104:
                MessageDispatcher mDispatcher1 = GuideManager.mDispatcher;
                MessageDispatcher.sendMessage(1123);
                break;
            case 105:
                MessageDispatcher mDispatcher2 = GuideManager.mDispatcher;
                MessageDispatcher.sendMessage(1125);
                break;
            case 106:
                MessageDispatcher mDispatcher3 = GuideManager.mDispatcher;
                MessageDispatcher.sendMessage(1090);
                break;
            case 111:
                this.dismissWelcome();
                break;
            case 112:
                this.dismissMediaGuide();
                break;
            case 113:
                this.dismissImageGuide();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    private Handler handler;

    @Override
    public final void onDismiss() {
        this.mDispatcher.sendSync(
                1265, -1, -1, this.sharePanel.getExtras());
        this.handler.postDelayed(new ShowPanelTask(this), 300);
    }

}
