/*
 * Drives a swipe preview between neighbouring pages. A TabPager holds three image views, a drag
 * scrolls it, and on release the view either snaps back or animates to a neighbour, after which
 * applyTarget tells the callback how to navigate. The targets are codes: 256 means the right image
 * and tab 0, gated by canScrollPrevious; 512 means the left image and tab 2, gated by
 * canScrollNext; 768 means the center tab with a commit; 0 means none. PreviewHandler runs delayed
 * versions of these targets and the hide timeouts. Most paths end in hide, which resets the
 * gesture fields.
 */
package com.uc.widget.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.util.Utilities;
import com.uc.widget.PagerCallback;
import com.uc.widget.TabPager;

public final class PreviewTabView extends PreviewViewBase
    implements PagerCallback
{
    TabPager tabPager;
    /**
     * Vertical delta from the last onScroll. Its sign and size pick the target on release, and
     * hide resets it to 0.
     */
    private float lastDelta;
    /**
     * Set to -1 once the right image is loaded for a positive delta and to 1 once the left image
     * is loaded for a negative delta, and back to 0 by hide. It keeps the side bitmap from being
     * reloaded on every scroll event.
     */
    private int direction;
    private ImageView rightImage;
    private ImageView centerImage;
    private ImageView leftImage;
    private Bitmap rightBitmap;
    private Bitmap leftBitmap;
    /**
     * Target code of the running animation, or 0 when there is none. onFling applies it once the
     * pager reports the end of the scroll.
     */
    private int activeTarget;
    /**
     * Set together with frameCount by navigateTo. advanceFrame counts later applyTarget calls
     * while this flag is on.
     */
    private boolean animating2;
    private int frameCount;
    private Handler animHandler;

    public PreviewTabView(Context context, PreviewCallback callback)
    {
        super(context, callback);
        lastDelta = 0.0F;
        direction = 0;
        rightImage = null;
        centerImage = null;
        leftImage = null;
        rightBitmap = null;
        leftBitmap = null;
        activeTarget = 0;
        animating2 = false;
        frameCount = 0;
        tabPager = new TabPager(context);
        tabPager.setCallback(this);
        tabPager.setTabMargin((int)context.getResources().getDimension(R.dimen.tabscrollanima_tab_margin));
        addView(tabPager);
        rightImage = new ImageView(mContext);
        centerImage = new ImageView(mContext);
        leftImage = new ImageView(mContext);
        rightImage.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        centerImage.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        leftImage.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        LightingColorFilter lightingcolorfilter = new LightingColorFilter(0xfbfbfb, 0);
        // One filter is shared by all three images, so they are all tinted the same.
        centerImage.setColorFilter(lightingcolorfilter);
        rightImage.setColorFilter(lightingcolorfilter);
        leftImage.setColorFilter(lightingcolorfilter);
        // The child order is right, center, left, which matches animateTo: it loads the right
        // image before scrolling to tab 0 and the left image before scrolling to tab 2.
        tabPager.addView(rightImage);
        tabPager.addView(centerImage);
        tabPager.addView(leftImage);
        tabPager.initTabs();
        tabPager.refreshTabs();
        // Starts invisible; showTabPager reveals it on the first edge drag or when a bitmap
        // arrives while the callback is ready.
        tabPager.setVisibility(View.INVISIBLE);
        // The no-argument Handler constructor binds PreviewHandler to the looper of the thread
        // running this constructor.
        animHandler = new PreviewHandler(this);
    }

    @Override
    public final void onSelected(int i)
    {
    }

    @Override
    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        tabPager.layout(i, j, k, l);
    }

    @Override
    protected final void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        tabPager.measure(i, j);
    }

    /**
     * Reveals the pager only when it is not already visible and the view is not locked, and calls
     * callback.rotateLeft only on that change, so repeated calls rotate the buffer just once.
     */
    private void showTabPager()
    {
        if (tabPager.getVisibility() != View.VISIBLE && !locked)
        {
            callback.rotateLeft();
            tabPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A true right stores the bitmap for the right image and calls callback.onRelease(false);
     * false does the same for the left image with onRelease(true). A null bitmap stops after that
     * call. When the callback is ready, the image is shown at once. Otherwise the queued delayed
     * message for that target is cancelled, and flag1 chooses between animating to the target and
     * applying it immediately followed by hide.
     */
    @Override
    public final void setPreviewBitmap(Boolean right, Bitmap bitmap, Boolean flag1)
    {
        if (tabPager == null)
        {
            return;
        }
        if (right.booleanValue())
        {
            callback.onRelease(false);
            if (rightImage != null && bitmap != null)
            {
                rightBitmap = bitmap;
                if (callback.isReady())
                {
                    rightImage.setImageBitmap(bitmap);
                    showTabPager();
                } else
                {
                    cancelMessage(256);
                    if (flag1.booleanValue())
                    {
                        animateTo(256, true);
                    } else
                    {
                        callback.resetBuffer();
                        applyTarget(256);
                        hide();
                        return;
                    }
                }
            }
        } else
        {
            callback.onRelease(true);
            if (leftImage != null && bitmap != null)
            {
                leftBitmap = bitmap;
                if (callback.isReady())
                {
                    leftImage.setImageBitmap(bitmap);
                    showTabPager();
                } else
                {
                    cancelMessage(512);
                    if (flag1.booleanValue())
                    {
                        animateTo(512, true);
                    } else
                    {
                        callback.resetBuffer();
                        applyTarget(512);
                        hide();
                        return;
                    }
                }
            }
        }
    }

    /**
     * A target of 0 does nothing. With invertChecks the pager first jumps, without animation, to
     * the center tab showing the current center bitmap, so the scroll starts from a known place.
     * It then sets animating, scrolls to the tab for the target and posts message 1 after 2000 ms.
     */
    private void animateTo(int targetPage, boolean invertChecks)
    {
        if (targetPage == 0)
        {
            return;
        } else
        {
            cancelMessage(2);
            if (invertChecks)
            {
                centerImage.setImageBitmap(callback.getCenterBitmap());
                activeTarget = 0;
                tabPager.setCurrentTab(1, false);
            }
            showTabPager();
            activeTarget = targetPage;
            animating = true;
            // A non-zero code other than 256, 512 or 768 still sets animating and the timeout but
            // scrolls nothing.
            switch (activeTarget)
            {
            case 256:
                rightImage.setImageBitmap(rightBitmap);
                tabPager.scrollToTab(0);
                break;

            case 512:
                leftImage.setImageBitmap(leftBitmap);
                tabPager.scrollToTab(2);
                break;

            case 768:
                tabPager.scrollToTab(1);
                break;
            }
            PreviewCallback previewCallback = callback;
            int activeTarget = this.activeTarget;
            // fallback in case the pager never reports the end of the scroll
            animHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }

    /**
     * Ignored while animating. Otherwise it clears both side images, shows the center bitmap,
     * drops a queued hide (message 2), clears the target and snaps to tab 1 without animation.
     */
    @Override
    public final void resetToCenter()
    {
        if (animating)
        {
            return;
        }
        Bitmap bitmap = callback.getCenterBitmap();
        rightImage.setImageBitmap(null);
        centerImage.setImageBitmap(bitmap);
        leftImage.setImageBitmap(null);
        cancelMessage(2);
        activeTarget = 0;
        tabPager.setCurrentTab(1, false);
        tabPager.refreshTabs();
    }

    /**
     * With animations on and the view neither animating nor locked, codes 256 and 512 load the
     * matching side bitmap, set both animation flags and post the same code 300 ms later, so
     * PreviewHandler applies it and hides. Any other code does nothing further in that case. With
     * animations off, the buffer is reset and the target applied at once. While animating or
     * locked, the target is applied at once without a reset.
     */
    @Override
    final void navigateTo(int page)
    {
        if (!animating && !locked)
        {
            if (SettingModel.isAnimationEnabled())
            {
                setPageIndex(2);
                if (page == 256)
                {
                    animating = true;
                    animHandler.sendEmptyMessageDelayed(256, 300L);
                    Bitmap bitmap = callback.getRightBitmap();
                    if (bitmap != null)
                    {
                        rightImage.setImageBitmap(bitmap);
                    }
                    animating2 = true;
                    frameCount = 0;
                } else
                if (page == 512)
                {
                    animating = true;
                    animHandler.sendEmptyMessageDelayed(512, 300L);
                    Bitmap bitmap = callback.getLeftBitmap();
                    if (bitmap != null)
                    {
                        leftImage.setImageBitmap(bitmap);
                    }
                    animating2 = true;
                    frameCount = 0;
                }
                return;
            } else
            {
                callback.resetBuffer();
            }
        }
        applyTarget(page);
    }

    /**
     * Ignored while animating. At an edge (a positive delta with no previous page, or a negative
     * one with no next page), the first event of a gesture calls callback.onRelease, and every
     * edge event halves both deltas and shows the pager. Example: dx 40 at an edge scrolls the
     * pager by -20. The horizontal scroll uses dx, while the sign of dy picks the side bitmap and
     * is stored in lastDelta.
     */
    @Override
    public final void onScroll(float dx, float dy)
    {
        if (animating)
        {
            return;
        }
        if (dy > 0.0F && !callback.canScrollPrevious() || dy < 0.0F && !callback.canScrollNext())
        {
            if (!gestureStarted)
            {
                if (dy > 0.0F)
                {
                    callback.onRelease(false);
                } else
                {
                    callback.onRelease(true);
                }
                gestureStarted = true;
            }
            dx /= 2.0F;
            dy /= 2.0F;
            showTabPager();
        }
        if (dy > 0.0F && direction != -1 && callback.canScrollPrevious())
        {
            direction = -1;
            rightImage.setImageBitmap(callback.getRightBitmap());
        } else
        if (dy < 0.0F && direction != 1 && callback.canScrollNext())
        {
            direction = 1;
            leftImage.setImageBitmap(callback.getLeftBitmap());
        }
        lastDelta = dy;
        tabPager.scrollBy((int)-dx, 0);
    }

    /**
     * Ignored while animating. If the size of lastDelta is at least half of Utilities.cachedWidth,
     * or flag is true, a positive delta with a previous page gives 256, a negative delta with a
     * next page gives 512, and anything else gives 768. Example with cachedWidth 720: lastDelta
     * 400 and a previous page give 256; lastDelta 100 gives 768 unless flag is set.
     */
    @Override
    public final void onRelease(boolean flag)
    {
        if (animating)
        {
            return;
        }
        int i = 0;
        if (!(Math.abs(lastDelta) < Utilities.cachedWidth / 2) || flag)
        {
            if (lastDelta > 0.0F && callback.canScrollPrevious())
            {
                i = 256;
            } else
            if (lastDelta < 0.0F && callback.canScrollNext())
            {
                i = 512;
            } else
            {
                i = 768;
            }
        } else
        {
            i = 768;
        }
        // Records the release direction: 1 for a positive delta, 2 for a negative one, 0 for none.
        if (lastDelta > 0.0F)
        {
            setScrollOffset(1);
        } else
        if (lastDelta < 0.0F)
        {
            setScrollOffset(2);
        } else
        {
            setScrollOffset(0);
        }
        // When locked, the target is applied without animation.
        if (locked)
        {
            applyTarget(i);
            return;
        } else
        {
            animateTo(i, false);
            return;
        }
    }

    /**
     * Once interaction is enabled again, a view that is not animating hides after 10 ms.
     */
    @Override
    public final void enableInteraction()
    {
        super.enableInteraction();
        if (animating)
        {
            return;
        } else
        {
            scheduleHide(10);
            return;
        }
    }

    private void cancelMessage(int i)
    {
        if (animHandler.hasMessages(i))
        {
            animHandler.removeMessages(i);
        }
    }

    @Override
    public final void onScrolled(int i, int j)
    {
    }

    /**
     * Acts as the end-of-scroll signal. animating is cleared before applyTarget so that
     * applyTarget's idle branches and advanceFrame can schedule the hide; the target is then reset
     * so that a second fling does nothing.
     */
    @Override
    public final void onFling(int i, int j)
    {
        if (!animating || activeTarget == 0)
        {
            return;
        } else
        {
            animating = false;
            applyTarget(activeTarget);
            animating2 = false;
            activeTarget = 0;
            return;
        }
    }

    @Override
    public final boolean canDrag()
    {
        return false;
    }

    /**
     * Replaces the 2000 ms fallback (message 1) with a hide after delayMs (message 2).
     */
    private void scheduleHide(int delayMs)
    {
        cancelMessage(1);
        animHandler.sendEmptyMessageDelayed(2, delayMs);
    }

    /**
     * Counts only while animating2 is set. From the second call on, and only when animating is
     * false, it schedules a hide 200 ms later; the first call after navigateTo takes frameCount
     * from 0 to 1 and never does.
     */
    private void advanceFrame()
    {
        if (!animating2)
        {
            return;
        }
        frameCount = frameCount + 1;
        if (frameCount > 1 && !animating)
        {
            scheduleHide(200);
            return;
        } else
        {
            return;
        }
    }

    /**
     * For 256 and 512 the method calls onNavigate(2) or onNavigate(1) when the callback can move
     * that way; if it cannot and nothing is animating, the view hides after 200 ms. For 768 it
     * calls onNavigate(3), cancels the fallback, hides at once and then calls commitPage. Other
     * codes, including 0, do nothing.
     */
    final void applyTarget(int page)
    {
        switch (page)
        {
        case 256:
            if (callback.canScrollPrevious())
            {
                callback.onNavigate(2);
                advanceFrame();
            } else
            if (!animating)
            {
                scheduleHide(200);
                return;
            }
            break;

        case 512:
            if (callback.canScrollNext())
            {
                callback.onNavigate(1);
                advanceFrame();
            } else
            if (!animating)
            {
                scheduleHide(200);
                return;
            }
            break;
        case 768:
            callback.onNavigate(3);
            cancelMessage(1);
            hide();
            callback.commitPage();
            return;
        }
    }

    /**
     * Besides the base hide, makes the pager invisible so showTabPager can reveal it again. It
     * also clears direction, both animation flags, frameCount and lastDelta, so the next gesture
     * starts fresh.
     */
    @Override
    public final void hide()
    {
        super.hide();
        tabPager.setVisibility(View.INVISIBLE);
        direction = 0;
        animating = false;
        animating2 = false;
        frameCount = 0;
        lastDelta = 0.0F;
    }

    /**
     * The center bitmap is held only by its image view, so clearing the images plus the two side
     * fields drops every bitmap reference this view keeps.
     */
    @Override
    protected final void clearBitmaps()
    {
        if (rightImage != null)
        {
            rightImage.setImageBitmap(null);
        }
        if (centerImage != null)
        {
            centerImage.setImageBitmap(null);
        }
        if (leftImage != null)
        {
            leftImage.setImageBitmap(null);
        }
        rightBitmap = null;
        leftBitmap = null;
    }
}
