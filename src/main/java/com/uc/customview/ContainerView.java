/*
 * Holds an ordered list of BaseView children and routes input to them. A touch-down picks the
 * child under the point, and that child then receives the rest of the gesture in its own
 * coordinates. Keys go first to the selected child, then to up/down navigation that moves
 * selectedIndex across visible children. Drawing paints each visible child after shifting the
 * canvas to its position. Clicks and long clicks on a child go to the listeners set through
 * setItemEventListener and setDragListener; when no child is hit or no listener is set, the
 * BaseView click handling runs.
 */
package com.uc.customview;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

//不带动画链，不带调色板的containerview
public class ContainerView extends BaseView {
    /**
     * Children in insertion order. The order decides hit-test priority, since the first match in
     * findChildAt wins, and paint order, since later children are drawn over earlier ones.
     */
    protected ArrayList children = new ArrayList();
    /**
     * Child that accepted the last ACTION_DOWN. Every later event of the gesture goes to it until
     * it declines one; null means no child holds the gesture.
     */
    protected BaseView touchedView;
    /**
     * Index into children of the child given state 1, or -1 when nothing is selected; key
     * navigation starts from it.
     */
    protected int selectedIndex = -1;
    /**
     * When true, touches skip child dispatch and go to the BaseView handling, and keys skip the
     * selected child and go straight to onKey.
     */
    protected boolean forwardTouchToSuper = false;
    protected ItemEventListener clickListener = null;
    protected ViewDragListener longClickListener = null;

    /**
     * Added to a child's position when calcLocalX and calcLocalY turn container coordinates into
     * that child's local ones.
     */
    protected int offsetY = 0;
    protected int offsetX = 0;
    /**
     * Never reassigned in this class, so it stays true; it lets a long click the drag listener
     * accepts also reach the dismiss listener.
     */
    private boolean clearOnLongClick = true;
    /**
     * Called through onDismiss after an accepted long click; while it is null, nothing is called.
     */
    private ContentHandler dismissListener;

    /**
     * Scans direct children only and returns the first whose id matches, so a duplicate id hides
     * later children; returns null when none matches.
     */
    @Override
    public BaseView findViewById(int id) {
        for (Iterator i = this.children.iterator(); i.hasNext();) {
            BaseView child = (BaseView) i.next();
            if (child.getViewID() == id) {
                return child;
            }
        }
        return null;
    }

    /**
     * A disabled or hidden container refuses every touch, so neither it nor its children see the
     * event.
     */
    @Override
    public boolean translateTouchEvent(MotionEvent event) {
        if (this.mEnable && isVisible()) {
            if (this.forwardTouchToSuper) {
                return super.translateTouchEvent(event);
            }
            return handleTouch(event);
        }
        return false;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Only ACTION_DOWN (action 0) chooses a target. Other actions go to touchedView if one is
     * held, otherwise to this container's BaseView handling.
     */
    public boolean handleTouch(MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A fresh gesture: the child under the point gets a copy of the event moved into its
        // coordinates, which leaves the caller's event untouched for the fallback below.
        if (action == 0) {
            this.touchedView = findChildAt(x, y);
            if (this.touchedView != null) {
                MotionEvent me = MotionEvent.obtain(event);
                me.setLocation((float) calcLocalX(this.touchedView, x), (float) calcLocalY(this.touchedView, y));
                handled = this.touchedView.translateTouchEvent(me);
            }
            // No child was hit or the child refused, so capture is dropped and later events of the
            // gesture come here rather than to that child.
            if (!handled) {
                this.touchedView = null;
                handled = super.translateTouchEvent(event);
            }
            if (handled) {
                callInvalidate();
            }
        } else if (this.touchedView != null) {
            MotionEvent me2 = MotionEvent.obtain(event);
            me2.setLocation((float) calcLocalX(this.touchedView, x), (float) calcLocalY(this.touchedView, y));
            if (this.touchedView.translateTouchEvent(me2)) {
                return true;
            }
            // Once the captured child declines an event it is released for the rest of the
            // gesture. A tap that it declines (it takes only long clicks) clicks this container.
            this.touchedView = null;
            if (action == MotionEvent.ACTION_UP && isClickable()) {
                return onClick(x, y);
            }
            handled = super.translateTouchEvent(event);
        } else {
            handled = super.translateTouchEvent(event);
        }
        return handled;
    }

    /**
     * Turns a container y into the child's local y. For a child at y 40 with offsetY 10, a touch
     * at 75 becomes 25. A null child gives 0.
     */
    protected int calcLocalY(BaseView child, int y) {
        return child != null ? y - (child.getY() + this.offsetY) : 0;
    }

    protected int calcLocalX(BaseView child, int x) {
        return child != null ? x - (child.getX() + this.offsetX) : 0;
    }

    /**
     * Hit test in container coordinates against each enabled, visible child. Bounds are exclusive:
     * for a child at x 10 with width 50, only x from 11 to 59 counts. Returns the first match in
     * list order, or null.
     */
    public BaseView findChildAt(int x, int y) {
        int childCount = this.children.size();
        for (int i = 0; i < childCount; i++) {
            BaseView child = (BaseView) this.children.get(i);
            if (!(child == null || !child.isEnable() || !child.isVisible())) {
                int left = child.getX();
                int top = child.getY();
                int width = child.getWidth();
                int height = child.getHeight();
                if (x > left && x < left + width && y > top && y < top + height) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The selected child gets the key first; only if it does not consume the key does this
     * container try to move the selection.
     */
    @Override
    public boolean translateKeyEvent(KeyEvent event) {
        if (!this.mEnable || !isVisible()) {
            return false;
        }
        if (this.forwardTouchToSuper) {
            return onKey(event);
        }
        if (isValidIndex(this.selectedIndex) && this.children.get(this.selectedIndex) != null && ((BaseView) this.children.get(this.selectedIndex)).translateKeyEvent(event)) {
            return true;
        }
        return onKey(event);
    }

    /**
     * Handles only key-down of the up (19) and down (20) D-pad key codes. Anything else, or an
     * empty list, returns false so the key can travel on.
     */
    @Override
    public boolean onKey(KeyEvent event) {
        int idx;
        boolean moved;
        boolean handled = false;
        if (!(this.children == null || this.children.size() == 0)) {
            int childCount = this.children.size();
            try {
                if (event.getAction() == 0) {
                    switch (event.getKeyCode()) {
                        // Up needs a current selection above index 0; from 0 or -1 the key is left
                        // unhandled. The old child is restored, then the scan walks backwards to
                        // the first visible child. With [A visible, B hidden, C selected], index 2
                        // moves to 0, and A gets state 1 plus the key.
                        case 19:
                            moved = false;
                            if (this.selectedIndex > 0 && this.selectedIndex < childCount) {
                                moved = true;
                                ((BaseView) this.children.get(this.selectedIndex)).restoreState();
                            }
                            if (moved) {
                                int i = this.selectedIndex - 1;
                                moved = false;
                                idx = i;
                                while (isValidIndex(idx)) {
                                    if (((BaseView) this.children.get(idx)).isVisible()) {
                                        this.selectedIndex = idx;
                                        moved = true;
                                        break;
                                    } else {
                                        idx--;
                                    }
                                }
                                // When the scan finds no visible child, selectedIndex keeps its
                                // value, and the key is still reported as handled.
                                if (moved) {
                                    ((BaseView) this.children.get(this.selectedIndex)).setState((byte) 1);
                                    ((BaseView) this.children.get(this.selectedIndex)).translateKeyEvent(event);
                                }
                                callInvalidate();
                                return true;
                            }
                            break;
                        // Down also starts from no selection (-1) by scanning from index 0; from
                        // the last index it is left unhandled. With three children, index 0
                        // selected and index 1 hidden, the selection lands on 2.
                        case 20:
                            moved = false;
                            int lastIndex = childCount - 1;
                            if (this.selectedIndex >= 0 && this.selectedIndex < lastIndex) {
                                moved = true;
                                ((BaseView) this.children.get(this.selectedIndex)).restoreState();
                            } else if (this.selectedIndex == -1) {
                                moved = true;
                            }
                            if (moved) {
                                idx = this.selectedIndex + 1;
                                moved = false;
                                while (isValidIndex(idx)) {
                                    if (((BaseView) this.children.get(idx)).isVisible()) {
                                        this.selectedIndex = idx;
                                        moved = true;
                                        break;
                                    } else {
                                        idx++;
                                    }
                                }
                                if (moved) {
                                    ((BaseView) this.children.get(this.selectedIndex)).setState((byte) 1);
                                    ((BaseView) this.children.get(this.selectedIndex)).translateKeyEvent(event);
                                }
                                callInvalidate();
                                return true;
                            }
                            break;
                    }
                }
            } catch (Throwable th) {
            }
        }
        return handled;
    }

    /**
     * True only for an index inside the current list; used before reading children at
     * selectedIndex, so -1 or an out-of-range index is skipped.
     */
    protected boolean isValidIndex(int idx) {
        return idx >= 0 && this.children != null && idx < this.children.size();
    }

    @Override
    public void onDraw(Canvas c) {
        drawChildren(c);
    }

    /**
     * Each visible child is drawn with the canvas moved to its x and y, so it paints from its own
     * origin. Save and restore stop one child's translation from carrying into the next.
     */
    protected void drawChildren(Canvas c) {
        if (this.children != null) {
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                BaseView child = (BaseView) iterator.next();
                if (child.isVisible()) {
                    c.save();
                    c.translate((float) child.getX(), (float) child.getY());
                    child.draw(c);
                    c.restore();
                }
            }
        }
    }

    /**
     * A tap on a child goes to the item listener along with the child's index; otherwise, or with
     * no listener, the container's own click handling runs.
     */
    @Override
    protected boolean onClick(int x, int y) {
        boolean handled = false;
        BaseView view = findChildAt(x, y);
        if (view != null && this.clickListener != null) {
            this.clickListener.onItemClick(view, indexOfChild(view), this);
            handled = true;
        }
        if (!handled) {
            return performClick();
        }
        return true;
    }

    /**
     * A long press on a child counts as handled whenever a drag listener exists. Only when that
     * listener returns true is the selection cleared and the dismiss listener called.
     */
    @Override
    protected boolean onLongClick(int x, int y) {
        boolean handled = false;
        BaseView view = findChildAt(x, y);
        if (view != null && this.longClickListener != null) {
            handled = true;
            if (this.longClickListener.onItemLongClick(view, indexOfChild(view), this)) {
                clearSelection();
                if (this.clearOnLongClick && this.dismissListener != null) {
                    this.dismissListener.onDismiss();
                }
            }
        }
        if (!handled) {
            return performLongClick();
        }
        return true;
    }

    public void addView(BaseView view) {
        insertView(view, this.children.size());
    }

    /**
     * Accepts positions 0 to size, where size means append; any other index is ignored without
     * error. The parent is set before the child joins the list.
     */
    public final void insertView(BaseView view, int index) {
        if (index >= 0 && index <= this.children.size()) {
            view.setParent(this);
            this.children.add(index, view);
        }
    }

    /**
     * Appends the whole collection, which must hold only BaseView instances, since each one is
     * cast when its parent is set.
     */
    public final void addViews(Collection views) {
        this.children.addAll(views);
        for (BaseView view : (Collection<BaseView>) views) {
            view.setParent(this);
        }
    }

    /**
     * Returns the live list, so changes made by the caller bypass insertView and parent setting.
     */
    public final ArrayList getChildren() {
        return this.children;
    }

    public final int getChildCount() {
        if (this.children == null) {
            return 0;
        }
        return this.children.size();
    }

    public final int indexOfChild(BaseView item) {
        return this.children.indexOf(item);
    }

    public void removeView(int index) {
        this.children.remove(index);
    }

    /**
     * Resetting the selection index and capture keeps key and touch handling from reaching a child
     * that is no longer in the list.
     */
    public void removeAllViews() {
        this.children.clear();
        resetSelectedIndex();
        this.touchedView = null;
    }

    public final BaseView getChildAt(int index) {
        if (this.children != null && index >= 0 && index < this.children.size()) {
            return (BaseView) this.children.get(index);
        }
        return null;
    }

    /**
     * Sets the index by lookup and marks the item with state 1, without restoring the previous
     * selection's state or redrawing.
     */
    public final void select(BaseView item) {
        if (item != null) {
            this.selectedIndex = indexOfChild(item);
            item.setState((byte) 1);
        }
    }

    /**
     * Returns the selected child to its earlier state and redraws, then always resets the index to
     * -1.
     */
    public final void clearSelection() {
        if (isValidIndex(this.selectedIndex)) {
            ((BaseView) this.children.get(this.selectedIndex)).restoreState();
            callInvalidate();
        }
        resetSelectedIndex();
    }

    protected final void resetSelectedIndex() {
        this.selectedIndex = -1;
    }

    /**
     * Reports the child at index to the item listener, and an out-of-range index passes a null
     * view. Returns false when no listener is set.
     */
    protected boolean dispatchItemClick(int index) {
        boolean handled = false;
        if (this.clickListener != null) {
            this.clickListener.onItemClick(getChildAt(index), index, this);
            handled = true;
        }
        return handled;
    }

    public final void setDismissListener(ContentHandler listener) {
        this.dismissListener = listener;
    }

    /**
     * Setting a listener also makes the container clickable, which is what lets taps reach
     * onClick.
     */
    public final void setItemEventListener(ItemEventListener clickListener) {
        this.clickListener = clickListener;
        setClickable(true);
    }

    /**
     * Setting a listener also makes the container long-clickable, so long presses reach
     * onLongClick.
     */
    public final void setDragListener(ViewDragListener longClickListener) {
        this.longClickListener = longClickListener;
        setLongClickable(true);
    }
}
