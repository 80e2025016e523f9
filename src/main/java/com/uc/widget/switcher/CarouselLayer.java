/*
 * Runs a self-driven animation that waits a short run of frames, then slides the previous and
 * current page thumbnails right by one page width plus gap while the next page stays put and a
 * logo stays centred on screen. The constructor builds three PageCard layers, registers for
 * theme-change events, reads the logo size, and calls setup and then loadLogo; notify reloads the
 * logo on a theme change. start resets the progress, frame counter and interpolator, update moves
 * the layers and sets the logo bounds, and draw paints whatever bitmaps the host supplies around
 * its current index. When progress reaches 1, the layer commits through host.switchTo.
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
 * 页面平移并显示窗口已满图标的动画
 */
final class CarouselLayer extends BaseAnimation implements NotificationListener {

    /**
     * 父视图引用
     */
    private WindowSwitcherView host;

    /** 所有绘制的Item */
    PageCard[] pageViews = new PageCard[3];

    /** 国际化的Logo */
    private IntlLogoDrawable intlLogo;
    
    /** 拖动的百分比 */
    private float progress;
    
    /** 之前的页面位置 */
    private float leftX, centerX, rightX;
    
    /**
     * Counts frames since start; update advances progress only once the old count exceeds 16, so
     * the first 17 calls leave progress at 0.
     */
    private int frameCount;

    /** 全屏的背景图 */
    private Drawable fullLogoDrawable;
    
    /**
     * Logo size in pixels from dimension resources, truncated to int; update uses it to centre the
     * logo.
     */
    private int logoWidth, logoHeight;

    /**
     * The intl logo must exist before loadLogo calls setUp on it. host.screenSize, pageSize and
     * gap must already be set, because setup reads them.
     */
    public CarouselLayer(WindowSwitcherView switcherView) {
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
        loadLogo();
    }

    /**
     * Only one of intlLogo and fullLogoDrawable is prepared, chosen by isInternationalVersion.
     * draw and update branch on the same flag, so this class never touches the other one.
     */
    private void loadLogo() {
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
        // Example with screen width 1080, page width 300 and gap 20: leftX = (1080-1500)/2 - 40 =
        // -250, centerX = (1080-900)/2 - 20 = 70, rightX = (1080+300)/2 + 20 = 710. Moving from
        // leftX to centerX is therefore a shift of exactly one page width plus gap, 320.
        leftX = (host.screenSize.x - 5 * host.pageSize.x) / 2 - 2 * host.gap;
        centerX = (host.screenSize.x - 3 * host.pageSize.x) / 2 - host.gap;
        rightX = (host.screenSize.x + host.pageSize.x) / 2 + host.gap;
    }

    /**
     * 绘制三个页面和中间的图标
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        // The previous and next pages are painted only when those indexes exist, and the current
        // page is always painted. The logo is drawn last, so it lies on top of them.
        if (host.currentIndex > 0) {
            pageViews[0].setBitmap(host.getPageBitmap(host.currentIndex - 1));
            pageViews[0].draw(canvas);
        }

        pageViews[1].setBitmap(host.getPageBitmap(host.currentIndex));
        pageViews[1].draw(canvas);
        
        if (host.currentIndex < host.getPageCount() - 1) {
            pageViews[2].setBitmap(host.getPageBitmap(host.currentIndex + 1));
            pageViews[2].draw(canvas);
        }

        if (SettingModel.isInternationalVersion()) {
            intlLogo.draw(canvas);
        } else {
            fullLogoDrawable.draw(canvas);
        }
    }

    @Override
    public void onTouchMove(SwipeGestureDetector detector) {
        /* 没有拖动事件 */
    }

    @Override
    public boolean update() {
        // 轮播计时：等待若干帧后才开始移动
        if (frameCount++ > 16) {
            // After the wait, the interpolator pulls progress toward the target of 1 set in start.
            // Once it arrives, the position is reset to 0 before the commit, so readers that check
            // ownerRef.position for 3 or 4 take their default path.
            progress = interpolator.interpolate(progress);
            if (progress >= 1f) {
                progress = 1f;
                host.ownerRef.position = 0;
                host.switchTo(ACTION_COMMIT, true, 0);
            }
        }

        final int vw = host.pageSize.x, vh = host.pageSize.y;

        // Page 0 moves from leftX to centerX, and page 1 is placed one page width plus gap to its
        // right, so the two move together. With the numbers in setup, progress 0.5 gives x1 = -250
        // + 320*0.5 = -90 and x2 = 230.
        final int x1 = (int) (leftX + (centerX - leftX) * progress);
        final int y1 = (host.screenSize.y - host.pageSize.y) / 2;
        pageViews[0].setSize(vw, vh);
        pageViews[0].setPosition(x1, y1);

        final int x2 = x1 + host.pageSize.x + host.gap;
        pageViews[1].setSize(vw, vh);
        pageViews[1].setPosition(x2, y1);

        final int x3 = (int) rightX;
        pageViews[2].setSize(vw, vh);
        pageViews[2].setPosition(x3, y1);

        // The logo position does not depend on progress; it stays centred on the screen.
        final int x = (host.screenSize.x - logoWidth) / 2;
        final int y = (host.screenSize.y - logoHeight) / 2;
        if (SettingModel.isInternationalVersion()) {
            intlLogo.setBounds(x, y, x + logoWidth, y + logoHeight);
        } else {
            fullLogoDrawable.setBounds(x, y, x + logoWidth, y + logoHeight);
        }

        return true;
    }

    /**
     * Both arguments are ignored. Each start restarts both the frame wait and the slide from the
     * left position.
     */
    @Override
    public void start(boolean delayed, int direction) {
        progress = 0f;
        frameCount = 0;
        interpolator.restart();
        interpolator.setTarget(1f);
    }

    /**
     * Theme changes reload the logo so that draw uses the new theme's image and text.
     */
    @Override
    public void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_THEME_CHANGED) {
            loadLogo();
        }
    }
}
