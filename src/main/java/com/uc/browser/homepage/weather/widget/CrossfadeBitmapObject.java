/*
 * Text item that changes from a start look to an end look as its progress moves from 0 to 1, in
 * one of two modes. With the cache enabled, it renders the text once at progress 0 (start color,
 * no shadow) into backBitmap and once at progress 1 (end color, optional shadow) into frontBitmap.
 * Each frame then cross-fades the two, both scaled to the current interpolated width. Without the
 * cache, it steps the text color from fromLevel toward toLevel, switches the shadow at 0.3 of
 * getInterpolatedProgress(), and lets TextObject draw directly. setText drops both bitmaps when
 * the text changes, and the next draw rebuilds them.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.animation.Interpolator;

import com.uc.util.BitmapUtils;

public final class CrossfadeBitmapObject extends TextObject {
    /**
     * The paint and both rectangles are static and shared by every instance. They are overwritten
     * for each bitmap drawn, so they carry no per-instance state; initialized makes
     * setFilterBitmap run only once.
     */
    private static boolean initialized = false;
    private static Paint paint = new Paint();
    private static Rect srcRect = new Rect();
    private static RectF dstRect = new RectF();

    /**
     * Evaluates to 65793 (257 plus 65536). The uncached color animation moves the level only in
     * whole multiples of this amount.
     */
    private final int packedOffset = 257 | 65536;
    private boolean animating;
    /**
     * Records the shadow state that setExpandedState last applied in the uncached path: true means
     * the shadow is on.
     */
    private boolean shrunk;
    /**
     * Start and end text colors. They are used both by the cached renders and by the stepped color
     * animation.
     */
    private int fromLevel;
    private int toLevel;
    private boolean cacheEnabled;
    /**
     * Each bitmap is created lazily by draw, set to null by setText when the text changes, and
     * recycled 50 ms later through recycleLater. frontBitmap holds the progress-1 render from
     * renderBack, and backBitmap the progress-0 render from renderFront.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Handler handler;
    /**
     * Created on first use by getInterpolatedFraction.
     */
    private Interpolator interpolator2;

    public CrossfadeBitmapObject(int type) {
        super(type);

        // Runs the first time any instance is constructed, since the paint is static.
        if (!initialized) {
            initialized = true;
            paint.setFilterBitmap(true);
        }
    }

    /**
     * Only affects the uncached path of draw.
     */
    public final void enableColorAnimation() {
        animating = true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Any throwable inside skips the rest of this frame without reporting it.
        try {
            if (cacheEnabled) {
                // Built on the first draw after construction, or after setText dropped it, then
                // filled by renderFront. The 1.1 factor leaves room below the baseline, because
                // TextObject measures the height as the ascent only and places the baseline at the
                // bottom.
                if (backBitmap == null) {
                    int w = getWidth();
                    // Start size is getWidth() wide and 1.1 times getHeight() high.
                    int h = (int) getBufferedHeight();
                    backBitmap = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    renderFront();
                }

                // The start image fades out with alpha 255 - 255*f, where f is the
                // ClampInterpolator output. At progress 0.2, f is 0.5 and the alpha is 128; from
                // progress 0.4 on, the alpha is 0, so the cross-fade finishes at 40% of the
                // progress.
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    int alpha = 255 - (int) (255.0F * getInterpolatedFraction());
                    paint.setAlpha(alpha);

                    int srcW = backBitmap.getWidth();
                    int srcH = backBitmap.getHeight();
                    srcRect.set(0, 0, srcW, srcH);

                    // getLeftF() is the width interpolated from getWidth() to getExpandedWidth()
                    // by progress, so the bitmap stretches as the item grows.
                    float dstW = getLeftF();
                    float bufferedH = getBufferedHeight();
                    float height = getWidth();
                    // Keeps the bitmap's aspect ratio at the current width. For example, getWidth()
                    // 100 and getHeight() 20 give a 100x22 bitmap, which is drawn 33 high at width
                    // 150. Zero width falls back to ratio 1.
                    float dstH = height != 0.0F ? bufferedH / height : 1.0F;
                    dstH *= dstW;

                    dstRect.set(0, 0, dstW, dstH);
                    canvas.drawBitmap(backBitmap, srcRect, dstRect, paint);
                }

                // Built at the expanded width and 1.1 times the expanded height, then filled by
                // renderBack at progress 1.
                if (frontBitmap == null) {
                    int w = (int) getExpandedWidth();
                    int h = (int) getBufferedTargetHeight();
                    frontBitmap = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    renderBack();
                }

                if (frontBitmap != null && !frontBitmap.isRecycled()) {
                    // The end image fades in with the complementary alpha. At f 0.5 it gets 127,
                    // against 128 for the start image.
                    int alpha = (int) (255.0F * getInterpolatedFraction());
                    paint.setAlpha(alpha);

                    int srcW = frontBitmap.getWidth();
                    int srcH = frontBitmap.getHeight();
                    srcRect.set(0, 0, srcW, srcH);

                    float dstW = getLeftF();
                    float bufferedH = getBufferedTargetHeight();
                    float height = getExpandedWidth();
                    // Same aspect-ratio scaling as for the start image, using the expanded size
                    // this bitmap was built with.
                    float dstH = height != 0.0F ? bufferedH / height : 1.0F;
                    dstH *= dstW;

                    dstRect.set(0, 0, dstW, dstH);
                    canvas.drawBitmap(frontBitmap, srcRect, dstRect, paint);
                }
            } else {
                // Color steps are whole multiples of packedOffset counted from fromLevel. For
                // example, fromLevel 0 and toLevel 657930 give 10 steps, and fraction 0.55 gives 5
                // steps, so the level is 328965. Fractions 0 and 1 use fromLevel and toLevel
                // exactly, since the truncated step count may not land on toLevel.
                if (animating) {
                    float fraction = getInterpolatedFraction();
                    int diff = toLevel - fromLevel;
                    int steps = diff / packedOffset;
                    int level;

                    if (fraction == 1.0F) {
                        level = toLevel;
                    } else if (fraction == 0.0F) {
                        level = fromLevel;
                    } else {
                        int scaled = (int) (fraction * steps);
                        level = fromLevel + scaled * packedOffset;
                    }

                    setTextColor(level);
                }

                // The shadow turns on once getInterpolatedProgress() reaches 0.3 and turns off
                // below it. shrunk holds the applied state, so setShadow runs only when the state
                // changes.
                if (isShadowEnabled()) {
                    float p = getInterpolatedProgress();
                    if (p < 0.3F && shrunk) {
                        setExpandedState(false);
                    } else if (p >= 0.3F && !shrunk) {
                        setExpandedState(true);
                    }
                }

                super.draw(canvas);
            }
        } catch (Throwable t) {
            // Silently catch all
        }
    }

    /**
     * Switches draw to the bitmap cross-fade. setText and refreshCache act on bitmaps only after
     * this is called.
     */
    public final void enableCache() {
        cacheEnabled = true;
    }

    /**
     * Draws the progress-0 look into backBitmap: clears it to transparent, forces progress 0, the
     * start color and no shadow, then restores the progress. The text color and shadow are left as
     * set here. setShadow must come after setTextColor, because setTextColor re-adds the shadow
     * when it is enabled.
     */
    private void renderFront() {
        if (backBitmap != null) {
            backBitmap.eraseColor(0);
            Canvas canvas = new Canvas(backBitmap);
            float progress = getProgress();
            setProgress(0.0F);
            setTextColor(fromLevel);
            setShadow(0.0F, 0);
            super.draw(canvas);
            setProgress(progress);
        }
    }

    /**
     * Height with a 10% margin, which is the height backBitmap is built with; a height of 20 gives
     * 22.
     */
    private float getBufferedHeight() {
        return getHeight() * 1.1F;
    }

    private float getBufferedTargetHeight() {
        return getExpandedHeight() * 1.1F;
    }

    /**
     * Returns the width reached at the current progress, linear from getWidth() to
     * getExpandedWidth(). For 100 to 150 at progress 0.4, it gives 120.
     */
    @Override
    public final float getLeftF() {
        float from = getWidth();
        float to = getExpandedWidth();
        float progress = getProgress();
        return from + (to - from) * progress;
    }

    /**
     * Returns the buffered height at the current progress, linear between the collapsed and
     * expanded buffered heights.
     */
    @Override
    public final float getTopF() {
        float from = getBufferedHeight();
        float to = getBufferedTargetHeight();
        float progress = getProgress();
        return from + (to - from) * progress;
    }

    /**
     * Draws the progress-1 look into frontBitmap: the end color, plus the static shadow when
     * enabled, then restores the progress. The shadow is set after setTextColor for the same
     * reason as in renderFront.
     */
    private void renderBack() {
        if (frontBitmap != null) {
            frontBitmap.eraseColor(0);
            Canvas canvas = new Canvas(frontBitmap);
            float progress = getProgress();
            setProgress(1.0F);
            setTextColor(toLevel);

            if (isShadowEnabled()) {
                setShadow(shadowRadius, shadowColor);
            } else {
                setShadow(0.0F, 0);
            }

            super.draw(canvas);
            setProgress(progress);
        }
    }

    /**
     * With the cache on, a different non-null text queues both bitmaps for recycling and nulls
     * them, so the next draw re-renders them. The same text, or null, keeps them.
     */
    @Override
    public final void setText(String text) {
        if (cacheEnabled) {
            if (text != null) {
                String oldText = getText();
                if (!text.equals(oldText)) {
                    if (backBitmap != null) {
                        recycleLater(backBitmap);
                        backBitmap = null;
                    }
                    if (frontBitmap != null) {
                        recycleLater(frontBitmap);
                        frontBitmap = null;
                    }
                }
            }
        }
        super.setText(text);
    }

    /**
     * The recycle is posted 50 ms later on a Handler created on the first call. Handler's
     * no-argument constructor binds to the calling thread's Looper, so the first call must come
     * from a thread that has one.
     */
    private void recycleLater(Bitmap b) {
        if (b != null) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new BitmapRecycleTask(this, b), 50L);
        }
    }

    private void setExpandedState(boolean expanded) {
        if (expanded) {
            setShadow(shadowRadius, shadowColor);
        } else {
            setShadow(0.0F, 0);
        }
        shrunk = expanded;
    }

    /**
     * Progress passed through ClampInterpolator, so it reaches 1 at 40% of the progress.
     */
    private float getInterpolatedFraction() {
        if (interpolator2 == null) {
            interpolator2 = new ClampInterpolator(this);
        }
        return interpolator2.getInterpolation(getProgress());
    }

    public final void setFromLevel(int level) {
        fromLevel = level;
    }

    public final void setToLevel(int level) {
        toLevel = level;
    }

    /**
     * Re-renders into bitmaps that already exist and leaves their sizes as they are. A null bitmap
     * is skipped by its render method and is built by the next draw instead. Failures are
     * swallowed.
     */
    public final void refreshCache() {
        if (cacheEnabled) {
            try {
                renderBack();
                renderFront();
            } catch (Throwable t) {
                // Silently catch
            }
        }
    }
}
