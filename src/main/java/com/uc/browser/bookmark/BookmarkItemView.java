/*
 * A bookmark row that holds the bookmark's level, index, group, node property, URL and second
 * title. It turns icon clicks into selection toggles and into edit or change reports to its
 * parent, which is cast to ItemEventListener on attach and receives onItemClicked, onItemEdited
 * and onItemChanged. Its icons and text are shifted by offsets from an OffsetProvider, but only
 * while dataBound is true: disableLayout clears it and reset sets it back.
 */
package com.uc.browser.bookmark;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.uc.customview.BaseView;
import com.uc.customview.iconbar.Expandable;
import com.uc.customview.iconbar.IconTextView;
import com.uc.util.Utilities;

public class BookmarkItemView extends IconTextView implements Expandable {
	private String title2;
	private int level;
	private int index;
	private int group;
	private int state;
	private int rank;
    private String url;
    private ItemEventListener parentListener;
    private OffsetProvider offsetProvider;
    /**
     * Reported by isExpanded; true by default.
     */
    private boolean selectable;
    /**
     * Set when right icon 0 is pressed and cleared on each ACTION_DOWN; reported by isCollapsed.
     */
    private boolean pressed;
    private boolean dataBound;

    public BookmarkItemView() {
        this.selectable = true;
        this.pressed = false;
        this.dataBound = true;
        enableExpandedTouch();
    }
	
    @Override
    public boolean onTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressed = false;
                break;
            default:
                break;
        }

        return super.onTouch(ev);
    }
    
    @Override
    protected final void onRightPressed(int drawableIndex) {
        super.onRightPressed(drawableIndex);
        if (drawableIndex == 0) {
            this.pressed = true;
        }
    }
    
    @Override
    protected final boolean isPointInIconRect(int drawableIndex, Rect drawableRect, int y) {
        boolean result = false;
        // Icon 0's hit area starts at its rect's left edge: any y at or past drawableRect.left
        // counts, with no upper bound.
        if (drawableIndex == 0) {
            if (drawableRect != null && y >= drawableRect.left) {
                result = true;
            }
        } else {
            result = super.isPointInIconRect(drawableIndex, drawableRect, y);
        }
        return result;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    @Override
    public final void setSubtitle(String subtitle) {
        // The full subtitle is kept for getUrl, while only Utilities.extractUrl's result is shown.
        this.url = subtitle;
        super.setSubtitle(Utilities.extractUrl(subtitle));
    }
    
    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }
    
    @Override
    public final boolean isCollapsed() {
        return this.pressed;
    }
    
    public final void setSelectedFlag(boolean selected) {
        // Left state 2 marks the row selected; isSelected reads the same value.
        if (selected) {
            setLeftState(2);
        } else {
            setLeftState(0);
        }
    }

    @Override
    public boolean isSelected() {
        return getLeftState() == 2;
    }

    @Override
    protected final void onLeftClick(int drawableIndex) {
        super.onLeftClick(drawableIndex);
        // Only left icon 0 toggles selection and notifies the parent, but every left click
        // redraws.
        if (drawableIndex == 0) {
            toggleSelected();
        }
        callInvalidate();
    }
    
    protected final void toggleSelected() {
        boolean selectedFlag = !isSelected();
        setSelectedFlag(selectedFlag);
        if (this.parentListener != null) {
            this.parentListener.onItemClicked(this);
        }
    }
    
    @Override
    protected final void onRightClick(int drawableIndex) {
        super.onRightClick(drawableIndex);
        // Right icon 1 asks the parent to edit unless the node property is 2 or 3. For those two
        // properties any right click reports a change instead: property 3 with icon 1 resets the
        // right state and calls onItemChanged only.
        if (drawableIndex == 1) {
            resetRightState();
            if (this.parentListener != null && this.state != 3 && this.state != 2) {
                this.parentListener.onItemEdited(this);
            }
        }
        if ((this.state == 3 || this.state == 2) && this.parentListener != null) {
            this.parentListener.onItemChanged(this);
        }
        callInvalidate();
    }
    
    @Override
    protected void onAttachedToParent() {
        // The parent must implement ItemEventListener or this cast throws; with no parent the
        // listener is left unchanged.
        BaseView parent = getParent();
        if (parent != null) {
            this.parentListener = (ItemEventListener) parent;
        }
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getGroup() {
        return this.group;
    }

    public final void setGroup(int group) {
        this.group = group;
    }

    @Override
    public final void setOffset(int rank) {
        this.rank = rank;
    }

    @Override
    public final int getOffset() {
        return this.rank;
    }

    public final int getNodeProperty() {
        return this.state;
    }

    public final void setTitle2(String title) {
        this.title2 = title;
    }

    public final String getTitle2() {
        return this.title2;
    }

    public final void setNodeProperty(int state) {
        this.state = state;
    }

    public final void setOffsetProvider(OffsetProvider provider) {
        this.offsetProvider = provider;
    }

    /**
     * BookmarkAnimatedList calls this before reading getLeftRect and getRightIconRect.
     */
    public final void refreshLayout() {
        layoutLeftIcons();
        layoutRightIcons();
        layoutText();
    }

    @Override
    protected final int getTextOffset() {
        int result = 0;
        // The row's level is passed in, so the provider decides which levels shift their text.
        if (this.offsetProvider != null && this.dataBound) {
            result = this.offsetProvider.getOffsetX(this.level);
        }
        return result;
    }

    @Override
    protected final int getRightIconOffset(int idx) {
        int result = 0;
        if (this.offsetProvider != null && this.dataBound) {
            // The icon index is passed through, so the provider can move each icon separately.
            result = this.offsetProvider.getOffsetY(idx);
        }
        return result;
    }

    @Override
    protected final int getLeftIconOffset() {
        int result = 0;
        if (this.offsetProvider != null && this.dataBound) {
            result = this.offsetProvider.getCurrentX();
        }
        return result;
    }

    public final void disableLayout() {
        this.dataBound = false;
    }

    @Override
    public void reset() {
        // Restores the offset use that disableLayout turned off.
        this.dataBound = true;
        super.reset();
    }

    @Override
    public final boolean isExpanded() {
        return this.selectable;
    }

    public final void setSelectableFlag(boolean yes) {
        this.selectable = yes;
    }
    
}
