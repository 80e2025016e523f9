/*
 * Base row view for the sniffed-video list. The constructor asks the subclass for its content
 * view, adds it at full width and the themed row height, applies colors and drawables, and
 * subscribes to theme-change events so notify can re-run applyTheme. Child views (title, play
 * icon, flag label, flag background and flag container) are created lazily by getters and cached
 * in fields, so a subclass's createContentView can place them and applyTheme later reaches the
 * same instances. Fixed view ids (9999 play icon, 10000 flag container, 10001 title) let the
 * layout-param helpers position siblings in a RelativeLayout.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;

public abstract class AbstractVideoSniffingListViewItemView extends FrameLayout implements NotificationListener {
    private TextView flagText;
    private View flagBackground;
    private FrameLayout flagContainer;
    private TextView titleText;
    private ImageView playIcon;

    /**
     * Must return the same view on every call: the constructor adds it and applyTheme calls it
     * again to set the click-mask background, so a new view each time would leave the shown one
     * unthemed.
     */
    protected abstract View createContentView();

    /**
     * Re-run on each theme change; subclasses override it and call super first. Each child is
     * reached through its getter, so theming works even for a view not yet created.
     */
    protected void applyTheme() {
        VideoSniffingListView.getTheme();
        setBackgroundColor(ResourceProvider.getColor("video_sniff_list_view_item_background_color"));
        createContentView().setBackgroundDrawable(VideoSniffingListView.createClickMaskDrawable());
        getTitleText().setTextColor(ResourceProvider.getColor("video_sniff_list_view_item_title_text_color"));
        getPlayIcon().setImageDrawable(VideoSniffingListView.getTheme().getDrawable("video_sniff_list_view_item_view_play_icon.png"));
        getFlagBackground().setBackgroundDrawable(VideoSniffingListView.getTheme().getDrawable("video_sniff_item_view_flag_title_bg.9.png"));
        // Clears the padding that setting the nine-patch background applies, so the background
        // fills its bounds.
        getFlagBackground().setPadding(0, 0, 0, 0);
        TextView flagTextView = getFlagText();
        VideoSniffingListView.getTheme();
        flagTextView.setTextColor(ResourceProvider.getColor("video_sniff_list_view_item_flag_text_color"));
    }

    /**
     * Created on first use; centered, starts GONE, and sized in pixels (unit 0) from the flag text
     * dimension.
     */
    public final TextView getFlagText() {
        if (this.flagText == null) {
            this.flagText = new FlagTextView(this, getContext());
            this.flagText.setGravity(17);
            this.flagText.setVisibility(8);
            TextView textView = this.flagText;
            VideoSniffingListView.getTheme();
            textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_flag_text_size));
        }
        return this.flagText;
    }

    private View getFlagBackground() {
        if (this.flagBackground == null) {
            this.flagBackground = new View(getContext());
        }
        return this.flagBackground;
    }

    /**
     * Built once: a FrameLayout with id 10000 stacking the flag background (zero width, flag
     * height) under the wrap-content flag text, both centered.
     */
    protected final View getFlagContainer() {
        if (this.flagContainer == null) {
            Context context = getContext();
            this.flagContainer = new FrameLayout(context);
            this.flagContainer.setId(10000);
            View background = getFlagBackground();
            VideoSniffingListView.getTheme();
            int flagHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_flag_height);
            FrameLayout.LayoutParams backgroundLp = new FrameLayout.LayoutParams(0, flagHeight);
            backgroundLp.gravity = 17;
            this.flagContainer.addView(background, backgroundLp);
            TextView text = getFlagText();
            FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(-2, -2);
            textLp.gravity = 17;
            this.flagContainer.addView(text, textLp);
        }
        return this.flagContainer;
    }

    /**
     * Flag container takes its content width and the full row height, and sits left of id 9999,
     * the play icon.
     */
    protected static ViewGroup.LayoutParams createFlagLayoutParams() {
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-2, -1);
        rp.addRule(0, 9999);
        return rp;
    }

    /**
     * Single-line, vertically centered title that ends with an ellipsis when too long; id 10001.
     */
    final TextView getTitleText() {
        if (this.titleText == null) {
            this.titleText = new TextView(getContext());
            TextView textView = this.titleText;
            VideoSniffingListView.getTheme();
            textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_text_size));
            this.titleText.setGravity(16);
            this.titleText.setEllipsize(TextUtils.TruncateAt.END);
            this.titleText.setSingleLine();
            this.titleText.setId(10001);
        }
        return this.titleText;
    }

    /**
     * Fixed-size play icon pinned to the parent's right edge and vertically centered, with a
     * themed left margin before it.
     */
    protected static ViewGroup.LayoutParams createPlayIconLayoutParams() {
        VideoSniffingListView.getTheme();
        int playViewWidth = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_play_icon_width);
        VideoSniffingListView.getTheme();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playViewWidth, (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_play_icon_height));
        VideoSniffingListView.getTheme();
        lp.leftMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_play_left_margin);
        lp.addRule(11);
        lp.addRule(15);
        return lp;
    }

    protected final ImageView getPlayIcon() {
        if (this.playIcon == null) {
            this.playIcon = new ImageView(getContext());
            this.playIcon.setId(9999);
        }
        return this.playIcon;
    }

    /**
     * createContentView runs here, before any subclass constructor body or field initializer, so
     * subclasses must build their views lazily. Long-click is disabled for the row.
     */
    public AbstractVideoSniffingListViewItemView(Context context) {
        super(context);
        setLongClickable(false);
        View contentView = createContentView();
        VideoSniffingListView.getTheme();
        addView(contentView, new FrameLayout.LayoutParams(-1, (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_row_height)));
        applyTheme();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    }

    @Override
    public void notify(AppEvent event) {
        // Only theme-change events are acted on; the constructor subscribes to that event type.
        if (EventDispatcher.EVENT_THEME_CHANGED == event.type) {
            applyTheme();
        }
    }

    protected ViewGroup.LayoutParams getTextLayoutParams() {
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(-1, -1);
        textLp.addRule(0, 10000);
        return textLp;
    }
}
