/*
 * A LinearLayout that also keeps a fold height, set by its owner through setFoldHeight.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.widget.LinearLayout;

public final class FoldingBarLayout extends LinearLayout {
	private int foldHeight;

	public FoldingBarLayout(Context context) {
		super(context);
	}

	public final void setFoldHeight(int foldHeight) {
		this.foldHeight = foldHeight;
	}
}
