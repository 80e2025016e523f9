/*
 * A launcher tile that draws a theme background with a plus sign centred on it, and a pressed
 * overlay while a finger is down; a tap or long press is reported to the launcher listener and
 * recorded as a stats event. All three images take their bounds from computeBounds, which works
 * from the current orientation. fitDrawable and centerDrawable write those bounds into the shared
 * bounds rect, and onStateChanged recomputes them. The pressed image is loaded only when first
 * needed and is dropped whenever the theme images reload. The tile is hidden in single-screen
 * mode.
 */
package com.uc.browser.launcher.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

/**
 * AddWidgetView
 * 添加小窗口按钮View
 */
public final class AddWidgetView extends LauncherWidget implements View.OnClickListener, View.OnLongClickListener {

    /** 整体背景图 */
    private Drawable bgDrawable = null;

    /** 加号图 */
    private Drawable plusDrawable = null;

    /** 压屏状态模块背景图 */
    private Drawable pressedDrawable = null;

    /** 保存当前模块加号相关信息 */
    private Rect bounds = new Rect();

    /** 主桌面监听器 */
    private LauncherListener listener;

    public AddWidgetView(Context context, LauncherListener listener) {
        super(context, null);

        this.listener = listener;

        // The tile paints itself in onDraw, so drawing must stay enabled or none of the three
        // images would appear.
        setWillNotDraw(false);
        setOnClickListener(this);
        setOnLongClickListener(this);

        // The tile builds its own model instead of receiving one, and only its type is set, to 2.
        WidgetInfo widgetInfo = new WidgetInfo();
        widgetInfo.setType(2);
        setModel(widgetInfo);

        // In single-screen mode the tile is laid out as GONE, so it takes no space and gets no
        // touches.
        if (SettingModel.isSingleScreen()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // Loading here gives onDraw images before any theme change happens.
        reloadCloseIcon();
    }

    /*
     * (non-Javadoc)
     * @see com.uc.browser.launcher.view.LauncherWidget#reloadCloseIcon()
     */
    @Override
    protected final void reloadCloseIcon() {
        // The background fills the whole computed tile rect.
        Drawable drawable = ThemeManager.getInstance().getCurrentTheme().getDrawable("plus_widget_block.fixed.9.png");
        fitDrawable(drawable);
        bgDrawable = drawable;

        // The plus keeps its intrinsic size and is centred inside the same rect.
        drawable = ThemeManager.getInstance().getCurrentTheme().getDrawable("widget_plus.png");
        centerDrawable(drawable);
        plusDrawable = drawable;

        // Clearing the overlay makes getPressedDrawable load it again from the current theme on
        // the next pressed draw.
        pressedDrawable = null;
        invalidate();
    }

    /**
     * getPressedDrawable
     * 获取压屏状态模块背景图
     * @return 压屏状态模块背景图
     */
    private Drawable getPressedDrawable() {
        if (pressedDrawable == null) {
            Drawable drawable = ThemeManager.getInstance().getCurrentTheme().getDrawable("widget_block_selector.xml");
            if (drawable != null) {
                if (drawable instanceof SelectorDrawable) {
                    SelectorDrawable selector = (SelectorDrawable) drawable;
                    selector.resetState();
                }
                // The overlay is fixed in the pressed state because onDraw only draws it while the
                // view is pressed.
                drawable.setState(View.PRESSED_ENABLED_STATE_SET);
                fitDrawable(drawable);
            }
            // If the theme has no such image this stays null, so the lookup runs again on each
            // pressed draw.
            pressedDrawable = drawable;
        }
        return pressedDrawable;
    }

    /**
     * 计算窗口正、横屏模块图标尺寸
     * @param fitBounds 存放尺寸
     */
    private static void computeBounds(Rect fitBounds) {
        if (fitBounds != null) {
            // For example, in landscape with width 120 and iconWidth 100, left is 10 and the rect
            // spans 10 to 110 horizontally.
            boolean landscape = Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape) {
                int left = (int) ((width - iconWidth) / 2.0f);
                int top = iconMarginTopPortrait;
                fitBounds.set(left, top, left + iconWidth, top + iconHeight);
            } else {
                int left = (int) ((portraitWidth - iconWidthPortrait) / 2.0f);
                int top = iconMarginTopPortrait;
                fitBounds.set(left, top, left + iconWidthPortrait, top + iconHeight);
            }
        }
    }

    /**
     * fitDrawable
     * 按正横屏设置模块尺寸
     * @param drawable
     */
    private void fitDrawable(Drawable drawable) {
        if (drawable != null) {
            // The shared bounds rect is overwritten on every call, so it only holds the most
            // recent result.
            computeBounds(bounds);
            drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * centerDrawable
     * 设置图标居中，按正横屏设置加号图标
     * @param drawable
     */
    private void centerDrawable(Drawable drawable) {
        if (drawable != null) {
            computeBounds(bounds);
            // For example, a 101-wide rect and a 40-wide image give paddingX 30, so the image ends
            // up 41 wide; odd differences add one pixel.
            int paddingX = (bounds.width() - drawable.getIntrinsicWidth()) / 2;
            int paddingY = (bounds.height() - drawable.getIntrinsicHeight()) / 2;

            drawable.setBounds(bounds.left + paddingX, bounds.top + paddingY, bounds.right - paddingX,
                    bounds.bottom - paddingY);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.uc.browser.launcher.view.LauncherWidget#onStateChanged(boolean)
     */
    @Override
    protected final void onStateChanged(boolean visible) {
        // 重新计算各图片尺寸
        if (bgDrawable != null) {
            fitDrawable(bgDrawable);
        }
        if (plusDrawable != null) {
            centerDrawable(plusDrawable);
        }
        if (pressedDrawable != null) {
            fitDrawable(pressedDrawable);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        listener.onItemChanged(this, LauncherListener.DRAG_END_ID, null);
        StatsModel.addCustomStats("sy_8");
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public final boolean onLongClick(View v) {
        // Returning true consumes the long press, so Android does not also fire onClick when the
        // finger lifts.
        listener.onItemChanged(this, LauncherListener.ITEM_ADDED_ID, null);
        StatsModel.addCustomStats("sy_9");
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The superclass runs first so click and long-click detection still happen, and its result
        // is returned unchanged.
        boolean handled = super.onTouchEvent(event);

        switch (action) {
        case MotionEvent.ACTION_DOWN :
            // Redrawing is needed because onDraw reads isPressed to decide whether to paint the
            // overlay.
            setPressed(true);
            invalidate();
            break;
        case MotionEvent.ACTION_UP :
        case MotionEvent.ACTION_CANCEL :
            setPressed(false);
            invalidate();
            break;
        default :
            break;
        }

        return handled;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        if (plusDrawable != null) {
            plusDrawable.draw(canvas);
        }
        // The overlay is drawn last so it covers both the background and the plus.
        if (isPressed() && getPressedDrawable() != null) {
            getPressedDrawable().draw(canvas);
        }
    }
}
