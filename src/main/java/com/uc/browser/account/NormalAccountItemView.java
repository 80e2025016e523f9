/*
 * Row view for an account item. It inflates a layout with left and right icons, a title and a
 * subtitle, and hides parts according to the item's type and text. refreshStyle styles the visible
 * parts from the theme, and setValue later replaces the texts from a String array.
 */
package com.uc.browser.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

public final class NormalAccountItemView extends AccountItemView {
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleView;
    private TextView subtitleView;

    public NormalAccountItemView(Context context, AccountItemInfo accountItemInfo) {
        super(context, accountItemInfo);
        LayoutInflater.from(this.context).inflate(R.layout.data_presentation_normal_item, this, true);
        this.leftIcon = (ImageView) findViewById(R.id.iv_data_presentation_item_left_icon);
        // Types 21 and 23 hide the left icon, and 22 and 23 hide the right one, so type 23 hides
        // both.
        if (21 == this.itemInfo.getType() || 23 == this.itemInfo.getType()) {
            this.leftIcon.setVisibility(8);
        }
        this.rightIcon = (ImageView) findViewById(R.id.iv_data_presentation_item_right_icon);
        if (22 == this.itemInfo.getType() || 23 == this.itemInfo.getType()) {
            this.rightIcon.setVisibility(8);
        }
        // Display type 31 marks the row with the new-feature indicator.
        if (31 == getInfo().getDisplayType()) {
            showNewFeature();
        }
        this.titleView = (TextView) findViewById(R.id.tv_data_presentation_item_title);
        this.subtitleView = (TextView) findViewById(R.id.tv_data_presentation_item_subtitle);
        // An empty title or subtitle hides its view (8, gone) instead of showing blank text.
        if (CommonUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(8);
        } else {
            this.titleView.setText(this.title);
        }
        if (CommonUtils.isEmpty(this.subtitle)) {
            this.subtitleView.setVisibility(8);
        } else {
            this.subtitleView.setText(this.subtitle);
        }
    }

    @Override
    protected final void refreshStyle() {
        ResourceProvider resources = ThemeManager.getInstance().getResources();
        // Hidden icons are skipped, matching the type checks in the constructor.
        if (!(21 == this.itemInfo.getType() || 23 == this.itemInfo.getType())) {
            this.leftIcon.setImageDrawable(resources.getDrawable(this.itemInfo.getIcon()));
            this.leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (!(22 == this.itemInfo.getType() || 23 == this.itemInfo.getType())) {
            this.rightIcon.setImageDrawable(resources.getDrawable(this.itemInfo.getRightIcon()));
            this.rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Sizes are given in pixels (unit 0).
        this.titleView.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_title));
        this.subtitleView.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
        this.titleView.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_title_text"));
        this.subtitleView.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_subtitle_text"));
    }

    @Override
    protected final void setValue(Object obj) {
        // A two-element array, such as those built in AccountCenterWindow.updateUserInfo, sets
        // both title and subtitle; any other length sets only the title from the first element. A
        // null value is ignored, and an empty array or a non-String[] object throws inside the try
        // and is ignored.
        if (obj != null) {
            try {
                String[] texts = (String[]) obj;
                if (texts.length == 2) {
                    this.titleView.setText(texts[0]);
                    this.subtitleView.setText(texts[1]);
                    return;
                }
                this.titleView.setText(texts[0]);
            } catch (Exception e) {
            }
        }
    }
}
