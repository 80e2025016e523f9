/*
 * Image view with a cloud background and a status drawable centred in a square of side dim. While
 * the loading flag is false, onDraw turns the drawable 10 degrees per frame and invalidates itself
 * so it keeps spinning. showAffirmed sets the flag and swaps in the affirm image, which is then
 * drawn still.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SafeTipIcon extends ImageView {

    /**
     * False means spinning and true means static, so the icon spins from its first draw.
     */
    private boolean loading = false;
    ResourceProvider resources = ThemeManager.getInstance()
            .getResourceProvider();
    private Rect bounds = new Rect();
    private float rotatingDeg = 0.0F;
    private int dim;
    private Drawable statusIcon = resources.getDrawable("safe_tip_status.png");
    
    final PluginValidatePrompt owner;

    public SafeTipIcon(PluginValidatePrompt pluginvalidateprompt, Context context) {
        super(context);
        owner = pluginvalidateprompt;
        setBackgroundDrawable(ThemeManager.getInstance()
                .getResourceProvider().getDrawable("safe_tip_prompt_cloud.png"));
        dim = (int) resources
                .getDimension(R.dimen.plugin_validate_prompt_status_length);
    }

    public final void startSpinning() {
        loading = false;
    }

    public final void showAffirmed() {
        loading = true;
        statusIcon = resources.getDrawable("safe_tip_affirm.png");
        // Reuses the rectangle from the last layout, since the new drawable has no bounds and
        // layout may not run again.
        statusIcon.setBounds(bounds);
    }

    @Override
    protected final void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        if (statusIcon != null) {
            // Centres a dim-by-dim square: for a 100 by 80 view and dim 40, the bounds are left
            // 30, top 20, right 70, bottom 60.
            bounds.left = (k - i - dim) >> 1;
            bounds.top = (l - j - dim) >> 1;
            bounds.right = (k - i) - bounds.left;
            bounds.bottom = (l - j) - bounds.top;
            statusIcon.setBounds(bounds);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (statusIcon != null) {
            if (!loading) {
                canvas.save();
                // Each frame adds 10 degrees, wrapping at 360, so one full turn takes 36 frames.
                rotatingDeg += 10F;
                rotatingDeg %= 360F;
                canvas.rotate(rotatingDeg,
                        (bounds.left + bounds.right) >> 1,
                        (bounds.top + bounds.bottom) >> 1);
                statusIcon.draw(canvas);
                canvas.restore();
                // Requests the next frame, so rotation continues until showAffirmed changes the
                // flag.
                invalidate();
            } else {
                statusIcon.draw(canvas);
            }
        }
    }
}
