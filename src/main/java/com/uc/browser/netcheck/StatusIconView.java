/*
 * Draws a horizontal strip of four step icons joined by three line icons and repaints it from
 * theme drawables to show either check progress or a final result. setCheckingStep marks completed
 * steps, shows the next icon as in progress and starts it spinning through startSpin.
 * setResultState paints checked, failed or unchecked icons and clears spins, and
 * NetworkCheckDialog.setState drives both. Drawables are fetched from the current theme on each
 * call rather than cached.
 */
package com.uc.browser.netcheck;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 连接检测结果图标
 */
final class StatusIconView extends LinearLayout {
    // 检测步骤
    private ImageView stepIcon1;
    /**
     * These fields pair with stepIcon1 in child order, alternating step and line: step1, line1,
     * step2, line2, step3, line3, step4.
     */
    private ImageView lineIcon1;
    private ImageView stepIcon2;
    private ImageView lineIcon2;
    private ImageView stepIcon3;
    private ImageView lineIcon3;
    private ImageView stepIcon4;

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    StatusIconView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Views are created with mContext, the View's own context field, which super has already
        // stored.
        stepIcon1 = new ImageView(mContext);
        lineIcon1 = new ImageView(mContext);
        stepIcon2 = new ImageView(mContext);
        lineIcon2 = new ImageView(mContext);
        stepIcon3 = new ImageView(mContext);
        lineIcon3 = new ImageView(mContext);
        stepIcon4 = new ImageView(mContext);

        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        // One params object carries the left and right margins. Only the line icons are added with
        // it, so the step icons keep default params and the gaps appear only around lines.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int)theme
                .getDimension(R.dimen.network_check_dialog_checkprogress_margin_leftright);
        layoutParams.rightMargin = (int)theme
                .getDimension(R.dimen.network_check_dialog_checkprogress_margin_leftright);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // The adding order sets the left-to-right order in this horizontal layout.
        addView(stepIcon1);
        addView(lineIcon1, layoutParams);
        addView(stepIcon2);
        addView(lineIcon2, layoutParams);
        addView(stepIcon3);
        addView(lineIcon3, layoutParams);
        addView(stepIcon4);
    }

    /**
     * For step n from 1 to 3, icons 1 to n show checked with checked lines between them, icon n+1
     * shows checking and spins, and later ones show unchecked. For example, step 2 paints icons 1
     * and 2 checked, 3 checking and 4 unchecked; any other value does nothing.
     */
    final void setCheckingStep(int step) {
        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

        switch (step) {
            case 1:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_checking.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_unchecked.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_unchecked.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_unchecked.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_unchecked.png"));
                startSpin(stepIcon2);
                break;
            case 2:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_checking.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_unchecked.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_unchecked.png"));
                // Earlier spinning icons are cleared before the next one starts, so only one icon
                // rotates at a time when steps run 1, 2, 3 in order.
                stepIcon2.clearAnimation(); // 停止stepIcon2的旋转
                startSpin(stepIcon3);
                break;
            case 3:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_checking.png"));
                stepIcon2.clearAnimation(); // 停止stepIcon2的旋转
                stepIcon3.clearAnimation(); // 停止stepIcon3的旋转
                startSpin(stepIcon4);
                break;
            default:
                break;
        }
    }

    /**
     * Paints a final outcome: 0 shows only the first icon checked, 1 checks icons 1 and 2 and
     * fails 3 and 4, 2 fails only icon 4, and 3 checks all; other values do nothing.
     * NetworkCheckDialog uses 1 for states 3 to 6, 2 for state 7 and 3 for state 8.
     */
    final void setResultState(int state) {
        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

        switch (state) {
            // Case 0 repaints the icons only and clears no animation.
            case 0:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_unchecked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_unchecked.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_unchecked.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_unchecked.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_unchecked.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_unchecked.png"));
                break;
            case 1:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_failed.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_failed.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_failed.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_failed.png"));
                stepIcon2.clearAnimation(); // 停止stepIcon2的旋转
                stepIcon3.clearAnimation(); // 停止stepIcon3的旋转
                break;
            case 2:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_failed.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_failed.png"));
                // Clearing icons 2 to 4 covers every icon that setCheckingStep can start spinning.
                stepIcon2.clearAnimation(); // 停止stepIcon2的旋转
                stepIcon3.clearAnimation(); // 停止stepIcon3的旋转
                stepIcon4.clearAnimation(); // 停止stepIcon4的旋转
                break;
            case 3:
                stepIcon1.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon1.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon2.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon2.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon3.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                lineIcon3.setImageDrawable(theme.getDrawable("network_check_line_checked.png"));
                stepIcon4.setImageDrawable(theme.getDrawable("network_check_checked.png"));
                stepIcon2.clearAnimation(); // 停止stepIcon2的旋转
                stepIcon3.clearAnimation(); // 停止stepIcon3的旋转
                stepIcon4.clearAnimation(); // 停止stepIcon4的旋转
                break;
            default:
                break;
        }
    }

    /**
     * Rotates the view one full turn about its own center (pivot at 0.5 of its width and height)
     * every 800 ms. A repeat count of -1 is Animation.INFINITE, so it spins until clearAnimation,
     * and the linear interpolator keeps the speed constant across loop boundaries. A null view is
     * skipped.
     */
    private static void startSpin(ImageView iv) {
        if (iv != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(0,
                    360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            iv.startAnimation(rotateAnimation);
        }
    }
}
