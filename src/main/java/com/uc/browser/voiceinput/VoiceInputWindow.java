/*
 * Full-screen, unanimated window that centers a fixed-size VoiceInputView and consumes all
 * touches. It serves as the view's reset listener: stop calls onStateReset, which notifies the
 * cancel listener, then asks its window callback to exit. The controller pushes recognition state
 * and volume in through setState and setVolume, which forward to the view. Volume is scaled to
 * integer levels and forwarded only when the level changes.
 */
package com.uc.browser.voiceinput;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.LayerMode;
import com.uc.framework.WindowCallback;

public class VoiceInputWindow extends BaseWindow implements ResetListener {
    VoiceInputView mInputView = null;

    private int mVolumeLevel = 0;

    private CancelListener mCancelListener = null;

    public VoiceInputWindow(Context context, WindowCallback wc, LayerMode layerMode) {
        super(context, wc, layerMode);

        freezeWindow();
        disableWindowAnimating();
        disableAnimationEnabled();

        RelativeLayout baseLayer = new RelativeLayout(mContext);
        getBaseLayer().addView(baseLayer, createBaseLayerParams());

        mInputView = new VoiceInputView(mContext);
        assert mInputView != null;

        mInputView.setResetListener(this);
        RelativeLayout.LayoutParams inputViewParams = new RelativeLayout.LayoutParams(
                mContext.getResources().getDimensionPixelSize(R.dimen.voiceinput_view_width),
                mContext.getResources().getDimensionPixelSize(R.dimen.voiceinput_view_height));
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which keeps the view centered.
        inputViewParams.addRule(13);
        baseLayer.addView(mInputView, inputViewParams);

        // Called again once mInputView exists so its resources refresh; the null check in
        // onLayerReady covers any call made earlier.
        onLayerReady();
    }

    @Override
    protected final void onLayerReady() {
        super.onLayerReady();
        if (mInputView != null) {
            mInputView.refreshResources();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume every touch so it does not reach the views below.
        return true;
    }

    @Override
    public final void onStateReset() {
        // Reset so the next nonzero level is pushed to the view.
        mVolumeLevel = 0;

        // manually cancel
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }

        // The controller built this window with itself as the callback, so its exit handling stops
        // recognition and drops this window.
        getCallback().onWindowExitEvent(false);
    }

    public final void setState(VoiceState state) {
        if (mInputView != null) {
            mInputView.setState(state);
        }
    }

    public final void setVolume(float volume) {
        // Negative readings are ignored.
        if (volume < 0) {
            return ;
        }

        // The level is five times the reading, truncated: 1.3 gives 6 and 1.1 gives 5. The view is
        // updated only when the level changes.
        int level = (int)(5 * volume);
        if (Math.abs(level - mVolumeLevel) > 0) {
            mVolumeLevel = level;
            if (mInputView != null) {
                mInputView.setVolumeLevel(mVolumeLevel);
            }
        }
    }

    public final void setCancelListener(CancelListener listener) {
        mCancelListener = listener;
    }
}
