/*
 * Mirrors a WindowList as WindowItemView rows for an Android list view. The constructor builds one
 * row per window, and onWindowChanged callbacks then keep the rows in step. Each row's stored
 * index equals its position in items, renumbered after every insert and removal, and getItemId and
 * findItemById depend on that. A close-button tap on a row arrives through onItemClick and is
 * passed to the MultiWindowCallback as a window close. A window becoming current is reported to
 * the panel delegate. destroy undoes the listener registration made in the constructor and
 * detaches every row.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.browser.webwindow.WindowChangeListener;
import com.uc.browser.webwindow.WindowItem;
import com.uc.browser.webwindow.WindowList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiWindowAdapter extends BaseAdapter implements WindowChangeListener, WindowItemClickListener {
    private MultiWindowCallback itemListener;
    private MultiWindowPanelDelegate currentListener;
    private Context context;
    private WindowList windowList;
    /**
     * Row views in display order; the adapter owns them and hands out these same instances from
     * getView rather than recycling convertView.
     */
    private List items = new ArrayList();

    public MultiWindowAdapter(Context ctx, WindowList pool) {
        this.context = ctx;
        this.windowList = pool;
        this.windowList.addListener(this);
        this.loadWindows();
    }

    private void loadWindows() {
        int i = 0;
        // Rows are built in WindowList order and each is appended at the end, so a row's position
        // matches its window's index.
        while(i < this.windowList.getCount()) {
            WindowItem item = this.windowList.getWindow(i);
            WindowItemView window = new WindowItemView(this.context, item.getTitle(), item.getUrl());
            window.setIconBitmap(item.getFavIcon());
            window.setCurrent(item.isCurrent());
            window.setLoading(item.isLoading());
            this.insertItem(window, this.items.size());
            ++i;
        }
    }

    /**
     * Inserts the row, becomes its click listener, then renumbers every row from zero so indices
     * stay contiguous; e.g. inserting at 1 into rows 0,1,2 moves the old rows 1 and 2 to indices 2
     * and 3. A null window is ignored and no change is announced; position must lie between 0 and
     * size or List.add throws.
     */
    private void insertItem(WindowItemView window, int position) {
        if(window != null) {
            this.items.add(position, window);
            window.setListener(this);
            int i = 0;
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                ((WindowItemView)iterator.next()).setIndex(i);
                ++i;
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan for the row whose stored index equals index; returns null when nothing matches,
     * e.g. for a negative index or one at or past getCount.
     */
    public final WindowItemView findItemById(int index) {
        Iterator iterator = this.items.iterator();
        WindowItemView item;
        while(true) {
            if(!iterator.hasNext()) {
                item = null;
                break;
            }
            item = (WindowItemView)iterator.next();
            if(item.getIndex() == index) {
                break;
            }
        }
        return item;
    }

    /**
     * Listeners are dropped before rows are cleared so no late close click reaches a callback, and
     * the list view is told the data is empty before the adapter unregisters from the WindowList.
     */
    public final void destroy() {
        this.itemListener = null;
        this.currentListener = null;
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ((WindowItemView)iterator.next()).setListener(null);
        }

        this.items.clear();
        this.notifyDataSetChanged();
        this.windowList.removeListener(this);
    }

    public final void setItemListener(MultiWindowCallback listener) {
        this.itemListener = listener;
    }

    public final void setCurrentListener(MultiWindowPanelDelegate theListener) {
        this.currentListener = theListener;
    }

    /**
     * Returning false makes the list view ask isEnabled per position, which defers to each row
     * view's own enabled state.
     */
    public final boolean areAllItemsEnabled() {
        return false;
    }

    public final boolean isEnabled(int position) {
        return ((WindowItemView)this.items.get(this.clampPosition(position))).isEnabled();
    }

    /**
     * -1 is Adapter.IGNORE_ITEM_VIEW_TYPE, so the list view keeps these owned rows out of its
     * recycler.
     */
    public final int getItemViewType(int position) {
        return -1;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(this.clampPosition(position));
    }

    /**
     * The id is the row's stored index, which equals its position after renumbering.
     */
    public final long getItemId(int position) {
        return (long)((WindowItemView)this.items.get(this.clampPosition(position))).getIndex();
    }

    /**
     * Always returns the owned row; calling setLoading(true) again for a loading row reloads the
     * loading icon and restarts its rotation on every bind.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        WindowItemView item = (WindowItemView)this.items.get(this.clampPosition(position));
        if(item.isLoading()) {
            item.setLoading(true);
        }

        return item;
    }

    /**
     * Rows call this only from their close button, so the callback is told the window is closed; a
     * missing callback or null row is ignored.
     */
    @Override
    public final void onItemClick(WindowItemView item) {
        if(this.itemListener != null && item != null) {
            this.itemListener.onWindowClosed(item);
        }

    }

    public final void refreshItems() {
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ((WindowItemView)iterator.next()).refresh();
        }
    }

    /**
     * Maps any out-of-range position to 0; on an empty list the get that follows still throws
     * IndexOutOfBoundsException.
     */
    private int clampPosition(int position) {
        int i;
        if(position >= 0 && position < this.items.size()) {
            i = position;
        } else {
            i = 0;
        }

        return i;
    }

    /**
     * reason picks the change: 0 inserts a new row at index, 1 removes the row whose stored index
     * is index and renumbers the rest, 2 refreshes the row at index from window; other values do
     * nothing.
     */
    @Override
    public final void onWindowChanged(int reason, int index, WindowItem window) {
        switch(reason) {
            case 0:
                // New rows carry only title and URL here; favicon, current and loading flags stay
                // at their defaults.
                this.insertItem(new WindowItemView(this.context, window.getTitle(), window.getUrl()), index);
                break;
            case 1:
                // Matching is by stored index, not list position, though both agree after
                // renumbering; if nothing matches, the list is only renumbered.
                for(int i = 0; i < this.items.size(); ++i) {
                    WindowItemView candidate = (WindowItemView)this.items.get(i);
                    if(candidate.getIndex() == index) {
                        this.items.remove(candidate);
                        break;
                    }
                }

                // Renumbering closes the gap, e.g. removing index 1 from rows 0,1,2 leaves two
                // rows numbered 0 and 1.
                int count = 0;
                Iterator indexIterator = this.items.iterator();

                while(indexIterator.hasNext()) {
                    ((WindowItemView)indexIterator.next()).setIndex(count);
                    ++count;
                }

                this.notifyDataSetChanged();
                break;
            case 2:
                // getItem clamps, so an out-of-range index updates row 0.
                WindowItemView item = (WindowItemView)this.getItem(index);
                // Only a window that became current changes the selection: this row is marked
                // current and every other row is cleared, leaving a single highlighted row, then
                // the delegate gets the new index.
                if(window.isCurrent()) {
                    item.setCurrent(window.isCurrent());
                    Iterator iterator = this.items.iterator();

                    while(iterator.hasNext()) {
                        WindowItemView other = (WindowItemView)iterator.next();
                        if(other != item) {
                            other.setCurrent(false);
                        }
                    }

                    if(this.currentListener != null) {
                        this.currentListener.setSelectedIndex(index);
                    }
                }

                // These fields are copied on every reason-2 update; setLoading runs last so a
                // loading window shows the spinner instead of the favicon just set.
                item.setTitle(window.getTitle());
                item.setUrl(window.getUrl());
                item.setIconBitmap(window.getFavIcon());
                item.setLoading(window.isLoading());
        }

    }
}
