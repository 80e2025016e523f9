/*
 * Draws the speaking indicator for VoiceInputView. The theme's background image is drawn at its
 * own size, then a middle image is drawn centered horizontally along the bottom edge. Both are
 * clipped to the indicator's current size, and mBottomOffset sets how tall the bottom strip is.
 */
package com.uc.browser.voiceinput;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SpeakingDrawable extends Drawable {
    final VoiceInputView mView;
    final int mBottomOffset;

    SpeakingDrawable(VoiceInputView view, int bottomOffset) {
        mView = view;
        mBottomOffset = bottomOffset;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        ResourceProvider res = ThemeManager.getInstance().getResources();
        Drawable bg = res.getDrawable("siri_prompt_speaking_bg.png");
        Drawable mid = res.getDrawable("siri_prompt_speaking_mid.png");

        canvas.save();
        canvas.clipRect(0, 0, mView.mSpeakingIndicator.getWidth(), mView.mSpeakingIndicator.getHeight());
        bg.setBounds(0, 0, bg.getIntrinsicWidth(), bg.getIntrinsicHeight());
        bg.draw(canvas);

        // Subtraction binds tighter than the shift, so this is half the leftover width: an
        // indicator 100 wide and an image 40 wide give offsetX 30 and a right edge of 70.
        int offsetX = mView.mSpeakingIndicator.getWidth() - mid.getIntrinsicWidth() >> 1;
        int bound = mid.getIntrinsicWidth() + offsetX;
        // The strip spans from mBottomOffset above the bottom down to the bottom: height 80 with
        // offset 20 gives rows 60 to 80.
        mid.setBounds(offsetX, mView.mSpeakingIndicator.getHeight() - mBottomOffset, bound, mView.mSpeakingIndicator.getHeight());
        mid.draw(canvas);
        canvas.restore();
    }
}
