/*
 * Floating context menu that sizes itself to its items and places itself above, below or beside a
 * text selection inside a container. setItems measures the menu. positionNearSelection uses that
 * measured size to pick a horizontal position, a background arrow ratio and a vertical position,
 * then writes them into shared RelativeLayout margins and requests layout. Static lists hold
 * ready-made item sets for callers, and dispatchTouchEvent records whether the last event was a
 * handled release.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.framework.resources.CompositeDrawable;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.FreeMenu;
import com.uc.widget.FreeMenuItem;

import java.util.ArrayList;

public final class FreeMenuView extends FreeMenu {
    private RelativeLayout.LayoutParams menuLayoutParams;
    private int menuHeight;
    private int menuWidth;
    private int menuX;
    private int menuY;
    private boolean touchReleased;

    public static final ArrayList DEFAULT_MENU_ITEMS;

    public static final ArrayList SELECTION_MENU_ITEMS;

    public static final ArrayList SELECT_ALL_MENU_ITEMS;

    public static final ArrayList SEARCH_MENU_ITEMS;

    static {
        DEFAULT_MENU_ITEMS = new ArrayList();
        SELECTION_MENU_ITEMS = new ArrayList();
        SELECT_ALL_MENU_ITEMS = new ArrayList();
        SEARCH_MENU_ITEMS = new ArrayList();
        ThemeManager.getInstance().getResourceProvider();
        // Each item is created once with a string resource and a command id, then added to several
        // lists, so the lists share the same instances.
        FreeMenuItem findall_next = new FreeMenuItem(ResourceProvider.getString(295), 40001);
        ThemeManager.getInstance().getResourceProvider();
        FreeMenuItem copy = new FreeMenuItem(ResourceProvider.getString(1), 40004);
        ThemeManager.getInstance().getResourceProvider();
        FreeMenuItem select_all = new FreeMenuItem(ResourceProvider.getString(3), 40007);
        ThemeManager.getInstance().getResourceProvider();
        FreeMenuItem search_on_page = new FreeMenuItem(ResourceProvider.getString(4), 40021);
        DEFAULT_MENU_ITEMS.add(findall_next);
        DEFAULT_MENU_ITEMS.add(copy);
        SELECTION_MENU_ITEMS.add(findall_next);
        SELECTION_MENU_ITEMS.add(copy);
        SELECT_ALL_MENU_ITEMS.add(findall_next);
        SELECT_ALL_MENU_ITEMS.add(select_all);
        SEARCH_MENU_ITEMS.add(findall_next);
        SEARCH_MENU_ITEMS.add(copy);
        SEARCH_MENU_ITEMS.add(search_on_page);
    }

    public FreeMenuView(Context context) {
        super(context);
        setBackgroundMode(1);
    }

    /**
     * Created lazily with WRAP_CONTENT (-2) in both dimensions; the same object is reused, so each
     * positioning call only updates its margins.
     */
    public final RelativeLayout.LayoutParams getMenuLayoutParams() {
        if (this.menuLayoutParams == null) {
            this.menuLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        }
        return this.menuLayoutParams;
    }

    @Override
    public final void setItems(ArrayList arrayList) {
        super.setItems(arrayList);
        // Size 0 with mode 0 is an UNSPECIFIED spec, so the menu measures at its natural size.
        // positionNearSelection relies on these values, so items must be set before positioning.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        measure(makeMeasureSpec, makeMeasureSpec);
        this.menuHeight = getMeasuredHeight();
        this.menuWidth = getMeasuredWidth();
    }

    public final void positionNearSelection(Point leftSelectedPoint, Point rightSelectedPoint, int titlebarBottom, int containerHeight, int extraLeft, int extraRight) {
        String logGlobalInfo;
        String logGlobalInfo2;
        String logGlobalInfo3;
        int topPoint;
        int bottomPoint;
        boolean menuTopInRange;
        boolean menuBottomInRange;
        // topPoint and bottomPoint are the smaller and larger y of the two selection ends; each
        // counts as in range when it lies between titlebarBottom and containerHeight inclusive.
        if (leftSelectedPoint.y < rightSelectedPoint.y) {
            topPoint = leftSelectedPoint.y;
        } else {
            topPoint = rightSelectedPoint.y;
        }
        if (leftSelectedPoint.y > rightSelectedPoint.y) {
            bottomPoint = leftSelectedPoint.y;
        } else {
            bottomPoint = rightSelectedPoint.y;
        }
        if (topPoint >= titlebarBottom && topPoint <= containerHeight) {
            menuTopInRange = true;
        } else {
            menuTopInRange = false;
        }
        if (bottomPoint < titlebarBottom || bottomPoint > containerHeight) {
            menuBottomInRange = false;
        } else {
            menuBottomInRange = true;
        }
        logGlobalInfo = "leftSelectedPoint.x = " + leftSelectedPoint.x + "; rightSelectedPoint.x = " + rightSelectedPoint.x + "; mFreeMenuWidth = " + this.menuWidth;
        // The menu is centred on the midpoint between the two x values, unless half its width
        // would cross the left edge or pass Utilities.cachedWidth. Example with width 200 and
        // screen 720: centre 70 pins x to 0 with arrow ratio 70/200 = 0.35; centre 680 pins x to
        // 520 with ratio 1 - 40/200 = 0.8; centre 300 gives x 200 and ratio 0.5.
        int selCenterX = ((rightSelectedPoint.x - leftSelectedPoint.x) / 2) + leftSelectedPoint.x;
        boolean isFreeMenuLeftToEdge = selCenterX < this.menuWidth / 2;
        boolean isFreeMenuRightToEdge = this.menuWidth / 2 + selCenterX > Utilities.cachedWidth;
        logGlobalInfo2 = "selTextCenterX = " + selCenterX + ", isFreeMenuLeftToEdge = " + isFreeMenuLeftToEdge + ", isFreeMenuRightToEdge = " + isFreeMenuRightToEdge;
        float arrowPos = 0.5f;
        if (isFreeMenuLeftToEdge || isFreeMenuRightToEdge) {
            if (isFreeMenuLeftToEdge) {
                this.menuX = 0;
                arrowPos = ((float) selCenterX) / ((float) this.menuWidth);
            } else {
                this.menuX = Utilities.cachedWidth - this.menuWidth;
                arrowPos = 1.0f - (((float) (Utilities.cachedWidth - selCenterX)) / ((float) this.menuWidth));
            }
        } else {
            this.menuX = selCenterX - (this.menuWidth / 2);
        }
        Drawable fmBg = getBackground();
        // Any non-null background must be a CompositeDrawable, or this cast throws.
        if (fmBg != null) {
            ((CompositeDrawable) fmBg).setRatio(arrowPos);
        }
        // Mode 1 is the default here; mode 0 is set only in the branches that place the menu below
        // the selection.
        setBackgroundMode(1);
        // Free space above the top end and below the bottom end, with extraLeft and extraRight
        // subtracted as the gaps kept on each side.
        int part_top = (topPoint - titlebarBottom) - extraLeft;
        int part_bottom = (containerHeight - bottomPoint) - extraRight;
        // Above is preferred when it fits, then below; otherwise the menu is centred between the
        // relevant bounds. Example: titlebarBottom 100, top 300, extraLeft 20 and height 150 give
        // part_top 180 > 150, so menuY = 280 - 150 = 130.
        if (menuTopInRange && menuBottomInRange) {
            if (part_top > this.menuHeight) {
                this.menuY = (topPoint - extraLeft) - this.menuHeight;
            } else if (part_bottom > this.menuHeight) {
                this.menuY = bottomPoint + extraRight;
                setBackgroundMode(0);
            } else {
                this.menuY = ((bottomPoint - topPoint) - this.menuHeight) / 2 + topPoint;
            }
        } else if (menuTopInRange && !menuBottomInRange) {
            if (part_top > this.menuHeight) {
                this.menuY = (topPoint - extraLeft) - this.menuHeight;
            } else {
                this.menuY = ((containerHeight - topPoint) - this.menuHeight) / 2 + topPoint;
            }
        } else if (!menuTopInRange && menuBottomInRange) {
            if (part_bottom > this.menuHeight) {
                this.menuY = bottomPoint + extraRight;
                setBackgroundMode(0);
            } else {
                this.menuY = ((bottomPoint - titlebarBottom) - this.menuHeight) / 2 + titlebarBottom;
            }
        } else {
            // With neither end in range, the menu's bottom edge sits at the midpoint between
            // titlebarBottom and containerHeight.
            this.menuY = ((titlebarBottom + containerHeight) / 2) - this.menuHeight;
        }
        int topMargin = this.menuY;
        int leftMargin = this.menuX;
        logGlobalInfo3 = "updatePositionInContainer ( " + this.menuY + " , " + this.menuX + ")";
        getMenuLayoutParams().topMargin = topMargin;
        getMenuLayoutParams().leftMargin = leftMargin;
        setLayoutParams(getMenuLayoutParams());
        requestLayout();
    }

    public final boolean isTouchReleased() {
        return this.touchReleased;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        // touchReleased is true only after an up action (1) that the superclass handled; any other
        // event clears it.
        if (!result || event.getAction() != 1) {
            this.touchReleased = false;
        } else {
            this.touchReleased = true;
        }
        return result;
    }
}
