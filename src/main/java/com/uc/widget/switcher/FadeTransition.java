/*
 * Drives a transition in which the current page sits at leftX, the next page at rightX, and a
 * middle item slides down. The middle item is an add-page image when fewer than ten pages exist,
 * and the full logo otherwise. Vertical finger movement in onTouchMove sets progress directly.
 * update lets the interpolator carry progress to 1, then either restores (ten or more pages) or
 * commits after setting the host's position to 3. start resets progress and re-arms pendingStart
 * so the next move records a fresh origin, and theme changes reload every drawable through notify.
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
 * 页面从扩散到消失的动画
 */
final class FadeTransition extends BaseAnimation implements NotificationListener {

    /**
     * 父视图引用
     */
    private WindowSwitcherView host;

    /** 所有绘制的Item */
    private PageCard[] pageViews = new PageCard[2];

    /** 国际化的Logo */
    private IntlLogoDrawable intlLogo;
    
    /** 手指拖动时，初始的距离 */
    private float startX;

    /** 手指要拖动的距离 */
    private float slideRange;

    /** 拖动的百分比 */
    private float progress;

    /** 之前的页面位置数据 */
    private float leftX, rightX, topY, centerY, bottomY;

    /** 新增页面"新建"按钮，编辑图标用的边界数据 */
    private float labelY;

    /** 中间"新建"图标的大小 */
    private int logoWidth, logoHeight;

    /** 中间"新建"图标 */
    private Drawable addWallpaperDrawable;
    /**
     * Logo drawn outside the international version when ten or more pages exist; intlLogo takes
     * its place otherwise.
     */
    private Drawable fullLogoDrawable;
    
    /** 是否要延迟开始拖动 */
    private boolean pendingStart = true;

    /**
     * setup needs logoHeight for bottomY and labelY, so it must stay after the two dimension reads
     * below.
     */
    public FadeTransition(WindowSwitcherView switcherView) {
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

        loadDrawables();

        logoWidth = (int) host.getResources().getDimension(R.dimen.window_switcher_full_image_width);
        logoHeight = (int) host.getResources().getDimension(R.dimen.window_switcher_full_image_height);

        setup();
    }

    /**
     * The add image is always loaded. Only one of the two logo variants is loaded, depending on
     * isInternationalVersion, matching the branches in draw and applyPosition.
     */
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

        // Example with screen 1080x1920, page 300x500, gap 20 and logo height 200: topY = 210,
        // centerY = 710, bottomY = 510, labelY = 710 + 150 = 860.
        leftX = (host.screenSize.x - 3 * host.pageSize.x) / 2 - host.gap;
        rightX = (host.screenSize.x + host.pageSize.x) / 2 + host.gap;
        topY = (host.screenSize.y - 3 * host.pageSize.y) / 2;
        centerY = (host.screenSize.y - host.pageSize.y) / 2;
        bottomY = (host.screenSize.y - host.pageSize.y) / 2 - logoHeight;

        labelY = centerY + (host.pageSize.y - logoHeight) / 2;

        // The drag distance is 40% of the vertical span from topY to centerY; with the numbers
        // above that is 200 pixels. The interpolator speed is tied to the same distance, so the
        // automatic motion scales with it.
        slideRange = Math.abs(centerY - topY) * 0.4f;
        interpolator.setSpeed(slideRange * 0.9f);
    }

    /**
     * 绘制背景和两个页面
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {

        // 绘制当前页面
        pageViews[0].setBitmap(host.getPageBitmap(host.currentIndex));
        // The current page is drawn first, then the middle item, then the next page, so the next
        // page overlaps the middle item where they meet.
        pageViews[0].draw(canvas);

        // 绘制最后一个添加图标
        if (host.getPageCount() >= 10) {

            if (SettingModel.isInternationalVersion()) {
                intlLogo.draw(canvas);
            } else {
                fullLogoDrawable.draw(canvas);
            }
        } else {
            addWallpaperDrawable.draw(canvas);
        }

        // 绘制下一个页面
        if (host.currentIndex < host.getPageCount() - 1) {
            pageViews[1].setBitmap(host.getPageBitmap(host.currentIndex + 1));
            pageViews[1].draw(canvas);
        }
    }

    @Override
    public void onTouchMove(SwipeGestureDetector detector) {
        // The first move after start records the fingers' vertical centre as the origin, kept in
        // startX. Later moves measure progress from that origin.
        if (pendingStart) {
            pendingStart = false;
            startX = detector.getCenterY();
        }

        // Example: origin 400 and finger at 500 with slideRange 200 gives progress 0.5. Moving
        // above the origin gives a negative value, which is clamped to 0 and hands control to the
        // host with ACTION_NEXT.
        progress = (detector.getCenterY() - startX) / slideRange;
        if (progress > 1f) {
            progress = 1f;

            // 退回到起点时，通知宿主切换状态
        } else if (progress < 0.0f) {
            progress = 0.0f;
            host.switchTo(ACTION_NEXT, true, 0);
        }

        applyPosition();
    }

    @Override
    public boolean update() {
        // Once progress reaches 1, ten or more pages lead to ACTION_RESTORE. Otherwise position 3
        // is set before ACTION_COMMIT; GestureHandler.draw and ZoomTransition check for that
        // value.
        progress = interpolator.interpolate(progress);

        if (progress >= 1f) {
            progress = 1f;

            if (host.getPageCount() >= 10) {
                host.switchTo(ACTION_RESTORE, false, 0);
            } else {
                host.ownerRef.position = 3;
                host.switchTo(ACTION_COMMIT, false, 0);
            }
        }

        applyPosition();

        return true;
    }

    /**
     * Both arguments are ignored. applyPosition runs immediately so the first draw already uses
     * the progress-0 layout.
     */
    @Override
    public void start(boolean delayed, int direction) {
        pendingStart = true;
        progress = 0f;

        applyPosition();
        interpolator.restart();
        interpolator.setTarget(1f);
    }

    /**
     * 准备每个绘图层的位置参数
     */
    private void applyPosition() {
        // Both pages sit at fixed positions and only the middle item follows progress. With the
        // numbers in setup and progress 0.5, the add image top is at 210 + 0.5*500 = 460, while
        // the logo, used at ten or more pages, would be at 510 + 0.5*350 = 685.
        final int vw = host.pageSize.x, vh = host.pageSize.y;

        final int x1 = (int) leftX;
        final int y1 = (host.screenSize.y - host.pageSize.y) / 2;
        pageViews[0].setSize(vw, vh);
        pageViews[0].setPosition(x1, y1);

        final int x2 = (int) rightX;
        pageViews[1].setSize(vw, vh);
        pageViews[1].setPosition(x2, y1);

        if (host.getPageCount() >= 10) {
            final int x = (host.screenSize.x - logoWidth) / 2;
            final int y = (int) (bottomY + progress * (labelY - bottomY));
            if (SettingModel.isInternationalVersion()) {
                intlLogo.setBounds(x, y, x + logoWidth, y + logoHeight);
            } else {
                fullLogoDrawable.setBounds(x, y, x + logoWidth, y + logoHeight);
            }
        } else {
            final int x = (host.screenSize.x - host.pageSize.x) / 2;
            final int y = (int) (topY + progress * (centerY - topY));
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
