/*
 * Builds the card shown inside PluginValidatePrompt: a centred column holding a SafeTipIcon, a
 * title line and a row pairing a fixed label with a plugin name, all drawn over a rounded
 * rectangle filled with a vertical gradient. onLayout records the view's size, and dispatchDraw
 * paints the rounded background before the children. showChecking and showSuccess switch the title
 * text, the row's visibility and the icon's mode. The constructor also sets the owner's mask
 * colour.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class PromptContent extends LinearLayout {

    private Context context;
    private ResourceProvider resources;
    /**
     * Local rectangle covering the whole view, refreshed in onLayout and filled in dispatchDraw.
     */
    RectF bounds;
    /**
     * Carries the gradient shader set in the constructor.
     */
    Paint fillPaint;
    private TextView titleView;
    private TextView nameView;
    private SafeTipIcon statusIcon;
    private View detailRow;
    private int cornerRadius;
    
    final PluginValidatePrompt owner;

    public PromptContent(PluginValidatePrompt pluginvalidateprompt, Context context) {
        super(context);
        resources = ThemeManager.getInstance().getResourceProvider();
        bounds = new RectF();
        fillPaint = new Paint();
        cornerRadius = (int) resources
                .getDimension(R.dimen.plugin_validate_prompt_round_radius);
        owner = pluginvalidateprompt;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // 17 is Gravity.CENTER, centring the inner column both ways.
        setGravity(17);
        owner.setMaskColor(ResourceProvider
                .getColor("plugin_validate_prompt_bg"));
        int i = ResourceProvider
                .getColor("plugin_validate_prompt_tip_region_start");
        int j = ResourceProvider
                .getColor("plugin_validate_prompt_tip_region_end");
        float f = this.context.getResources().getDimension(
                R.dimen.plugin_validate_prompt_height);
        // The gradient runs top to bottom over the prompt height, from the start colour to the end
        // colour. With REPEAT, a view taller than that starts it again, so with a 200-pixel height
        // a 250-pixel view shows the first 50 pixels' colours again at the bottom.
        LinearGradient linearGradient = new LinearGradient(0F, 0.0F, 0F, f, i,
                j, Shader.TileMode.REPEAT);
        fillPaint.setShader(linearGradient);
        // -2 is WRAP_CONTENT; the inner column is centred in this view.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
                -2, -2);
        layoutparams.gravity = Gravity.CENTER;
        LinearLayout linearlayout = new LinearLayout(this.context);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        statusIcon = new SafeTipIcon(owner, this.context);
        TextView textview = new TextView(this.context);
        textview.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider
                        .getDimension(
                                R.dimen.plugin_validate_prompt_content_tips_font_size));
        textview.setTextColor(ResourceProvider
                .getColor("plugin_validate_prompt_text_color"));
        titleView = textview;
        // Horizontal row: the fixed label text followed by nameView, which showSuccess fills in.
        LinearLayout linearlayout1 = new LinearLayout(this.context);
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        textview = new TextView(this.context);
        textview.setText(ThemeManager.getInstance().getResourceProvider()
                .getString(709));
        textview.setTextColor(ResourceProvider
                .getColor("plugin_validate_prompt_text_color"));
        textview.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider
                        .getDimension(
                                R.dimen.plugin_validate_prompt_from_tips_font_size));
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(
                -2, -2);
        linearlayout1.addView(textview, layoutparams1);
        nameView = new TextView(this.context);
        nameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider
                        .getDimension(
                                R.dimen.plugin_validate_prompt_from_tips_font_size));
        nameView.setTextColor(ResourceProvider
                .getColor("plugin_validate_prompt_name_color"));
        layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        linearlayout1.addView(nameView, layoutparams1);
        detailRow = linearlayout1;
        int k = (int) ResourceProvider
                .getDimension(R.dimen.plugin_validate_prompt_cloud_width);
        int l = (int) ResourceProvider
                .getDimension(R.dimen.plugin_validate_prompt_cloud_height);
        // The icon is sized by the cloud width and height dimensions and centred horizontally,
        // above the title and the detail row.
        layoutparams1 = new android.widget.LinearLayout.LayoutParams(k, l);
        layoutparams1.gravity = Gravity.CENTER_HORIZONTAL;
        linearlayout.addView(statusIcon, layoutparams1);
        linearlayout.addView(titleView, createCenterParams());
        linearlayout.addView(detailRow, createCenterParams());
        addView(linearlayout, layoutparams);
    }

    public final void showChecking() {
        if (statusIcon != null) {
            titleView
                    .setText(ThemeManager.getInstance()
                            .getResourceProvider()
                            .getString(707));
            // INVISIBLE keeps the row's space, so the card does not change height when showSuccess
            // makes it visible.
            detailRow.setVisibility(View.INVISIBLE);
            statusIcon.startSpinning();
        }
    }

    /**
     * Shows the success title, reveals the row with the given name, and stops the icon's rotation
     * by switching it to the affirm image.
     */
    public final void showSuccess(String s) {
        if (statusIcon != null) {
            titleView
                    .setText(ThemeManager.getInstance()
                            .getResourceProvider()
                            .getString(708));
            detailRow.setVisibility(View.VISIBLE);
            nameView.setText(s);
            statusIcon.showAffirmed();
        }
    }

    private static LinearLayout.LayoutParams createCenterParams() {
        LinearLayout.LayoutParams _llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        _llp.gravity = Gravity.CENTER_HORIZONTAL;
        return _llp;
    }

    @Override
    protected final void onLayout(boolean flag, int i, int j, int k, int l) {
        bounds.left = 0.0F;
        bounds.top = 0.0F;
        // Right and bottom are the width and height, because the rectangle is drawn in the view's
        // own coordinates; a view laid out from 40 to 340 gives a right of 300.
        bounds.right = k - i;
        bounds.bottom = l - j;
        super.onLayout(flag, i, j, k, l);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Drawn here rather than in onDraw because a ViewGroup with no background skips onDraw by
        // default, and before super so the children appear on top.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        super.dispatchDraw(canvas);
    }
}
