package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.widget.SpanChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab view of the drama panel: a title bar with one title per tab (and any extra views, such as
 * the close button), a splitter line under it, and the content of the selected tab.
 * State 0 of a title colour or background is the default one, state 1 the selected one.
 */
public final class VideoTabView extends LinearLayout implements View.OnClickListener {

    private final FrameLayout titleBar;

    private final LinearLayout titles;

    private final FrameLayout content;

    private final List<VideoTabPair> tabs = new ArrayList<VideoTabPair>();

    private final int[] titleColors = new int[2];

    private final Drawable[] titleBackgrounds = new Drawable[2];

    private int titleBarHeight = LayoutParams.WRAP_CONTENT;

    private int titleTextSize = 0;

    private int current = -1;

    private SpanChangeListener tabListener;

    public VideoTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleBar = new FrameLayout(context);
        titles = new LinearLayout(context);
        titles.setOrientation(HORIZONTAL);
        titleBar.addView(titles, new FrameLayout.LayoutParams(-1, -1));
        content = new FrameLayout(context);
    }

    public final void setTabListener(SpanChangeListener listener) {
        tabListener = listener;
    }

    public final void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public final void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public final void setTitleTextColor(int state, int color) {
        titleColors[state] = color;
    }

    public final void setTitleBackground(int state, Drawable drawable) {
        titleBackgrounds[state] = drawable;
    }

    /**
     * Lays out the title bar, the splitter and the content area, in this order from the top.
     */
    public final void setupTitleBar() {
        addView(titleBar, new LayoutParams(-1, titleBarHeight));
        addView(new SplitterView(this, getContext()), new LayoutParams(-1, 2));
        addView(content, new LayoutParams(-1, 0, 1.0F));
    }

    public final void addTitleBarView(View view, FrameLayout.LayoutParams params) {
        titleBar.addView(view, params);
    }

    public final void addTab(View view, String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(0, titleTextSize);
        titleView.setOnClickListener(this);
        titles.addView(titleView, new LayoutParams(0, -1, 1.0F));
        // The first tab shows at once; the listener first hears of a tab on selectTab.
        if (current < 0) {
            current = 0;
        }
        view.setVisibility(tabs.size() == current ? View.VISIBLE : View.GONE);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
        tabs.add(new VideoTabPair(this, titleView, view));
        updateTitles();
    }

    /**
     * Shows the tab at index. The listener hears onPageSizeChanged(old, new) before the switch and
     * onPageSpacingChanged(new, old) after it, also when the tab was already shown.
     */
    public final void selectTab(int index, boolean animate) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        int old = current;
        if (tabListener != null) {
            tabListener.onPageSizeChanged(old, index);
        }
        current = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).secondView.setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        updateTitles();
        if (tabListener != null) {
            tabListener.onPageSpacingChanged(index, old);
        }
    }

    private void updateTitles() {
        for (int i = 0; i < tabs.size(); i++) {
            int state = i == current ? 1 : 0;
            TextView titleView = (TextView) tabs.get(i).firstView;
            titleView.setTextColor(titleColors[state]);
            titleView.setBackgroundDrawable(titleBackgrounds[state]);
        }
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).firstView == view) {
                selectTab(i, true);
                return;
            }
        }
    }
}
