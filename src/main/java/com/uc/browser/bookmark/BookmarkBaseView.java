package com.uc.browser.bookmark;

import com.uc.customview.ContainerView;

/**
 * Host view base whose subclasses must each supply their own applyTheme behaviour.
 */
public abstract class BookmarkBaseView extends ContainerView {

	public abstract void applyTheme();

}
