/*
 * Supplies one DramaItemView per episode of the owning DramaView's series to its episode grid. The
 * count and the episodes are read from owner.dramaList. Each cell's state, new flag and
 * download-finished flag are asked of the owner by position, so the owner's position sets decide
 * what each cell shows. Text size depends on the follow state and, outside variety mode, on the
 * title length.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.bp.R;

final class DramaGridAdapter extends BaseAdapter {
    /** 宿主 */
    final DramaView owner;
    final Context context;

    DramaGridAdapter(DramaView owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Any exception while reading the episode list, such as a null list, leaves the count at
        // 0, so the grid shows no cells.
        int count = 0;
        try {
            count = owner.dramaList.getEpisodes().size();
        } catch (Exception e) {
            // Ignore it.
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the episode; getView reads the
        // episode from owner.dramaList itself.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        DramaItemView dramaView = null;
        // The variety font size and fixed row height are set only when a cell is created, so a
        // recycled cell keeps whatever it was given then.
        if (convertView == null) {
            dramaView = new DramaItemView(context);
            // 综艺
            if (DramaFollowState.varietyCanFollow == owner.dramaList.getFollowState()) {
                dramaView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, DramaView.getThemeManager().getDimension(R.dimen.drama_view_drama_font_size_for_variety));
                int gridViewContainSizeForVarietyHeight = (int) DramaView.getThemeManager().getDimension(R.dimen.drama_view_grid_view_contain_size_for_variety);
                dramaView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, gridViewContainSizeForVarietyHeight));
            }
        } else {
            dramaView = (DramaItemView) convertView;
        }

        DramaEpisode item = null;
        try {
            item = (DramaEpisode) owner.dramaList.getEpisodes().get(position);
        } catch (Exception e) {
            // Ignore it
        }

        // The owner falls back to the normal state instead of null, so every bind resets the
        // state, which matters for recycled cells that showed another episode.
        DramaItemState state = owner.getItemState(position);
        if (state != null) {
            dramaView.setState(state);
        }

        dramaView.setNew(owner.isItemEnabled(position));
        dramaView.setDownloadFinished(owner.isSelected(position));
        dramaView.setEpisode(item);

        // Outside variety mode, names of four or more characters get the long-title size and
        // shorter ones the normal size; e.g. a three-character name uses the normal size.
        // Ellipsizing is turned off so the whole name is drawn.
        if (DramaFollowState.varietyCanFollow != owner.dramaList.getFollowState()) {
            TextView nameTV = dramaView.getTitleView();
            if (4 <= item.getDisplayName().length()) {
                nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DramaView.getThemeManager().getDimension(R.dimen.drama_view_drama_font_size_for_long_title));
            } else {
                nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DramaView.getThemeManager().getDimension(R.dimen.drama_view_drama_font_size));
            }
            nameTV.setEllipsize(null);
        }
        return dramaView;
    }
}
