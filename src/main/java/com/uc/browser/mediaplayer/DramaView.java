/*
 * Builds the episode selection panel: a horizontal rail of page tabs above a grid of episode
 * cells, both fed by one DramaSeries. Episodes are grouped into pages of getPageSize() items (50
 * for series, 10 for variety), and currentIndex is the page shared by the rail underline, rail
 * clicks and the grid scroll listener. Three position sets plus playingPosition decide each cell's
 * look through getItemState and isItemEnabled, which DramaGridAdapter reads. Scrolling to the
 * playing episode needs a finished layout, so requests made earlier are parked in
 * pendingPlayingScroll and replayed from onLayout.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 播放器中{剧集}选项所对应的面板.
 */

public final class DramaView extends LinearLayout {

    // ===============================================================================================
    // Data
    // ===============================================================================================
    
    private GridView gridView;
    /**
     * Row holding one RailItemView per page, in page order, so a child index equals a page index;
     * scrollToCurrentRail and restorePlaying look tabs up this way.
     */
    private LinearLayout railLayout;
    private HorizontalScrollView railScrollView;
    private BaseAdapter gridAdapter;
    /**
     * The played, selected and downloading sets hold Integer positions in the episode list, not
     * episode ids, and their getters create them on first use.
     */
    private Set playedPositions;
    private Set selectedPositions;
    private Set downloadingPositions;
    /**
     * Positions of episodes already downloaded when the view was built; markInitialSelected fills
     * it, and it stays null when none are downloaded.
     */
    private Set initialSelected;

    /** 轨道上一共有 {@link #getRailCount()} 个分页,当前分页索引为{@link #currentIndex}. */
    int currentIndex = 0;

    /** 剧集数据 */
    DramaSeries dramaList;
    /** 当前被播放的剧集索引 */
    int playingPosition = -1;
    /**
     * Receives play and download picks from GridItemClickListener; while it is null, taps on cells
     * are ignored.
     */
    DramaSelectListener listener;
	/**
	 * Chooses which rules getItemState, isItemEnabled and item clicks apply: playing and played,
	 * or downloading.
	 */
	private DramaMode mode;

	/** 当前主题的资源提供者. */
	static ResourceProvider getThemeManager() {
		return ThemeManager.getInstance().getResourceProvider();
	}

    // ===============================================================================================
    // Control
    // ===============================================================================================

    /**
     * @param dramaList    剧集数据.
     * @param listener     选集监听器.
     * @param mode     当前:选集模式还是cell下载模式
     */
    public DramaView(Context context, DramaSeries dramaList, DramaSelectListener listener, DramaMode mode) {
        super(context);
        // With a null series the view stays empty and dramaList, listener and mode stay unset, so
        // later calls see a null series and a null mode.
        if (dramaList == null) {
            return;
        }

        this.dramaList = dramaList;
        this.listener = listener;
        setOrientation(VERTICAL);
        this.mode = mode;
        // Series that cannot be followed, whose state is unknown, or that have no episodes get
        // neither rail nor grid; only listener, mode and orientation are kept.
        if(DramaFollowState.cannotFollow == dramaList.getFollowState() || DramaFollowState.unknown == dramaList.getFollowState()){
        	return;
        }
        else if(dramaList.getEpisodes() == null || dramaList.getEpisodes().size() <= 0){
        	return;
        }
     	markInitialSelected();
    	// The selected id is an episode id; toDramaIndex turns it into a list position, giving -1
    	// when the id is not in the list.
    	playingPosition = toDramaIndex(dramaList.getSelectedId());
    	// 剧集轨道.
        if (1 < getRailCount()) {
        	// A rail is added only for two or more pages; e.g. 120 series episodes make 3 pages
        	// and a rail, while 40 make 1 page and get a spacer of the empty-rail height instead.
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.rail_scroll_view_height));
            addView(getRailScrollView(), lp);
        } else {
            View emptyView = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.rail_scroll_view_height_in_empty));
            addView(emptyView, lp);
        }
        // 选集列表.
        addView(getGridView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

	/**
	 * Collects the list positions of every downloaded episode into initialSelected, mapping each
	 * episode id back to its position through indexOfEpisode.
	 */
	private void markInitialSelected() {
		List<DramaEpisode> itemInfos = dramaList.getEpisodes();
		
		for(DramaEpisode item : itemInfos){
			if(item.isDownloaded()){
				int position = toDramaIndex(item.getEpisodeId());
				// Ids that indexOfEpisode cannot place (-1) or that land outside the list are
				// skipped.
				if (dramaList == null || dramaList.getEpisodes() == null || position < 0 || position >= dramaList.getEpisodes().size()) {
		            continue;
		        }
				if(initialSelected == null){
					initialSelected = new HashSet();
				}
				initialSelected.add(position);
			}
		}
	}

    // ===============================================================================================
    // Operations
    // ===============================================================================================

    public final void addSelectedPositions(List positions) {
    	// Every element must be an Integer position, or the cast throws ClassCastException. Unlike
    	// the other two adders, this one does not notify the adapter, so the grid shows the change
    	// only on its next refresh.
    	if(positions == null )return;
        for(Object position : positions){
        	getSelectedPositions().add(((Integer)position).intValue());
        }
    }
    
    /**
     * Adds Integer positions and notifies the adapter so the affected cells redraw with the
     * downloading state.
     */
    public final void addDownloadingPositions(List positions){
    	if(positions == null )return;
    	for(Object position : positions){
        	getDownloadingPositions().add(((Integer)position).intValue());
        }
    	if (getGridAdapter() != null) {
            getGridAdapter().notifyDataSetChanged();
        }
    }
    
    /**
     * Marks positions as played and notifies the adapter; GridItemClickListener calls this with
     * the tapped position after reporting a play.
     */
    public final void addPlayedPositions(List positions){
    	if(positions == null)return;
        for(Object position : positions){
        	getPlayedPositions().add(((Integer)position).intValue());
        }
        if (getGridAdapter() != null) {
            getGridAdapter().notifyDataSetChanged();
        }
    }
    
    /**
     * Maps an episode id to its list position; -1 when there is no series or the id is not found.
     */
    private int toDramaIndex(int dramaId) {
        return dramaList != null ? dramaList.indexOfEpisode(dramaId) : -1;
    }

    /** 将选集索引换算成轨道索引 */
    private int toRailIndex(int position) {
        // E.g. position 123 with page size 50 gives page 123 / 50 = 2; a negative position or a
        // page size of 0 gives -1.
        int railIndex = -1;
        if (position >= 0) {
            int pagesize = getPageSize();
            if (pagesize > 0) {
                railIndex = position / pagesize;
            }
        }
        return railIndex;
    }

    /**
     * The view's tag is the int[] set by makeRailView, holding its page index. currentIndex is
     * updated first so that the rail scroll, the grid scroll and the redraw all use the new page.
     */
    void selectRailItem(View v) {
        // 更新选中的分页.
        int newIndex = ((int[]) v.getTag())[0];
        currentIndex = newIndex;
        // 滚动轨道.
        scrollToCurrentRail();
        // 滚动并选中分页
        restoreScroll();
        // 刷新
        getGridAdapter().notifyDataSetChanged();
    }

    /**
     * Built once and cached. The adapter, scroll, touch and click listeners all keep a reference
     * back to this view, and the transparent selector hides the default press highlight.
     */
    private GridView getGridView() {
        if (gridView == null) {
            gridView = new GridView(getContext(), null, 0);
            gridView.setOnScrollListener(new GridScrollListener(this));
            gridView.setOnTouchListener(new GridTouchListener(this));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(getGridAdapter());
            int gridViewLeftOrRightPadding = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.drama_view_grid_view_left_or_right_padding);
            int gridViewBottomPadding = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.drama_view_grid_view_bottom_padding);
            gridView.setPadding(gridViewLeftOrRightPadding, 0, gridViewLeftOrRightPadding, gridViewBottomPadding);
            gridView.setVerticalFadingEdgeEnabled(false);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setLongClickable(false);
            // Variety series list one episode per row, all other states five per row.
            gridView.setNumColumns((DramaFollowState.varietyCanFollow == dramaList.getFollowState()) ? 1 : 5);
            gridView.setOnItemClickListener(new GridItemClickListener(this));
        }
        return gridView;
    }

    private BaseAdapter getGridAdapter() {
        if (gridAdapter == null) {
        	Context context = getContext();
            gridAdapter = new DramaGridAdapter(this, context);
        }
        return gridAdapter;
    }

    /**
     * True when the position is in the selected set; the adapter passes this value to
     * setDownloadFinished.
     */
    protected final boolean isSelected(int position) {
        return getSelectedPositions().contains(position);
    }

    /**
     * Only downloaded episodes inside the list can be true. In select mode the episode must also
     * be neither played nor selected; in download mode neither downloading nor selected; any other
     * mode, including null, gives false. The adapter passes the result to setNew.
     */
    protected final boolean isItemEnabled(int position) {
        if (dramaList == null) {
            return false;
        }
        List<DramaEpisode> itemInfos = dramaList.getEpisodes();
        if (itemInfos == null) {
            return false;
        }
        if (position < 0 || position >= itemInfos.size()) {
            return false;
        }
        if (!((DramaEpisode) itemInfos.get(position)).isDownloaded()) {
            return false;
        }

        if(DramaMode.selectDrama == mode){
        	return !getPlayedPositions().contains(position) && !getSelectedPositions().contains(position);
        }else{
        	if(DramaMode.downloadDrama == mode){
        		return !getDownloadingPositions().contains(position) && !getSelectedPositions().contains(position);
        	}
        }
        
        return false;
    }

    /**
     * In select mode playing wins over played; in download mode only downloading is reported;
     * every other case, including a null mode, ends as normal, so the result is never null.
     */
    protected final DramaItemState getItemState(int position) {
        DramaItemState state = null;
        if(DramaMode.selectDrama == mode){
        	if (playingPosition == position) {
        		state = DramaItemState.playing;
        	} else if (getPlayedPositions().contains(position)) {
        		state = DramaItemState.played;
        	}
        }else{
        	if(DramaMode.downloadDrama == mode){
        		if (getDownloadingPositions().contains(position)) {
            		state = DramaItemState.downloading;
            	}
        	}
        }
        
        return state != null ? state : DramaItemState.normal;
    }

    /**
     * Lazily created raw sets, so callers never see null; values are boxed Integer positions.
     */
    private Set getPlayedPositions() {
        if (playedPositions == null) {
            playedPositions = new HashSet();
        }
        return playedPositions;
    }

    private Set getSelectedPositions() {
        if (selectedPositions == null) {
            selectedPositions = new HashSet();
        }
        return selectedPositions;
    }
    
    private Set getDownloadingPositions(){
    	if(downloadingPositions == null){
    		downloadingPositions = new HashSet();
    	}
    	
    	return downloadingPositions;
    }

    /**
     * Ceiling division of the episode count by the page size; e.g. 23 variety episodes with size
     * 10 give 23 / 10 = 2, plus 1 for the remainder 3, so 3 pages. A page size of 0 gives 0 pages.
     */
    final int getRailCount() {
        int itemsPerRail = getPageSize();
        if (itemsPerRail <= 0) {
            return 0;
        }
        int legs = getDramaCount();
        int interval = legs / itemsPerRail;
        if (legs % itemsPerRail > 0) {
            interval++;
        }
        return interval;
    }

    /**
     * 50 for series, 10 for variety, and 0 for any other state or a null series or state; a size
     * of 0 turns off paging in toRailIndex, getRailCount, makeRailView and the scroll listener.
     */
    final int getPageSize() {
        int pagesize = 0;
        if (dramaList != null && dramaList.getFollowState() != null) {
            switch (dramaList.getFollowState()) {
            	case seriesCanFollow: 
            		pagesize = 50; 
            		break;
            	case varietyCanFollow: 
            		pagesize = 10; 
            		break;
            	default: 
            		pagesize = 0;
            }
        }
        return pagesize;
    }

    /**
     * Built once: one tab per page, each tab after the first with a left margin. railLayout is
     * assigned only here, so it stays null when the constructor added no rail.
     */
    private HorizontalScrollView getRailScrollView() {
        if (railScrollView == null) {
            railScrollView = new HorizontalScrollView(getContext());
            railScrollView.setFadingEdgeLength((int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.media_controller_drama_view_rail_left_and_right_fading_length));
            railLayout = new LinearLayout(getContext());
            railLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView view = null;
            int railCount = getRailCount();
            for (int i = 0; i < railCount; i++) {
            	view = makeRailView(i);
            	if(view != null){
            		if(i == 0){
            			railLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
            		}else{
            			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
                		lp.leftMargin = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.rail_scroll_view_text_view_left_or_right_margin);
                		railLayout.addView(view, lp);
            		}
            	}
                
			}
            
            railScrollView.setHorizontalScrollBarEnabled(false);
            railScrollView.addView(railLayout);
        }
        return railScrollView;
    }

    /**
     * Labels page i with its 1-based episode range, joined from three resource strings around the
     * first and last numbers; e.g. page 1 with size 50 covers episodes 51 to 100. The int[]{i} tag
     * is what selectRailItem reads.
     */
    private TextView makeRailView(int i) {
        int railIndex = i;
        TextView railItemView = null;
        if (railIndex >= 0) {
            int itemsPerRail = getPageSize();
            int FirstEpisodeIndex = itemsPerRail * railIndex;
            int LastEpisodeIndex = itemsPerRail * (railIndex + 1) - 1;
            // With a page size of 0 or 1 the first index is not below the last, so no tab is made
            // and null is returned.
            if (FirstEpisodeIndex >= 0 && FirstEpisodeIndex < LastEpisodeIndex) {
                railItemView = new RailItemView(this, getContext(), i);
            	String firstEpisode = ThemeManager.getInstance().getResourceProvider().getString(1661) + (FirstEpisodeIndex + 1) + ThemeManager.getInstance().getResourceProvider().getString(1662) + (LastEpisodeIndex + 1) + ThemeManager.getInstance().getResourceProvider().getString(1663);
                int railViewLeftOrRightPadding = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.rail_scroll_view_text_view_left_or_right_padding);
                railItemView.setMaxLines(1);
                railItemView.setPadding(railViewLeftOrRightPadding, 0, railViewLeftOrRightPadding, 0);
                railItemView.setGravity(Gravity.CENTER);
                railItemView.setText(firstEpisode);
                railItemView.setTextColor(ThemeManager.getInstance().getResourceProvider().getColor("rail_scroll_view_text_view_font_color"));
                railItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.rail_scroll_view_text_view_font_size));
                railItemView.setTag(new int[] {
                    railIndex
                });
                railItemView.setOnClickListener(new RailItemClickListener(this));
            } else {
                railItemView = null;
            }
        }
        return railItemView;
    }

    protected final DramaMode getMode() {
		return mode;
	}

	// ===============================================================================================
    // Uitls
    // ===============================================================================================

    final int getDramaCount() {
        // Number of episodes, or 0 when the series or its list is null.
        return dramaList != null && dramaList.getEpisodes() != null ? dramaList.getEpisodes().size() : 0;
    }

    // ----
    // For rail

    /** 使轨道滚动到与 {@link #currentIndex} 相对应的{@link RailItemView}. */
    final void scrollToCurrentRail() {
        // Does nothing until the rail exists and currentIndex names one of its tabs.
        if (railLayout == null) {
            return;
        }
        if (currentIndex < 0) {
            return;
        }
        if (currentIndex >= railLayout.getChildCount()) {
            return;
        }
        View currentRailItem = railLayout.getChildAt(currentIndex);
        if (currentRailItem == null) {
            return;
        }

        // 计算分页的中心位置.
        int itemL = currentRailItem.getLeft();
        int itemR = currentRailItem.getRight();
        // Centers the tab: e.g. a tab spanning 300 to 400 in a 500-wide scroll view gives 350 -
        // 250 = 100. The value is raised to 0 at the left, then capped at the row width minus the
        // view width so it cannot pass the right end.
        int railScroll = (itemL + itemR) / 2 - getRailScrollView().getWidth() / 2;
        if (railScroll < 0) {
            railScroll = 0;
        }
        // 滚动轨道.
        railScroll = Math.min(railScroll /* 正常状态 */ , railLayout.getWidth() - getRailScrollView().getWidth());
        getRailScrollView().smoothScrollTo(railScroll, 0);
        // 重画各分页(必要).
        if (railLayout != null) {
            // Every tab is invalidated because RailItemView draws its underline from currentIndex,
            // so both the old and the new page must redraw.
            for (int i = railLayout.getChildCount() - 1; i >= 0; i--) {
                railLayout.getChildAt(i).invalidate(); 
            }
        }
    }

    // ----
    // For grid

    private void restoreScroll() {
        // 如果还没执行 Layout 则定义滚动任务, 待 Layout 后执行滚动动作.
        if (!laidOut) {
        	// Before the first layout the request is only remembered; onLayout later calls
        	// restorePlaying, which leads back here once laidOut is set.
        	pendingPlayingScroll = true;
        	return;
        }

        // 滚动到指定位置.
        boolean shouldScrollToPlaying = (currentIndex == toRailIndex(playingPosition));
        // When the current page holds the playing episode the grid goes to that episode, otherwise
        // to the page's first item; e.g. page 2 with size 50 scrolls to position 100.
        if (shouldScrollToPlaying) {
            scrollGridTo(playingPosition);
        } else {
            scrollGridTo(currentIndex * getPageSize());
        }
    }
    
       
    /**
     * Focus is cleared at once, and the selection change is posted to the grid's message queue, so
     * it runs on the UI thread after messages already queued.
     */
    private void scrollGridTo(final int position) {
        final GridView gridView = getGridView();
        gridView.clearFocus();
        gridView.post(new GridFocusRunnable(this, gridView, position));
    }

    // ===============================================================================================
    // Status
    // ===============================================================================================

    // ----
    // Entry status.
    // * Entry point methods : setPlayingPosition, restorePlaying.
    // * Looks:              no item entering.

    /** 该变量用于控制{@link #onLayout}之后列表的滚动更新. */
    private boolean laidOut = false;
    /** 因为设置 playingPosition 之后轨道未更新, 必须更新轨道, 故标志之. */
    private boolean pendingPlayingScroll = false;

    /**
     * 当前正在播放的剧集 position.
     */
    public final void setPlayingPosition(int position) {
        // The argument is treated as an episode id and mapped through toDramaIndex; ids not in the
        // list leave playingPosition unchanged. Nothing scrolls here; restorePlaying does that.
        if (dramaList == null || dramaList.getEpisodes() == null) {
            return;
        }
        int dramaIndex = toDramaIndex(position);
        if(dramaIndex >= 0 && dramaIndex < dramaList.getEpisodes().size()){
        	this.playingPosition = dramaIndex;
        }
    }

    /**
     * Deferred until layout in the same way as restoreScroll. With a rail the playing page's tab
     * is selected, which also scrolls the grid; without one only the grid scrolls. With no playing
     * episode (-1) nothing happens.
     */
    public final void restorePlaying() {
        if (!laidOut) {
            pendingPlayingScroll = true;
            return;
        }

        if (playingPosition < 0) {
            return;
        }
        // 更新轨道.
        if (railLayout != null) {
            // ViewGroup.getChildAt returns null for an index with no child, so a page without a
            // tab leaves the rail and grid as they are.
            int railIndex = toRailIndex(playingPosition);
            View railItem = railLayout.getChildAt(railIndex);
            if (railItem != null) {
                // 更新选中的分页.
                selectRailItem(railItem);
            }
        } else {
            // 滚动并选中分页.
            restoreScroll();
        }
    }

    /**
     * Runs on every layout; the first call marks the view as laid out and replays a parked scroll.
     * The flag is cleared after restorePlaying, which no longer parks once laidOut is true.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        // 未被处理的滚动任务
        if (pendingPlayingScroll) {
            restorePlaying();
            pendingPlayingScroll = false;
        }
    }
}
