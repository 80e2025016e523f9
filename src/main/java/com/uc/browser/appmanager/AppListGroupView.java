/*
 * A group header row for the app list: a container holding a title text and a button, styled from
 * ItemStyle and the resource provider. State changes on the container are copied to the title so
 * both stay in step. A positive fixed height overrides the height the parent asks for. Button
 * clicks go to a GroupButtonClickListener built with this view.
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

public final class AppListGroupView extends ViewContainer {
    AppListListener controller;
    private Paint paint;
    private SimpleTextView groupTitle;
    private SimpleTextView groupButton;
    private int fixedHeight;

    public AppListGroupView(AppListListener controller, ViewGroupHolder layout) {
        super(layout);
        this.controller = controller;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        enableFadeBackground();

        // Both children are found by ID in the held layout. The button is used straight away
        // without a check, so the layout must contain groupBtn.
        this.groupTitle = ((SimpleTextView) findViewById(R.id.groupTitle));
        this.groupButton = ((SimpleTextView) findViewById(R.id.groupBtn));
        this.groupButton.enableFadeBackground();
        ThemeManager.getInstance().getResourceProvider();
        this.groupButton.setText(ResourceProvider.getString(431));
        this.groupButton.setClickListener(new GroupButtonClickListener(this));
        // Runs last because it styles the two children found above.
        applyTheme();
    }

    @Override
    public final void setState(byte newState) {
        // The title takes the same state as the container; restoreState and reset below pass their
        // calls to it in the same way.
        super.setState(newState);
        if (this.groupTitle != null) {
            this.groupTitle.setState(newState);
        }
    }

    @Override
    public final void restoreState() {
        super.restoreState();
        if (this.groupTitle != null) {
            this.groupTitle.restoreState();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        if (this.groupTitle != null) {
            this.groupTitle.reset();
        }
    }

    public final void setGroupTitle(String string) {
        // reLayout follows the text change so layout is redone for the new title.
        this.groupTitle.setText(string);
        reLayout();
    }

    /**
     * Builds a fresh ItemStyle and reloads colors and drawables on every call.
     */
    public final void applyTheme() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        ItemStyle itemStyle = new ItemStyle();
        setBackgroundDrawable(itemStyle.getBackgroundDrawable());
        if (this.groupTitle != null) {
            this.groupTitle.setTextColor(itemStyle.getTextColor());
            this.groupTitle.setPressedTextColor(itemStyle.getPressedTextColor());
        }

        if (this.groupButton != null) {
            // The normal and pressed backgrounds fill the first two slots; the third is left null.
            Drawable[] buttonDrawableArrays = {resourceProvider.getDrawable("btn_nor.9.png"), resourceProvider.getDrawable("btn_down.9.png"), null};
            this.groupButton.setTextColor(ResourceProvider.getColor("app_list_item_btn_text_color"));
            this.groupButton.setPressedTextColor(ResourceProvider.getColor("app_list_item_btn_text_color"));
            this.groupButton.setBackgroundDrawable(buttonDrawableArrays);
        }
    }

    /**
     * A value of 0 or less leaves the parent's height spec unchanged in onMeasure.
     */
    public final void setFixedHeight(int height) {
        this.fixedHeight = height;
    }

    @Override
    public final boolean onMeasure(int widthSpec, int heightSpec) {
        // 设置了固定高度时按 EXACTLY 模式测量
        if (this.fixedHeight > 0) {
            // For example, a fixed height of 96 gives 1073741824 + 96, an exact spec of 96. Adding
            // the mode value gives the same result as a bitwise OR only while the height stays
            // below it.
            heightSpec = 1073741824 + this.fixedHeight;
        }

        return super.onMeasure(widthSpec, heightSpec);
    }

}
