package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.skinmgmt.SkinDrawer;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Container for the PullDownMenuItems.
 *
 */
public final class PullDownMenu extends LinearLayout {
    /** A reused Rect for hit testing the items. */
    private Rect tmpRect = new Rect();

    /** Collector for all the PullDownMenuItem instances. */
    private ArrayList items = new ArrayList();

    /** The background drawable loaded from the theme. */
    private Drawable background;

    /** The divider views placed between the items. */
    private ArrayList dividers= new ArrayList();

    /** A Rect instance used in drawing purposes. */
    private Rect skinBounds = new Rect();

    /** The animation that shows the pulldown menu. */
    Animation showAnimation;

    /**
     * The animation that hides the pulldown menu.
     */
    Animation hideAnimation;

    /** Whether show and hide requests are ignored. */
    private boolean refreshSuspended;

    // Accessors used by the animation listeners.
    static Animation access$1300(final PullDownMenu menu) {
        menu.showAnimation = null;
        return null;
    }

    static Animation access$1400(final PullDownMenu menu) {
        menu.hideAnimation = null;
        return null;
    }

    static void access$1500(final PullDownMenu menu) {
        menu.setContentVisible(false);
    }

    /**
     * Constructor.
     *
     * @param context Context instance.
     */
    public PullDownMenu(final Context context) {
        super(context);
    }

    /**
     * Adds a new item, preceded by a divider unless it is the first child.
     * @param id The id of the PullDownMenuItem.
     * @param title The title of the PullDownMenuItem.
     * @param icon The iconName of the PullDownMenuItem.
     * @param listener The listener of the PullDownMenuItem.
     */
    public final void addItem(final int id, final String title, final String icon,
            final PullDownMenuListener listener) {
        // Items lacking a title or icon name are skipped silently, and no divider is added for
        // them.
        if (title == null || icon == null) {
            return;
        }

        // A divider precedes every child except the first, so n items give n-1 dividers.
        if (getChildCount() != 0) {
            final View v = new View(getContext());
            dividers.add(v);

            final ResourceProvider skinManager = ThemeManager.getInstance().getResourceProvider();
            final int width = (int) ResourceProvider.getDimension(R.dimen.pulldownmenu_item_divider_width);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.FILL_PARENT);
            lp.topMargin = (int) ResourceProvider.getDimension(R.dimen.pulldownmenu_item_divider_marginTop);
            lp.bottomMargin = (int) ResourceProvider
                    .getDimension(R.dimen.pulldownmenu_item_divider_marginBottom);
            addView(v, lp);
        }

        final PullDownMenuItem view = new PullDownMenuItem(getContext(), id, title, icon, listener);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // With equal weight, every item gets the same share of the width left after the dividers.
        lp.weight = 1;
        addView(view, lp);
        items.add(view);
    }

    @Override
    protected final void dispatchDraw(final Canvas canvas) {
        // The skin background is drawn first and the theme background over it, then the children,
        // so later layers cover earlier ones.
        if (SkinDrawer.isAvailable()) {
            skinBounds.set(0, 0, getWidth(), getHeight());
            SkinDrawer.drawBackground(canvas, skinBounds, 1);
        }

        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Sets the refresh suspend flag to true.
     *
     */
    public final void suspendRefresh() {
        refreshSuspended = true;
    }

    /**
     *Sets the refresh suspend flag to false.
     *
     */
    public final void resumeRefresh() {
        refreshSuspended = false;
    }

    /**
     * Shows the pulldown menu.
     */
    public final void show() {
        // Ignored while refresh is suspended or when already visible, so repeated calls do not
        // restart the animation.
        if (refreshSuspended || getVisibility() == VISIBLE) {
            return;
        }

        // Selection is cleared on every show so no highlight remains from the previous opening.
        for (Iterator i = items.iterator(); i.hasNext();) {
            ((PullDownMenuItem) i.next()).clearSelection();
        }

        setContentVisible(true);

        // Only the field is cleared here; startAnimation below replaces any hide animation still
        // set on this view.
        if (hideAnimation != null) {
            hideAnimation = null;
        }

        // Slides down from one full own height above its place to its place, over 160 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        showAnimation.setDuration(160L);
        showAnimation.setAnimationListener(new PullDownShowListener(this));

        startAnimation(showAnimation);
    }

    private void setContentVisible(final boolean visible) {
        if (visible) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        } else {
            if (getVisibility() != INVISIBLE) {
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     *  Hides the pulldown menu.
     */
    public final void hide() {
        // Visibility is not changed here, so the menu stays VISIBLE while the hide animation runs.
        if (refreshSuspended || (getVisibility() != VISIBLE)) {
            return;
        }

        if (showAnimation != null) {
            showAnimation = null;
        }

        // Slides up by its own full height over 160 ms.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F);
        hideAnimation.setDuration(160L);
        hideAnimation.setAnimationListener(new PullDownHideListener(this));

        startAnimation(hideAnimation);

    }

    /**
     * Return the {@link PullDownMenuItem} intersect the given
     * Rect most.
     *
     * @param bounds A given Rect.
     *
     * @return The selected PullDownMenuItem.
     */
    public final PullDownMenuItem findItemAt(final Rect bounds) {
        // Null bounds, zero-width bounds, or no overlapping item all give null.
        if (bounds == null) {
            return null;
        }

        PullDownMenuItem item = null;
        float currentRatio = 0.0F;
        for (Iterator i = items.iterator(); i.hasNext();) {
            final PullDownMenuItem child = (PullDownMenuItem) i.next();
            final int left = child.getLeft();
            final int top = child.getTop();
            final int right = child.getRight();
            final int bottom = child.getBottom();
            tmpRect.set(left, top, right, bottom);
            // intersect replaces tmpRect with the overlap, so the ratio is overlap width over
            // bounds width; 60 of a 100-wide rect gives 0.6.
            if (bounds.width() > 0 && tmpRect.intersect(bounds)) {
                final float ratio = tmpRect.width() / (float) bounds.width();
                if (ratio > currentRatio) {
                    currentRatio = ratio;
                    item = child;
                }

                // The search stops at the first item covering more than half the width. Otherwise
                // the largest overlap wins, and the earlier item wins a tie.
                if (currentRatio > 0.5F) {
                    return item;
                }
            }
        }

        return item;
    }

    /**
     * Updates the drawables used by the views.
     */
    public final void refreshTheme() {
        for (Iterator i = items.iterator(); i.hasNext();) {
            ((PullDownMenuItem) i.next()).refreshSkin();
        }

        final ResourceProvider skinManager = ThemeManager.getInstance().getResourceProvider();

        final int color = ResourceProvider.getColor("launcher_pulldownmenu_divider_color");
        for (Iterator i = dividers.iterator(); i.hasNext();) {
            ((View) i.next()).setBackgroundColor(color);
        }

        // The background is loaded only here, so none is drawn until refreshTheme is first called.
        background = skinManager.getDrawable("titlebar_bg.fixed.9.png");
    }
}
