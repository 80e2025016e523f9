/*
 * Horizontal title bar with an optional icon picked from the TitleStyle, title text that takes the
 * remaining width, and a close button that can be added later. It keeps drawable names instead of
 * drawables, so apply() can look them up again through the current theme's ResourceProvider. The
 * four static dimensions are re-read by every constructor and shared by all instances.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;

public final class DialogTitleView extends LinearLayout implements Refreshable {
    /**
     * Static; reassigned from resources each time a DialogTitleView is constructed.
     */
    private static int leftPadding;
    private static int rightPadding;
    private static int titleTextSize;
    private static int closeMargin;
    private Button closeButton;
    private String iconName;
    private String closeIconName;
    private TextView titleView;
    private ImageView iconView;

    public DialogTitleView(Context context, TitleStyle titleStyle, CharSequence charSequence) {
        super(context);
        String str = null;
        this.iconName = null;
        // Default close drawable name; setCloseIcon replaces it, and apply() reads it.
        this.closeIconName = "dialog_close_btn_selector.xml";
        Resources resources = context.getResources();
        leftPadding = (int) resources.getDimension(R.dimen.dialog_title_icon_left_padding);
        rightPadding = (int) resources.getDimension(R.dimen.dialog_title_icon_right_padding);
        titleTextSize = (int) resources.getDimension(R.dimen.dialog_title_text_size);
        closeMargin = (int) resources.getDimension(R.dimen.dialog_title_close_button_hor_margin);
        // Gravity 16 centers the icon, text and close button vertically.
        setGravity(16);
        setPadding(0, 0, 0, 0);
        setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("dialog_title_background.9.png"));
        // Picks the icon name: NoIcon leaves it null, so no ImageView is made. Default and
        // GuidePrompt share an icon. Confirm always replaces the passed title with string resource
        // 272. Delete uses string 273 only when the title is null.
        switch (titleStyle) {
            case New:
                str = "dialog_title_new_icon.png";
                break;
            case Select:
                str = "dialog_title_select_icon.png";
                break;
            case GuidePrompt:
                str = "dialog_title_default_icon.png";
                break;
            case Confirm:
                str = "dialog_title_confirm_icon.png";
                ThemeManager.getInstance().getResourceProvider();
                charSequence = ResourceProvider.getString(272);
                break;
            case Delete:
                str = "dialog_title_delete_icon.png";
                if (charSequence == null) {
                    ThemeManager.getInstance().getResourceProvider();
                    charSequence = ResourceProvider.getString(273);
                }
                break;
            case Setting:
                str = "dialog_title_setting_icon.png";
                break;
            case NoIcon:
                break;
            default:
                str = "dialog_title_default_icon.png";
                break;
        }
        this.iconName = str;
        // mContext is the View's own context field.
        TextView textView = new TextView(this.mContext);
        textView.setText(charSequence);
        // Unit 0 means pixels, so titleTextSize is applied as a raw pixel size.
        textView.setTextSize(0, (float) titleTextSize);
        ThemeManager.getInstance().getResourceProvider();
        textView.setTextColor(ResourceProvider.getColor("dialog_title_color"));
        this.titleView = textView;
        // With an icon, the icon's margins give the left spacing and the title gets none; without
        // one, addTitleText(true) gives the title leftPadding itself.
        if (this.iconName != null) {
            String str2 = this.iconName;
            ImageView imageView = new ImageView(this.mContext);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable(str2));
            this.iconView = imageView;
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            layoutParams.setMargins(leftPadding, 0, rightPadding, 0);
            addView(this.iconView, layoutParams);
            addTitleText(false);
        } else {
            addTitleText(true);
        }
    }

    /**
     * Only the first call creates the button; later calls are ignored, including any new id or
     * listeners they pass.
     */
    public final void addCloseButton(int i, OnTouchListener onTouchListener, OnClickListener onClickListener) {
        if (this.closeButton == null) {
            this.closeButton = new Button(this.mContext);
            this.closeButton.setId(i);
            this.closeButton.setOnClickListener(onClickListener);
            this.closeButton.setOnTouchListener(onTouchListener);
            Drawable drawable = ThemeManager.getInstance().getResourceProvider().getDrawable("dialog_close_btn_selector.xml");
            this.closeButton.setBackgroundDrawable(drawable);
            // Uses the drawable's intrinsic size only when both sides are positive; a null
            // drawable or one reporting -1, as many selectors do, falls back to wrap_content.
            LayoutParams layoutParams = (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? new LayoutParams(-2, -2) : new LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Gravity 17 centers the button; it is added after the title, so it sits at the right
            // end.
            layoutParams.gravity = 17;
            layoutParams.setMargins(closeMargin, 0, closeMargin, 0);
            addView(this.closeButton, layoutParams);
        }
    }

    private void addTitleText(boolean z) {
        // Width 0 with weight 1 makes the title fill whatever space the icon and close button
        // leave.
        LayoutParams layoutParams = new LayoutParams(0, -2);
        layoutParams.weight = 1.0f;
        if (z) {
            layoutParams.setMargins(leftPadding, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        addView(this.titleView, layoutParams);
    }

    public final void setTitle(String str) {
        if (this.titleView != null) {
            this.titleView.setText(str);
        }
    }

    @Override
    public final void apply() {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        setBackgroundDrawable(resources.getDrawable("dialog_title_background.9.png"));
        if (this.titleView != null) {
            this.titleView.setTextColor(ResourceProvider.getColor("dialog_title_color"));
        }
        if (this.iconView != null) {
            this.iconView.setBackgroundDrawable(resources.getDrawable(this.iconName));
        }
        if (this.closeButton != null) {
            this.closeButton.setBackgroundDrawable(resources.getDrawable(this.closeIconName));
        }
    }

    /**
     * The name is always stored, but with NoIcon there is no ImageView, so nothing is redrawn.
     */
    public final void setIcon(String str) {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        this.iconName = str;
        if (this.iconView != null) {
            this.iconView.setBackgroundDrawable(resources.getDrawable(this.iconName));
        }
    }

    public final void setCloseIcon(String str) {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        this.closeIconName = str;
        if (this.closeButton != null) {
            this.closeButton.setBackgroundDrawable(resources.getDrawable(this.closeIconName));
        }
    }

    /**
     * Sets only left and right padding; top and bottom become 0.
     */
    public final void setTitlePadding(int i, int i2) {
        if (this.titleView != null) {
            this.titleView.setPadding(i, 0, i2, 0);
        }
    }
}
