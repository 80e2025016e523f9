/*
 * List adapter over a mixed list of home page views: folding bars, a most-recent history view and
 * any extra views. It is itself the click listener of every bar it creates. A click keeps only the
 * clicked controller's state and resets all the others. The click is then reported to the
 * HomePageItemListener, if one is set, by list index. The other methods walk the same list to
 * scroll, restyle, look up or release the bars. releaseItems removes the bars and schedules
 * delayed per-bar cleanup on a lazily created Handler.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.StatsModel;
import com.uc.util.LaunchStats;
import com.uc.util.Utilities;
import com.uc.widget.listview.BaseListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

final class HomePageListAdapter extends BaseListAdapter implements HomePageClickListener {
    /**
     * Holds every row view in display order. Indexes into this list are the positions reported to
     * the listener.
     */
    private ArrayList<View> items = new ArrayList<>();
    private Context context;
    /**
     * Created on first use in releaseItems, so it belongs to the looper of the thread that first
     * releases items.
     */
    private Handler handler;
    private HomePageItemListener listener;

    public HomePageListAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * An expand state of 0 also enables the bar's children. Every bar gets this adapter as its
     * click listener.
     */
    public final void addItem(HomePageItemData itemData, NavigationItemState state, HomePageWindowProvider provider, int expandState) {
        FoldingBar item = new FoldingBar(this.context, state, provider);
        item.setExpandState(expandState);
        item.bindItem(itemData);
        if (expandState == 0) {
            item.setChildrenEnabled(true);
        }
        item.setClickListener(this);
        this.items.add(item);
    }

    /**
     * The history view always starts in expand state 2 and uses the navigation state as its action
     * listener as well.
     */
    public final void addHistoryItem(HomePageItemData itemData, NavigationItemState state) {
        MostRecentView item = new MostRecentView(this.context, state);
        item.setExpandState(2);
        item.setActionListener(state);
        ((FoldingBar) item).bindItem(itemData);
        ((FoldingBar) item).setClickListener(this);
        this.items.add(item);
    }

    /**
     * Null views and views already in the list are ignored, so a view appears at most once.
     */
    public final void addView(View view) {
        if (view != null && !this.items.contains(view)) {
            this.items.add(view);
        }
    }

    @Override
    public final int getItemViewType(int pos) {
        // Type 1 marks an empty HomePageController. Non-controllers, non-empty controllers and
        // out-of-range positions all give type 0.
        int type = 0;
        if (pos >= 0 && pos < this.items.size()) {
            View item = (View) this.items.get(pos);
            if (item instanceof HomePageController) {
                type = ((HomePageController) item).isEmpty() ? 1 : 0;
            }
        }
        return type;
    }

    @Override
    public final View getItem(int pos) {
        if (pos < 0 || pos >= this.items.size()) {
            return null;
        }
        return (View) this.items.get(pos);
    }

    @Override
    public final int itemCount() {
        return this.items.size();
    }

    @Override
    public final View getExpandedView(int pos) {
        // Only controllers supply an expanded view. Other views and bad positions give null.
        if (pos >= 0 && pos < this.items.size()) {
            View item = (View) this.items.get(pos);
            if (item instanceof HomePageController) {
                return ((HomePageController) item).getView();
            }
        }
        return null;
    }

    @Override
    public final void onClick(HomePageController controller) {
        LaunchStats.reportLaunchStat("r09");
        // Every other controller is reset before the clicked one is reported, so at most the
        // clicked item stays expanded. This happens even when no listener is set.
        for (View item : this.items) {
            if (item instanceof HomePageController && item != controller) {
                ((HomePageController) item).reset();
            }
        }
        if (this.listener != null) {
            // An expanded history view reloads its list from the most-recently-visited history and
            // counts stat sy_4 before the toggle is reported.
            if (controller.isExpanded() && controller instanceof MostRecentView) {
                ((MostRecentView) controller).updateList(HistoryModel.getInstance().getMostRecentVistedHistoryDataList());
                if (controller.isExpanded()) {
                    StatsModel.addCustomStats("sy_4");
                }
            }
            // The index comes from indexOf, and the last argument asks the listener to scroll to
            // the top.
            this.listener.onItemToggled(this.items.indexOf(controller), controller.isExpanded(), true);
        }
    }

    public final void collapseOthers() {
        // Every expanded controller is reset, but only the last one found is reported, with
        // scroll-to-top false. If none was expanded, nothing is reported.
        HomePageController collapsed = null;
        for (View item : this.items) {
            if (item instanceof HomePageController) {
                HomePageController ctrl = (HomePageController) item;
                if (ctrl.isExpanded()) {
                    ctrl.reset();
                    collapsed = ctrl;
                }
            }
        }
        if (collapsed != null && this.listener != null) {
            this.listener.onItemToggled(this.items.indexOf(collapsed), false, false);
        }
    }

    /**
     * Only collapsed bars are re-laid out for the scroll position. Expanded bars keep their
     * layout.
     */
    public final void onScrolled(int t, int offset) {
        for (View item : this.items) {
            if (item instanceof FoldingBar) {
                FoldingBar bar = (FoldingBar) item;
                if (!bar.isExpanded()) {
                    bar.layoutPage(t, offset);
                }
            }
        }
    }

    public final void refreshItems() {
        for (View item : this.items) {
            if (item instanceof FoldingBar) {
                FoldingBar bar = (FoldingBar) item;
                bar.updatePageCallback();
            }
        }
    }

    /**
     * Returns the first window holder among the bars that matches the id, in list order, or null
     * if no bar has it.
     */
    public final HomePageWindowHolder findItemData(int id) {
        for (View item : this.items) {
            if (item instanceof FoldingBar) {
                HomePageWindowHolder holder = ((FoldingBar) item).findPageById(id);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return null;
    }

    public final void preloadAll() {
        // Shared resources are refreshed once before each bar re-applies its style.
        FoldingBar.refreshResources();
        for (View item : this.items) {
            if (item != null && item instanceof FoldingBar) {
                ((FoldingBar) item).applyStyle();
            }
        }
    }

    public final void setItemListener(HomePageItemListener listener) {
        this.listener = listener;
    }

    /**
     * Removal goes through the iterator so the list can be changed while it is walked. Non-bar
     * views stay in the list.
     */
    public final void releaseItems() {
        int delay = 1000;
        Iterator itr = this.items.iterator();
        while (itr.hasNext()) {
            View item = (View) itr.next();
            if (item instanceof FoldingBar) {
                itr.remove();
                FoldingBar page = (FoldingBar) item;
                if (this.handler == null) {
                    this.handler = new Handler();
                }
                // Each bar's cleanup starts 200 ms after the previous one. For example, three bars
                // run at 1000, 1200 and 1400 ms.
                this.handler.postDelayed(new RecentItemRefresher(this, page), (long) delay);
                delay += 200;
            }
        }
    }

    public final void refreshRecentHistory() {
        // Refreshing is skipped in the domestic version. Otherwise only expanded history views get
        // fresh history data.
        if (!Utilities.isDomesticVersion()) {
            int size = this.items.size();
            for (int i = 0; i < size; ++i) {
                View item = (View) this.items.get(i);
                if (item instanceof MostRecentView) {
                    MostRecentView mostRecent = (MostRecentView) item;
                    if (mostRecent.isExpanded()) {
                        mostRecent.setItems(HistoryModel.getInstance().getMostRecentVistedHistoryDataList());
                    }
                }
            }
        }
    }
}
