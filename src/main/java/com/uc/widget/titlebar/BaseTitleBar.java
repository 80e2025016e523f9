/*
 * Hosts the address bar content inside a frame container, with a progress bar pinned to the
 * container's bottom, and adds slide animations, theme refreshes and a security indicator.
 * initViews builds the children, and the constructor then registers for EVENT_TYPE_3 so that each
 * such event calls refresh, which reloads themed drawables and reapplies mCurrentState through
 * updateState. updateState either swaps the content's left icon or builds a warning strip below
 * the container. setTopOffset and animateTo move the bar vertically unless setLocked(true) is in
 * effect, and draw paints the skin and background behind the children. setListener must be called
 * before any update to state 0, because that branch calls the listener directly.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.skinmgmt.SkinDrawer;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

/**
 * 1.内置了AddressBarView作为content, 下方附带进度条.
 * 2.定义了通用的setState，getState等接口.
 */
public abstract class BaseTitleBar extends RelativeLayout implements NotificationListener {
	
	/**
	 * Clears the will-not-draw flag that layouts carry by default, so the overridden draw that
	 * paints the skin and background is still called. initViews runs before registration, so a
	 * refresh triggered by an event always finds the children built.
	 */
	public BaseTitleBar(Context context){
		super(context);
		setWillNotDraw(false);
		this.context = context;
		initViews();
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_3);
	}


	/**
	 * Overridable. An override must still create mContent, mContainer and mProgressBar, because
	 * refresh, draw, updateState and the progress methods use them without null checks.
	 */
	protected void initViews(){
        ThemeManager.getInstance().getResourceProvider();
        mProgressMarginBottom = (int)ResourceProvider.getDimension(R.dimen.progressbar_margin_bottom);
        int progHeight = (int) ResourceProvider.getDimension(R.dimen.progressbar_height_nonac);
        mContent = new AnimatedTitleBar(context);
        mBarHeight = (int)ResourceProvider.getDimension(R.dimen.address_bar_height);
        mContainer = new FrameLayout(context);
        // The container needs its own id because the progress bar here and the warning view in
        // updateState are positioned by rules that reference it.
        mContainer.setId(Utilities.nextId());
        mContainer.addView(mContent, new FrameLayout.LayoutParams(-1, mBarHeight));
        addView(mContainer, new RelativeLayout.LayoutParams(-1, mBarHeight));

        mProgressBar = new ProgressBar(context);
        // Starts hidden and is revealed by setProgressVisibility. While it stays INVISIBLE, draw
        // skips everything once the bar has slid fully above the top.
        mProgressBar.setVisibility(View.INVISIBLE);
        android.widget.RelativeLayout.LayoutParams lp1 = new android.widget.RelativeLayout.LayoutParams(-1, progHeight);
        // The rule aligns the bar to the container by its id, and the bottom margin then lifts it
        // by progressbar_margin_bottom.
        lp1.addRule(8, mContainer.getId());
        lp1.bottomMargin = mProgressMarginBottom;
        addView(mProgressBar, lp1);
        // The bar's own height reserves address_bar_height plus the progressbar_height dimension,
        // which is read separately from the progressbar_height_nonac value used for the progress
        // bar view.
        LayoutParams lprt = new RelativeLayout.LayoutParams(-1, (int)ResourceProvider.getDimension(R.dimen.address_bar_height) + 
        (int)ResourceProvider.getDimension(R.dimen.progressbar_height));
        setLayoutParams(lprt);
    }

	/**
	 * Only EVENT_TYPE_3 is handled; any other event type is ignored.
	 */
	@Override
	public void notify(AppEvent event) {
       if (event.type == EventDispatcher.EVENT_TYPE_3){
    	   refresh();
        }
	}
	
    public final ProgressBar getProgressBar(){
        return mProgressBar;
    }

    public final AddressBarView getContentView(){
        return mContent;
    }

    public final int getBarHeight(){
        return mBarHeight;
    }

    public final TextView getWarningView(){
        return mWarningView;
    }

    /**
     * Reloads only the themed drawables that were already loaded, so icons and a background that
     * were never needed stay unloaded; it then retints the progress bar and the content.
     * Reapplying mCurrentState with flag true puts the fresh icon drawables on the content, and
     * with the initial state 10 it only reschedules mHideProgressTask. In AC builds the redraw is
     * requested with postInvalidate; otherwise invalidate is called directly.
     */
    public void refresh() {
        if (mSafeIcon != null) {
            loadSafeIcons(true);
        }

        if (mBackground != null) {
            loadBackground();
        }
        mProgressBar.onThemeChanged();
      
        // The fullscreen background color is applied only when the progress bar already has a
        // background drawable.
        if (mProgressBar.getBackground() != null) {
            ThemeManager thememanager = ThemeManager.getInstance();
            thememanager.getResourceProvider();
            mProgressBar.setBackgroundColor(ResourceProvider.getColor("progressbar_bg_color_on_fullscreen"));
        }
        mContent.loadDrawables();
        updateState(mCurrentState, true);
        if(Utilities.isACVersion()){
            postInvalidate();
        } else {
            invalidate();
        }
    }

    /**
     * With force false, the three icons are loaded only on first use. All three are loaded
     * together, so a non-null mSafeIcon means the other two were loaded as well.
     */
    private void loadSafeIcons(boolean force) {
        if (force || mSafeIcon == null) {
            ThemeManager thememanager = ThemeManager.getInstance();
            ResourceProvider resprovider = thememanager.getResourceProvider();
            mSafeIcon = resprovider.getDrawable("address_safe.png");
            mHttpsSafeIcon = resprovider.getDrawable("https_safe.png");
            mHttpsUnsafeIcon = resprovider.getDrawable("https_unsafe.png");
        }
    }

    private void loadBackground() {
        ThemeManager thememanager = ThemeManager.getInstance();
        ResourceProvider resprovider = thememanager.getResourceProvider();
        mBackground = resprovider.getDrawable("titlebar_bg.fixed.9.png");
    }

    public final void setTouchEnabled(boolean enable) {
        if (enable != mTouchEnabled) {
            mTouchEnabled = enable;
        }
    }

    public final boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    /**
     * When touch is disabled, the event is neither passed to children nor consumed. Any Throwable
     * from the children's handling is swallowed and the event is reported as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        boolean ret = false;
        if (mTouchEnabled) {
            try{
            ret = super.dispatchTouchEvent(motionevent);
            } catch(Throwable tr){
                ret = false;
            }
        }
    
        return ret;
    }

    public final boolean isShowing() {
        return mShowing;
    }

    /**
     * setAnimation(null) detaches any running animation from this view, and mShowing is reset at
     * the same time.
     */
    public final void cancelAnimation() {
        mShowing = false;
        setAnimation(null);
    }

    public final int getSavedOffset() {
        return mSavedOffset;
    }

    public final int getTopPosition() {
        return getTop();
    }

    /**
     * Animates from offset count back to 0 over 200 ms. For example, with a 60 px bar,
     * slideTo(-40) runs from -40 to 0, while slideTo(-90) starts clamped at -60 inside animateTo.
     */
    public final void slideTo(int count) {
        animateTo(count, 0, false, false, 200L);
    }

    /**
     * Moves the view so that its top equals count; with the top at -30, setTopOffset(-10) shifts
     * it by 20. The top margin is set to the new top so a later layout pass keeps the position
     * instead of undoing the offset. Reaching 0 turns the background back on, and while locked
     * nothing changes.
     */
    public final void setTopOffset(int count) {
        if (mLocked) {
            return;
        } else {
            offsetTopAndBottom(count - getTop());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
            lp.topMargin = getTop();
            if(Utilities.isACVersion() && count ==0){
                requestLayout();
            }
           if (count == 0 && mBackgroundVisible == false) {
            	mBackgroundVisible = true;
            }
            invalidate();
        }
    }

    /**
     * Only the layout params change. The bar moves its full height above the top at the next
     * layout pass, because nothing here offsets the view or requests a layout.
     */
    public final void hideTop() {
        LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.topMargin = -1 * mBarHeight;
    }

    /**
     * Records targetY as the saved offset and plays a TranslateAnimation whose travel is capped at
     * one bar height. With a 60 px bar, going from 100 to 0 moves the end to 40; going from -90
     * clamps the start to -60 and keeps the end at 0; going from -40 to 0 clamps nothing. The
     * listener receives flag, targetY and newPosition. While locked, nothing happens and the saved
     * offset is unchanged.
     */
    public final void animateTo(int fromY, int targetY, boolean flag, boolean newPosition, long duration) {
        if (mLocked == true) {
        	
        } else {
            mSavedOffset = targetY;
            ThemeManager thememanager = ThemeManager.getInstance();
            thememanager.getResourceProvider();
            int barHeight = (int)ResourceProvider.getDimension(R.dimen.address_bar_height);
            int toY;
            //起点不超出一个栏高, 距离超过栏高时终点相应缩短
            if (fromY < -barHeight) {
                fromY = -barHeight;
                toY = targetY;
            } else {
                toY = fromY - targetY > barHeight ? fromY - barHeight : targetY;
            }

            // A TranslateAnimation shifts only the rendering relative to the current layout
            // position; the view's real top does not change.
            Animation tanimation = new TranslateAnimation(0.0F, 0.0F, fromY, toY);
            tanimation.setDuration(duration);
            tanimation.setAnimationListener(new TitleBarAnimationListener(
                                                        this, flag, targetY, newPosition));
            startAnimation(tanimation);
        }
    }

    //绘制background
    @Override
    public void draw(Canvas canvas) {
       // The bar counts as at the top when getTop() plus the bar height falls below a tiny
       // epsilon, meaning it is fully scrolled out; a top of -60 with a 60 px bar qualifies. In
       // that case, with the progress bar INVISIBLE, neither background nor children are drawn.
       // Otherwise, if mBackgroundVisible is set, the skin fills the clip rect, the nine-patch
       // background covers the full bar height and the children are drawn on top.
       if (getTop() + mBarHeight < 0.000001F) {
    	   isAtTop = true;
        } else {
        	isAtTop = false;
        }
       //完全移出顶部且进度条不可见时不绘制
       if (!isAtTop || mProgressBar.getVisibility() != View.INVISIBLE) {
            if (mBackgroundVisible) {
                if (SkinDrawer.isAvailable()) {
                    // The rect keeps the part of the bar still on screen; with the top at -20 and
                    // a 60 px bar, it spans local rows 20 to 60.
                    mClipRect.set(0, Math.abs(getTop()), getWidth(), mBarHeight);
                    SkinDrawer.drawBackground(canvas, mClipRect, 1);
                }

                if (mBackground == null) {
                    // Loaded on the first draw if refresh has not already loaded it.
                    loadBackground();
                }

                mBackground.setBounds(0, 0, getWidth(), mBarHeight);
                mBackground.draw(canvas);
            }
            super.draw(canvas);
        }
    }

    /**
     * Starting (true) resets the bar, loads the security icons on first use so that later state
     * updates have drawables, and starts loading. Stopping (false) sets progress to 1.0F with
     * false as the second argument, whereas setProgress passes true.
     */
    public final void showProgress(boolean showStat) {    	
        if (showStat) {
            mProgressBar.reset(false);
            loadSafeIcons(false);
            mProgressBar.startLoading(true);
        } else {
            mProgressBar.setProgress(1.0F, false);
        }
    }

    /**
     * reset runs only on a change to VISIBLE. The invalidate below runs on every call, even when
     * the visibility is unchanged.
     */
    public final void setProgressVisibility(int pro) {
        if (mProgressBar.getVisibility() != pro) {
            if (pro == View.VISIBLE) {
                mProgressBar.reset(false);
            }
            mProgressBar.setVisibility(pro);
        }
        mProgressBar.invalidate();
    }

    public final boolean isProgressVisible(){
        boolean flag = false;
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            flag = true;
        }
        return flag;
    }

    public final float getProgress(){
        return mProgressBar.getProgress();
    }

    public final void setProgress(float val) {
        mProgressBar.setProgress(val, true);
    }

    public final void setUrl(String s, boolean forceUpdate) {
        mContent.setUrlText(s, forceUpdate);
    }

    public final void setListener(TitleBarListener titlebarlistener) {
        mListener = titlebarlistener;
    }

    public final void setLocked(boolean lockstay) {
        mLocked = lockstay;
    }

    /**
     * 设置安全状态并更新地址栏图标.
     * @param state
     *        the state of [Security state].
     */
    public final void setState(int state) {
        updateState(state, true);
    }

    /**
     * getState.
     *
     * @return [Security state].
     */
    public final int getState() {
        return mCurrentState;
    }


    /**
     * 根据安全状态更新图标, 1/2/3时显示警告栏.
     *
     * @param state
     */
    public final void updateState(int state, boolean flag) {
        // First hides any visible warning and cancels a pending mHideProgressTask. State 0 shows
        // the safe icon and reports the content's input region to mListener; 5 shows the
        // HTTPS-safe icon; 1, 2 and 3 build the warning strip; 4, 6 and 7 show the HTTPS-unsafe
        // icon; 10 and any other value fall through to the flag step. Until showProgress(true)
        // first loads the icons, the icon drawables passed here are null. flag matters only on the
        // fall-through path.
        if (mWarningView != null && mWarningView.getVisibility() == View.VISIBLE) {
            mWarningView.setVisibility(8);
        }
        mHandler.removeCallbacks(mHideProgressTask);

        if (state == 0) {
            mContent.setLeftIcon(mSafeIcon);
            mListener.onBoundsChanged(mContent.getInputRegion());
        } else if (state == 5) { 
            mContent.setLeftIcon(mHttpsSafeIcon);
        } else {
        	// State 10 bypasses both checks below and goes straight to the flag step.
        	if (state != 10) {
        		if (state == 1
        			|| state == 2
        			|| state == 3) {
        		// A new warning view is built and added for each of states 1, 2 and 3, in place of the
        		// previous one.
        		if (mWarningView != null) {
        		    removeView(mWarningView);
        		}
        		mWarningView = new TextView(context);
                mWarningView.setTextSize(0, Utilities.dipToPx(mContext, 16F));
                mWarningView.setTextColor(-1);
                mWarningView.setMaxLines(2);
                mWarningView.setBackgroundColor(Color.argb(255, 185, 32, 32));
            	Drawable icon = ThemeManager.getInstance().getResourceProvider().getDrawable("warning_safe.png");
                // setCompoundDrawables uses whatever bounds the drawable already has, so the
                // icon's intrinsic size is applied when the theme provides one.
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            	}
                mWarningView.setCompoundDrawables(icon, null, null, null);
                mWarningView.setCompoundDrawablePadding(3);
                // The strip is placed by a rule on the container's id, and its height comes from
                // url_safe_panel_height.
                android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                        -1, (int) ResourceProvider.getDimension(R.dimen.url_safe_panel_height));
                params.addRule(3, mContainer.getId());
                addView(mWarningView, params);
                mWarningView.setClickable(true);
                // A tap passes the current state through TitleBarClickHandler to the listener's
                // onOffsetChanged.
                mWarningView.setOnClickListener(new TitleBarClickHandler(this));
                mContent.setLeftIcon((Drawable) null);

                if(state == 1){
                    TextView textview7 = mWarningView;
                    ThemeManager thememanager7 = ThemeManager.getInstance();
                    thememanager7.getResourceProvider();
                    textview7.setText(ResourceProvider.getString(747));
                    
                } else if(state == 2){
                    TextView textView = mWarningView;
                    ThemeManager themeManager = ThemeManager.getInstance();
                    themeManager.getResourceProvider();
                    textView.setText(ResourceProvider.getString(748));
                    
                } else if(state == 3){
                    TextView textView = mWarningView;
                    ThemeManager themeManager = ThemeManager.getInstance();
                    themeManager.getResourceProvider();
                    textView.setText(ResourceProvider.getString(749));
                }
                mWarningView.setVisibility(0);
                // The state is recorded here because the early return skips both the flag step and
                // the assignment at the end.
                mCurrentState = state;
                return;
        		}
        		if (state == 4 || state == 6 || state == 7) {
                    mContent.setLeftIcon(mHttpsUnsafeIcon);
                    mCurrentState = state;
                    return;
            	}
        	}
        	// flag true reposts mHideProgressTask 200 ms later, removing any pending copy first so
        	// that only one is queued. flag false clears the left icon at once.
        	if (flag) {
                mHandler.removeCallbacks(mHideProgressTask);
        		mHandler.postDelayed(mHideProgressTask, 200L);    			
        	} else {
                mContent.setLeftIcon((Drawable)null);        			
        	}
        }

        mCurrentState = state;
    }

    protected AnimatedTitleBar mContent;
    protected FrameLayout mContainer;
    protected Context context;
    protected TitleBarListener mListener;
    protected int mBarHeight;
    ProgressBar mProgressBar;
    /**
     * Null until the first update to state 1, 2 or 3; each such update replaces it with a new
     * view.
     */
    private TextView mWarningView;
    private Drawable mSafeIcon;
    private Drawable mHttpsSafeIcon;
    private Drawable mHttpsUnsafeIcon;
    private boolean mLocked;
    /**
     * The targetY of the last animateTo that ran while unlocked.
     */
    private int mSavedOffset;
    boolean mShowing;
    /**
     * Recomputed on every draw from the current top.
     */
    private boolean isAtTop;
    int mProgressMarginBottom;
    /**
     * Loaded lazily by draw, and reloaded by refresh once it has been loaded.
     */
    private Drawable mBackground = null;
    /**
     * Starts at 10, which updateState treats as the fall-through state with no icon or warning of
     * its own.
     */
    int mCurrentState = 10;
    private boolean mTouchEnabled = true;
    private Rect mClipRect = new Rect();
    /**
     * Set back to true by setTopOffset(0). When false, draw skips the skin and background but
     * still draws the children.
     */
    boolean mBackgroundVisible = true;
    /**
     * Created on the constructing thread's looper, so mHideProgressTask runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mHideProgressTask = new ClearDrawableTask(this);

}
