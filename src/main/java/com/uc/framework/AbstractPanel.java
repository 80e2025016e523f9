/*
 * A panel view whose content slides in and out. setOptionVisible shows it, setOptionSelected hides
 * it, and toggle picks between the two. By default every panel lives in a shared layer owned by a
 * static PanelController, which setHostWindow must set before any panel is constructed. After
 * setUseHostWindow(false), the panel sits instead in its own PanelLayer, which is added to the
 * window manager with windowParams. A show or hide either ends at once or starts an animation;
 * onAnimationEnd or a delayed PanelShowTask then leads to finishAnimation, which runs the listener
 * callbacks and the onShowEnd or onHideEnd hooks.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;

public class AbstractPanel extends RelativeLayout implements Animation.AnimationListener, NotificationListener {
    /**
     * Shared by the show-from-bottom and show-from-top animations of every panel.
     */
    private static final Interpolator enterInterpolator = new ExpoEaseOutInterpolator();
    /**
     * Static, so all panels that use the host window share one controller; initialize dereferences
     * it in every constructor.
     */
    private static PanelController hostWindow = null;
    private static final int scrimColor = Color.argb(64, 255, 0, 0);
    /**
     * Delay in milliseconds before PanelShowTask runs; 300 by default, and 470 after
     * applyWindowAnimations on a panel that has its own layer.
     */
    private int animationDelay;
    protected Animation hideAnimation;
    /**
     * Set by onHideStart and cleared by onHideEnd; while it is true, setOptionSelected ignores
     * further calls.
     */
    private boolean hiding;
    private View contentView;
    /**
     * setOptionVisible does nothing while this is true; detachFromLayer sets it and
     * onDetachedFromWindow clears it.
     */
    private boolean layerAttached;
    /**
     * Wrap-content size with margins as the position; setPosition and setSize edit it in place and
     * reapply it, and it is also used when the panel is added to a layer.
     */
    private FrameLayout.LayoutParams layoutParams;
    protected PanelListener listener;
    private PanelLayer panelLayer;
    protected Animation showAnimation;
    /**
     * True from setOptionVisible until setOptionSelected; toggle and isOptionEnabled read it.
     */
    private boolean showing;
    private boolean useHostWindow = true;
    /**
     * Used only for a panel with its own layer, where it is passed to WindowHelper.addWindowView;
     * width and height of -1 make that layer match its parent.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    /**
     * Only this constructor fills in windowParams and starts the panel INVISIBLE (4); the
     * AttributeSet constructors leave windowParams at its defaults.
     */
    public AbstractPanel(Context context) {
        super(context);
        this.layoutParams = new FrameLayout.LayoutParams(-2, -2, 51);
        this.showAnimation = createShowFromBottom();
        this.hideAnimation = createHideToBottom();
        this.showing = false;
        this.hiding = false;
        this.layerAttached = false;
        this.animationDelay = 300;
        initialize();
        this.windowParams.width = -1;
        this.windowParams.height = -1;
        this.windowParams.format = -3;
        // The window type depends on whether SystemFacade reports a smart bar.
        if (SystemFacade.hasSmartBar()) {
            this.windowParams.type = 2;
        } else {
            this.windowParams.type = 1003;
        }
        this.windowParams.flags |= 131072;
        this.windowParams.flags &= -129;
        this.windowParams.flags |= 32;
        setVisibility(4);
    }

    public AbstractPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.layoutParams = new FrameLayout.LayoutParams(-2, -2, 51);
        this.showAnimation = createShowFromBottom();
        this.hideAnimation = createHideToBottom();
        this.showing = false;
        this.hiding = false;
        this.layerAttached = false;
        this.animationDelay = 300;
        initialize();
    }

    public AbstractPanel(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.layoutParams = new FrameLayout.LayoutParams(-2, -2, 51);
        this.showAnimation = createShowFromBottom();
        this.hideAnimation = createHideToBottom();
        this.showing = false;
        this.hiding = false;
        this.layerAttached = false;
        this.animationDelay = 300;
        initialize();
    }

    public static void setHostWindow(PanelController panelController) {
        hostWindow = panelController;
    }

    /**
     * Turning the host window off creates a fresh PanelLayer and detaches the panel from its
     * current parent; setOptionVisible later adds the panel to that layer. The flag is passed on
     * to the layer whenever one exists, also when switching back to the host window.
     */
    public final void setUseHostWindow(boolean useHost) {
        this.useHostWindow = useHost;
        if (!this.useHostWindow) {
            this.panelLayer = new PanelLayer(getContext());
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
        if (this.panelLayer != null) {
            this.panelLayer.setUseHostWindow(useHost);
        }
    }

    /**
     * useHostWindow starts as true and the panel has no parent during construction, so every
     * constructor adds the panel to the host's layer here.
     */
    private void initialize() {
        EventDispatcher.getInstance();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_1);
        EventDispatcher.getInstance();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_3);
        if (getParent() == null && this.useHostWindow) {
            hostWindow.getPanelLayer().addView(this, this.layoutParams);
        }
    }

    protected final void unregisterObservers() {
        EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_TYPE_1);
        EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_TYPE_3);
    }

    /**
     * A view that has another parent is detached first, and the previous content view is removed
     * without requesting layout. A null view is ignored. resizeToScreenWidth, setOptionVisible and
     * setOptionSelected need a content view to have been set.
     */
    public final void setContentView(View view) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!(this.contentView == null || this.contentView.getParent() == null)) {
                removeViewInLayout(this.contentView);
            }
            this.contentView = view;
            addView(this.contentView);
        }
    }

    public final void setContentView(View view, LayoutParams layoutParams2) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!(this.contentView == null || this.contentView.getParent() == null)) {
                removeViewInLayout(this.contentView);
            }
            this.contentView = view;
            addView(this.contentView, layoutParams2);
        }
    }

    public final void setListener(PanelListener panelListener) {
        this.listener = panelListener;
    }

    /**
     * Moves the panel from one full height of itself below up into place over 400 ms; fill-after
     * keeps the end position, and this panel receives the callbacks.
     */
    protected final Animation createShowFromBottom() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(enterInterpolator);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * Reverse of the show from the bottom: moves down by its own height over 250 ms, slowing
     * toward the end.
     */
    protected final Animation createHideToBottom() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        translateAnimation.setDuration(250);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        translateAnimation.setInterpolator(decelerateInterpolator);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * Like createShowFromBottom, but enters from one height of itself above (-1.0).
     */
    protected final Animation createShowFromTop() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(enterInterpolator);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * Moves up by its own height over 250 ms, slowing toward the end.
     */
    protected final Animation createHideToTop() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(250);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        translateAnimation.setInterpolator(decelerateInterpolator);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * The old animation's listener is removed, so its end no longer reaches onAnimationEnd;
     * passing null throws NullPointerException.
     */
    public final void setShowAnimation(Animation animation) {
        if (this.showAnimation != null) {
            this.showAnimation.setAnimationListener(null);
        }
        this.showAnimation = animation;
        this.showAnimation.setFillAfter(true);
        this.showAnimation.setAnimationListener(this);
    }

    public final void setHideAnimation(Animation animation) {
        if (this.hideAnimation != null) {
            this.hideAnimation.setAnimationListener(null);
        }
        this.hideAnimation = animation;
        this.hideAnimation.setFillAfter(true);
        this.hideAnimation.setAnimationListener(this);
    }

    /**
     * A custom window animation and the longer delay apply only to a panel with its own layer;
     * with the host window, the window animation is cleared.
     */
    public final void applyWindowAnimations() {
        if (!this.useHostWindow) {
            this.windowParams.windowAnimations = R.style.AddonShortcutPanelAnim;
            this.animationDelay = 470;
            return;
        }
        this.windowParams.windowAnimations = 0;
    }

    public final boolean isOptionEnabled() {
        return this.showing;
    }

    /**
     * Margins are in pixels, relative to the layer that holds the panel.
     */
    public final void setPosition(int x, int y) {
        this.layoutParams.leftMargin = x;
        this.layoutParams.topMargin = y;
        setLayoutParams(this.layoutParams);
    }

    public final void setSize(int width, int height) {
        this.layoutParams.width = width;
        this.layoutParams.height = height;
        setLayoutParams(this.layoutParams);
    }

    /**
     * Measures the content to at most the cached screen size, then gives the panel the full cached
     * width and the content's measured height. For example, a 1080 by 1920 cache and content that
     * wants 300 high give a 1080 by 300 panel.
     */
    public void resizeToScreenWidth() {
        this.contentView.measure(MeasureSpec.makeMeasureSpec(Utilities.cachedWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(Utilities.cachedHeight, MeasureSpec.AT_MOST));
        setSize(Utilities.cachedWidth, this.contentView.getMeasuredHeight());
    }

    /**
     * When animations are off in settings, the show happens at once with no window animation. A
     * content animation that is still running is first ended as a hide, without detaching the
     * layer.
     */
    public void setOptionVisible(boolean animated) {
        if (!this.layerAttached) {
            if (!SettingModel.isAnimationEnabled()) {
                animated = false;
                this.windowParams.windowAnimations = 0;
            }
            if (this.contentView.getAnimation() != null) {
                finishAnimation(false, false);
                this.contentView.setAnimation(null);
                onAnimatingChanged(false);
            }
            // With the host window, the controller adds and focuses the panel. Otherwise the panel
            // is moved into its own layer, and that layer is added to the window manager if it is
            // not there already.
            if (this.useHostWindow) {
                hostWindow.addPanel();
                hostWindow.setPanelFocusable(true);
            } else {
                if (!(getParent() == null || getParent() == this.panelLayer)) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                if (getParent() == null) {
                    this.panelLayer.addView(this, this.layoutParams);
                }
                if (this.panelLayer.getParent() == null) {
                    WindowHelper.addWindowView(this.mContext, this.panelLayer, this.windowParams);
                }
            }
            onShowStart();
            this.showing = true;
            if (this.listener != null) {
                this.listener.onPanelOpened(this);
            }
            setVisibility(0);
            if (this.useHostWindow) {
                hostWindow.setPanelVisibility(0);
            }
            // The host layer uses a view animation. A panel with its own window and a window
            // animation posts PanelShowTask after animationDelay instead; other panels use the
            // view animation. Without animation, onShowEnd and onPanelShown run at once.
            if (animated) {
                onAnimatingChanged(true);
                if (this.useHostWindow) {
                    this.contentView.startAnimation(this.showAnimation);
                } else if (this.windowParams.windowAnimations > 0) {
                    postDelayedTransition(true);
                } else {
                    this.contentView.startAnimation(this.showAnimation);
                }
            } else {
                onShowEnd();
                if (this.listener != null) {
                    this.listener.onPanelShown(this);
                }
            }
        }
    }

    protected void onShowStart() {
    }

    protected void onShowEnd() {
    }

    /**
     * Ignored while a hide is in progress. showing becomes false before any callback runs, so
     * toggle shows the panel on its next call. A content animation that is still running is first
     * ended as a show.
     */
    public void setOptionSelected(boolean animated) {
        if (!this.hiding) {
            if (!SettingModel.isAnimationEnabled()) {
                animated = false;
                this.windowParams.windowAnimations = 0;
            }
            if (this.contentView.getAnimation() != null) {
                finishAnimation(true, false);
            }
            this.showing = false;
            onHideStart();
            if (this.useHostWindow) {
                hostWindow.setPanelFocusable(false);
            }
            if (this.listener != null) {
                this.listener.onPanelClosed(this);
            }
            if (animated) {
                onAnimatingChanged(true);
                if (this.useHostWindow) {
                    this.contentView.startAnimation(this.hideAnimation);
                } else if (this.windowParams.windowAnimations > 0) {
                    if (!(this.panelLayer == null || this.panelLayer.getParent() == null)) {
                        detachFromLayer();
                    }
                    postDelayedTransition(false);
                } else {
                    this.contentView.startAnimation(this.hideAnimation);
                }
            } else {
                // An immediate hide makes the panel GONE (8) and the host layer INVISIBLE (4).
                setVisibility(8);
                if (this.useHostWindow) {
                    hostWindow.setPanelVisibility(4);
                } else if (this.panelLayer.getParent() != null) {
                    detachFromLayer();
                }
                onHideEnd();
                if (this.listener != null) {
                    this.listener.onPanelHidden(this);
                }
            }
        }
    }

    protected void onHideStart() {
        this.hiding = true;
    }

    protected void onHideEnd() {
        this.hiding = false;
    }

    public final void toggle(boolean animated) {
        if (this.showing) {
            setOptionSelected(animated);
        } else {
            setOptionVisible(animated);
        }
    }

    /**
     * Reaches finishAnimation from outside the instance and always passes false, so the layer is
     * not detached on this path.
     */
    static void performShow(AbstractPanel panel, boolean show) {
        panel.onAnimatingChanged(false);
        panel.finishAnimation(show, false);
    }

    /**
     * Runs on this view's thread after animationDelay milliseconds.
     */
    private void postDelayedTransition(boolean show) {
        postDelayed(new PanelShowTask(this, show), this.animationDelay);
    }

    /**
     * shown picks the end of a show (focus, onPanelShown, onShowEnd) or the end of a hide. For a
     * hide, removeView allows a panel with its own layer to detach it; only onAnimationEnd passes
     * true.
     */
    private void finishAnimation(boolean shown, boolean removeView) {
        if (shown) {
            if (this.useHostWindow) {
                hostWindow.setPanelFocusable(true);
            }
            if (this.listener != null) {
                this.listener.onPanelShown(this);
            }
            onShowEnd();
            return;
        }
        if (!this.useHostWindow && this.panelLayer.getParent() != null && removeView) {
            detachFromLayer();
        }
        setVisibility(8);
        if (this.useHostWindow) {
            hostWindow.setPanelVisibility(4);
            hostWindow.setPanelFocusable(false);
        }
        if (this.listener != null) {
            this.listener.onPanelHidden(this);
        }
        onHideEnd();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onAnimatingChanged(false);
        // Matches by identity, so only the current show or hide animation objects lead to
        // finishAnimation; the content animation is cleared in every case.
        if (animation == this.hideAnimation) {
            finishAnimation(false, true);
        } else if (animation == this.showAnimation) {
            finishAnimation(true, true);
        }
        this.contentView.setAnimation(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // postInvalidate asks the shared layer to redraw as the animation starts.
        if (this.useHostWindow) {
            hostWindow.getPanelLayer().postInvalidate();
        }
    }

    public void onAnimatingChanged(boolean animating) {
    }

    public void onLayoutChanged() {
    }

    @Override
    public void notify(AppEvent appEvent) {
        // Layout events call onLayoutChanged and then resize the panel to the screen width; theme
        // events call onThemeChanged.
        if (appEvent.type == EventDispatcher.EVENT_TYPE_1) {
            onLayoutChanged();
            resizeToScreenWidth();
        } else if (appEvent.type == EventDispatcher.EVENT_TYPE_3) {
            onThemeChanged();
        }
    }

    public void onThemeChanged() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The listener gets the first chance at every key and consumes it by returning true.
        if (this.listener != null && this.listener.onKeyEvent(keyEvent.getKeyCode(), keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Always returns true, so the parent treats every touch that reaches the panel as handled.
        super.dispatchTouchEvent(motionEvent);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.layerAttached = false;
    }

    /**
     * Removes the panel's own layer from the window manager.
     */
    private void detachFromLayer() {
        WindowHelper.removeWindowView(this.mContext, this.panelLayer);
        this.layerAttached = true;
    }
}
