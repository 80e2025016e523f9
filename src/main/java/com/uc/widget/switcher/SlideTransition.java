/*
 * Moves the current page left and the next page right while the middle item drops in from above
 * the screen: an add-page image with fewer than ten pages, otherwise the full logo. Vertical drag
 * sets progress directly in onTouchMove. onRelease picks a target of 1 or 0 from isMoved, and
 * update animates toward it and switches the host to ACTION_FLING or ACTION_PREVIOUS at the
 * matching end. When delayed, start begins at progress 1 and runs back toward 0. start also arms
 * firstFrame so the next move records a new origin, and theme changes reload the drawables.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ThemeManager;

/**
 * 页面上下滑动的动画
 */
final class SlideTransition extends BaseAnimation implements NotificationListener {

    /**
     * 父视图引用
     */
    WindowSwitcherView host;

    /** 所有绘制的Item */
    private PageCard[] pageViews = new PageCard[2];

    /** 国际化的Logo */
    private IntlLogoDrawable intlLogo;
    
    /** 手指拖动时，初始的距离 */
    private float dragOriginX;
    
    /** 手指要拖动的距离 */
    private float dragRange;
    
    /** 拖动的百分比 */
    private float progress;
    
    /** 左侧当前item的起始位置和结束位置 */
    private float leftStartX, leftEndX;
    
    /** 右侧下一个item的起始位置和结束位置 */
    private float rightStartX, rightEndX;
    
    /** 中间"新建"图标的上下移动的位置 */
    private float pageStartY, pageEndY;
    /**
     * Vertical travel of the logo, from just above the screen to one logo height above the
     * vertically centred page row.
     */
    private float logoStartY, logoEndY;

    /** 中间"新建"图标的大小 */
    private int logoWidth, logoHeight;

    /** 中间"新建"图标 */
    private Drawable addWallpaperDrawable;
    private Drawable fullLogoDrawable;
    
    /** 是否要延迟开始拖动 */
    private boolean pendingStart = false;

    /** 是否还未正式开始拖动 */
    private boolean firstFrame = true;

    /** 手指向下移动的幅度是否超过阈值 */
    private boolean isMoved = false;

    /**
     * logoWidth and logoHeight must be read before setup, which uses logoHeight for logoStartY and
     * logoEndY.
     */
    public SlideTransition(WindowSwitcherView switcherView) {
        host = switcherView;
        for (int i = 0; i < pageViews.length; i++) {
            pageViews[i] = new PageCard(host.getContext());
        }

        // 国际版文本需要按行拆分，自行绘制
        if (SettingModel.isInternationalVersion()) {
            intlLogo = new IntlLogoDrawable();
        }

        // 监听主题的修改消息，用于自行需要绘制的背景图
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);

        logoWidth = (int) host.getResources().getDimension(R.dimen.window_switcher_full_image_width);
        logoHeight = (int) host.getResources().getDimension(R.dimen.window_switcher_full_image_height);

        setup();
        loadDrawables();
    }

    private void loadDrawables() {
        addWallpaperDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable("add_wallpaper.9.png");
        if (SettingModel.isInternationalVersion()) {
            intlLogo.setUp();
        } else {
            fullLogoDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable("new_window_full_logo.png");
        }
    }

    /**
     * 准备数据
     */
    @Override
    public void setup() {
        // 计算起始位置、结束位置
        leftStartX = (host.screenSize.x - host.gap) / 2 - host.pageSize.x;
        // Example with screen 1080x1920, page 300x500 and gap 20: the current page's left edge
        // goes from 230 to 70, the next page's from 550 to 710, and the add image top from -500 to
        // 210. At progress 0 the two pages sit side by side, centred on the gap.
        leftEndX = (host.screenSize.x - 3 * host.pageSize.x) / 2 - host.gap;
        rightStartX = (host.screenSize.x + host.gap) / 2;
        rightEndX = (host.screenSize.x + host.pageSize.x) / 2 + host.gap;

        pageStartY = -host.pageSize.y;
        pageEndY = (host.screenSize.y - 3 * host.pageSize.y) / 2;
        logoStartY = -logoHeight;
        logoEndY = (host.screenSize.y - host.pageSize.y) / 2 - logoHeight;

        // The drag distance equals the add image's vertical travel, 710 in the example, so one
        // finger pixel moves the image about one pixel.
        dragRange = Math.abs(pageEndY - pageStartY);
        interpolator.setSpeed(dragRange * 0.9f);
    }

    /**
     * 绘制背景和两个页面
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {

        // 绘制当前页面，使用第一个绘图层
        pageViews[0].setBitmap(host.getPageBitmap(host.currentIndex));
        pageViews[0].draw(canvas);

        // 绘制最后一个添加的图标
        if (host.getPageCount() >= 10) {
            if (SettingModel.isInternationalVersion()) {
                intlLogo.draw(canvas);
            } else {
                fullLogoDrawable.draw(canvas);
            }
        } else {
            addWallpaperDrawable.draw(canvas);
        }

        // 绘制下一个页面，使用第二个绘图层
        if (host.currentIndex < host.getPageCount() - 1) {
            pageViews[1].setBitmap(host.getPageBitmap(host.currentIndex + 1));
            pageViews[1].draw(canvas);
        }

    }

    @Override
    public void onTouchMove(SwipeGestureDetector detector) {
        pushHistory(detector);
        // Recomputed on every move from the Y history filled by pushHistory, so onRelease sees the
        // value from the last move. Only a downward change over 12 pixels counts.
        isMoved = (yHistory[2] - yHistory[0]) > 12.0f;

        // 第一次拖动时，开始监听手指的移动
        if (firstFrame) {
            firstFrame = false;
            // 设置当前坐标为拖动的起始位置
            dragOriginX = detector.getCenterY();

            // 如果是延迟始的拖动，则将当前坐标移动来抵消延迟效果
            if (pendingStart) {
                pendingStart = false;
                // For a delayed start, progress begins at 1, so the origin is moved up by
                // dragRange. Example: a finger at Y 800 gives origin 90 and progress (800-90)/710
                // = 1, so the layout does not jump on the first move.
                dragOriginX -= dragRange;
            }
        }
        // 计算百分比=当前滑动的距离/要滑动的总距离
        progress = (detector.getCenterY() - dragOriginX) / dragRange;
        // 超出范围时限制百分比，并通知宿主切换状态
        if (progress > 1f) {
            progress = 1f;
            host.switchTo(ACTION_FLING, false, 0);

        } else if (progress < 0.0f) {
            progress = 0.0f;
            host.switchTo(ACTION_PREVIOUS, true, 0);
        }
        
        applyPosition();
    }

    /**
     * This only sets the target; update then carries progress there and performs the switch.
     */
    @Override
    public void onRelease() {
        // 手指离开后，根据是否拖动设置动画的目标百分比
        if (isMoved) {
            interpolator.setTarget(1.0f);
        } else {
            interpolator.setTarget(0.0f);
        }
    }

    @Override
    public boolean update() {
        // 每帧按百分比进行插值
        progress = interpolator.interpolate(progress);

        // The end that is checked depends on isMoved. A moved gesture finishes at 1 with
        // ACTION_FLING and direction 1; any other finishes at 0 with ACTION_PREVIOUS.
        if (isMoved) {
            // 滑动完毕后，切换到目标页面
            if (progress >= 1f) {
                progress = 1f;
                host.switchTo(ACTION_FLING, false, 1);
            }
        } else {
            // 滑动完毕后，切换到之前页面
            if (progress <= 0f) {
                progress = 0f;
                host.switchTo(ACTION_PREVIOUS, true, 0);
            }
        }
        
        applyPosition();

        return true;
    }

    /**
     * A delayed start runs from 1 toward 0, and any other start from 0 toward 1. A nonzero
     * direction marks the gesture as moved, which selects the end update checks.
     */
    @Override
    public void start(boolean delayed, int direction) {
        pendingStart = delayed;
        progress = delayed ? 1f : 0f;
        
        isMoved = (direction != 0);
        
        interpolator.restart();

        if (delayed) {
            interpolator.setTarget(0f);
        } else {
            interpolator.setTarget(1f);
        }

        firstFrame = true;
        applyPosition();
    }

    /**
     * 准备每个绘图层的位置参数
     */
    private void applyPosition() {
        // Every layer is interpolated linearly by the same progress. At 0.5, with the numbers in
        // setup, the pages sit at 150 and 630 and the add image top at -145.
        final int vw = host.pageSize.x, vh = host.pageSize.y;
        
        final int x1 = (int) (leftStartX + (leftEndX - leftStartX) * progress);
        final int y1 = (host.screenSize.y - host.pageSize.y) / 2;
        pageViews[0].setSize(vw, vh);
        pageViews[0].setPosition(x1, y1);

        final int x2 = (int) (rightStartX + (rightEndX - rightStartX) * progress);
        pageViews[1].setSize(vw, vh);
        pageViews[1].setPosition(x2, y1);

        // At ten or more pages the logo, centred horizontally, drops from logoStartY to logoEndY;
        // otherwise the page-sized add image drops from pageStartY to pageEndY.
        if (host.getPageCount() >= 10) {
            final int x = (host.screenSize.x - logoWidth) / 2;
            final int y = (int) (logoStartY + (logoEndY - logoStartY) * progress);
            if (SettingModel.isInternationalVersion()) {
                intlLogo.setBounds(x, y, x + logoWidth, y + logoHeight);
            } else {
                fullLogoDrawable.setBounds(x, y, x + logoWidth, y + logoHeight);
            }
        } else {
            final int x = (host.screenSize.x - host.pageSize.x) / 2;
            final int y = (int) (pageStartY + (pageEndY - pageStartY) * progress);
            addWallpaperDrawable.setBounds(x, y, x + vw, y + vh);
        }
    }

    @Override
    public void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_THEME_CHANGED) {
            loadDrawables();
        }
    }
}
