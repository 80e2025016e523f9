/*
 * Shows a window switcher by driving one registered animation at a time, chosen by currentType
 * from pageMap. Touches go to a SwipeGestureDetector, whose start and move callbacks are forwarded
 * to the current animation, and a finger release calls its onRelease. onDraw advances the
 * animation when no swipe is in progress, then draws it. When a visible animation finishes, the
 * view reports the final index to the listener, hides itself and releases cached bitmaps. The
 * animations share screenSize, pageSize, gap and currentIndex; updateLayout recomputes these and
 * calls setup() on each animation. Dispatcher events trigger a relayout, a synthetic release or a
 * theme refresh.
 */
package com.uc.widget.switcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DebugLog;
import com.uc.util.Utilities;

import java.util.ArrayList;

public final class WindowSwitcherView extends View implements NotificationListener, SwipeListener
{
    // 屏幕大小
    Point screenSize = new Point();
    // 页面大小
    Point pageSize = new Point();
    // gap
    int gap;
    // 当前页面ID
    int currentIndex = 0;
    // 状态记录
    OwnerRef ownerRef = new OwnerRef(this);
    // 当前动画
    private int currentType;
    // 页面管理器
    private PageBitmapCache pageManager;
    // 手势识别器
    private SwipeGestureDetector gestureDetector;
    // 监听器
    private WindowSwitcherListener listener;
    // 显示动画映射
    private SparseArray pageMap = new SparseArray();
    /**
     * Holds the same animations as pageMap, in registration order, so updateLayout can call
     * setup() on each one.
     */
    private ArrayList pageList = new ArrayList();
    // 状态标记
    private boolean touching = false; // 点击中
    private boolean animating = false; // 动画中
    private boolean visible = false; // 可见
    private boolean swipeActive = false; // 可滑动
    boolean pendingShow = false; // 打开
    // fps统计
    private int frameCount = 0;
    private long fpsElapsed = 0;
    private long lastFrameTime = System.currentTimeMillis();
    
    public WindowSwitcherView(Context context, WindowSwitcherListener listener)
    {
        super(context);
        this.listener = listener;
        this.pageManager = new PageBitmapCache(listener);
        this.setWillNotDraw(false);
        this.gestureDetector = new SwipeGestureDetector(context, this);
        
        // Set before any animation is built because FloatAnimator reads it in its constructor and
        // setSpeed. updateLayout runs before registration so animations built afterwards read the
        // current sizes in their own setup, and since pageList is still empty no setup() runs
        // twice.
        BaseAnimation.DEFAULT_DURATION = (int) context.getResources().getDimension(
                R.dimen.window_switcher_animaiton_standard_amount);
        
        updateLayout();
        
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_SCREEN_SIZE_CHANGED);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_ACTIVE_STATE_CHANGED);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        
        registerPage(BaseAnimation.ACTION_BACK, new GestureHandler(this));
        registerPage(BaseAnimation.ACTION_SHOW_NEXT, new ZoomTransition(this));
        registerPage(BaseAnimation.ACTION_PREVIOUS, new PushLeftAnimation(this));
        registerPage(BaseAnimation.ACTION_NEXT, new PushRightAnimation(this));
        registerPage(BaseAnimation.ACTION_RESTORE, new FlingBackAnimation(this));
        registerPage(BaseAnimation.ACTION_DRAG, new FlingForwardAnimation(this));
        registerPage(BaseAnimation.ACTION_SHOW_PREV, new SlideTransition(this));
        registerPage(BaseAnimation.ACTION_FLING, new FadeTransition(this));
        registerPage(BaseAnimation.ACTION_COMMIT, new CarouselLayer(this));
        registerPage(BaseAnimation.ACTION_SWIPE_LEFT, new BounceAnimation(this));
        registerPage(BaseAnimation.ACTION_SETTLE, new StackAnimation(this));
        registerPage(BaseAnimation.ACTION_CANCEL, new SingleCardAnimation(this));
        registerPage(BaseAnimation.ACTION_SLIDE_OUT, new SlidePageController(this));
        
        // switchTo looks the action up in pageMap, so it must follow registration; ACTION_BACK is
        // the first animation.
        this.switchTo(BaseAnimation.ACTION_BACK, false, 0);
        
        this.applyTheme();
    }
    
    @Override
    protected final void onDraw(Canvas canvas)
    {
        // update() runs only when no swipe is in progress, and its result decides whether the
        // animation is still running.
        BaseAnimation page = (BaseAnimation) pageMap.get(currentType);
        
        // 更新动画状态
        if (!touching)
        {
            animating = page.update();
        }
        
        // 调用当前动画的绘图函数
        page.draw(canvas);
        
        // 动画状态标志
        if (visible && !animating && !touching)
        {
            final int index = currentIndex;
            String message = "switch window to " + String.valueOf(index);
            
            visible = false;
            DebugLog.flush();
            listener.onSwitched(index);
            this.setVisibility(View.GONE);
            pageManager.releaseAll();
        }
        
        // 临时fps统计
        long currentTime = System.currentTimeMillis();
        // Counts frames per second of wall time; the counters restart each time a full second has
        // accumulated.
        fpsElapsed += (currentTime - lastFrameTime);
        frameCount++;
        if (fpsElapsed >= 1000)
        {
            String message = "FPS: " + String.valueOf(frameCount);
            fpsElapsed = 0;
            frameCount = 0;
        }
        
        lastFrameTime = currentTime;
        
        // Requesting the next frame only while visible keeps the update/draw loop running until
        // the finish branch above hides the view.
        if (visible)
        {
            invalidate();
        }
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
        // 接受点击
        if (!animating)
        {
            gestureDetector.handleTouch(event);
        }
        
        // 处理一般点击，例如放手，点击呼出icon改变等等
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                
                pendingShow = false;
                touching = gestureDetector.isSwiping();
                swipeActive = true;
                
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                touching = gestureDetector.isSwiping();
                
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                touching = false;
                
                // swipeActive is set on ACTION_DOWN and cleared by onSwipeStart, so the detector
                // is cancelled on release only when no swipe began after the press.
                if (swipeActive)
                {
                    gestureDetector.cancel();
                }
                
                // 通知当前动画放手
                BaseAnimation action = (BaseAnimation) pageMap.get(currentType);
                
                if (action != null)
                {
                    action.onRelease();
                }
                
                break;
            }
        }
        
        // 不处理动画中的消息事件
        if (!animating)
        {
            // 主要处理类似widget之类的操作时被意外唤醒
            if (event.getPointerCount() < 2)
            {
                if (!visible)
                {
                    gestureDetector.cancel();
                }
            }
            
            // 需要打开，并且找到合适的swipe手势
            if (gestureDetector.isSwiping())
            {
                // Showing needs a swipe in progress, pendingShow set and the view hidden; the view
                // relays out, becomes visible and starts the invalidate loop before notifying the
                // listener.
                if (!visible && pendingShow)
                {
                    pendingShow = false;
                    updateLayout();
                    visible = true;
                    this.setVisibility(View.VISIBLE);
                    invalidate();
                    DebugLog.flush();
                    listener.onShown();
                    StatsModel.addCustomStats("ges_07");
                }
            }
        }
        
        // Returning visible means events are consumed only while the switcher is showing.
        return visible;
    }
    
    /**
     * @return 当前页面总数
     */
    final int getPageCount()
    {
        return pageManager.getCurrent();
    }
    
    /**
     * 更新当前页面对应的bitmap
     * @return Bitmap
     */
    final Bitmap getPageBitmap(int index)
    {
        return pageManager.obtain(index);
    }
    
    /**
     * 缓存的bitmap
     * @return Bitmap
     */
    final Bitmap getCurrentBitmap()
    {
        return pageManager.getBitmap();
    }
    
    /**
     * 清除所有页面的bitmap，重载
     */
    final void reloadPages()
    {
        // 释放所有缓存的Bitmap
        pageManager.clearSpare();
    }
    
    /**
     * 切换到对应的动画类型
     * @param action - 动画类型
     * @param isCommit
     * @param direction
     */
    final void switchTo(int action, boolean isCommit, int direction)
    {
        // currentType changes before start() so the next onDraw updates and draws the new
        // animation.
        this.currentType = action;
        
        BaseAnimation page = (BaseAnimation) pageMap.get(this.currentType);
        page.start(isCommit, direction);
        
        if (isCommit)
        {
            StatsModel.addCustomStats("ges_08");
        }
    }
    
    /**
     * 添加一个空白页面，并通知监听器处理
     */
    final void addPage()
    {
        // The new page goes right after the listener's current index: with current index 2, page 3
        // is added and selected before the bitmap cache shifts.
        currentIndex = listener.getCurrentIndex();
        currentIndex++;
        listener.onPageAdded(currentIndex);
        pageManager.shiftUp(currentIndex);
        String message = "add at " + String.valueOf(currentIndex);
        StatsModel.addCustomStats("ges_10");
    }
    
    /**
     * 移除一个页面，并通知监听器处理
     */
    final void removePage()
    {
        currentIndex = listener.getCurrentIndex();
        listener.onPageRemoved(currentIndex);
        pageManager.shiftDown(currentIndex);
        String message = "remove at " + String.valueOf(currentIndex);
        // 当索引超出当前页面数时，需要向前退一页
        if (currentIndex > (pageManager.getCurrent() - 1))
        {
            currentIndex -= 1;
        }
        
        StatsModel.addCustomStats("ges_09");
    }
    
    /**
     * 注册动画类型
     * @param type
     * @param action
     */
    private void registerPage(int type, BaseAnimation action)
    {
        pageMap.append(type, action);
        pageList.add(action);
    }
    
    /**
     * 各种几何相关信息
     */
    private void updateLayout()
    {
        screenSize.x = Utilities.cachedWidth;
        screenSize.y = Utilities.cachedHeight;
        // Pages take 60% of each screen dimension and the gap 10% of the width, so a 1080 x 1920
        // screen gives 648 x 1152 pages with a 108 px gap. Every registered animation then
        // recomputes its own geometry.
        pageSize.x = (int) (screenSize.x * 0.6f);
        pageSize.y = (int) (screenSize.y * 0.6f);
        gap = (int) (screenSize.x * 0.1f);
        
        for (int i = 0, count = pageList.size(); i < count; i++)
        {
            ((BaseAnimation) pageList.get(i)).setup();
        }
    }
    
    /**
     * 重新初始化Theme
     */
    private void applyTheme()
    {
        ThemeManager.getInstance().refresh();
        setBackgroundColor(ResourceProvider.getColor("window_switcher_bg_color"));
    }
    
    @Override
    public final boolean onSwipeStart(SwipeGestureDetector detector)
    {
        // Clearing swipeActive stops the following ACTION_UP from cancelling the detector, and
        // returning true puts the detector into its swiping state.
        swipeActive = false;
        final BaseAnimation action = (BaseAnimation) pageMap.get(currentType);
        action.onTouchDown(detector);
        
        return true;
    }
    
    @Override
    public final boolean onSwipeMove(SwipeGestureDetector detector)
    {
        final BaseAnimation action = (BaseAnimation) pageMap.get(currentType);
        action.onTouchMove(detector);
        
        return true;
    }
    
    public final void restoreState(int position, int page)
    {
        pageManager.setCurrent(position);
        currentIndex = page;
    }
    
    @Override
    public final void notify(AppEvent event)
    {
        if (event.type == EventDispatcher.EVENT_SCREEN_SIZE_CHANGED)
        {
            updateLayout();
            // A size change triggers a relayout; if the switcher is showing, a synthetic release
            // makes the current animation settle in the new geometry.
            if (this.getVisibility() == VISIBLE)
            {
                sendCancelTouch();
            }
        }
        
        else if (event.type == EventDispatcher.EVENT_ACTIVE_STATE_CHANGED)
        {
            // event.data is unboxed, so it must be a Boolean for this event type.
            boolean isActivate = (Boolean) event.data;
            if (!isActivate)
            {
                sendCancelTouch();
            }
        }
        
        else if (event.type == EventDispatcher.EVENT_THEME_CHANGED)
        {
            applyTheme();
        }
    }
    
    // 发一个ACTION_UP消息处理放手时的状态
    private void sendCancelTouch()
    {
        // The synthetic ACTION_UP at (0, 0) goes through dispatchTouchEvent, so onTouchEvent runs
        // the normal release path: touching is cleared and the current animation's onRelease() is
        // called.
        final MotionEvent cancel = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_UP, 0.0f, 0.0f, -1);
        dispatchTouchEvent(cancel);
    }
}
