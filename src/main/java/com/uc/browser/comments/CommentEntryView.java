/*
 * Builds a tappable rounded chip that shows a label plus the comment count and keeps its colours
 * in step with the theme. The constructor formats the count into the label and measures that text
 * with a Paint at the same size the TextView uses. It then sizes a single-line, centered TextView
 * on a rounded background to fit the text. Taps go to EntryClickListener, which reads url and the
 * owner's callback. The view registers for theme-change events, and notify reapplies the colours
 * through applyTheme.
 */
package com.uc.browser.comments;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class CommentEntryView extends LinearLayout implements NotificationListener {
	final NewsCommentsPopup owner;

	private int count;
    String url = null;

    private Context context = null;
    TextView textView = null;
    private ShapeDrawable background = null;

    public CommentEntryView(NewsCommentsPopup o, Context context, String url, int count) {
        super(context);
        owner = o;
        this.context = context;
        this.url = url;
        this.count = count;
        ThemeManager.getInstance().getResourceProvider();
        setFocusable(true);
        setOnClickListener(new EntryClickListener(this));
        Paint paint = new Paint();
        paint.setTextSize(ResourceProvider.getDimension(R.dimen.news_comments_enter_text_size));
        StringBuilder builder = new StringBuilder(ResourceProvider.getString(1850));
        boolean useDefaultWidth = true;
        // Padding shrinks as digits grow so the label keeps a similar width: 7 gives " ( 7 )", 42
        // gives " (42)" and 512 gives "(512)".
        if (this.count >= 0 && this.count <= 999) {
            if (this.count - 10 < 0) {
                builder.append(" ( ").append(this.count).append(" )");
            } else if (this.count - 100 < 0) {
                builder.append(" (").append(this.count).append(")");
            } else {
                builder.append("(").append(this.count).append(")");
            }
        } else if (this.count > 999) {
            builder.append("(999+)");
            useDefaultWidth = false;
        } else {
            builder.append(ResourceProvider.getString(1851));
        }
        // Width is the label measured with one extra "m"; every case except the capped one
        // re-measures with "mm", which leaves a wider margin around the text.
        float defaultWidth = paint.measureText((new StringBuilder()).append(builder.toString()).append("m")
                .toString());
        if (useDefaultWidth) {
            defaultWidth = paint.measureText((new StringBuilder()).append(builder.toString()).append("mm")
                    .toString());
        }
        int cornerRadius = (int) ResourceProvider.getDimension(R.dimen.news_comments_enter_corner);
        // RoundRectShape takes an x and a y radius for each of the four corners, so all eight
        // entries hold the same radius.
        float rectArray[] = new float[8];
        rectArray[0] = cornerRadius;
        rectArray[1] = cornerRadius;
        rectArray[2] = cornerRadius;
        rectArray[3] = cornerRadius;
        rectArray[4] = cornerRadius;
        rectArray[5] = cornerRadius;
        rectArray[6] = cornerRadius;
        rectArray[7] = cornerRadius;
        RoundRectShape roundrectshape = new RoundRectShape(rectArray, null, null);
        background = new ShapeDrawable(roundrectshape);
        background.getPaint().setColor(ResourceProvider.getColor("news_comments_enter_bg_color"));
        background.getPaint().setStyle(android.graphics.Paint.Style.FILL);
        textView = new TextView(this.context);
        textView.setBackgroundDrawable(background);
        textView.setPadding(0, 0, 0, 0);
        textView.setSingleLine();
        textView.setText(builder);
        // Unit 0 means raw pixels, matching the Paint text size used to measure the width.
        textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.news_comments_enter_text_size));
        textView.setTextColor(ResourceProvider.getColor("news_comments_enter_text_color"));
        textView.setGravity(17);
        android.widget.LinearLayout.LayoutParams paramsTextView = new android.widget.LinearLayout.LayoutParams(
                (int) defaultWidth, (int) ResourceProvider.getDimension(R.dimen.news_comments_enter_height));
        paramsTextView.gravity = 17;
        addView(textView, paramsTextView);

        // The outer layout uses its own click height, separate from the chip's height, so the tap
        // target can differ from the visible background.
        android.widget.LinearLayout.LayoutParams paramsThis = new android.widget.LinearLayout.LayoutParams(
                -2, (int) ResourceProvider.getDimension(R.dimen.news_comments_enter_click_height));
        setGravity(17);
        setLayoutParams(paramsThis);
        applyTheme();
        EventDispatcher.getInstance();
        // Registering lets notify recolour the chip when the theme changes.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    }

    private void applyTheme() {
        ThemeManager.getInstance().getResourceProvider();
        background.getPaint().setColor(ResourceProvider.getColor("news_comments_enter_bg_color"));
        textView.setBackgroundDrawable(background);
        textView.setPadding(0, 0, 0, 0);
        textView.setTextColor(ResourceProvider.getColor("news_comments_enter_text_color"));
    }


    @Override
    public final void notify(AppEvent appevent) {
        if (appevent.type == EventDispatcher.EVENT_THEME_CHANGED) {
            applyTheme();
        }
    }
}
