/*
 * A text view inside a DramaItemView that paints the cell's look from the owner's state before
 * drawing its text. It draws a state-dependent background and border, a playing mark, and, for
 * finished downloads, a badge with a centered label. drawBounds builds the border from four
 * rectangles, and all painting uses the owner's shared static paints, which are reset before use.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.TextView;

import com.MelvaLor.bp.R;

final class DramaTitleView extends TextView {

    final DramaItemView owner;

    DramaTitleView(DramaItemView itemView, Context context) {
        super(context);
        owner = itemView;
    }

    /**
     * Draws four bands of theme width b: the top and bottom span the full width, and the left and
     * right fill the gap between them. For a 100x60 view with b of 2, they cover y 0–2, y 58–60,
     * and x 0–2 and x 98–100 over y 2–58.
     */
    private void drawBounds(Canvas canvas, final int color){
        //绘制边框, 先清除画笔上次所留下的颜色
        DramaItemView.flagPaint.reset();

        //获取配置信息, 边框宽度
        int blueBounds = (int)DramaView.getThemeManager().getDimension(R.dimen.media_controller_drama_item_view_blue_bound_width);
        //设置画笔颜色
        DramaItemView.flagPaint.setColor(color);


        int rectTop = 0;

        rectTop = 0;
        // Each save and restore pair undoes its translate, so the next band starts again from the
        // view's origin.
        canvas.save();
        //top bound
        canvas.drawRect(0, rectTop, 0 + getWidth(), rectTop + blueBounds, DramaItemView.flagPaint);
        canvas.restore();
        rectTop = getHeight() - blueBounds;
        canvas.save();
        //bottom bound
        canvas.translate(0, rectTop);
        canvas.drawRect(0, 0, 0 + getWidth(), 0 + blueBounds, DramaItemView.flagPaint);
        canvas.restore();
        rectTop = blueBounds;
        canvas.save();
        //left bound
        canvas.translate(0, rectTop);
        canvas.drawRect(0, 0, blueBounds, getHeight() - 2 * blueBounds, DramaItemView.flagPaint);
        canvas.restore();
        rectTop = blueBounds;
        canvas.save();
        //right bound
        canvas.translate(getWidth() - blueBounds, rectTop);
        canvas.drawRect(0, 0, blueBounds, getHeight() - 2 * blueBounds, DramaItemView.flagPaint);
        canvas.restore();
    }

    protected final void onDraw(Canvas canvas) {
        /* 绘制背景以及边框 */
        //清除画笔上次所留下的颜色
        DramaItemView.flagPaint.reset();

        DramaItemState state = owner.getState();

        // With no state set nothing is drawn, not even the text, because super.onDraw sits inside
        // this check.
        if (state != null) {
            // 画背景
            switch (state) {
                case playing:
                    canvas.drawColor(DramaView.getThemeManager().getColor("drama_view_drama_item_playing_bg_color"));
                    drawBounds(canvas, DramaView.getThemeManager().getColor("drama_view_drama_clicked_bounds_color"));
                    // 在右下角, 画Flag图标
                    Bitmap playingFlag = DramaView.getThemeManager().getBitmap("drama_playing_flag.png");
                    if (null != playingFlag) {
                        canvas.drawBitmap(playingFlag, getWidth() - playingFlag.getWidth(), getHeight() - playingFlag.getHeight(), DramaItemView.flagPaint);
                    }
                    break;
                case normal:
                    // 画背景
                    canvas.drawColor(DramaView.getThemeManager().getColor("drama_view_drama_item_normal_bg_color"));
                    // 画边框
                    drawBounds(canvas, DramaView.getThemeManager().getColor("drama_view_drama_normal_bounds_color"));
                    break;
                // Downloading and played share the normal background but take the clicked border
                // color.
                case downloading:
                case played:
                    // 画背景
                    canvas.drawColor(DramaView.getThemeManager().getColor("drama_view_drama_item_normal_bg_color"));
                    // 画边框
                    drawBounds(canvas, DramaView.getThemeManager().getColor("drama_view_drama_clicked_bounds_color"));
                    break;
            }


            // 下载完成且不在播放时, 在右下角画下载完成标记
            if (owner.downloadFinished && DramaItemState.playing != owner.getState()) {
                Bitmap downloadOkFlag = DramaView.getThemeManager().getBitmap(
                        "drama_download_finish_bg.png");

                if (null != downloadOkFlag) {
                    canvas.drawBitmap(downloadOkFlag,
                            getWidth() - owner.flagWidth,
                            getHeight() - owner.flagHeight, DramaItemView.flagPaint);

                    // The bounds and label point are stored on the owner and updated with the
                    // badge rectangle on every draw.
                    if (owner.flagBounds == null) {
                        owner.flagBounds = new Rect();
                    }
                    owner.flagBounds.set((int)(getWidth() -owner.flagWidth),
                                         (int)(getHeight() -owner.flagHeight),
                                         getWidth(),
                                         getHeight()
                                        );
                    if (owner.labelPosition == null) {
                        owner.labelPosition = new Point();
                    }

                    Paint lablePaint = DramaItemView.getLabelPaint();

                    // The baseline y centers the text vertically: half the badge height minus half
                    // of descent plus ascent. For height 20, ascent -9 and descent 3, that is 10 +
                    // 3 = 13, so with a top of 40 the baseline is at 53.
                    int stringheigth = (int)(owner.flagBounds.height() / 2  - (lablePaint.descent() + lablePaint.ascent()) / 2);
                    // The horizontal center, which matches the label paint's center alignment.
                    int stringwidth = (int)(owner.flagBounds.width() / 2);

                    owner.labelPosition.set(stringwidth + owner.flagBounds.left, stringheigth + owner.flagBounds.top);
                    canvas.drawText(owner.labelText, owner.labelPosition.x, owner.labelPosition.y, DramaItemView.getLabelPaint());
                }
            }

            // Called last so the episode text lands on top of the background, border and marks.
            super.onDraw(canvas);
        }
    }
}
