/*
 * Pull-to-refresh header for the bookmark list that drives its tip text and icon from a three-step
 * progress value kept by ProgressValueView: 0 shows pullTip with the arrow, 1 shows releaseTip
 * with the arrow, and 2 shows loadingTip with the loading drawable. setRatio moves between 0 and 1
 * as the pull ratio crosses 1.1, onBegin switches to 2 and spins the icon, and onFinish returns to
 * 0. updateText and updateIcon both read getProgress, so each state change sets the progress first
 * and then refreshes them. The date line shows the last cloud sync time, and setLabel can replace
 * it.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.CloudSyncModel;
import com.uc.customview.BaseView;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.ProgressValueView;
import com.uc.customview.iconbar.SimpleTextView;
import android.animation.ObjectAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class BookmarkRefreshHeader extends ProgressValueView {
    private Drawable arrowDrawable;
    /**
     * Doubles as the arrow state: 180 while below the 1.1 threshold and 0 once past it; setRatio
     * only acts when the ratio and this value disagree, so each crossing animates exactly once.
     */
    private float arrowRotation = 180.0f;
    private Interpolator decelerator;
    private SimpleTextView iconView;
    private Interpolator linear;
    private Drawable loadingDrawable;
    private String loadingTip;
    private float pullDistance;
    private String pullTip;
    private String releaseTip;
    private SimpleTextView tipView;
    private SimpleTextView dateView;

    public BookmarkRefreshHeader(Context context) {
        View menu = LayoutInflater.from(context).inflate(R.layout.bookmark_pulldown_refresh_menu, null);
        setViewHolder(new ViewGroupHolder((ViewGroup) menu));
        this.iconView = (SimpleTextView) findViewById(R.id.refresh_icon);
        this.tipView = (SimpleTextView) findViewById(R.id.refresh_tip);
        if (this.tipView != null) {
            this.tipView.disableTruncate();
        }
        this.dateView = (SimpleTextView) findViewById(R.id.refresh_date);
        if (this.dateView != null) {
            this.dateView.disableTruncate();
        }
        // The three tips are read once here; updateTheme reloads drawables and colours but not
        // these strings.
        ThemeManager.getInstance().getResourceProvider();
        this.pullTip = ResourceProvider.getString(1397);
        ThemeManager.getInstance().getResourceProvider();
        this.releaseTip = ResourceProvider.getString(1398);
        ThemeManager.getInstance().getResourceProvider();
        this.loadingTip = ResourceProvider.getString(1399);
        // With a non-empty sync time the date line is a prefix string followed by that time; an
        // empty or null time shows a separate string on its own.
        String syncTime = CloudSyncModel.getLastSyncTime(1);
        String dateText;
        if (!TextUtils.isEmpty(syncTime)) {
            ThemeManager.getInstance().getResourceProvider();
            dateText = ResourceProvider.getString(1400) + syncTime;
        } else {
            ThemeManager.getInstance().getResourceProvider();
            dateText = ResourceProvider.getString(1409);
        }
        this.dateView.setText(dateText);
        // updateTheme runs first so the icon drawable is loaded, then updateText fills the tip for
        // the current progress.
        updateTheme();
        updateText();
    }

    /**
     * Reloads the arrow and loading drawables and both text colours from the current theme, then
     * reapplies the icon for the current progress; call it again after a theme change.
     */
    public final void updateTheme() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        this.arrowDrawable = rp.getDrawable("cloud_sync_arrows.png");
        this.loadingDrawable = rp.getDrawable("bookmarksyncloading.png");
        updateIcon();
        if (this.tipView != null) {
            this.tipView.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_refresh_tip_color"));
        }
        if (this.dateView != null) {
            this.dateView.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_refresh_lasttime_color"));
        }
    }

    @Override
    public final void setRatio(float ratio) {
        this.pullDistance = ratio;
        // Ignored while loading, so dragging during a refresh cannot replace the loading tip or
        // icon.
        if (getProgress() != 2) {
            if (this.pullDistance >= 1.1f && this.arrowRotation == 180.0f) {
                setProgress(1);
                this.arrowRotation = 0.0f;
                updateText();
                rotateView(this.iconView, 0, 180);
            } else if (this.pullDistance < 1.1f && this.arrowRotation == 0.0f) {
                setProgress(0);
                this.arrowRotation = 180.0f;
                updateText();
                rotateView(this.iconView, 180, 0);
            }
        }
    }

    /**
     * Maps progress 0, 1 and 2 to pullTip, releaseTip and loadingTip; any other value sets an
     * empty tip. The header is relaid out afterwards for the new text.
     */
    private void updateText() {
        if (this.tipView != null) {
            String text = "";
            switch (getProgress()) {
                case 0:
                    text = this.pullTip;
                    break;
                case 1:
                    text = this.releaseTip;
                    break;
                case 2:
                    text = this.loadingTip;
                    break;
            }
            this.tipView.setText(text);
            reLayout();
        }
    }

    /**
     * Stops any running animation on view, then animates its rotateDegree property from start to
     * end over 200 ms with deceleration; the interpolator is created on first use and reused
     * afterwards.
     */
    private void rotateView(BaseView view, int start, int end) {
        if (view != null) {
            if (view.isRunningAnimation()) {
                view.stopAnimation();
            }
            ObjectAnimator rotaition = null;
            if (view != null) {
                rotaition = ObjectAnimator.ofFloat(view, "rotateDegree", new float[]{(float) start, (float) end});
                rotaition.setDuration(200);
                if (this.decelerator == null) {
                    this.decelerator = new DecelerateInterpolator();
                }
                rotaition.setInterpolator(this.decelerator);
            }
            if (rotaition != null) {
                view.startAnimator(rotaition);
            }
        }
    }

    @Override
    public final void onBegin() {
        if (getProgress() != 2) {
            setProgress(2);
            updateText();
            updateIcon();
            if (this.iconView != null) {
                if (this.iconView.isRunningAnimation()) {
                    this.iconView.stopAnimation();
                }
                SimpleTextView target = this.iconView;
                ObjectAnimator rotaition = null;
                if (target != null) {
                    // One turn per 1000 ms; repeat count -1 repeats forever, mode 1 restarts each
                    // cycle from 0, and linear timing keeps the spin speed even.
                    rotaition = ObjectAnimator.ofFloat(target, "rotateDegree", new float[]{0.0f, 360.0f});
                    rotaition.setDuration(1000);
                    rotaition.setRepeatMode(1);
                    rotaition.setRepeatCount(-1);
                    if (this.linear == null) {
                        this.linear = new LinearInterpolator();
                    }
                    rotaition.setInterpolator(this.linear);
                }
                if (rotaition != null) {
                    this.iconView.startAnimator(rotaition);
                }
            }
        }
    }

    @Override
    public final void onFinish() {
        if (getProgress() == 2) {
            setProgress(0);
            updateText();
            updateIcon();
            if (this.iconView != null && this.iconView.isRunningAnimation()) {
                this.iconView.stopAnimation();
            }
        }
    }

    /**
     * Uses the loading drawable for progress 2 and the arrow otherwise; a null drawable leaves the
     * current background in place.
     */
    private void updateIcon() {
        if (this.iconView != null) {
            Drawable icon = this.arrowDrawable;
            if (getProgress() == 2) {
                icon = this.loadingDrawable;
            }
            if (icon != null) {
                this.iconView.setBackgroundDrawable(icon);
            }
        }
    }

    @Override
    public final void setLabel(String text) {
        if (text != null && this.dateView != null) {
            this.dateView.setText(text);
        }
    }
}
