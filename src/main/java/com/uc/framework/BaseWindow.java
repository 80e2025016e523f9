/*
 * Builds a FrameLayout whose only children are the layers that initLayers creates from the
 * LayerMode in its WindowState; every public addView overload and bringChildToFront throw, so that
 * order holds. Most accessors forward to the WindowState. While the skin flag is set and the
 * window is not frozen, dispatchDraw paints a skin background under the layers, and the first
 * touch-down clears that flag. Key events go to the callback before normal dispatch, and the
 * window stays registered for the layer-ready event until unregisterNotifier is called.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.browser.skinmgmt.SkinDrawer;
import com.uc.browser.webwindow.WebWindow;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.contextmenu.ContextMenuWindow;

/**
 * Android 视图窗口 ＝ 多层视图（基础层、中间层、上层、工具栏层）＋ 窗口状态管理（动画配置、回调）。
 * 
 * 创建哪些图层由 LayerMode 决定：
 * ONLY_USE_BASE_LAYER 只有基础层；USE_BASE_AND_BAR_LAYER 基础层加工具栏层；USE_ALL_LAYER 全部图层。
 */
public abstract class BaseWindow extends FrameLayout implements NotificationListener, ContextMenuListener {
	/**
	 * One static params object is shared by every layer of every window; both dimensions are -1,
	 * MATCH_PARENT.
	 */
	public static final FrameLayout.LayoutParams FULL_LAYOUT_PARAMS = new FrameLayout.LayoutParams(-1, -1);
	private ViewGroup baseLayer;
	private RelativeLayout upperLayer;
	private RelativeLayout middleLayer;
	private RelativeLayout barLayer;
	protected WindowCallback callback;
	protected WindowState state = new WindowState();
	protected Rect drawingRect;
	/**
	 * Static: one context menu for every window, created on the first intercepted touch-down and
	 * registered with EditText.
	 */
	private static ContextMenuWindow contextMenu;

	public BaseWindow(Context context, WindowCallback callback) {
		this(context, callback, LayerMode.ONLY_USE_BASE_LAYER);
	}

	public BaseWindow(Context context, WindowCallback callback, LayerMode mode) {
		super(context);
		this.callback = callback;
		drawingRect = new Rect();
		// The layer mode must be stored before initLayers, which reads it to decide which layers
		// to create.
		this.state.setLayerMode(mode);
		EventDispatcher.getInstance();
		// This registration lasts until unregisterNotifier, and each layer-ready event then calls
		// onLayerReady.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_LAYER_READY);
		initLayers();
	}

	public final void unregisterNotifier() {
		EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_LAYER_READY);
	}

	public final ViewGroup getBaseLayer() {
		return this.baseLayer;
	}

	public final RelativeLayout getUpperLayer() {
		return this.upperLayer;
	}

	public final RelativeLayout getMiddleLayer() {
		return this.middleLayer;
	}

	public final RelativeLayout getBarLayer() {
		return this.barLayer;
	}

	/**
	 * With no bitmap given, allocates a window-sized ARGB_8888 one and returns null if that fails;
	 * otherwise draws over the caller's bitmap and returns it.
	 */
	public Bitmap drawToBitmap(Bitmap prev, boolean append) {
		if (prev == null) {
			Bitmap pic = BitmapUtils.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			if (pic == null)
				return null;
			else
				prev = pic;
		}
		Canvas canvas = new Canvas();
		canvas.setBitmap(prev);
		draw(canvas);
		return prev;
	}

	public final void freezeWindow() {
		state.freeze();
	}

	public final boolean isWindowFrozen() {
		return state.isFrozen();
	}

	public final void markWindowDrawn() {
		state.markDrawn();
	}

	public final boolean usesWindowManager() {
		return state.isDrawn();
	}

	public final void disableWindowAnimating() {
		state.disableAnimating();
	}

	public final boolean isWindowAnimating() {
		return state.isAnimating();
	}

	public final LayerMode getLayerMode() {
		return state.getLayerMode();
	}

	public final int getWindowType() {
		// Reads the pending state, which is -1 until advancePendingState sets it to 2.
		return this.state.getPendingState();
	}

	public final void advancePendingState() {
		this.state.advancePendingState();
	}

	public final void disableIntercept() {
		this.state.disableIntercept();
	}

	public final boolean needsRgbaFormat() {
		return state.isDetached();
	}

	public final boolean wantsHardwareAcceleration() {
		return this.state.isInterceptEnabled();
	}

	public final void markDetached() {
		state.markDetached();
	}

	public final boolean isSkinEnabled() {
		return this.state.isSkinEnabled();
	}

	public final void disableAnimationEnabled() {
		this.state.disableAnimationEnabled();
	}

	public final boolean isAnimationEnabled() {
		return this.state.isAnimationEnabled();
	}

	public final int getWindowAnimStyle() {
		return this.state.getWindowAnimStyle();
	}

	public final void setSkinEnabled(boolean skinEnabled) {
		this.state.setSkinEnabled(skinEnabled);
	}

	public final void setWindowAnimStyle(int styleId) {
		this.state.setWindowAnimStyle(styleId);
	}

	public final Animation getEnterAnimation() {
		return this.state.getEnterAnimation();
	}

	public final Animation getPopEnterAnimation() {
		return this.state.getPopEnterAnimation();
	}

	public final Animation getExitAnimation() {
		return this.state.getExitAnimation();
	}

	public final Animation getPopExitAnimation() {
		return state.getPopExitAnimation();
	}

	public final void setEnterAnimation(int animId) {
		// Loads the resource id as an Animation through AnimationUtils with this view's context.
		state.setEnterAnimation(AnimationUtils.loadAnimation(this.mContext, animId));
	}

	public final void setExitAnimation(int animId) {
		state.setPopEnterAnimation(AnimationUtils.loadAnimation(this.mContext, animId));
	}

	public final WindowCallback getCallback() {
		return this.callback;
	}

	public static ContextMenuWindow getContextMenu() {
		// Null until some window has seen a touch-down with intercept enabled; the assert checks
		// that only when assertions are on.
		assert contextMenu != null;
		return contextMenu;
	}

	protected void onLayerReady() {
	}

	protected void handleWindowState(byte state) {
		// States 0 and 3 turn the skin background back on and redraw, except in a WebWindow; every
		// state is still passed to the callback.
		if ((!(this instanceof WebWindow)) && ((state == 0) || (state == 3))) {
			this.state.setSkinEnabled(true);
			invalidate();
		}
		this.callback.onWindowStateChange(state);
	}

	protected void initLayers() {
		//重建base layer基础层容器
		this.baseLayer = createBaseLayer();
		// addViewInLayout is used because the public addView overloads throw, and it also skips
		// requestLayout. Base sits at index 0 and each later layer is appended, so the bar layer
		// ends up above the upper, middle and base layers.
		addViewInLayout(this.baseLayer, 0, FULL_LAYOUT_PARAMS);
		if (LayerMode.USE_ALL_LAYER == this.state.getLayerMode()) {
			this.middleLayer = hideLoading();
			addViewInLayout(this.middleLayer, -1, FULL_LAYOUT_PARAMS);
			this.upperLayer = createUpperLayer();
			addViewInLayout(this.upperLayer, -1, FULL_LAYOUT_PARAMS);
			this.barLayer = hideLoading();
			addViewInLayout(this.barLayer, -1, FULL_LAYOUT_PARAMS);
		} else if (LayerMode.USE_BASE_AND_BAR_LAYER == this.state.getLayerMode()) { //重建bar layer容器
			this.barLayer = hideLoading();
			addViewInLayout(this.barLayer, -1, FULL_LAYOUT_PARAMS);
		}
	}

	/**
	 * Subclasses may override this to supply another base container.
	 */
	protected ViewGroup createBaseLayer() {
		return new BaseLayerLayout(getContext());
	}

	protected RelativeLayout createUpperLayer() {
		return hideLoading();
	}

	private RelativeLayout hideLoading() {
		return new RelativeLayout(getContext());
	}

	protected static BaseLayerLayout.LayoutParams createBaseLayerParams() {
		return new BaseLayerLayout.LayoutParams(-1);
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	protected void dispatchDraw(Canvas canvas) {
		// The skin is painted before the children so it lies beneath every layer; a frozen window
		// skips it.
		if ((this.state.isSkinEnabled()) && (!this.state.isFrozen()) && (SkinDrawer.isAvailable())) {
			getDrawingRect(drawingRect);
			SkinDrawer.drawBackground(canvas, drawingRect, 0);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * The first touch-down clears the skin flag, so later draws omit the background until
	 * something sets the flag again.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.state.isSkinEnabled()))
			this.state.setSkinEnabled(false);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Utilities.forceFlag stays true from key-down to key-up.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			Utilities.forceFlag = true;
		// The callback gets first refusal; the normal view dispatch runs only if the callback did
		// not consume the key.
		boolean consumed = this.callback.onWindowKeyEvent(event.getKeyCode(), event);
		if ((!consumed) && (super.dispatchKeyEvent(event)))
			consumed = true;
		if (event.getAction() == KeyEvent.ACTION_UP) {
			Utilities.forceFlag = false;
		}
		return consumed;
	}

	/**
	 * Always returns false, so children still receive every touch; a touch-down only records its
	 * position for the shared context menu.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;

		if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.state.isInterceptEnabled()))
			if (contextMenu == null) {
				contextMenu = new ContextMenuWindow(getContext());
				EditText.setContextMenuWindow(contextMenu);
				contextMenu.setTouchPosition((int) event.getX(), (int) event.getY());
			} else {
				contextMenu.setTouchPosition((int) event.getX(), (int) event.getY());
			}
		return intercept;
	}

	/**
	 * All outside additions are rejected so the layers added by initLayers keep their fixed order.
	 */
	public void addView(View view) {
		throw new UnsupportedOperationException("Cannot add view from outside.");
	}

	public void addView(View view, int slotIndex) {
		throw new UnsupportedOperationException("Cannot add view from outside.");
	}

	public void addView(View view, int slotIndex, int coordinateScheme) {
		throw new UnsupportedOperationException("Cannot add view from outside.");
	}

	public void addView(View view, ViewGroup.LayoutParams lp) {
		throw new UnsupportedOperationException("Cannot add view from outside.");
	}

	public void addView(View view, int slotIndex, ViewGroup.LayoutParams lp) {
		throw new UnsupportedOperationException("Cannot add view from outside.");
	}

	public void bringChildToFront(View view) {
		throw new UnsupportedOperationException("Cannot adjust layer index.");
	}

	protected void onMeasure(int widthMeasure, int heightMeasure) {
		super.onMeasure(widthMeasure, heightMeasure);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void requestLayout() {
		super.requestLayout();
	}

	public void notify(AppEvent event) {
		// Other event types are ignored here.
		if (event.type == EventDispatcher.EVENT_LAYER_READY)
			onLayerReady();
	}

	public void onContextMenuItemClick(ContextMenuItem item, Object arg1) {
	}

	public void onContextMenuShow() {
	}

	public void onContextMenuHide() {
	}
}
