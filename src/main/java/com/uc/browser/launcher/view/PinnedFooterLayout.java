/*
 * A CellLayout with one optional footer view pinned to its bottom edge. After the normal measure,
 * the footer is measured to the full width less its side margins, and it is laid out after the
 * normal layout. layoutChildren skips AddWidgetView cells. setFooterView adopts the view inside a
 * beginUpdate/endUpdate pair and then measures and places it at once.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.uc.browser.launcher.item.AddWidgetView;

public final class PinnedFooterLayout extends CellLayout {
    private View footerView;

    public PinnedFooterLayout(Context context) {
        super(context);
    }

    @Override
    protected final void layoutChildren() {
        // AddWidgetView cells are left where they are, and every other cell in cellContainer goes
        // through layoutChild.
        int childCount = this.cellContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.cellContainer.getChildAt(i);
            if (!(childAt instanceof AddWidgetView)) {
                layoutChild(childAt);
            }
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        measureFooter();
    }

    private void measureFooter() {
        if (this.footerView != null) {
            int measuredWidth = getMeasuredWidth();
            if (this.footerView.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) this.footerView.getLayoutParams();
                // Width comes from this layout's measured width: 720 with margins 16 and 16 gives
                // the footer exactly 688.
                measuredWidth -= marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }
            // Height is unspecified, so the footer chooses its own height.
            this.footerView.measure(MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824), MeasureSpec.makeMeasureSpec(0, 0));
        }
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        layoutFooter();
    }

    private void layoutFooter() {
        int i = 0;
        if (this.footerView != null) {
            int i2 = 0;
            int i3 = 0;
            if (this.footerView.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) this.footerView.getLayoutParams();
                i2 = marginLayoutParams.leftMargin;
                i3 = marginLayoutParams.rightMargin;
                i = marginLayoutParams.bottomMargin;
            }
            int paddingLeft = i2 + getPaddingLeft();
            // Right and bottom edges are inset by the margins and padding. For example, height
            // 1000, bottom margin 10, padding 0 and footer height 80 give bottom 990 and top 910.
            int width = (getWidth() - i3) - getPaddingRight();
            int height = (getHeight() - i) - getPaddingBottom();
            int measuredHeight = height - this.footerView.getMeasuredHeight();
            // the footer never reaches above the reserved bottom area
            int minTop = getHeight() - getBottomAreaHeight();
            // When clamped, the top moves down while the bottom stays put, so the footer is laid
            // out shorter than measured. In the example above, a bottom area of 60 forces top 940.
            if (measuredHeight < minTop) {
                measuredHeight = minTop;
            }
            this.footerView.layout(paddingLeft, measuredHeight, width, height);
        }
    }

    @Override
    protected final boolean isAllowedChild(View view) {
        // The footer is admitted as a child even where the base class refuses it, and other views
        // keep the base answer.
        boolean allowed = super.isAllowedChild(view);
        return (allowed || this.footerView == null || view != this.footerView) ? allowed : true;
    }

    public final void setFooterView(View view, int i, int i2, int i3) {
        // A null view is ignored and any current footer stays.
        if (view != null) {
            beginUpdate();
            LayoutParams layoutParams = new LayoutParams();
            // The margins arrive as bottom, left, right, matching the parameters i, i2, i3.
            layoutParams.bottomMargin = i;
            layoutParams.leftMargin = i2;
            layoutParams.rightMargin = i3;
            this.footerView = view;
            ViewParent parent = this.footerView.getParent();
            // The footer is detached from any previous parent first, so addView is not handed a
            // view that already has one.
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(this.footerView);
            }
            // If the old parent kept the view, addView is skipped. Any throwable from addView is
            // swallowed, leaving the footer stored but not attached.
            if (this.footerView.getParent() == null) {
                try {
                    addView(this.footerView, layoutParams);
                } catch (Throwable th) {
                }
            }
            endUpdate();
            measureFooter();
            layoutFooter();
        }
    }

    public final View getFooterView() {
        return this.footerView;
    }

    public final void hideFooter() {
        // Hiding uses GONE and acts only on a visible footer. showFooter restores only a GONE
        // footer, so an INVISIBLE footer is left as it is by both.
        if (this.footerView != null && this.footerView.getVisibility() == 0) {
            this.footerView.setVisibility(8);
        }
    }

    public final void showFooter() {
        if (this.footerView != null && this.footerView.getVisibility() == 8) {
            this.footerView.setVisibility(0);
        }
    }
}
