/*
 * Placeholder layout holding an icon, a message line and a linked text line, all coloured by
 * applyTheme. A tap on the link line goes through EmptyClickListener, which passes folderKey to
 * callback.removeBookmark; callback and folderKey are package-visible for that listener.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class EmptyBookmarkView extends LinearLayout {
    private ImageView icon;
    private View.OnClickListener clickListener;
    private TextView linkView;
    private TextView messageView;
    BookmarkCallback callback;
    String folderKey;

    public EmptyBookmarkView(Context context, BookmarkCallback callback, String folderKey) {
        super(context);
        this.clickListener = new EmptyClickListener(this);
        this.callback = callback;
        this.folderKey = folderKey;
        LayoutInflater.from(getContext()).inflate(R.layout.bookmark_most_visited_no_bookmark, this, true);
        this.icon = (ImageView) findViewById(R.id.bookmark_most_visited_nobookmark_icon);
        this.messageView = (TextView) findViewById(R.id.bookmark_most_visited_nobookmark_text);
        ThemeManager.getInstance().getResourceProvider();
        this.messageView.setText(ResourceProvider.getString(1162));
        this.linkView = (TextView) findViewById(R.id.bookmark_most_visited_recommend);
        // LinkMovementMethod lets links inside the HTML text respond to touches, while the
        // view-level listener handles taps on the line.
        this.linkView.setMovementMethod(LinkMovementMethod.getInstance());
        this.linkView.setOnClickListener(this.clickListener);
        applyTheme();
    }

    /**
     * Colours both text lines from the theme: messageView gets the colour directly, while the link
     * line is built as HTML with two font spans. Each colour is masked to its low 24 bits and
     * formatted as #RRGGBB, dropping alpha, so 0x80336699 becomes #336699. Nothing changes when
     * the provider or linkView is null.
     */
    public final void applyTheme() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        if (rp != null) {
            if (this.linkView != null) {
                Drawable drawable = rp.getDrawable("no_bookmark.png");
                this.icon.setBackgroundDrawable(drawable);
                int textColor = ResourceProvider.getColor("bookmark_no_item_text_color");
                int linkColor = ResourceProvider.getColor("bookmark_no_item_link_color");
                String tcs = String.format("#%06X", new Object[]{Integer.valueOf(textColor & 16777215)});
                String lcs = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & linkColor)});
                this.messageView.setTextColor(textColor);
                ThemeManager.getInstance().getResourceProvider();
                String s = "<font color=\"" + tcs + "\">" + ResourceProvider.getString(1163) + "</font>";
                ThemeManager.getInstance().getResourceProvider();
                this.linkView.setText(Html.fromHtml(s + "<font color=\"" + lcs + "\">" + ResourceProvider.getString(1164) + "</font>"));
            }
        }
    }
}
