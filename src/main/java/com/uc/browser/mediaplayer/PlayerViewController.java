/*
 * Drives a lazily created VideoPlayerView and relays player and UI events to
 * AbstractVideoPlayerController. write(SET_VIDEOINFO, ...) takes new video info, resets per-video
 * state and then either plays the URI or requests FLV; setDataSource loads a URI and play starts
 * it. The prepared, completion and error callbacks share pausedPosition, which carries a pause
 * point across a re-prepare, and errorRetryCount, which limits silent restarts after early errors.
 */
package com.uc.browser.mediaplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.MediaPlayer.VideoPlayerView;
import com.MelvaLor.model.SettingModel;
import com.uc.util.StringUtils;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.util.Date;

public class PlayerViewController extends AbstractVideoPlayerController
{
	private static final String TAG = PlayerViewController.class.getSimpleName();
	
	/**
	 * Set by pause2 and read by onPrepared, which seeks back to it once; new video info and
	 * completion reset it to 0.
	 */
	private int 			pausedPosition = 0;
	private VideoPlayerView player;
	/**
	 * Silent restarts made by onError for the current data source; setDataSource resets it to 0,
	 * giving each source three retries.
	 */
	private int errorRetryCount = 0;
	
	public PlayerViewController(MediaContext context)
	{
		super(context);
 		
		getPlayerState().setOnPreparedListener(this);
		getPlayerState().setOnCompletionListener(this);
		getPlayerState().setOnErrorListener(this);
        super.updateBatteryAndTime();
        // next update shortly after the start of the next minute
		super.scheduleTimeUpdate((60-new Date(System.currentTimeMillis()).getSeconds()+1)*1000);
    }

    @Override
    public final void play() {
        if(super.isDestroyed()) {
        	return ;
        }
        
        // An info object whose current entry is empty has nothing to play, so the error dialog
        // shows instead; with no info at all, playback still starts.
        if(getVideoInfo()!=null && TextUtils.isEmpty(getVideoInfo().current())){
        	showErrorDialog();
        }else{
        	getPlayerState().start();
        	write(PlayerMessage.START_RESULT, null);
        	scheduleGuideShow();
        }
    }

    @Override
    public final void pause2() {
    	if(super.isDestroyed()){
    		return ;
    	}
        getPlayerState().pause();
        pausedPosition = getPlayerState().getCurrentPosition();
        write(PlayerMessage.PAUSE_RESULT, null);
    }

    @Override
    public final int getDuration2() {
    	int duration = -1;
    	if(getPlayerState() != null){
    		duration = getPlayerState().getDuration();
    	}
    	// A non-positive player duration, e.g. before preparation, falls back to the duration in
    	// the video info; with no info, the player's value is returned as is.
    	if(duration <= 0 && getVideoInfo() != null){
    		duration = getVideoInfo().getDuration();
    	}
        return duration;
    }

    @Override
    public final int getCurrentPosition2() {
        return getPlayerState().getCurrentPosition();
    }

    @Override
    public final void seekTo2(int i) {
        getPlayerState().seekTo(i);
    }

    @Override
    public final boolean canSeekBackward() {
        return getPlayerState().canSeekBackward();
    }

    @Override
    public final boolean canSeekForward() {
        return getPlayerState().canSeekForward();
    }
    
    @Override
    public final void setDataSource(Uri uri)
    {
    	errorRetryCount = 0;
    	getPlayerState().initController();
	    getPlayerState().setVideoURI(uri);
        write(PlayerMessage.REQUEST_EPISODES, null);
    }
    
	@Override
	public final VideoPlayerView getPlayerState()
	{
		// Built on first access from the host's context; paths that must not build the view test
		// the player field instead.
		if(player == null) player = new VideoPlayerView(getHost().getContext()); 
		return player;
	}
    
    @Override
    public final void stop(){
    	// Uses the same pending op as the back-key path in handleUnhandledKey, and sets it before
    	// the synchronous dispatch and the release.
    	getPlayerState().setPendingOp(5);
    	getHost().getDispatcher().sendSync(1548);
        release();
    }

	@Override
	public final void write(PlayerMessage message, Object data) {
		switch(message){
		case SET_VIDEOINFO:
			super.setVideoInfo(data);
			if(super.getVideoInfo() != null) {
				// When the new info carries the same non-empty video URL as PlaybackSession, the
				// elapsed time since the value it stores is recorded as a short play, before the
				// state below is reset.
				if(!StringUtils.isEmpty(super.getVideoInfo().getUrl()) &&
					super.getVideoInfo().getUrl().equals(PlaybackSession.getInstance().getVideoUrl())) {
					long duration = System.currentTimeMillis()
							- PlaybackSession.getInstance().getDuration();
					PlayerStats.recordShortPlay(duration);
				}
				super.clearTipsShown();
				super.clearPlayShown();
				// Stops the new video from seeking to the previous video's pause point in
				// onPrepared.
				pausedPosition = 0;
				if (getVideoInfo() != null) {
					// With a next entry, the URI is played directly; otherwise requestFlv runs.
					if(getVideoInfo().hasNext()) {
						super.playVideoUri();
					} else {
						super.requestFlv();
					}
				}
				
				// Outside the international version, followable drama data with at least one
				// episode shows the media guide. Missing drama data triggers an episode request,
				// and data that can't be followed does nothing.
				if(!SettingModel.isInternationalVersion()){
					if(super.getDramaData() != null){
						
						if((DramaFollowState.seriesCanFollow == super.getDramaData().getFollowState() 
								|| DramaFollowState.varietyCanFollow == super.getDramaData().getFollowState()) 
								&& super.getDramaData().getEpisodes() != null 
								&& super.getDramaData().getEpisodes().size() > 0){
							
							super.showMediaGuide();
						}
						
					}else{
						super.requestEpisodes();
					}
				}
			}
			break;
		case SHELL_VIDEO_PLAYER_PLAY_BUTTON_CLICK_STAT:
			// Pending op 2 while loading and 1 otherwise; skipped when the view was never built,
			// so a stat event alone never creates it.
			if(player != null){
				if(isLoading()){
					getPlayerState().setPendingOp(2);
				}else{
					getPlayerState().setPendingOp(1);
				}
			}
			break;
		case SHELL_VIDEO_PLAYER_SEEK_TO_STAT:
			if(player != null){
				getPlayerState().setPendingOp(3);
			}
			break;
	     default:
	    	 super.write(message, data);
	    	 break;
		}
	}    
	
	@Override
	protected final void onEpisodeSelected(DramaSeries series, DramaEpisode episode) {
		if(episode == null || series == null) {
			return;
		}
		getHandler().post(new VideoInfoResultTask(this, episode, series));
	}

	@Override
	public final boolean isPlaybackPaused() {
		return true;
	}

	@Override
	public final void release() {
		getPlayerState().stopPlayback();
	    getPlayerState().release();
	}
	
	@Override
	protected final void onDramaChanged(int progress) {
		if(player != null){
			getPlayerState().setBufferProgress(progress);
		}
	}
	
	@Override
	protected final boolean handleUnhandledKey(int keyCode) {
        // Acts only when the view exists, so a back key before playback creates nothing; returns
        // false in every case.
        if (KeyEvent.KEYCODE_BACK == keyCode && player != null) {
	        getPlayerState().setPendingOp(5);
	        release();
        }
		return false;
	}
	
	@Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
		if(pausedPosition > 0){
		    this.seekTo2(pausedPosition);
		    pausedPosition = 0;
		}
    }
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		pausedPosition = 0;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra){
		boolean result = true;
		if(getPlayerState().getCurrentPosition() <= 0){
			// Retries happen while errorRetryCount is 0, 1 or 2, so the fourth early error on one
			// source shows the dialog. The retry path returns true without calling super.onError.
			if(3 > errorRetryCount){
				errorRetryCount++;
				switchToFallbackPlayer();
				play();
			}else{
				ThemeManager.getInstance().refresh();
	            final BaseDialog dialog = SimpleDialog.create(getHost().getContext(),
	                                                       ResourceProvider.getString(1859));

	            // button id 9527 is handled by RetryClickListener
	            dialog.addButton(ResourceProvider.getString(1860),
	                             9527);
	            
	            dialog.setButtonListener(new RetryClickListener(this));

	            dialog.setKeyListener(new BackKeyListener(this));

	            dialog.show();
	            result = super.onError(mp, what, extra);
			}
		}else{
			result = super.onError(mp, what, extra);
		}
		return result;
	}
	
	@Override
	protected final void switchToFallbackPlayer() {
		// Resumes the view and rewinds it to position 0 when it allows seeking backward, before
		// onError calls play().
		if(getPlayerState() != null){
			getPlayerState().resume();
			if(getPlayerState().canSeekBackward()){
				getPlayerState().seekTo(0);
			}
		}
	}
}
