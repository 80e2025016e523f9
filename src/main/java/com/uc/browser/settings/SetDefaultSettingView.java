/*
 * Panel that guides the user through making this app the default browser: a bold message, a help
 * image chosen by platform, and a set-now button. It fills the hooks inherited from
 * BaseSettingView. buildContent adds the message, applyContentStyle and applyFooterStyle each
 * append to contentLayout, and applyStyle changes nothing. Each call of the two append hooks
 * creates and adds new views instead of reusing views made earlier.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.util.SystemFacade;
import com.uc.widget.DialogButton;

final class SetDefaultSettingView extends BaseSettingView
{

    public SetDefaultSettingView(Context context)
    {
        super(context);
    }

    @Override
    final String getTitle()
    {
        return ResourceProvider.getString(877);
    }

    /**
     * Empty, so the restyling that DefaultBrowserWindow.showState asks for on every call leaves
     * this panel as it is.
     */
    @Override
    final void applyStyle(ResourceProvider resource)
    {

    }

    @Override
    final void buildContent()
    {
        Resources resource = getContext().getResources();
        String str2 = ResourceProvider.getString(1602);
        // The pixel dimension is widened to float because addStyledTextView takes the text size as
        // a float.
        float size = resource
                .getDimensionPixelSize(R.dimen.default_browser_setting_message_text_size);
        int color = ResourceProvider
                .getColor("ua_switcher_description_title_color");
        // The message is fixed to the content width and given a bottom margin taken from a
        // dimension resource.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                resource.getDimensionPixelSize(R.dimen.default_browser_setting_content_width),
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = resource.getDimensionPixelSize(
                R.dimen.default_browser_setting_content_top_margin);
        addStyledTextView(str2, size, color, Typeface.DEFAULT_BOLD, layoutParams);
    }

    @Override
    final void applyContentStyle(ResourceProvider resource)
    {
        Context context = getContext();
        final Resources r = context.getResources();
        ImageView help = new ImageView(mContext);

        LinearLayout container = new LinearLayout(context);
        // The container is content-width, stacks vertically and centres the help image
        // horizontally inside it.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                r.getDimensionPixelSize(R.dimen.default_browser_setting_content_width),
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);

        // The older-style help image is used when isMiui reports true or the API level is below
        // 16, and the newer image is used everywhere else.
        boolean ver = SystemFacade.isMiui() || Build.VERSION.SDK_INT < 16;
        Drawable ldpi;
        int helpW = 0;
        if (ver)
        {
            ldpi = resource.getDrawable("default_browser_setting_below_4_1_2.png");
            // Both branches give the image the full content width, and the image's height wraps
            // the drawable.
            helpW = (int) ResourceProvider
                    .getDimension(R.dimen.default_browser_setting_content_width);
        }
        else
        {
            ldpi = resource.getDrawable("default_browser_setting_above_4_1_2.png");
            helpW = (int) ResourceProvider
                    .getDimension(R.dimen.default_browser_setting_content_width);
        }
        help.setImageDrawable(ldpi);
        LinearLayout.LayoutParams helpParams = new LinearLayout.LayoutParams(helpW,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(help, helpParams);
        contentLayout.addView(container, containerParams);
    }

    @Override
    final void applyFooterStyle(ResourceProvider resource)
    {
        Context context = getContext();
        Resources r = context.getResources();
        String str1 = ResourceProvider.getString(878);
        // The set-now button switches between pressed and normal nine-patch backgrounds, and its
        // click goes to SetDefaultClickListener.
        DialogButton button = new DialogButton(getContext());
        SelectorDrawable bg = new SelectorDrawable();
        bg.addState(View.PRESSED_ENABLED_STATE_SET,
                resource.getDrawable("default_browser_setting_btn_set_now_pressed.9.png"));
        bg.addState(View.ENABLED_STATE_SET,
                resource.getDrawable("default_browser_setting_btn_set_now_normal.9.png"));
        button.setBackgroundDrawable(bg);
        button.setText(str1);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, r
                .getDimensionPixelSize(R.dimen.default_browser_setting_setting_btn_set_now_text_size));
        button.setTextColor(
                ResourceProvider.getColor("default_browser_setting_btn_text_color"));
        button.setOnClickListener(new SetDefaultClickListener(this));
        // The button spans the content width and has a top margin that spaces it from the views
        // above it.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                r.getDimensionPixelSize(R.dimen.default_browser_setting_content_width),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = r.getDimensionPixelSize(
                R.dimen.default_browser_setting_content_bottom_margin);
        contentLayout.addView(button, params);
    }

}
