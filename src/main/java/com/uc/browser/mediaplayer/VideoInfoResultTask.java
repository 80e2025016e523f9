/*
 * Runs on the controller's handler after an episode is picked: it packs the episode into a
 * PlayList and sends message 1518 with a two-element array of the series and that item.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

import com.uc.framework.MessageDispatcher;

final class VideoInfoResultTask implements Runnable {
	final PlayerViewController controller;
	final DramaEpisode episode;
	final DramaSeries series;
	
	VideoInfoResultTask(PlayerViewController controller, DramaEpisode episode, DramaSeries series) {
		this.controller = controller;
		this.episode = episode;
		this.series = series;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		msg.what = 1518;
		PlayList item = new PlayList();
		// The episode id becomes the page index, its name the URL, and the series' total count the
		// episode index.
		item.setPageIndex(episode.getEpisodeId());
		item.setUrl(episode.getName());
		item.setEpisodeIndex(series.getTotalCount());

		String title = controller.getDramaTitle(episode.getEpisodeId());
		// Falls back to the current video's title when no drama title exists, so getVideoInfo must
		// be non-null here.
		if(title == null && controller.getVideoInfo().getTitle() != null){
			title = controller.getVideoInfo().getTitle();
		}
		
		item.setTitle(title);
		msg.obj = new Object[]{series, item};
		controller.getHost().getDispatcher();
		MessageDispatcher.sendMessage(msg);
	}
}
