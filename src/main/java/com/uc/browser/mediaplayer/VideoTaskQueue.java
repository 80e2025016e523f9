/*
 * Keeps one FIFO list per request type (episodes, FLV, add-favourite, update-favourite, sniff) in
 * a process-wide singleton and hands each list's head to its owner. addTask appends a request,
 * skipping duplicates for three types, then tries to deliver the head. removeTask takes the head
 * off only while it is REQUESTING and then tries the new head. discardFinishedTask drops a head
 * that has left REQUESTING, and peekTask only reads it. Delivery calls the owner's onDataLoaded,
 * except for sniff requests, which go out through SniffDispatchTask.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class VideoTaskQueue {
	/**
	 * Created eagerly at class load; getInstance returns this one object every time.
	 */
	private static VideoTaskQueue INSTANCE = new VideoTaskQueue();
	/**
	 * These are raw lists, and only addTask adds to them, each case with the class it has just
	 * checked, which is what the casts in the other methods rely on.
	 */
	private List episodeTasks = new ArrayList();
	private List flvTasks = new ArrayList();
    private List addFavTasks = new ArrayList();
    private List updateFavTasks = new ArrayList();
    private List sniffTasks = new ArrayList();
    
	private VideoTaskQueue() {}
	
	public static VideoTaskQueue getInstance() {
		return INSTANCE;
	}
	
	public final void addTask(MediaRequest task) {
		// Null tasks and tasks without a request type are ignored.
		if(task == null){
			return;
		};
		
		RequestType type = task.getRequestType();
		if(type == null){
			return;
		}
		
		switch(type){
		case EPISODES:
			// Episodes match by URL, and an empty URL on either side never matches, so such
			// requests are always appended. For example, a second request with the same non-empty
			// URL is dropped.
			if(episodeTasks != null && task != null && task instanceof EpisodeInfo) {
				
				boolean find = false;
				EpisodeInfo episodeItem = (EpisodeInfo)task;
				if(episodeItem != null){
					for(Object obj : episodeTasks) {
						if(obj == null){
							continue;
						};
						EpisodeInfo info = (EpisodeInfo)obj;
						String infoUrl = info.getUrl();
						String episodeUrl = episodeItem.getUrl();
						if(StringUtils.isEmpty(infoUrl) || StringUtils.isEmpty(episodeUrl)){
							continue;
						}
						if(infoUrl.equals(episodeUrl)){
							find = true;
							break;
						}
					}
				}
				
				if(!find){
					episodeTasks.add(episodeItem);
				}
				
				// Runs even when the task was a duplicate, so the existing head gets another
				// delivery attempt.
				dispatchEpisodeTask();
			}
			break;
		case FLV :
			if(flvTasks != null && task != null && task instanceof DramaRequest) {
				
				boolean find = false;
				DramaRequest dramaRequest = (DramaRequest)task;
				if(dramaRequest != null){
					for(Object obj : flvTasks) {
						if(obj == null){
							continue;
						};
						DramaRequest request = (DramaRequest)obj;
						String requestTitle = request.getTitle();
						String dramaTitle = dramaRequest.getTitle();
						// FLV requests match only when both titles are non-empty and equal and the
						// modes are the same; the same title with a different mode is queued
						// separately.
						if(StringUtils.isEmpty(dramaTitle) || StringUtils.isEmpty(requestTitle)){
							continue;
						}
						
						if(requestTitle.equals(dramaTitle) && request.getMode() == dramaRequest.getMode()){
							find = true;
							break;
						}
					}
				}
				
				if(!find){
					flvTasks.add(dramaRequest);
				}
				
				dispatchFlvTask();
			}
			
			break;
		case ADD_FAV:
			if(addFavTasks != null && task != null && task instanceof DramaInfo) {
				
				boolean find = false;
				DramaInfo info = (DramaInfo)task;
				if(info != null){
					
					// A missing describe id counts as video id 0, and only ids above 0 are
					// compared, so favourites without a positive id never count as duplicates.
					int favoriteId = 0;
					EpisodeDescribeID taskId = info.getDescribeId();
					if(taskId != null){
						favoriteId = taskId.videoId;
					}
					
					for(Object obj : addFavTasks) {
						if(obj == null){
							continue;
						};
						DramaInfo dramaInfo = (DramaInfo)obj;
						EpisodeDescribeID describeID = dramaInfo.getDescribeId();
						
						int infoId = 0;
						if(describeID != null){
							infoId = describeID.videoId;
						}
						
						if(favoriteId > 0 && favoriteId == infoId){
							find = true;
							break;	
						}
					}
				}
				
				if(!find){
					addFavTasks.add(info);
				}
				
				dispatchAddFavTask();
			}
			
			break;
		case UPDATE_FAV:
			// Update-favourite and sniff requests are appended without any duplicate check.
			if(updateFavTasks != null && task != null && task instanceof PlayerStateStub) {
				PlayerStateStub state = (PlayerStateStub)task;
				updateFavTasks.add(state);
				dispatchUpdateFavTask();
			}
			
			break;
		case SNIFF:
			if(sniffTasks != null && (task == null || task instanceof DramaPlayInfo)) {
				DramaPlayInfo info = (DramaPlayInfo)task;
				sniffTasks.add(info);
				dispatchSniffTask();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Removes and returns the head only when it is REQUESTING; otherwise it returns null and
	 * leaves the list as it is. In both cases the current head is then offered for delivery again.
	 */
	public final MediaRequest removeTask(RequestType type) {
		if(type == null){
			return null;
		}
		
		MediaRequest data = null;
		Object obj = null;
		
		switch(type){
		case EPISODES:
			if(episodeTasks != null) {
				if(episodeTasks.size() > 0){
					obj = episodeTasks.get(0);
					if(obj != null){
						EpisodeInfo item = (EpisodeInfo)obj;
						if(LoadState.REQUESTING == item.getLoadState()){
							data = item;
							episodeTasks.remove(0);
						}
					}
				}
				
				dispatchEpisodeTask();
			}
			break;
		case FLV :
			if(flvTasks != null) {
				if(flvTasks.size() > 0){
					obj = flvTasks.get(0);
					if(obj != null){
						DramaRequest item = (DramaRequest)obj;
						// FLV is the only type whose head is also removed in the CANCLE state.
						if(LoadState.REQUESTING == item.getLoadState() 
								|| LoadState.CANCLE == item.getLoadState()){
							data = item;
							flvTasks.remove(0);
						}
					}
				}
				
				dispatchFlvTask();
			}
			
			break;
		case ADD_FAV:
			if(addFavTasks != null) {
				if(addFavTasks.size() > 0){
					obj = addFavTasks.get(0);
					if(obj != null){
						DramaInfo item = (DramaInfo)obj;
						if(LoadState.REQUESTING == item.getLoadState()){
							data = item;
							addFavTasks.remove(0);
						}
					}
				}
				
				dispatchAddFavTask();
			}
			
			break;
		case UPDATE_FAV:
			if(updateFavTasks != null) {
				if(updateFavTasks.size() > 0){
					obj = updateFavTasks.get(0);
					if(obj != null){
						PlayerStateStub state = (PlayerStateStub)obj;
						if(LoadState.REQUESTING == state.getLoadState()){
							data = state;
							updateFavTasks.remove(0);
						}
					}
				}
				
				dispatchUpdateFavTask();
			}
			
			break;
		case SNIFF:
			if(sniffTasks != null && !sniffTasks.isEmpty()) {
				obj = sniffTasks.get(0);
				if(obj != null){
					DramaPlayInfo info = (DramaPlayInfo)obj;
					if(LoadState.REQUESTING == info.getLoadState()){
						data = info;
						sniffTasks.remove(0);
					}
				}
				
				dispatchSniffTask();
			}
			
			break;
		default:
			break;
		}
		
		return data;
	}
	
	/**
	 * Returns the head for the type without removing or delivering it, or null for an empty list.
	 */
	public final MediaRequest peekTask(RequestType type) {
		if(type == null){
			return null;
		}
		
		MediaRequest data = null;
		
		switch(type){
		case EPISODES:
			if(episodeTasks != null && episodeTasks.size() > 0) {
				data = (MediaRequest)episodeTasks.get(0);
			}
			
			break;
		case FLV :
			if(flvTasks != null && flvTasks.size() > 0) {
				data = (MediaRequest)flvTasks.get(0);
			}
			
			break;
		case ADD_FAV:
			if(addFavTasks != null && addFavTasks.size() > 0) {
				data = (MediaRequest)addFavTasks.get(0);
			}
			
			break;
		case UPDATE_FAV:
			if(updateFavTasks != null && updateFavTasks.size() > 0) {
				data = (MediaRequest)updateFavTasks.get(0);
			}
			
			break;
		case SNIFF:
			if(sniffTasks != null && !sniffTasks.isEmpty()) {
				data = (MediaRequest)sniffTasks.get(0);
			}
			
			break;
		default:
			break;
		}
		
		return data;
	}
	
	/**
	 * The counterpart of removeTask: drops the head only when it is no longer REQUESTING, and
	 * never triggers a delivery.
	 */
	public final void discardFinishedTask(RequestType type){
		if(type == null){
			return ;
		}
		
		Object obj = null;
		
		switch(type){
		case EPISODES:
			if(episodeTasks != null && episodeTasks.size() > 0) {
				obj = episodeTasks.get(0);
				if(obj != null){
					EpisodeInfo item = (EpisodeInfo)obj;
					if(LoadState.REQUESTING != item.getLoadState()){
						episodeTasks.remove(0);
					}
				}
			}
			break;
		case FLV :
			if(flvTasks != null && flvTasks.size() > 0) {
				obj = flvTasks.get(0);
				if(obj != null){
					DramaRequest item = (DramaRequest)obj;
					if(LoadState.REQUESTING != item.getLoadState()){
						flvTasks.remove(0);
					}
				}
			}
			
			break;
		case ADD_FAV:
			if(addFavTasks != null && addFavTasks.size() > 0) {
				obj = addFavTasks.get(0);
				if(obj != null){
					DramaInfo item = (DramaInfo)obj;
					if(LoadState.REQUESTING != item.getLoadState()){
						addFavTasks.remove(0);
					}
				}
			}
			
			break;
		case UPDATE_FAV:
			if(updateFavTasks != null && updateFavTasks.size() > 0) {
				obj = updateFavTasks.get(0);
				if(obj != null){
					PlayerStateStub state = (PlayerStateStub)obj;
					if(LoadState.REQUESTING != state.getLoadState()){
						updateFavTasks.remove(0);
					}
				}
			}
			
			break;
		case SNIFF:
			if(sniffTasks != null && !sniffTasks.isEmpty()) {
				obj = sniffTasks.get(0);
				if(obj != null){
					DramaPlayInfo info = (DramaPlayInfo)obj;
					if(LoadState.REQUESTING != info.getLoadState()){
						sniffTasks.remove(0);
					}
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the head is ever delivered: a REQUESTING head or a head with no owner stops delivery,
	 * and later entries wait until the head is removed.
	 */
	private void dispatchEpisodeTask(){
		Object obj = null;

		if(episodeTasks != null && episodeTasks.size() > 0) {
			obj = episodeTasks.get(0);
			if(obj != null){
				EpisodeInfo item = (EpisodeInfo)obj;
				if(LoadState.REQUESTING == item.getLoadState()){
					return ;
				}
				
				if(item.getOwner() == null){
					return ;
				}
				
				// The head stays in the list after delivery; removing it is left to removeTask or
				// discardFinishedTask.
				item.getOwner().onDataLoaded(item);
			}
		}
	}
	
	/**
	 * Same head-only rule as dispatchEpisodeTask, applied to FLV requests.
	 */
	private void dispatchFlvTask(){
		Object obj = null;

		if(flvTasks != null && flvTasks.size() > 0) {
			obj = flvTasks.get(0);
			if(obj != null){
				DramaRequest item = (DramaRequest)obj;
				if(LoadState.REQUESTING == item.getLoadState()){
					return ;
				}
				
				if(item.getOwner() == null){
					return ;
				}
				
				item.getOwner().onDataLoaded(item);
			}
		}
	}
	
	/**
	 * Same head-only rule as dispatchEpisodeTask, applied to add-favourite requests.
	 */
	private void dispatchAddFavTask(){
		Object obj = null;

		if(addFavTasks != null && addFavTasks.size() > 0) {
			obj = addFavTasks.get(0);
			if(obj != null){
				DramaInfo item = (DramaInfo)obj;
				if(LoadState.REQUESTING == item.getLoadState()){
					return ;
				}
				
				if(item.getOwner() == null){
					return ;
				}
				
				item.getOwner().onDataLoaded(item);
			}
		}
	}
	
	/**
	 * Same head-only rule as dispatchEpisodeTask, applied to update-favourite requests.
	 */
	private void dispatchUpdateFavTask(){
		Object obj = null;

		if(updateFavTasks != null && updateFavTasks.size() > 0) {
			obj = updateFavTasks.get(0);
			if(obj != null){
				PlayerStateStub item = (PlayerStateStub)obj;
				if(LoadState.REQUESTING == item.getLoadState()){
					return ;
				}
				
				if(item.getOwner() == null){
					return ;
				}
				
				item.getOwner().onDataLoaded(item);
			}
		}
	}
	
	/**
	 * Unlike the other dispatchers, this one passes the head to SniffDispatchTask, which itself
	 * skips a null or REQUESTING head and sends message 1526 instead of calling an owner.
	 */
	private void dispatchSniffTask(){
		Object obj = null;

		if(sniffTasks != null && !sniffTasks.isEmpty()) {
			obj = sniffTasks.get(0);
			DramaPlayInfo info = (DramaPlayInfo)obj;
			new SniffDispatchTask(this, info).dispatch();
		}
	}
}
