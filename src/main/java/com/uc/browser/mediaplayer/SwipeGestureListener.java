/*
 * Turns a drag on the player into seeking or volume changes. onDown records the touch point,
 * current progress, volume ratio and screen size. The first scroll picks the mode from whichever
 * axis moved more and stores it in gestureHandler.gestureState: 1 forward, 2 backward, 3 volume.
 * Later scrolls keep that mode and re-anchor when the finger reverses. Seeks only update
 * gestureHandler.seekPosition and the overlay text, while volume is written straight to the audio
 * manager.
 */
package com.uc.browser.mediaplayer;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import com.MelvaLor.utils.NetMediaUtils;
import com.uc.framework.resources.ThemeManager;

/**
 * 手势处理类。
 * 
 * 滑动时，一个手势的响应拆分为两个阶段：
 * 第一阶段：捕捉开始触发的动量，判定响应为何种行为（快进、快退、调节音量）。
 * 第二阶段：从第一阶段开始的原始位置开始，依据手指移动的位置进行相应的操作。
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    float currentY;
    float volumeRatio;
    int screenHeight;
    float startVolumeRatio;
    float currentX;
    /**
     * Position at the previous scroll, used to detect reversals and as the new anchor when one
     * happens.
     */
    float lastX;
    float lastY;
    /**
     * Anchor for the current segment of the gesture, moved to the last point on each reversal.
     */
    float downX;
    float downY;
    /**
     * Progress at the current anchor; seekBy adds the drag offset to it.
     */
    int startProgress;
    int screenWidth;
    final PlayerGestureHandler gestureHandler;

    public SwipeGestureListener(PlayerGestureHandler handler) {
        this.gestureHandler = handler;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        lastX = e.getRawX();
        currentX = lastX;
        downX = lastX;
        lastY = e.getRawY();
        currentY = lastY;
        downY = lastY;
        gestureHandler.gestureState = 0;
        // seekPosition and both start values begin at the controller's current progress, so a
        // touch without scrolling leaves the position unchanged.
        int curPos = gestureHandler.seekPosition = gestureHandler.progressController.progress;
        startProgress = curPos;
        gestureHandler.startProgress = curPos;
        // Volume as a fraction of maxVolume, e.g. 7 of 15 gives about 0.47.
        startVolumeRatio = ((gestureHandler.audioManager.getStreamVolume(3) * 1.0F) / gestureHandler.maxVolume);
        volumeRatio = startVolumeRatio;
        DisplayMetrics metrics = gestureHandler.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        currentX = e2.getRawX();
        currentY = e2.getRawY();
        float diffX = currentX - downX;
        float diffY = currentY - downY;
        switch (gestureHandler.gestureState) {
        case 0: // 开始确定手势类型。
            // Equal horizontal and vertical offsets pick no mode and leave state 0, so the next
            // scroll tries again.
            if (Math.abs(diffX) > Math.abs(diffY)) {  // 具体操作为fast forward 或 fast backward。
                if (currentX > lastX) { // 前进。
                    gestureHandler.gestureState = 1;
                    final ImageView forwardImageView = gestureHandler.centerOverlay.centerImage;
                    forwardImageView.setImageDrawable(ThemeManager.getInstance().getTheme().getDrawable("media_hint_area_forward.png"));
                } else if (currentX < lastX) { // 后退。
                    gestureHandler.gestureState = 2;
                    final ImageView backwardImageView = gestureHandler.centerOverlay.centerImage;
                    backwardImageView.setImageDrawable(ThemeManager.getInstance().getTheme().getDrawable("media_hint_area_backward.png"));
                }
                gestureHandler.centerOverlay.show();
                // The seek offset is the horizontal distance as a fraction of screen width.
                seekBy(diffX / screenWidth);
            } else if (Math.abs(diffX) < Math.abs(diffY)) {  // 具体操作为调节音量。
                gestureHandler.gestureState = 3;
                final ImageView volumnImageView = gestureHandler.centerOverlay.centerImage;
                volumnImageView.setImageDrawable(ThemeManager.getInstance().getTheme().getDrawable("media_hint_area_volumn.png"));
                gestureHandler.centerOverlay.show();
                // Screen Y grows downward, so dragging up raises volume: 480 px up on a 1920 px
                // screen from 0.5 gives 0.75.
                volumeRatio = (startVolumeRatio + (-diffY / screenHeight));
                if (volumeRatio < 0) {
                    volumeRatio = 0;
                } else if (volumeRatio > 1) {
                    volumeRatio = 1;
                }
                // Shown as a truncated whole percent, e.g. 0.756 shows 75%.
                gestureHandler.centerOverlay.centerText.setText((int) (volumeRatio * 100) + "%");
                if (null != gestureHandler.audioManager) {
                    // The index is truncated: 0.75 of a maximum of 15 sets 11.
                    gestureHandler.audioManager.setStreamVolume(3, (int) (volumeRatio * gestureHandler.maxVolume), 0);
                }
            }
            break;
        case 1:  // 快进，若过程中向回滑动，则快退。
            // Reversal is tested against the anchor, not the last point, so the mode flips only
            // once the finger passes back beyond where the segment began.
            if (currentX < downX) {
                gestureHandler.gestureState = 2;
                final ImageView backwardImageView = gestureHandler.centerOverlay.centerImage;
                backwardImageView.setImageDrawable(ThemeManager.getInstance().getTheme().getDrawable("media_hint_area_backward.png"));
                downX = lastX;
                downY = lastY;
                // The new segment starts from the position already reached, so seeking continues
                // from there rather than from the original progress.
                startProgress = gestureHandler.seekPosition;
                diffX = currentX - downX;
            }
            seekBy(diffX / screenWidth);
            break;
        case 2: // 快退，若过程中向前滑动，则快进。
            if (currentX > downX) {
                gestureHandler.gestureState = 1;
                final ImageView forwardImageView = gestureHandler.centerOverlay.centerImage;
                forwardImageView.setImageDrawable(ThemeManager.getInstance().getTheme().getDrawable("media_hint_area_forward.png"));
                downX = lastX;
                downY = lastY;
                startProgress = gestureHandler.seekPosition;
                diffX = currentX - downX;
            }
            seekBy(diffX / screenWidth);
            break;
        case 3: // 调节音量中。
            // Re-anchors when the new point lies between the last point and the anchor, meaning
            // the finger turned back toward the start.
            if (currentY > lastY && currentY < downY || currentY > downY && currentY < lastY) {
                downX = lastX;
                downY = lastY;
                startVolumeRatio = volumeRatio;
                diffY = currentY - downY;
            }
            volumeRatio = (startVolumeRatio + (-diffY / screenHeight));
            if (volumeRatio < 0) {
                volumeRatio = 0;
            } else if (volumeRatio > 1) {
                volumeRatio = 1;
            }
            gestureHandler.centerOverlay.centerText.setText((int) (volumeRatio * 100) + "%");
            if (null != gestureHandler.audioManager) {
                gestureHandler.audioManager.setStreamVolume(3, (int) (volumeRatio * gestureHandler.maxVolume), 0);
            }
            break;
        default:
            break;
        }
        lastX = currentX;
        lastY = currentY;
        return true;
    }

    private void seekBy(float ratio) {
        // A full screen width maps to a quarter of the duration: with duration 400000, half a
        // width from 100000 gives 100000 + 400000 * 0.5 / 4 = 150000, then clamped to 0..duration.
        gestureHandler.seekPosition = (int) (startProgress + gestureHandler.progressController.duration * ratio / 4.0F);
        if (gestureHandler.seekPosition < 0) {
            gestureHandler.seekPosition = 0;
        } else if (gestureHandler.seekPosition > gestureHandler.progressController.duration) {
            gestureHandler.seekPosition = gestureHandler.progressController.duration;
        }
        final TextView centerTextView = gestureHandler.centerOverlay.centerText;
        centerTextView.setText(NetMediaUtils.formatTime(gestureHandler.seekPosition));
    }
}
