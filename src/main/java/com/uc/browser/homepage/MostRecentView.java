/*
 * Shows a foldable list of up to eight most-recent history entries, or an empty-state icon and tip
 * when there are none. Its views are built lazily, on the first click or setItems call, around a
 * fixed pool of eight row views that updateList resets and refills each time. Row clicks and long
 * presses are forwarded to actionListener. updateList also sums the row heights, stores the total
 * as contentLayout's fold height, and pads the content with a transparent spacer sized from
 * navigationCallback.getIndex().
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.IconCache;
import com.uc.browser.history.HistoryItemData;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MostRecentView extends FoldingBar {
    /**
     * Package-private so the row listener classes can read it; while it is null, the click
     * listener drops clicks.
     */
    MostRecentListener actionListener;
    private View spacer;
    private Context context;
    private FoldingBarLayout contentLayout;
    private LinearLayout listLayout;
    private LinearLayout emptyLayout;
    /**
     * Pool of eight rows created once and reused by every update, so each row's title, URL,
     * listeners and icon are reset before reuse.
     */
    private ArrayList itemViews;
    /**
     * Set once by createDefaultBackground. applyStyle checks it because the themed views are null
     * until then.
     */
    private boolean initialized;
    private ImageView emptyIcon;
    private TextView emptyText;
    private LinearLayout.LayoutParams emptyParams;
    /**
     * Shared by the spacer; its height is rewritten on every update.
     */
    private LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    /**
     * Sum of the shown row heights, or the empty-state height when there are no entries.
     */
    private int totalHeight = 0;
    private View.OnClickListener itemClickListener = new MostRecentItemClickListener(
            this);

    public MostRecentView(Context context, NavigationItemState onNavigationCallback) {
        super(context, onNavigationCallback, null);
        this.context = context;
    }

    // builds the views on first use
    private void createDefaultBackground() {
        if (!initialized) {
            // The flag is set before building so that the applyStyle call at the end already
            // themes the new views.
            initialized = true;

            contentLayout = new FoldingBarLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            listLayout = new LinearLayout(context);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            createPressedBackground();

            ThemeManager.getInstance().getResourceProvider();

            emptyLayout = new LinearLayout(context);
            emptyLayout.setOrientation(LinearLayout.VERTICAL);

            int topPadding = (int) ResourceProvider
                    .getDimension(R.dimen.home_page_most_recent_empty_view_top_padding);
            emptyParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            emptyParams.gravity = Gravity.CENTER;
            emptyParams.setMargins(0, topPadding, 0, 0);

            emptyIcon = new ImageView(context);

            int tips_top_padding = (int) ResourceProvider.getDimension(R.dimen.home_page_most_recent_empty_view_tips_top_padding);

            emptyText = new TextView(context);
            ThemeManager.getInstance().getResourceProvider();
            String content = ResourceProvider.getString(1186);
            emptyText.setText(content);

            emptyText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources()
                            .getDimension(
                                    R.dimen.home_page_most_recent_empty_view_text_size));

            LinearLayout.LayoutParams layout = emptyParams;
            emptyLayout.addView(emptyIcon, layout);

            layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.topMargin = tips_top_padding;

            layout.gravity = Gravity.CENTER;

            emptyLayout.addView(emptyText, layout);

            // Starts in the empty state until items arrive.
            updateList(null);
            applyStyle();
        }

    }

    /**
     * Builds the content first so getView no longer returns null by the time the base handling
     * runs.
     */
    @Override
    public final void onClick(View view) {
        createDefaultBackground();
        super.onClick(view);
    }

    /**
     * Before the first build only the base styling applies. Afterwards, all eight pooled rows are
     * re-themed, including rows not currently attached, along with the list background and the
     * empty icon and text.
     */
    @Override
    public final void applyStyle() {
        super.applyStyle();
        if (initialized) {
            ArrayList items = (ArrayList) itemViews;

            for (int i = 0; i < items.size(); ++i) {
                ((MostRecentItemView) items.get(i)).applyTheme();
            }

            ResourceProvider thm_data = ThemeManager.getInstance().getResourceProvider();

            listLayout
                    .setBackgroundDrawable(thm_data
                            .getDrawable("most_recent_history_navigationbar_content_bg.9.png"));

            emptyIcon.setBackgroundDrawable(thm_data.getDrawable("no_most_recent_history.png"));
            emptyText.setTextColor(ResourceProvider
                    .getColor("homepage_most_recent_history_empty_textcolor"));
        }
    }

    public final void setActionListener(MostRecentListener listener) {
        actionListener = listener;
    }

    private void createPressedBackground() {
        // Exactly eight rows. updateList caps its loop at 8 to match, so itemViews.get stays in
        // range.
        itemViews = new ArrayList(8);
        int i = 0;
        while (i < 8) {
            MostRecentItemView itm = new MostRecentItemView(this, context);
            itemViews.add(itm);
            ++i;
        }
    }

    /**
     * Building first is required because updateList dereferences listLayout and contentLayout,
     * which are null before that.
     */
    public final void setItems(List items) {
        createDefaultBackground();
        updateList(items);
    }

    public final void updateList(List items) {
        listLayout.removeAllViews();

        totalHeight = 0;
        int itemHeight = this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.folding_bar_height);

        int i = 0;

        // A null or empty list shows the empty-state layout instead of rows.
        if (items != null && (items.size() != 0)) {
            Iterator iterator = items.iterator();

            // i counts only rows actually added, so a skipped entry does not use up a pool slot
            // and the next entry refills the same row.
            while (iterator.hasNext() && i < 8) {
                MostRecentItemView itemView = (MostRecentItemView) itemViews.get(i);

                // A missing pool row ends the update early, leaving the fold height and spacer as
                // they were.
                if (itemView == null) {
                    return;
                }

                // Clears whatever the reused row held from the previous update, in case this entry
                // ends up skipped.
                itemView.showDivider();
                itemView.setTitle(null);
                itemView.setUrl(null);
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(null);

                itemView.setIcon(null);

                HistoryItemData itemData = (HistoryItemData) iterator.next();

                // A blank name, such as "  ", falls back to the text extracted from the original
                // URL. When that is blank too, the entry is skipped.
                if ((itemData.getName() == null)
                        || (itemData.getName().trim().length() == 0)) {
                    String title = Utilities.extractUrl(itemData.getOriginalUrl());

                    if ((title == null) || (title.trim().length() == 0)) {
                        continue;
                    }

                    itemView.setTitle(title);
                } else {
                    itemView.setTitle(itemData.getName());
                }
                String originalUrl = itemData.getOriginalUrl();

                itemView.setUrl(originalUrl);
                itemView.setOnClickListener(this.itemClickListener);
                itemView.setOnLongClickListener(new MostRecentItemLongClickListener(
                        this));

                Drawable drawable;
                // The icon is looked up by getUrl(), while clicks use getOriginalUrl(). The
                // default icon is used when no cached path exists or the provider returns no
                // drawable for it.
                String cachedIconPath = IconCache.getInstance().getIconPath(
                        itemData.getUrl());
                Drawable defaultIcon = ThemeManager.getInstance()
                        .getResourceProvider()
                        .getDrawable("homepage_navigation_most_recent_left_icon.png");

                if ((cachedIconPath == null) || (cachedIconPath.length() <= 0)) {
                    drawable = defaultIcon;
                } else {
                    Drawable iconDrawable = ThemeManager.getInstance()
                            .getResourceProvider()
                            .getDrawable(cachedIconPath);

                    if (iconDrawable == null) {
                        drawable = defaultIcon;
                    } else {
                        drawable = iconDrawable;
                    }
                }

                itemView.setIcon(drawable);
                this.listLayout.addView(itemView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, itemHeight));

                // Three shown rows at a 96 px row height give totalHeight 288.
                totalHeight += itemHeight;
                i++;
            }
        } else {
            int height = (int) getResources().getDimension(
                    R.dimen.home_page_most_recent_empty_view_height);

            this.listLayout.addView(this.emptyLayout,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, height));

            totalHeight = height;
        }

        // Removing all children detaches the old list and spacer so they can be added again;
        // Android refuses to add a view that still has a parent.
        contentLayout.setFoldHeight(totalHeight);
        contentLayout.removeAllViews();

        this.contentLayout.addView(listLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int barHeight = this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.folding_bar_height);
        // fill the rest of the available height below the list
        int spacerHeight = navigationCallback.getIndex() - barHeight - totalHeight;

        // If every entry was skipped, totalHeight stays 0: the list is empty, no empty-state view
        // is shown, and no spacer is added.
        if (totalHeight > 0) {
            // The spacer is created once and reused across updates.
            if (spacer == null) {
                spacer = new ImageView(context);
                spacer.setBackgroundColor(Color.TRANSPARENT);
            }
            spacerParams.height = spacerHeight;
            contentLayout.addView(spacer, spacerParams);
        }
    }

    /**
     * Returns null until the content has been built by a click or setItems.
     */
    @Override
    public final View getView() {
        return contentLayout;
    }
}
