/*
 * Holds a series' episode list with its counts, title, follow state and ids, and looks up episodes
 * by id in that raw list, casting each element to DramaEpisode. getEpisodeById, indexOfEpisode and
 * getNextEpisode each scan the list linearly and stop at the first match, so with duplicate ids
 * the earliest entry wins.
 */
package com.uc.browser.mediaplayer;

import java.util.Iterator;
import java.util.List;

public final class DramaSeries {

    private List episodes;

    /**
     * pre: 关注状态
     */
    private DramaFollowState followState ;

    /**
     * pre: 一共有多少集
     */
    private int totalCount;

    /**
     * pre: 已经加载到多少集
     */
    private int loadedCount;

    /**
     * pre: 系列名称\剧名称
     */
    private String title;


    private int selectedId;

    private int videoId;

    private int sourceId;

    private int dramaId;

    public final int getVideoId() {
        return videoId;
    }

    public final int getSourceId() {
        return sourceId;
    }

    public final int getDramaId() {
        return dramaId;
    }

    public final int getSelectedId() {
        return selectedId;
    }

    public final void setSelectedId(int eid) {
        selectedId = eid;
    }

    /**
     * Returns null when the list is unset or no entry matches; null entries are skipped.
     */
    public final DramaEpisode getEpisodeById(int eid) {
        if (episodes != null) {
            for (Iterator iterator = episodes.iterator(); iterator.hasNext();) {
                DramaEpisode episode = (DramaEpisode) iterator.next();
                if (episode != null && episode.episodeId == eid) {
                    return episode;
                }
            }
        }
        return null;
    }

    /**
     * Gives the list position of the first episode with this id, or -1 when the id is 0, the list
     * is unset or nothing matches.
     */
    public final int indexOfEpisode(int eid) {
        int result = -1;
        if (0 != eid && episodes != null) {
            for (int i = 0; i < episodes.size(); i++) {
                if (((DramaEpisode) episodes.get(i)).getEpisodeId() == eid) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public final List getEpisodes() {
        return episodes;
    }

    public final DramaFollowState getFollowState() {
        return followState;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final int getLoadedCount() {
        return loadedCount;
    }

    public final void setEpisodes(List list) {
        episodes = list;
    }

    public final void setFollowState(DramaFollowState feedback) {
        followState = feedback;
    }

    public final void setTotalCount(int count) {
        totalCount = count;
    }

    public final void setLoadedCount(int count) {
        loadedCount = count;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String string) {
        title = string;
    }

    /**
     * Finds the current id's position and returns the entry after it. For ids [5, 7, 9], current 7
     * gives index 1 and returns episode 9. Current 9 gives index 2, and since 2 + 1 >= 3 it
     * returns null; an unknown id also returns null.
     */
    public final DramaEpisode getNextEpisode(int current) {
        int index = -1;
        if (episodes == null) {
            return null;
        }
        for (int i = 0; i < episodes.size(); i++) {
            DramaEpisode episode = (DramaEpisode) episodes.get(i);
            if (episode != null && episode.getEpisodeId() == current) {
                index = i;
                break;
            }
        }

        if (index < 0 || index + 1 >= episodes.size()) {
            return null;
        } else {
            return (DramaEpisode) episodes.get(index +1);
        }
    }
}
