/*
 * A bookmark list built on IconListView that adds an optional header view and a swappable header
 * item, and passes item events on to bookmark listeners. The header view is measured, laid out,
 * drawn behind the items and hit-tested before them. setState chooses between a lazily created
 * refresh header and a login item. Item views report clicks, edits and changes here through
 * ItemEventListener. These and the list's own click, long-press and offset callbacks become
 * listener calls carrying the row's level, index, titles, URL and node property. Removed item
 * views go to an ObjectPool when one is set.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Canvas;

import com.uc.customview.AddonDelegate;
import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.ViewDragListener;
import com.uc.customview.iconbar.IconListView;
import com.uc.customview.iconbar.ItemOffsetListener;
import com.uc.customview.iconbar.ProgressValueView;

import java.util.ArrayList;

public class BookmarkListView extends IconListView implements ItemEventListener, ItemOffsetListener, com.uc.customview.ItemEventListener, ViewDragListener {

    private int state;

    private Context context;

    private ProgressValueView defaultItem;

    private ProgressValueView loginItem;

    private BaseView headerView;

    public int currentIndex;

    /**
     * When set, receives each removed item view.
     */
    ObjectPool dataCallback;

    private boolean editMode;

    private int savedScroll;

    private PositionListener positionListener;

    private ItemActionListener itemListener;

    private ItemChangeListener itemChangeListener;

    private ItemCommandListener actionListener;

    private LoginListener loginListener;

    public BookmarkListView(Context context) {
        // -1 matches no case, so the first setState call always installs a header item.
        this.state = -1;
        this.loginListener = null;
        this.editMode = false;
        this.context = context;
        setItemOffsetListener(this);
    }

    public final void setState(int state) {
        if (state == this.state) {
            return;
        }
        ProgressValueView progressHolder = null;
        switch (state) {
            case 0:
                if (this.defaultItem == null) {
                    this.defaultItem = new BookmarkRefreshHeader(this.context);
                }
                progressHolder = this.defaultItem;
                break;
            case 1:
                // The login item gets the listener only when it is created, so setLoginListener
                // must come before the first setState(1) to take effect.
                if (this.loginItem == null) {
                    this.loginItem = new LoginItemView(this.context);
                    ((LoginItemView) this.loginItem).setLoginListener(this.loginListener);
                }
                progressHolder = this.loginItem;
                break;
            // Any other state installs no header item (null).
            default:
                break;
        }
        this.state = state;
        setHeaderItem(progressHolder);
    }

    public final void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public final void setHeaderView(BaseView view) {
        this.headerView = view;
        // The header view shares the list's adapter callback, here and whenever setAdapterCallback
        // replaces it.
        syncHeaderCallback();
        reLayout();
    }

    private boolean hasHeaderView() {
        return this.headerView != null;
    }

    private void syncHeaderCallback() {
        if (this.headerView != null) {
            this.headerView.setAdapterCallback(this.mAdapterCallback);
        }
    }

    @Override
    public void setAdapterCallback(AddonDelegate callback) {
        super.setAdapterCallback(callback);
        syncHeaderCallback();
    }

    @Override
    protected void drawChildren(Canvas canvas) {
        if (hasHeaderView()) {
            BaseView view = this.headerView;
            if (view != null) {
                int x = view.getX();
                // The header is drawn first, so items paint over it, and its y follows the scroll
                // offset.
                int y = view.getY() + getScrollOffset();
                canvas.save();
                canvas.translate(x, y);
                view.draw(canvas);
                canvas.restore();
            }
        }
        super.drawChildren(canvas);
    }

    @Override
    protected final void drawEmptyView(Canvas canvas) {
        if (!hasHeaderView()) {
            super.drawEmptyView(canvas);
        }
    }

    @Override
    public boolean onMeasure(int w, int h) {
        boolean ret = super.onMeasure(w, h);
        if (hasHeaderView()) {
            BaseView view = this.headerView;
            // A header whose own onMeasure returns false is given the list's full width and
            // height.
            if (view != null && !view.onMeasure(w, h)) {
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                view.setSize(viewWidth, viewHeight);
            }
        }
        return ret;
    }

    @Override
    protected final void layoutContent() {
        super.layoutContent();
        if (hasHeaderView()) {
            BaseView view = this.headerView;
            if (view != null) {
                // Placed at the padding origin after the items are laid out.
                view.setPosition(0 + getPaddingLeft(), 0 + getPaddingTop());
                view.onLayout();
            }
        }
    }

    @Override
    public final BaseView findChildAt(int x, int y) {
        if (hasHeaderView()) {
            BaseView view = this.headerView;
            if (view != null) {
                BaseView headerView2 = getPinnedHeader();
                // The header takes the touch only below a pinned header: with pinned height 40 and
                // scroll offset 100, y must exceed 140. A container header takes it only if one of
                // its children lies under the point; otherwise the items are searched.
                if (headerView2 == null || (headerView2 != null && y > headerView2.getHeight() + getScrollOffset())) {
                    if (!(view instanceof ContainerView)) {
                        return view;
                    }
                    int px = calcLocalX(view, x);
                    int py = calcLocalY(view, y);
                    if (((ContainerView) view).findChildAt(px, py) != null) {
                        return view;
                    }
                }
            }
        }
        return super.findChildAt(x, y);
    }

    public final void setDataCallback(ObjectPool callback) {
        this.dataCallback = callback;
    }

    @Override
    public final void removeItem(int position) {
        // The view is fetched first so it can still be passed to the pool after super removes it.
        BaseView baseView = getChildAt(position);
        super.removeItem(position);
        if (this.dataCallback != null) {
            this.dataCallback.offer(baseView);
        }
    }

    @Override
    public final void removeAllItems() {
        if (this.dataCallback != null) {
            // Children are pooled before super clears them.
            ArrayList data = getChildren();
            this.dataCallback.addAll(data);
        }
        super.removeAllItems();
    }

    @Override
    public final void onItemOffsetChanged(int index, int offset) {
        if (this.positionListener != null) {
            // The child at this position is cast to BookmarkItemView. The listener gets the row's
            // own index and group, not the list position.
            BookmarkItemView v = (BookmarkItemView) getChildAt(index);
            if (v != null) {
                this.positionListener.onItemScroll(v.getIndex(), v.getGroup(), offset);
            }
        }
    }

    public final void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Pairs with restoreScroll, which writes mScrollY back and redraws.
     */
    public final void saveScroll() {
        this.savedScroll = this.mScrollY;
    }

    public final void restoreScroll() {
        this.mScrollY = this.savedScroll;
        callInvalidate();
    }

    @Override
    public final void onItemClicked(BookmarkItemView itemView) {
        if (this.itemListener != null) {
            // A selection toggle is reported only as onHeaderClick, with no item data.
            ItemActionListener listener = this.itemListener;
            itemView.getIndex();
            listener.onHeaderClick();
        }
    }

    @Override
    public final void onItemChanged(BookmarkItemView itemView) {
        if (this.itemChangeListener != null) {
            int level = itemView.getLevel();
            int index = itemView.getIndex();
            int state = itemView.getNodeProperty();
            String title = itemView.getTitle();
            String url = itemView.getUrl();
            String title2 = itemView.getTitle2();
            this.itemChangeListener.onItemChange(level, index, title, url, state, title2);
        }
    }

    @Override
    public final void onItemEdited(BookmarkItemView itemView) {
        // Edit requests pass level, index, title, subtitle and URL.
        if (this.itemListener != null) {
            ItemActionListener listener = this.itemListener;
            int level = itemView.getLevel();
            int index = itemView.getIndex();
            String title = itemView.getTitle();
            String subtitle = itemView.getSubtitle();
            String url = itemView.getUrl();
            itemView.getNodeProperty();
            listener.onItemAction(level, index, title, subtitle, url);
        }
    }

    public final void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    public final void setItemChangeListener(ItemChangeListener listener) {
        // Registers this list for item clicks so onItemClick can forward them as changes.
        setItemEventListener(this);
        this.itemChangeListener = listener;
    }

    public final void setActionListener(ItemCommandListener listener) {
        // Both the registration and the listener are needed: onItemLongClick returns false while
        // actionListener is null.
        setDragListener(this);
        this.actionListener = listener;
    }

    @Override
    public final void onItemClick(BaseView itemView, int y, BaseView dragView) {
        // Clicks on rows that are not BookmarkItemViews are ignored; other rows send the same
        // fields as onItemChanged.
        if (this.itemChangeListener != null && (itemView instanceof BookmarkItemView)) {
            BookmarkItemView dragItemView = (BookmarkItemView) itemView;
            int level = dragItemView.getLevel();
            int index = dragItemView.getIndex();
            int state = dragItemView.getNodeProperty();
            String title = dragItemView.getTitle();
            String url = dragItemView.getUrl();
            String title2 = dragItemView.getTitle2();
            this.itemChangeListener.onItemChange(level, index, title, url, state, title2);
        }
    }

    @Override
    public final boolean onItemLongClick(BaseView itemView, int y, BaseView dragView) {
        // Returns true only when a command listener exists and the row is a BookmarkItemView;
        // otherwise it returns false.
        if (this.actionListener == null || !(itemView instanceof BookmarkItemView)) {
            return false;
        }
        BookmarkItemView command = (BookmarkItemView) itemView;
        int level = command.getLevel();
        int index = command.getIndex();
        String title = command.getTitle();
        String subtitle = command.getSubtitle();
        String url = command.getUrl();
        int state2 = command.getNodeProperty();
        String title2 = command.getTitle2();
        this.actionListener.onItemCommand(level, index, title, subtitle, url, state2, title2);
        return true;
    }

    public final BookmarkBaseView getBaseHeaderView() {
        // The content header must be a BookmarkBaseView or the cast throws.
        return mContentHeader != null ? (BookmarkBaseView) mContentHeader : null;
    }

    public final void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public final void refreshDefaultItems() {
        // Only header items that have already been created are re-themed.
        if (this.loginItem != null && (this.loginItem instanceof LoginItemView)) {
            ((LoginItemView) this.loginItem).applyTheme();
        }
        if (this.defaultItem != null && (this.defaultItem instanceof BookmarkRefreshHeader)) {
            ((BookmarkRefreshHeader) this.defaultItem).updateTheme();
        }
    }

}
