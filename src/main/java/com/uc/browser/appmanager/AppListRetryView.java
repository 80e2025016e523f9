/*
 * A status row for the app list with a retry button. showLoading sets the button's visibility to 4
 * and shows message 429. showRetry sets the visibility to 0, shows message 430 and redraws. A
 * click on the button reaches the listener's onRefresh through RetryClickListener. Like the group
 * header, it copies its state onto the text and can force an exact height.
 */
package com.uc.browser.appmanager;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.customview.container.ViewContainer;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;

public final class AppListRetryView extends ViewContainer {
    /**
     * Package-visible so RetryClickListener can call onRefresh on it.
     */
    AppListListener controller;
    private Paint paint;
    private SimpleTextView loadingText;
    private SimpleTextView retryButton;
    private int fixedHeight;

    public AppListRetryView(AppListListener controller, ViewGroupHolder layout) {
        super(layout);
        this.controller = controller;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        enableFadeBackground();
        this.loadingText = ((SimpleTextView) findViewById(R.id.loading_or_failed_text));
        this.retryButton = ((SimpleTextView) findViewById(R.id.retryBtn));
        this.retryButton.enableFadeBackground();
        ThemeManager.getInstance().getResourceProvider();
        this.retryButton.setText(ResourceProvider.getString(415));
        // The button starts with the same visibility value that showLoading uses.
        this.retryButton.setVisibility((byte) 4);
        this.retryButton.setClickListener(new RetryClickListener(this));

        // Theming is done inline here rather than in a separate method, so it runs only once, at
        // construction.
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        ItemStyle itemStyle = new ItemStyle();
        setBackgroundDrawable(itemStyle.getBackgroundDrawable());
        if (this.loadingText != null) {
            this.loadingText.setTextColor(itemStyle.getTextColor());
            this.loadingText.setPressedTextColor(itemStyle.getPressedTextColor());
        }
        if (this.retryButton != null) {
            Drawable[] buttonDrawableArrays = {resourceProvider.getDrawable("btn_nor.9.png"), resourceProvider.getDrawable("btn_down.9.png"), null};
            this.retryButton.setTextColor(ResourceProvider.getColor("app_list_item_btn_text_color"));
            this.retryButton.setPressedTextColor(ResourceProvider.getColor("app_list_item_btn_text_color"));
            this.retryButton.setBackgroundDrawable(buttonDrawableArrays);
        }
    }

    public final void showLoading() {
        // Unlike showRetry, there is no callInvalidate here; this path only calls reLayout through
        // setMessage.
        this.retryButton.setVisibility((byte) 4);
        ThemeManager.getInstance().getResourceProvider();
        setMessage(ResourceProvider.getString(429));
    }

    public static void doNothing() {
    }

    public final void showRetry() {
        this.retryButton.setVisibility((byte) 0);

        ThemeManager.getInstance().getResourceProvider();
        setMessage(ResourceProvider.getString(430));
        callInvalidate();
    }

    @Override
    public final void setState(byte newState) {
        super.setState(newState);
        if (this.loadingText != null) {
            // The text follows the container's state; restoreState and reset do the same.
            this.loadingText.setState(newState);
        }
    }

    @Override
    public final void restoreState() {
        super.restoreState();
        if (this.loadingText != null) {
            this.loadingText.restoreState();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        if (this.loadingText != null) {
            this.loadingText.reset();
        }
    }

    private void setMessage(String string) {
        this.loadingText.setText(string);
        // reLayout follows the text change so layout is redone for the new message.
        reLayout();
    }

    public final void setFixedHeight(int height) {
        this.fixedHeight = height;
    }

    @Override
    public final boolean onMeasure(int widthSpec, int heightSpec) {
        // 设置了固定高度时按 EXACTLY 模式测量
        if (this.fixedHeight > 0) {
            // A fixed height of 120 gives 1073741824 + 120, an exact spec of 120; 0 or less keeps
            // the parent's spec.
            heightSpec = 1073741824 + this.fixedHeight;
        }

        return super.onMeasure(widthSpec, heightSpec);
    }

}
