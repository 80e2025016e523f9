/*
 * Extends VideoViewEx so that playback calls and player callbacks are passed on to a statistics
 * PlayerListener and logged through UCFlagsLog. The view sets itself as the completion, prepared
 * and error listener of the superclass and then forwards each callback to the caller's listener.
 * release and reset both call onBegin, which makes a recorder submit its record; reset then
 * replaces the listener with a new one, so each playback gets a fresh recorder.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.MelvaLor.media.MediaSource;
import com.MelvaLor.media.VideoViewEx;
import com.MelvaLor.ucflags.UCFlagsLog;
import com.MelvaLor.utils.NetMediaUtils;

public final class VideoPlayerView extends VideoViewEx
  implements android.media.MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnPreparedListener
{

  private PlayerListener statListener;
  private MediaPlayer.OnCompletionListener completionListener;
  private MediaPlayer.OnPreparedListener preparedListener;
  private MediaPlayer.OnErrorListener errorListener;

  public VideoPlayerView(Context context)
  {
    super(context);
    statListener = NoOpPlayerListener.DEFAULT;
    completionListener = null;
    preparedListener = null;
    errorListener = null;
    setZOrderOnTop(false);
    setWillNotDraw(false);
    // create returns a new recorder or the shared no-op listener, depending on the VideoSwitch
    // setting.
    statListener = PlaybackStatRecorder.create();
  }

  @Override
  public final void setVisibility(int i)
  {
    super.setVisibility(i);
    PlayerListener listener = statListener;
  }

  @Override
  public final void setVideoUriPair(Uri uri, Uri uri1)
  {
    super.setVideoUriPair(uri, uri1);
    // Every setVideo method ends up here, so each source change is reported once. A null uri
    // throws NullPointerException here.
    statListener.onSourceChanged(uri.toString());
  }

  @Override
  public final void setVideoURI(Uri uri)
  {
    setVideoUriPair(uri, null);
  }

  @Override
  public final void setVideoPath(String path)
  {
    setVideoUriPair(Uri.parse(path), null);
  }

  @Override
  public final void setVideoUriStrings(String left, String right)
  {
    setVideoUriPair(Uri.parse(left), Uri.parse(right));
  }

  @Override
  public final void start()
  {
    super.start();
    // start reports onStart (code 1); pause reports onStop (code 2) and seekTo reports onPause
    // (code 3).
    statListener.onStart();
    UCFlagsLog.log("play");
  }

  @Override
  public final void pause()
  {
    super.pause();
    statListener.onStop();
    UCFlagsLog.log("pause");
  }

  @Override
  public final void seekTo(int i)
  {
    super.seekTo(i);
    statListener.onPause();
    UCFlagsLog.log((new StringBuilder("seek to ")).append(NetMediaUtils.formatTime(i)).toString());
  }

  @Override
  public final void stopPlayback()
  {
    super.stopPlayback();
    statListener.onDestroy();
    UCFlagsLog.log("stopPlayback");
  }

  @Override
  public final void release()
  {
    // The stats are queued before the superclass releases the player; the handler builds the
    // record later.
    statListener.onBegin();
    super.release();
  }

  @Override
  public final void setOnCompletionListener(android.media.MediaPlayer.OnCompletionListener oncompletionlistener)
  {
    // The superclass always calls this view, which keeps the caller's listener and calls it from
    // onCompletion; a null listener is allowed.
    super.setOnCompletionListener(this);
    completionListener = oncompletionlistener;
  }

  @Override
  public final void setOnPreparedListener(android.media.MediaPlayer.OnPreparedListener onpreparedlistener)
  {
    super.setOnPreparedListener(this);
    preparedListener = onpreparedlistener;
  }

  @Override
  public final void setOnErrorListener(android.media.MediaPlayer.OnErrorListener onerrorlistener)
  {
    super.setOnErrorListener(this);
    errorListener = onerrorlistener;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaplayer)
  {
    UCFlagsLog.log("Complete");
    statListener.onRelease();
    if(completionListener != null)
      completionListener.onCompletion(mediaplayer);
  }

  @Override
  public final boolean onError(MediaPlayer mediaplayer, int i, int j)
  {
    // The error's what and extra values go to onVideoSizeChanged, so the recorder stores them as
    // width and height and marks the size as known.
    statListener.onVideoSizeChanged(i, j);
    UCFlagsLog.log(String.format("Error, what = %d, extra = %d", new Object[] {
        Integer.valueOf(i), Integer.valueOf(j)
    }));
    // With no caller listener the error is reported as not handled.
    return errorListener != null && errorListener.onError(mediaplayer, i, j);
  }

  @Override
  public final void onPrepared(MediaPlayer mediaplayer)
  {
    UCFlagsLog.log("Prepared");
    statListener.onPrepared(mediaplayer);
    if(preparedListener != null)
      preparedListener.onPrepared(mediaplayer);
  }

  public final void setDuration(int i)
  {
    statListener.onSeekComplete(i);
  }

  public final void setBufferProgress(int i)
  {
    statListener.onBuffering(i);
  }

  public final void initController()
  {
    // Sets the recorder's playing flag, so later buffering changes count as play time.
    statListener.onResume();
    UCFlagsLog.log("EnterFullScreen");
  }

  public final void findSetVideoUriMethod()
  {
    // Clears the playing flag, so later buffering changes count as buffer time.
    statListener.onReset();
    UCFlagsLog.log("ExitFullScreen");
  }

  public final void setUrlHost(String s)
  {
    statListener.onTitleChanged(s);
  }

  public final void setPendingOp(int p)
  {
    statListener.onProgress(p);
  }

  public final void reset()
  {
    // The old listener posts its record before being replaced.
    statListener.onBegin();
    statListener = PlaybackStatRecorder.create();
  }

  public static void onBufferingUpdate(int i)
  {
    UCFlagsLog.log(String.format(" BufferingUpdate, percent = %d", new Object[] {
        Integer.valueOf(i)
    }));
  }

  public final void syncController()
  {
    PlayerListener listener = statListener;
  }

  @Override
  public final void setVideoSource(MediaSource mediaSource)
  {
    super.setVideoSource(mediaSource);
    statListener.onUrlChanged(mediaSource.getVideoType());
    // The HTTP status taken from the source is passed as the failure info and is stored only when
    // non-null.
    statListener.onFailed(mediaSource.takeHttpStatus());
  }
}
