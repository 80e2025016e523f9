/*
 * Turns a tap on a grid cell into a call on the owner's listener. In select mode, a tap on an
 * episode that is not playing reports it for playback, makes it the playing position and adds it
 * to the played set, which refreshes the grid. In download mode every tap reports its episode for
 * download.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    /** 宿主 */
    final DramaView owner;

    GridItemClickListener(DramaView owner) {
        super();
        this.owner = owner;
    }

    /**
     * 点击播放
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps are ignored when no listener is set, the view is not an episode cell, the cell has
        // no episode, or the series is empty.
        if (owner.listener == null) {
            return;
        }
        if (!(view instanceof DramaItemView)) {
            return;
        }
        DramaItemView dramaItem = (DramaItemView) view;
        DramaEpisode item = dramaItem.getEpisode();
        if (item == null) {
            return;
        }
        if (position < 0 || owner.getDramaCount() <= 0) {
            return;
        }
        if(DramaMode.selectDrama == owner.getMode()){
        	// 已经选中，无需再次选中
            if (owner.playingPosition != position) {
                owner.listener.onDramaSelected(item);
                // 选中
                owner.playingPosition = position;
                //设置当前点击过的item为已播放过
                List list =  new ArrayList();
                list.add(position);
                owner.addPlayedPositions(list);         
            }
        }else{
        	
        	// Any mode other than select, including null, is handled as a download request.
        	owner.listener.onDramaDownload(item);
        }
       
    }
}
