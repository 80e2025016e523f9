/*
 * One episode cell for a grid. A DramaTitleView paints the background, border and marks for the
 * cell's state, and a DramaTouchOverlay above it applies the press color on touch-down. Both
 * children read the state, flags and badge sizes back from this owner, which draws its own new
 * badge after them. Sizes, colors and bitmaps come from the theme managers.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ThemeManager;

/**
 * 剧view
 */
public final class DramaItemView extends FrameLayout {

    private DramaItemState state;

    private DramaEpisode episode;

    private TextView titleView;
    private View touchOverlay;

    private boolean isNew = false;

    /**
     * Package-private so that DramaTitleView can read it; when it is true and the state is not
     * playing, the title view draws the downloaded badge and label.
     */
    boolean downloadFinished = false;
    /**
     * Shared by every item view and title view, so each drawing path resets it before use so that
     * it does not pick up a color left by another draw.
     */
    static final Paint flagPaint = new Paint();
    static Paint labelPaint = null;
    /**
     * Created lazily by DramaTitleView when it draws the downloaded badge, and then reused.
     */
    Point labelPosition = null;
    Rect flagBounds = null;

    float flagHeight;
    float flagWidth;
    String labelText;

    // 构造函数, 构造Item
    public DramaItemView(Context context) {
        super(context);

        flagHeight = DramaView.getThemeManager().getDimension(R.dimen.media_controller_drama_selector_downloaded_flag_height);
        flagWidth = DramaView.getThemeManager().getDimension(R.dimen.media_controller_drama_selector_downloaded_flag_width);
        labelText = ThemeManager.getInstance().getCurrentTheme().getString(1664);

        // AbsListView params let the item sit directly in a list or grid; it fills the width at a
        // fixed theme height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                LayoutParams.FILL_PARENT,
                (int)DramaView.getThemeManager().getDimension(R.dimen.drama_view_grid_view_contain_size)
        );

        this.setLayoutParams(layoutParams);

        TextView titleView = getTitleView();
        LayoutParams paras = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        int padValue = (int) DramaView.getThemeManager().getDimension(R.dimen.drama_view_grid_item_view_padding);
        paras.setMargins(padValue, padValue, padValue, padValue);
        paras.gravity = Gravity.CENTER;
        // 左右居中, 上下居中

        this.addView(titleView, paras);
        // Added after the title so it lies on top, receives touches first, and its highlight color
        // covers the title.
        this.addView(getTouchOverlay(), new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    public final void setState(DramaItemState state) {
        this.state = state;
    }

    public final DramaEpisode getEpisode() {
        return episode;
    }

    public final void setEpisode(DramaEpisode episode) {
        // A null episode is ignored and the old one is kept; the shown text is the display name
        // with surrounding whitespace trimmed.
        if (null != episode) {
            this.episode = episode;
            getTitleView().setText(this.episode.getDisplayName().trim());
        }
    }

    private View getTouchOverlay() {
        if (this.touchOverlay == null) {
            touchOverlay = new DramaTouchOverlay(this, getContext());
        }
        return touchOverlay;
    }

    public final TextView getTitleView() {
        // Built once, on the constructor's call, so later callers get the same single-line,
        // end-ellipsized view.
        if (titleView == null) {

            titleView = new DramaTitleView(this, getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DramaView.getThemeManager().getDimension(R.dimen.drama_view_drama_font_size)
            );
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(DramaView.getThemeManager().getColor("drama_view_drama_font_color"));
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);

        }
        return titleView;
    }

    protected final DramaItemState getState() {
        return state;
    }

    /**
     * Drawn after the children so the new badge sits on top of them at the top-right corner; it is
     * skipped while the item is playing.
     */
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 载入新增的图标
        if (isNew) {
            if(DramaItemState.playing != state) {
                Bitmap newFlag = DramaView.getThemeManager().getBitmap("drama_new_flag.png");
                flagPaint.reset();

                final int x = getWidth() - newFlag.getWidth();
                final int y = 0;

                canvas.drawBitmap(newFlag, x, y, flagPaint);
            }
        }
    }

    public final void clearHighlight() {
        // Color 0 is fully transparent, so the title shows through again.
        this.getTouchOverlay().setBackgroundColor(0);
    }

    public final void highlight() {
        this.getTouchOverlay().setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getColor(
                "drama_view_drama_item_press_color"));
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final void setDownloadFinished(boolean isDownloadFinished) {
        this.downloadFinished = isDownloadFinished;
    }

    /**
     * Built on first use and shared by all items; center alignment makes the x passed to drawText
     * the horizontal middle of the text.
     */
    static Paint getLabelPaint() {
        if (labelPaint == null) {
            // 定义下载标签的绘制画笔
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize((int) DramaView.getThemeManager().getDimension(R.dimen.media_controller_drama_selector_downloaded_flag_textsize));
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE); // 白色
            labelPaint = paint;
        }
        return labelPaint;
    }

}
