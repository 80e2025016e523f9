/*
 * Builds one file list row in code: a checkbox at the left, the icon to its right, and a container
 * with the name above a line of size and time. Hiding the checkbox is done by scrolling the row's
 * content left by the checkbox margin plus width. setScrollState jumps to the position for a mode,
 * while collapse and expand animate to it through a shared ValueAnimator whose update listener
 * drives scrollTo. The row registers for theme change events and reapplies its colours and text
 * sizes when one arrives.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import android.animation.ValueAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class FileListItemView extends RelativeLayout implements NotificationListener {
    private Context context;
    /**
     * Handed to the adapter's holder, which writes the row position into it on each bind.
     */
    private SlideState slideStateHolder;
    private SelectBoxView checkBox;
    private ImageView iconView;
    private RelativeLayout rightContainer;
    private TextView nameView;
    private TextView sizeView;
    private TextView timeView;
    private LinearLayout detailLayout;
    // 1: scrolled by scrollWidth so the checkbox is out of view, 2: not scrolled
    private int scrollState = 2;
    /**
     * Created on the first animated slide and reused afterwards with new start and end values.
     */
    private ValueAnimator scrollAnimator = null;
    /**
     * Distance in pixels the content scrolls to hide the checkbox, recomputed before every slide
     * from the checkbox's left margin plus its width.
     */
    int scrollWidth = 0;
    /**
     * Current horizontal scroll during an animation, written on every frame by the update
     * listener.
     */
    int scrollOffset = 0;

    public FileListItemView(Context context) {
        super(context);
        this.context = context;
        slideStateHolder = new SlideState(this);
        checkBox = new SelectBoxView(this.context);
        // The numeric ids 3, 1 and 2 set here and below are what the RIGHT_OF and BELOW rules
        // refer to, so changing one means changing the matching rule.
        checkBox.setId(3);
        // Not clickable or focusable, so taps reach the list's item click listener, which does the
        // toggling in selection mode.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        int checkBoxWidth = (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_checkbox_width);
        int checkBoxHeight = (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_checkbox_height);
        LayoutParams checkBoxParams = new LayoutParams(checkBoxWidth, checkBoxHeight);
        checkBoxParams.setMargins(
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_checkbox_margin_left),
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_checkbox_margin_top),
                0, 0);
        addView(checkBox, checkBoxParams);

        iconView = new ImageView(this.context);
        iconView.setId(1);
        ResourceProvider p = ThemeManager.getInstance().getResourceProvider();
        int w = (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_view_icon_width);
        int h = (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_view_icon_height);
        LayoutParams iconParams = new LayoutParams(w, h);
        // Placed right of the checkbox (id 3), so the checkbox's width and margins push the icon
        // and the text area along.
        iconParams.addRule(RelativeLayout.RIGHT_OF, 3);
        iconParams.leftMargin = (int) ResourceProvider.getDimension(
                R.dimen.filemanager_listview_item_icon_image_margin_left);
        iconParams.topMargin = (int) ResourceProvider.getDimension(
                R.dimen.filemanager_listview_item_icon_image_margin_top);
        addView(iconView, iconParams);

        rightContainer = new RelativeLayout(this.context);
        LayoutParams rightParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ResourceProvider provider1 = ThemeManager.getInstance().getResourceProvider();
        rightParams.setMargins(
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_right_view_margin_left),
                0,
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_right_view_margin_right),
                0);
        // Fills the rest of the row right of the icon (id 1); its own margins keep the text off
        // the icon and the row's right edge.
        rightParams.addRule(RelativeLayout.RIGHT_OF, 1);
        addView(rightContainer, rightParams);

        this.nameView = new TextView(this.context);
        this.nameView.setId(2);
        this.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.nameView.setSingleLine();
        // A single line with end ellipsis keeps long names to one line.
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams provider2 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ResourceProvider provider3 = ThemeManager.getInstance().getResourceProvider();
        provider2.setMargins(
                0,
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_name_view_margin_top),
                0, 0);
        rightContainer.addView(nameView, provider2);

        detailLayout = new LinearLayout(this.context);
        // 0 is horizontal, so size and time sit side by side, with the time offset by its left
        // margin.
        detailLayout.setOrientation(0);
        LayoutParams provider4 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Below the name view (id 2).
        provider4.addRule(RelativeLayout.BELOW, 2);
        ResourceProvider provider5 = ThemeManager.getInstance().getResourceProvider();
        provider4.setMargins(
                0,
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_detail_view_margin_top),
                0, 0);
        rightContainer.addView(detailLayout, provider4);

        this.sizeView = new TextView(this.context);
        detailLayout.addView(
                this.sizeView,
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

        this.timeView = new TextView(this.context);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ResourceProvider provider6 = ThemeManager.getInstance().getResourceProvider();
        p3.setMargins(
                (int) ResourceProvider.getDimension(
                        R.dimen.filemanager_listview_item_time_view_margin_left),
                0, 0, 0);
        detailLayout.addView(this.timeView, p3);

        // Theme styling must come after every child is created, since it sets the checkbox
        // background and the text sizes and colours of the three text views.
        applyTheme();
        applyTheme();

        // From here theme change events reach notify, which reruns the styling.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    }

    private void applyTheme() {
        ThemeManager.getInstance().getResourceProvider();
        setBackgroundColor(Color.TRANSPARENT);
        // Only the pressed state has a drawable, so the row shows the click colour while pressed
        // and no background otherwise.
        StateListDrawable selector = new StateListDrawable();
        ThemeManager.getInstance().getResourceProvider();
        ColorDrawable clickDrawable = new ColorDrawable(
                ResourceProvider.getColor("filemanager_filelist_item_view_click_background_color"));
        selector.addState(new int[]{android.R.attr.state_pressed}, clickDrawable);
        setBackgroundDrawable(selector);

        checkBox.updateBackground();
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider.getDimension(R.dimen.filemanager_listview_item_name_text_size));
        nameView.setSingleLine();
        nameView.setTextColor(
                ResourceProvider.getColor("filemanager_filelist_item_text_black_color"));
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider.getDimension(R.dimen.filemanager_listview_item_size_text_size));
        sizeView.setTextColor(
                ResourceProvider.getColor("filemanager_filelist_item_text_gray_color"));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider.getDimension(R.dimen.filemanager_listview_item_time_text_size));
        timeView.setTextColor(
                ResourceProvider.getColor("filemanager_filelist_item_text_gray_color"));
    }

    /**
     * SRC_ATOP tints only the icon's drawn pixels with the mask colour and leaves transparent
     * areas clear. Passing false removes any tint left by an earlier bind of the row.
     */
    public final void setIconMasked(boolean masked) {
        if (iconView != null) {
            if (masked) {
                ImageView imageView = iconView;
                ThemeManager.getInstance().getResourceProvider();
                imageView.setColorFilter(
                        ResourceProvider.getColor("filemanager_listview_icon_mask_color"),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                iconView.clearColorFilter();
            }
        }
    }

    @Override
    public void notify(AppEvent event) {
        if (EventDispatcher.EVENT_THEME_CHANGED == event.type) {
            applyTheme();
        }
    }

    /**
     * Mode 0 hides the checkbox by scrolling to scrollWidth and sets state 1; any other mode
     * scrolls back to 0 and sets state 2. Each move happens only when the state differs, so
     * repeated binds in the same mode do no scrolling.
     */
    public final void setScrollState(int mode) {
        updateScrollWidth(mode);

        if (mode == 0) {
            if (scrollState == 2) {
                scrollTo(scrollWidth, 0);
                scrollState = 1;
            }
        } else if (scrollState == 1) {
            scrollTo(0, 0);
            scrollState = 2;
        }
    }

    /**
     * scrollWidth is the checkbox's left margin plus its width. With a margin of 12 px and a width
     * of 48 px it is 60, so the content scrolls 60 px left to hide the checkbox.
     */
    private void updateScrollWidth(int mode) {
        if (mode == 0) {
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            int leftMargin = (int) ResourceProvider.getDimension(
                    R.dimen.filemanager_listview_item_checkbox_margin_left);
            ResourceProvider provider1 = ThemeManager.getInstance().getResourceProvider();
            int checkBoxWidth = (int) ResourceProvider.getDimension(
                    R.dimen.filemanager_listview_item_checkbox_width);
            scrollWidth = leftMargin + checkBoxWidth;
            scrollOffset = scrollWidth / 300;
        } else {
            ResourceProvider provider2 = ThemeManager.getInstance().getResourceProvider();
            int leftMargin = (int) ResourceProvider.getDimension(
                    R.dimen.filemanager_listview_item_checkbox_margin_left);
            ResourceProvider provider3 = ThemeManager.getInstance().getResourceProvider();
            int checkBoxWidth = (int) ResourceProvider.getDimension(
                    R.dimen.filemanager_listview_item_checkbox_width);
            scrollWidth = leftMargin + checkBoxWidth;
            scrollOffset = scrollWidth / 300;
        }
    }

    public final TextView getNameView() {
        return nameView;
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getSizeView() {
        return sizeView;
    }

    public final View getCheckBox() {
        return checkBox;
    }

    public final TextView getTimeView() {
        return timeView;
    }

    public final SlideState getSlideStateHolder() {
        return slideStateHolder;
    }

    /**
     * Slides from scrollWidth back to 0 to reveal the checkbox, and only from state 1. The state
     * is set to 2 as the animation starts, not when it ends, so a second call during the slide
     * does nothing.
     */
    public final void collapse() {
        if (scrollState == 1) {
            animateTo(2);
            if (scrollAnimator != null) {
                scrollAnimator.start();
            }
            scrollState = 2;
        }
    }

    /**
     * The reverse slide, from 0 to scrollWidth, hiding the checkbox; it runs only from state 2 and
     * sets state 1 at once.
     */
    public final void expand() {
        if (scrollState == 2) {
            animateTo(1);
            if (scrollAnimator != null) {
                scrollAnimator.start();
            }
            scrollState = 1;
        }
    }

    /**
     * Mode 2 animates the fraction from 1 to 0 and any other mode from 0 to 1; the update listener
     * multiplies the fraction by scrollWidth. The animator is built once with a 300 ms
     * decelerating run. Later calls only replace the start and end values of its first value
     * holder, which keeps the listeners attached.
     */
    private void animateTo(int mode) {
        float start = 1.0F;
        float end = 0.0F;
        updateScrollWidth(mode);

        if (mode != 2) {
            start = 0.0F;
            end = 1.0F;
        }

        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator.ofFloat(start, end);
            scrollAnimator.setDuration(300L);
            scrollAnimator.addUpdateListener(new ScrollAnimatorUpdateListener(this));
            scrollAnimator.setInterpolator(new DecelerateInterpolator());
            scrollAnimator.addListener(new ScrollAnimatorEndListener(this));
        } else {
            scrollAnimator.getValues()[0].setFloatValues(start, end);
        }
    }

    /**
     * Sets the checkbox of the tapped row directly, as the list does not rebind the row on a
     * toggle.
     */
    public final void setChecked(boolean checked) {
        checkBox.setSelected(checked);
    }
}
