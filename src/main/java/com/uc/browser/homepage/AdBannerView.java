/*
 * Shows a rotating advertisement banner by walking a list of ad items with an iterator. Each
 * showNextAd call clears the container and builds image, text and delimiter views for the links of
 * the next unexpired item. Null or expired items are removed from the list as they are met; when
 * the iterator runs out, a new round starts from the list head, up to a round limit. start and
 * restart show one item at once and post rotateTask on the handler after rotateInterval, while
 * setPaused and the host's isAdAllowed gate every attempt.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.DeferredLayoutLinear;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

public final class AdBannerView extends DeferredLayoutLinear {
    /**
     * Counts how many times each ad id has been displayed. The map is static, so the counts are
     * shared by every banner instance.
     */
    private static final HashMap adShowCounts = new HashMap();
    /**
     * Consulted before each display attempt; when it is null, showNextAd shows nothing and returns
     * false.
     */
    AdHost adCondition;
    private Context context;
    private ArrayList adItems = null;
    /**
     * Cursor into adItems. Its remove() deletes expired items from the list itself, and it is
     * replaced by a fresh iterator at each new round or setAdItems call.
     */
    private Iterator adIterator;
    /**
     * Text views of the item currently built, kept so applyTheme can recolor them.
     */
    private ArrayList bannerTextViews = new ArrayList();
    private RelativeLayout rootLayout;
    private LinearLayout adContainer;
    /**
     * A round is one full pass over adItems. Once roundCount reaches maxRounds, showNextAd starts
     * no new passes until restart resets roundCount to 0.
     */
    private int maxRounds = 20;
    private int roundCount = 1;
    /**
     * Stays true while no item has been displayed since the last round boundary or setAdItems. At
     * the end of a round it decides whether the background is dropped or restored.
     */
    private boolean itemShown = true;
    private boolean paused;
    /**
     * Delay in milliseconds before rotateTask runs after start, restart or resuming.
     */
    long rotateInterval = 10000L;
    Handler handler = new Handler();
    Runnable rotateTask = new HomePageRefreshRunnable(this);

    public AdBannerView(Context context, AdHost adCondition) {
        super(context);

        this.context = context;
        this.adCondition = adCondition;

        // A configured time from 0 to 999 is taken as seconds, so 5 becomes 5000 ms; any other
        // value keeps the 10000 ms default.
        if (SlAdParam.mSlAdTime >= 0 && SlAdParam.mSlAdTime <= 999) {
            String.format("SdAdTime %d", new Object[]{
                    Long.valueOf(SlAdParam.mSlAdTime)});

            rotateInterval = SlAdParam.mSlAdTime
                    * 1000L;

        }

        String.format("SdAdTime %d", new Object[]{
                Long.valueOf(SlAdParam.mSlAdTime)});

        applyTheme();

        rootLayout = new RelativeLayout(context);

        // The root row has a fixed height from resources and fills the width; adContainer fills
        // the root and centers its children vertically.
        final int height = (int) this.context.getResources().getDimension(
                R.dimen.home_page_adbanner_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, height);

        addView(rootLayout, params);

        adContainer = new LinearLayout(context);

        final int paddingLeft = (int) this.context.getResources()
                .getDimension(R.dimen.home_page_adbanner_padding_left);
        final int paddingRight = (int) this.context.getResources()
                .getDimension(R.dimen.home_page_adbanner_padding_left);

        adContainer.setPadding(paddingLeft, 0, paddingRight, 0);
        adContainer.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.addView(adContainer, containerParams);
    }

    /**
     * Re-reads the background from the current theme and recolors the current item's text views,
     * so it can be called again after a theme change.
     */
    public final void applyTheme() {
        Drawable bg = ThemeManager.getInstance().getResourceProvider().getDrawable("ad_bg.9.png");
        setBackgroundDrawable(bg);

        if (bannerTextViews != null) {
            for (int i = 0; i < bannerTextViews.size(); ++i) {
                TextView text = (TextView) bannerTextViews.get(i);
                applyTextColor(text);
            }
        }

    }

    /**
     * Leaves the color untouched when the view is null, no resource provider is active, or the
     * color state list is not found.
     */
    private static void applyTextColor(TextView text) {
        if (text != null && ThemeManager.getInstance().getResourceProvider() != null) {
            ColorStateList list = ResourceProvider.getColorStateList("aditem_onclick_bg.xml");
            if (list != null)
                text.setTextColor(list);
        }
    }

    /**
     * Returns true once an item is built into the banner, and false when paused, not allowed, or
     * stopped by the round limit. The loop repeats only to skip a removed item or to start a new
     * round; every other path returns on its first pass.
     */
    public final boolean showNextAd() {
        boolean shown;

        while (!(paused)
                && ((this.adCondition != null) ? this.adCondition.isAdAllowed() : false)) {

            if ((this.adIterator != null) && (this.adIterator.hasNext())) {
                adContainer.removeAllViews();

                AdItem currentItem = (AdItem) this.adIterator.next();

                // drop missing or expired items and try the next one
                if (currentItem == null
                        || (System.currentTimeMillis() / 1000L) > currentItem.mOfftime) {
                    // mOfftime is compared in whole seconds against the current epoch time. The
                    // exceptions are swallowed so the loop can still move on, although an item
                    // whose removal throws stays in the list.
                    try {
                        this.adIterator.remove();
                    } catch (UnsupportedOperationException e) {
                    } catch (IllegalStateException e) {
                    }
                    continue;
                }

                // Records that this round displayed something, so the background is kept when the
                // round ends.
                itemShown = false;

                String mAdId = currentItem.mAdId;

                // The first display of an id stores 1; each later display adds one.
                if (adShowCounts.containsKey(mAdId)) {
                    int count = ((Integer) adShowCounts.get(mAdId)).intValue();
                    ++count;
                    adShowCounts.put(mAdId, Integer.valueOf(count));
                } else {
                    adShowCounts.put(mAdId, Integer.valueOf(1));
                }

                ArrayList links = currentItem.mLinks;
                int size = links.size();

                // An item with no links leaves the container empty, but it still counts as shown
                // and is still reported to the stats.
                if (size > 0) {
                    ListIterator i = links.listIterator();

                    LinearLayout parentLayout = null;

                    // With several links and delimiter 0 or 2, all links go into one weighted row
                    // inside adContainer. The delimiter 2 branch below relies on this row, which
                    // the same conditions guarantee.
                    if ((size > 1) && ((currentItem.mDelimiter == 0)
                            || (currentItem.mDelimiter == 2))) {
                        parentLayout = new LinearLayout(context);
                        parentLayout.setGravity(1);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.FILL_PARENT);
                        layout.weight = 1.0f;
                        adContainer.addView(parentLayout, layout);
                    }

                    // Only the new item's text views should be recolored by applyTheme, so the
                    // previous ones are dropped before building.
                    bannerTextViews.clear();

                    ResourceProvider thm_data = ThemeManager.getInstance().getResourceProvider();

                    int linkCount = 0;

                    while (true) {
                        if (!i.hasNext()) {
                            break;
                        }
                        // At most three links are built per item, even when size is larger.
                        if (linkCount >= 3) {
                            break;
                        }

                        ++linkCount;

                        LinearLayout linkLayout = new LinearLayout(context);

                        // Width is the banner's width split by size, counting all links: 720 px
                        // with 3 links gives 240 px each. Before layout getWidth() is 0, and
                        // weight 1 then shares the space.
                        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
                                (int) (((float) this.getWidth()) * 1.0f / size),
                                ViewGroup.LayoutParams.FILL_PARENT);
                        linkParams.weight = 1.0f;
                        AdLink adLink = (AdLink) i.next();

                        // An image is built only for a single-link item that has a bitmap or a
                        // logo name. A bitmap is themed and its height capped by the image-height
                        // dimension.
                        if ((size == 1) && ((adLink.mBitmap != null)
                                || (adLink.mLogoName != null))) {

                            ImageView imageview = new ImageView(context);

                            if (adLink.mBitmap != null) {
                                BitmapDrawable drawable = new BitmapDrawable((Resources) null,
                                        adLink.mBitmap);
                                thm_data.applyTheme(drawable);
                                imageview.setImageDrawable(drawable);
                                imageview.setAdjustViewBounds(true);
                                imageview.setMaxHeight((int) context.getResources()
                                        .getDimension(R.dimen.home_page_adbanner_image_height));
                            }

                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            // A named link makes the image clickable and gives it a right margin
                            // before the text built below; an unnamed link lets the image take the
                            // remaining width.
                            if (adLink.mAd_name != null) {
                                imageParams.rightMargin = (int) context.getResources()
                                        .getDimension(R.dimen.home_page_adbanner_image_margin_right);
                                imageview
                                        .setOnClickListener(new AdLinkClickListener(this, adLink));
                            } else {
                                imageParams.weight = 1.0f;
                            }

                            linkLayout.addView(imageview, imageParams);
                        }

                        // Each named link gets a single-line, end-ellipsized text view. It is
                        // registered for recoloring and wired to AdLinkTextClickListener for this
                        // link.
                        if (adLink.mAd_name != null) {
                            TextView textview = new TextView(context);
                            textview.setText(adLink.mAd_name);
                            applyTextColor(textview);

                            textview.setTextSize(0,
                                    ResourceProvider.getDimension(R.dimen.home_page_adbanner_text_size));

                            textview.setEllipsize(TextUtils.TruncateAt.END);
                            textview.setSingleLine();

                            this.bannerTextViews.add(textview);

                            linkLayout.addView(textview);
                            linkLayout.setGravity(17);
                            textview.setOnClickListener(new AdLinkTextClickListener(this, adLink));
                        }

                        // Grouped links go into the shared row. Otherwise a link goes straight
                        // into adContainer only when the item has one link or the link has a
                        // non-empty name, so unnamed links of a multi-link item are not shown.
                        if ((size > 1) && ((currentItem.mDelimiter == 0) || (currentItem.mDelimiter == 2))) {
                            parentLayout.addView(linkLayout, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.FILL_PARENT));
                        } else if (size <= 1 || (adLink.mAd_name != null && adLink.mAd_name.length() != 0)) {
                            adContainer.addView(linkLayout, linkParams);
                        }

                        // look at the following link to place a delimiter, then step back
                        if (size > 1 && i.hasNext() && linkCount < 3) {

                            adLink = (AdLink) i.next();

                            if (adLink != null) {
                                if (adLink.mAd_name != null && adLink.mAd_name.length() != 0) {
                                    String desc = adLink.mAd_name;

                                    // A non-empty next name decides the separator: delimiter 1
                                    // puts a themed divider into adContainer, delimiter 2 puts a
                                    // one-space text view into the grouping row, and delimiter 0
                                    // adds nothing.
                                    if (currentItem.mDelimiter == 1) {
                                        desc = adLink.mAd_name;
                                        View bg = new View(context);
                                        Drawable theme_bg = thm_data.getDrawable("delimiter.9.png");
                                        bg.setBackgroundDrawable(theme_bg);
                                        LinearLayout.LayoutParams delimiterParams = new LinearLayout.LayoutParams((int) context
                                                .getResources().getDimension(
                                                        R.dimen.home_page_adbanner_delimiter_width),
                                                ViewGroup.LayoutParams.FILL_PARENT);

                                        linkParams.weight = 1.0f;
                                        adContainer.addView(bg, delimiterParams);
                                    } else if (currentItem.mDelimiter == 2) {
                                        desc = adLink.mAd_name;
                                        TextView text = new TextView(context);
                                        text.setText(" ");
                                        parentLayout.addView(text);
                                    }
                                }
                            }

                            // Stepping back undoes the peek so the peeked link is built on the
                            // next pass; without it that link would be skipped.
                            i.previous();
                        }
                    }
                }

                if (currentItem != null) {
                    StatsModel.addAdCount(currentItem.mAdId);
                }

                shown = true;
            } else if (this.roundCount < this.maxRounds) {

                // Reached when the iterator is exhausted or null. If nothing was displayed since
                // the last boundary, the empty banner loses its background; otherwise a missing
                // background is put back.
                if (this.itemShown) {
                    if (this.getBackground() != null) {
                        this.setBackgroundDrawable(null);
                    }
                } else if (this.getBackground() == null) {
                    this.applyTheme();
                }
                this.itemShown = true;

                // start another round over the ad items
                this.roundCount++;

                // With no list the iterator stays null and every pass comes back here, so only the
                // round limit ends the loop.
                this.adIterator = null;
                if (this.adItems != null) {
                    this.adIterator = this.adItems.iterator();
                }

                // roundCount is not reset between calls, so the limit counts rounds across calls
                // until restart. Counting from 1, the 19th exhausted pass brings it to 20, and
                // later exhausted passes return false.
                if (this.roundCount < this.maxRounds) {
                    continue;
                }
                shown = false;
            } else {
                shown = false;
            }

            return shown;
        }

        return false;

    }

    /**
     * A null list is ignored. Otherwise the background is reapplied and rounds begin again from
     * the head of the new list, while roundCount is left unchanged.
     */
    public final void setAdItems(ArrayList as) {
        if (as != null) {
            itemShown = true;

            applyTheme();

            adItems = as;
            // The caller's list is kept, not copied, so items removed by showNextAd disappear from
            // it too.
            adIterator = adItems.iterator();
        }

    }

    public final ArrayList getAdItems() {
        return adItems;
    }

    /**
     * Shows an item at once, then posts rotateTask after rotateInterval. An earlier post is not
     * removed here; restart does that.
     */
    public final void start() {
        showNextAd();
        handler.postDelayed(rotateTask, rotateInterval);
    }

    /**
     * Affects only later posts; a task already posted keeps its old delay.
     */
    public final void setDuration(long period) {
        String.format("duration: %d", new Object[]{Long.valueOf(period)});

        rotateInterval = period;
    }

    /**
     * Removing the pending rotateTask first keeps only one post queued. Setting roundCount to 0
     * lets showNextAd search again after the limit was reached.
     */
    public final void restart() {
        handler.removeCallbacks(rotateTask);
        roundCount = 0;
        start();
    }

    /**
     * Pausing only sets the flag, which makes showNextAd return false; a posted task stays queued.
     * Resuming shows an item and posts the task only if the banner was paused, so repeated false
     * calls add no posts.
     */
    public final void setPaused(boolean isPaused) {
        if (isPaused) {
            paused = true;
        } else if (paused) {
            paused = false;
            showNextAd();
            handler.postDelayed(rotateTask, rotateInterval);
        }
    }

    /**
     * Android calls this when this view or an ancestor changes visibility. Each change to VISIBLE
     * restarts rotation, and any throwable from the base call or restart is swallowed.
     */
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        try {
            super.onVisibilityChanged(changedView, visibility);
            if (visibility == View.VISIBLE) {
                restart();
            }
        } catch (Throwable ignored) {
        }
    }
}
