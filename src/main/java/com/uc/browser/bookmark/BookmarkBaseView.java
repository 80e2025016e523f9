package com.uc.browser.bookmark;

import com.uc.customview.host.AbstractHostView;

/**
 * Host view base whose subclasses must each supply their own onRefresh behaviour.
 */
public abstract class BookmarkBaseView extends AbstractHostView {

	protected abstract void onRefresh();

}
