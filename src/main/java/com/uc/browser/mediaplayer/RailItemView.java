/*
 * A rail tab for one page. It draws its text as usual and, when its page equals the owner's
 * currentIndex, adds an underline bar; scrollToCurrentRail invalidates every tab so the bar moves.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import com.MelvaLor.bp.R;

final class RailItemView extends TextView {
    final DramaView owner;
    /** 轨道分页的索引. */
    final int index;

    RailItemView(DramaView owner, Context context, int index) {
        super(context);
        this.owner = owner;
        this.index = index;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (owner.currentIndex == index) {
            // 绘制下划线.
            canvas.save();
            // The bar's top is (height + font size) / 2 + spacing, just below the vertically
            // centered text, and its height comes from the bar-height dimension. Clipping to that
            // rectangle makes drawColor fill only the bar, and restore drops the clip.
            int yCurrentBar = (getHeight() + (int) DramaView.getThemeManager().getDimension(R.dimen.rail_scroll_view_text_view_font_size)) / 2 +
                              (int) DramaView.getThemeManager().getDimension(R.dimen.rail_scroll_view_text_view_space_with_text_and_bottom_bar);
            canvas.clipRect(new Rect(0, yCurrentBar, getWidth(), yCurrentBar + (int) DramaView.getThemeManager().getDimension(R.dimen.rail_scroll_view_text_view_bottom_bar_height)));
            canvas.drawColor(DramaView.getThemeManager().getColor("drama_view_drama_rail_view_current_bar_color"));
            canvas.restore();
        }
    }
}
