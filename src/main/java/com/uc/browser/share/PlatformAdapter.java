/*
 * Adapter that renders each ShareItem in the list as a platform item view showing its title and
 * thumbnail.
 */
package com.uc.browser.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class PlatformAdapter extends ArrayAdapter {

    final SharePlatformWindow window;

    public PlatformAdapter(SharePlatformWindow sharePlatformWindow, Context context, List arrayList) {
        super(context, 0, arrayList);
        this.window = sharePlatformWindow;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView gets a new view; a recycled one is cast directly, so every view
        // passed back must be one this adapter made, and every list element must be a ShareItem.
        if (convertView == null) {
            convertView = new SharePlatformWindow.PlatformItemView(getContext());
        }
        ShareItem shareItem = (ShareItem)getItem(position);
        SharePlatformWindow.PlatformItemView itemView = (SharePlatformWindow.PlatformItemView)convertView;
        itemView.setItem(shareItem.title, shareItem.thumbnail);
        return convertView;
    }
}
