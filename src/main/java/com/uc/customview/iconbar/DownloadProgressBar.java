/*
 * Draws a download progress bar as two layers: a background drawable stretched over the whole bar,
 * then the displayed progress drawable, whose width is scaled by the progress value. The
 * constructor takes the starting size from dimension resources. The height can grow to fit the
 * progress drawable's minimum height, and onMeasure replaces both width and height with the sizes
 * it receives. Progress changes and progress drawable swaps trigger a redraw through
 * callInvalidate.
 */
package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 下载进度view。
 */
public final class DownloadProgressBar extends BaseView {
    /**
     * Upper bound accepted by setProgress; larger values are dropped, not clamped.
     */
    private float maxProgress = 100;

    //外部可以直接设置progress值，请注意0~maxProgress之间
    private float progress = 0;

    private int defaultWidth = 24;
    private int width = 48;
    private int defaultHeight = 24;
    private int height = 48;

    /**
     * While true, setProgressDrawable stores a new drawable but leaves displayDrawable as it was;
     * showProgressDrawable clears the flag.
     */
    private boolean progressLocked = false;
    private Drawable progressDrawable;
    private Drawable backgroundDrawable;
    //最后展示的drawable
    private Drawable displayDrawable;

    /**
     * The dimension resources replace the field defaults before the progress drawable is set, so
     * the height check in setProgressDrawable compares against the resource height, not 48.
     */
    public DownloadProgressBar() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        defaultWidth = (int) ResourceProvider.getDimension(R.dimen.download_mgmt_progressbar_width_default);
        defaultHeight = (int) ResourceProvider.getDimension(R.dimen.download_mgmt_progressbar_height_default);
        width = defaultWidth;
        height = defaultHeight;
        backgroundDrawable = resourceProvider.getDrawable("dl_progressbar_background.png");
        setProgressDrawable(resourceProvider.getDrawable("dl_progressbar_downloading.png"));
    }

    /**
     * 设置进度条的当前进度值
     *
     * @param value 设置进度条的当前进度值
     */
    public final void setProgress(float value) {

        // Out-of-range input is ignored: with maxProgress 100, setProgress(120) or setProgress(-1)
        // keeps the old value and skips the redraw; NaN fails both comparisons and is ignored as
        // well.
        if (value >= 0 && value <= maxProgress) {
            progress = value;
            callInvalidate();
        }
    }

    /**
     * Define the background drawable.
     */
    public final void setBackgroundDrawable(Drawable d) {
        backgroundDrawable = d;
    }

    /**
     * Define the progress drawable.
     */
    public final void setProgressDrawable(Drawable d) {
        // A null drawable is ignored entirely, and the previous one is kept.
        if (d != null) {
            //保持控件高度不小于drawable高度
            int drawableHeight = d.getMinimumHeight();
            // Height only grows here: a 40px-tall drawable on a 24px bar raises height to 40 and
            // requests layout, while a shorter drawable changes nothing.
            if (height < drawableHeight) {
                height = drawableHeight;
                requestLayout();
            }
            progressDrawable = d;
            if (!progressLocked) {
                displayDrawable = progressDrawable;
                callInvalidate();
            }
        }
    }

    /**
     * 恢复progress drawable显示
     */
    public final void showProgressDrawable() {
        progressLocked = false;
        displayDrawable = progressDrawable;
    }

    //只记录padding值，不重新布局
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    @Override
    public final boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clearing the top two bits drops the MeasureSpec mode and keeps only the size, so the
        // spec size becomes the bar size whatever the mode.
        width = widthMeasureSpec & 0x3fffffff;
        height = heightMeasureSpec & 0x3fffffff;
        setSize(width, height);
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Bounds are set again on every draw because onMeasure can change width and height between
        // frames.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        }
        if (displayDrawable != null) {
            displayDrawable.setBounds(0, 0, (int) (progress * width), height);
            displayDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
