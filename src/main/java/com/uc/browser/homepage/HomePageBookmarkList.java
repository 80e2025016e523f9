/*
 * Lists preset bookmarks as IconTextView rows, each showing a title and a URL reduced for display.
 * setBookmarks appends one styled row per PresetBookmark, and clicking a row hands its title and
 * subtitle to the KeyValueCallback given at construction. drawContent paints an optional scrollbar
 * thumb over the list. Rows are appended rather than replaced, so callers clear the list first, as
 * MyNaviPresetView does.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.browser.KeyValueCallback;
import com.uc.customview.BaseView;
import com.uc.customview.ItemEventListener;
import com.uc.customview.iconbar.BaseListView;
import com.uc.customview.iconbar.IconTextView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.Iterator;
import java.util.List;

public final class HomePageBookmarkList extends BaseListView implements ItemEventListener {
    private KeyValueCallback listener;
    private Drawable scrollbar;

    public HomePageBookmarkList(Context context, KeyValueCallback listener) {
        this.listener = listener;
        setItemEventListener(this);
        // Every row gets the same fixed height from the bookmarkitem_height dimension.
        setItemHeight((int) context.getResources().getDimension(R.dimen.bookmarkitem_height));
    }

    @Override
    public final void onItemClick(BaseView view, int event, BaseView args) {
        // Clicks are ignored when there is no listener or the clicked item is not an IconTextView;
        // the subtitle passed on is the display URL set in setBookmarks.
        if (this.listener != null && (view instanceof IconTextView)) {
            IconTextView iconTextView = (IconTextView) view;
            String title = iconTextView.getTitle();
            String subtitle = iconTextView.getSubtitle();
            this.listener.onPairReady(title, subtitle);
        }
    }

    public final void setScrollbarDrawable(Drawable drawable) {
        this.scrollbar = drawable;
    }

    /**
     * The scrollbar thumb is drawn at the right edge only while the content is taller than the
     * list; its length and place follow the visible share of the content.
     */
    @Override
    protected final void drawContent(Canvas c) {
        super.drawContent(c);
        int height = getHeight();
        int content = getContentHeight();
        // Requiring content > height > 0 also keeps the divisions below from dividing by zero.
        if (this.scrollbar != null && content > height && height > 0) {
            // A zero intrinsic width is raised to 1 so the thumb still shows.
            int width = Math.max(this.scrollbar.getIntrinsicWidth(), 1);
            // With height 400, content 1600 and scroll offset -400, top is 400*400/1600 = 100, and
            // the thumb is 400*400/1600 = 100 pixels long.
            int top = -getScrollOffset() * height / content;
            this.scrollbar.setBounds(getWidth() - width, top, getWidth(), top + height * height / content);
            this.scrollbar.draw(c);
        }
    }

    public final void setBookmarks(List list) {
        // A null list adds nothing; the dimensions are read once per call, not once per row.
        if (list != null) {
            ThemeManager.getInstance().getResourceProvider();
            int dimension = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_title);
            int dimension2 = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_desc);
            int dimension3 = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingleft);
            int dimension4 = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingtop);
            int dimension5 = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingright);
            int dimension6 = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingbottom);
            int dimension7 = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_lefticon_margin);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each element must be a PresetBookmark with a non-null url, or the cast or
                // startsWith throws.
                PresetBookmark presetBookmark = (PresetBookmark) it.next();
                IconTextView iconTextView = new IconTextView();
                iconTextView.setTitle(presetBookmark.title);
                String str = presetBookmark.url;
                // "ext:" entries show the embedded http URL or the part after the last colon
                if (str.startsWith("ext:")) {
                    int indexOf = str.indexOf("http");
                    if (indexOf >= 0) {
                        str = str.substring(indexOf);
                    } else {
                        int lastIndexOf = str.lastIndexOf(58);
                        if (lastIndexOf >= 0) {
                            if (lastIndexOf == str.length() - 1) {
                                str = null;
                            } else {
                                str = str.substring(lastIndexOf + 1);
                            }
                        }
                    }
                }
                iconTextView.setSubtitle(str);
                iconTextView.setTitleSize(dimension);
                iconTextView.setSubtitleSize(dimension2);
                iconTextView.setPadding(dimension3, dimension4, dimension5, dimension6);
                iconTextView.setLeftIconSpacing(dimension7);
                iconTextView.setLeftPadding(dimension7);
                iconTextView.setLongClickable(false);
                iconTextView.enableFadeBackground();
                addItem(iconTextView);
            }
        }
    }
}
