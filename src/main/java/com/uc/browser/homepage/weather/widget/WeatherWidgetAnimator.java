/*
 * Sets up how each AnimItem in a SparseArray animates between its expanded and collapsed states.
 * The set-up is chosen by the item's type code. Most types are marked ended and given a progress
 * curve that fades, pulses or rises. Types 9 and 16 to 18 also get a collapsed position shifted up
 * by yDistance and a delayed position interpolator. Types 20 and 21 keep their position and use a
 * 0.6 delay. Some interpolators are cached in fields and shared by every later item and call on
 * this instance, while the others are created fresh for each item.
 */
package com.uc.browser.homepage.weather.widget;

import android.util.SparseArray;
import android.view.animation.Interpolator;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class WeatherWidgetAnimator {

    private final float firstPhaseEnd = 0.3f;
    private final float secondPhaseEnd = 0.35f;
    private final float thirdPhaseStart = 0.5f;

    /**
     * The value -1 means the distance has not been loaded yet. It is read from resources once, the
     * first time a type 9, 16, 17 or 18 item is seen.
     */
    private int yDistance;

    /**
     * These cached interpolators are created on first need and reused for every later item and
     * every later call on this animator.
     */
    private Interpolator lateRiseInterpolator;
    private Interpolator earlyFadeInterpolator;

    private Interpolator yInterpolator;
    private Interpolator fadeInterpolator;
    private Interpolator pulseInterpolator;

    public WeatherWidgetAnimator() {
        yDistance = -1;
    }

    public void applyAnimations(SparseArray animItems, int expandHeight, int compressHeight) {
        // Both heights must be positive; otherwise no item is changed.
        if (animItems == null || expandHeight <= 0 || compressHeight <= 0) {
            return;
        }

        AnimItem item = null;
        int itemCount = animItems.size();
        // valueAt walks the items in ascending key order, and null entries are skipped.
        for (int i = 0; i < itemCount; i++) {
            item = (AnimItem) animItems.valueAt(i);
            if (item != null) {
                switch (item.getType()) {

                    case 2:

                        // A type-2 item that is not a TextObject is left unchanged.
                        if (item instanceof TextObject) {
                            TextObject textObj = (TextObject) item;
                            textObj.markEnded();
                            if (pulseInterpolator == null) {
                                pulseInterpolator = new PulseInterpolator(this);
                            }
                            textObj.setProgressInterpolator(pulseInterpolator);
                        }
                        break;

                    case 3:

                        if (item != null) {
                            item.markEnded();
                            // Types 3 and 4 get a new interpolator for each item rather than a
                            // shared one.
                            item.setProgressInterpolator(new EarlyFadeOutInterpolator(this));
                        }
                        break;

                    case 4:
                        if (item != null) {
                            item.markEnded();
                            item.setProgressInterpolator(new EarlyFadeOutSecondInterpolator(this));
                        }
                        break;

                    case 5:

                        if (item != null) {
                            TextObject text = (TextObject) item;
                            text.markEnded();
                            if (earlyFadeInterpolator == null) {
                                // One ShortFadeOutInterpolator is shared by all type-5 items.
                                earlyFadeInterpolator = new ShortFadeOutInterpolator(this);
                            }
                            text.setProgressInterpolator(earlyFadeInterpolator);
                        }
                        break;

                    case 6:

                        if (item != null) {
                            item.markEnded();
                            // A delay of 0.5 keeps progress at 0 for the first half of the run.
                            // For example, input 0.75 then gives 0.5.
                            item.setProgressInterpolator(createInterpolator(0.5f));
                        }
                        break;

                    case 7:

                        if (item != null) {
                            item.markEnded();
                            item.setProgressInterpolator(createInterpolator(0.5f));
                        }
                        break;

                    case 8:

                        if (item != null) {
                            item.markEnded();
                            item.setProgressInterpolator(createInterpolator(0.5f));
                        }
                        break;
                    case 9:
                    case 16:
                    case 17:
                    case 18:
                        if (item != null) {
                            item.markStarted();

                            // Only Y moves: the collapsed X equals the expanded X.
                            int destX = item.getExpandedX();
                            if (yDistance == -1) {
                                ThemeManager.getInstance().reload();
                                yDistance = (int) ResourceProvider.getDimension(R.dimen.weather_widget_future_weather_object_animation_y_distance);

                            }
                            // Example: expandedY 120 and yDistance 40 give destY 80. With
                            // compressHeight 200, the threshold is 80 / 200 = 0.4.
                            int destY = item.getExpandedY() - yDistance;
                            float threshold = 0f;
                            if (compressHeight != 0) {
                                // If destY is negative or at least compressHeight, the threshold
                                // falls outside [0, 1) and DelayedInterpolator passes its input
                                // through unchanged.
                                threshold = destY / (float) (compressHeight);
                            }
                            item.setCollapsedPosition(destX, destY);
                            // Created once, so all later items in this group share the threshold
                            // worked out for the first such item, even across calls.
                            if (yInterpolator == null) {
                                yInterpolator = createInterpolator(threshold);
                            }
                            item.setInterpolator(yInterpolator);
                        }
                        break;

                    case 19:

                        if (item != null) {
                            item.markEnded();
                            if (lateRiseInterpolator == null) {
                                lateRiseInterpolator = new LateRiseInterpolator(this);
                            }
                            item.setProgressInterpolator(lateRiseInterpolator);
                        }
                        break;
                    case 20:
                    case 21:
                        if (item != null) {
                            item.markStarted();
                            item.markEnded();
                            // Collapsed and expanded positions match, so these items do not move.
                            // Only the 0.6 delay shapes their timing; for example, input 0.8 gives
                            // 0.5.
                            item.setCollapsedPosition(item.getExpandedX(), item.getExpandedY());
                            if (fadeInterpolator == null) {
                                fadeInterpolator = createInterpolator(0.6f);
                            }
                            item.setInterpolator(fadeInterpolator);
                        }
                        break;

                    case 23:
                        //快速淡出
                        if (item != null) {
                            item.markEnded();
                            // A new FadeOutInterpolator is created for each type-23 item, and it
                            // reaches 0 by input 0.35.
                            item.setProgressInterpolator(new FadeOutInterpolator(this));
                        }
                        break;
                    case 24:
                        if (item != null) {
                            item.markEnded();
                            item.setProgressInterpolator(createInterpolator(0.5f));
                        }
                        break;

                    default:
                        break;

                }
            }
        }
    }

    /**
     * Each call returns a new instance; a delay outside [0, 1) gives an identity curve.
     */
    private Interpolator createInterpolator(float delay) {
        return new DelayedInterpolator(this, delay);
    }

}
