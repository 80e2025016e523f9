/*
 * Shows one search category's title as a centred, single-line text view at a themed pixel size; a
 * click is handed to a ClearClickListener built with this view. While the owning SearchInputBar's
 * animating flag is set, layout is skipped and the previous measured size is reused, so the view
 * keeps its size during the owner's animation.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SearchCategoryItemView extends TextView {
	final SearchInputBar titleBar;

	private ResourceProvider resources;

	int position;

	private SearchCategory item;

	public SearchCategoryItemView(final SearchInputBar titleBar, final Context context, final SearchCategory item, final int position) {
		super(context);
		this.titleBar = titleBar;
		resources = ThemeManager.getInstance().getResourceProvider();
		this.item = item;
		this.position = position;
		if (this.item != null) {
			this.setText(this.item.title);
		}
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.search_category_item_text_size));
		setGravity(Gravity.CENTER);
		setMaxLines(1);
		setOnClickListener(new ClearClickListener(this));
	}

	@Override
	protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		// With the owner animating, children keep their earlier positions.
		if (!titleBar.animating) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (titleBar.animating) {
			// onMeasure must store a measured size; reusing the old one keeps the view at its
			// previous size, where skipping super without this call would make Android throw
			// IllegalStateException.
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
