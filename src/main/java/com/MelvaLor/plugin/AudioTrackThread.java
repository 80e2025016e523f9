/*
 * Plays one native audio stream on its own looper thread through an Android AudioTrack. init
 * starts the thread, builds the track with the platform minimum buffer size and binds a
 * TrackHandler to this thread's looper. play and requestRelease post messages to that handler,
 * while pause and stopTrack act directly on the caller's thread. writeLoop pulls chunks from the
 * bridge until it returns a negative count, and destroy releases the track, quits the looper and
 * tells the bridge to drop the id.
 */
package com.MelvaLor.plugin;

import android.media.AudioTrack;
import android.os.HandlerThread;

public final class AudioTrackThread extends HandlerThread
  implements AudioTrack.OnPlaybackPositionUpdateListener
{
    private int trackId;
    AudioTrack audioTrack;
    byte[] buffer = null;
    /**
     * Stays -1 until init sets it to the minimum buffer size; writeLoop allocates its buffer from
     * this value, so init must run first.
     */
    private int bufferSize = -1; 
    public AudioTrackUCBridge bridge = null;
    public TrackHandler handler = null;

    public AudioTrackThread(AudioTrackUCBridge audioTrackUCBridge, String name) {
        super(name);
        this.bridge = audioTrackUCBridge;
    }
    
    @Override
    public final void onMarkerReached(AudioTrack track)
  {
  }
    
    @Override
    public final void onPeriodicNotification(AudioTrack track)
  {
  }

  public final void init(int RateInHz, int channel, int format, int trackid)
  {
      // The thread must be started before getLooper, because HandlerThread returns no looper for a
      // thread that is not running.
      super.start();
      int minBufferSize = AudioTrack.getMinBufferSize(RateInHz, channel, format);
      this.audioTrack = new AudioTrack(3, RateInHz, channel, format, minBufferSize, 1);
      this.trackId = trackid;
      this.bufferSize = minBufferSize;
      this.handler = new TrackHandler(this, getLooper());
      StringBuilder builder = new StringBuilder().append("init()  RateInHz:").append(RateInHz).append(", channel:").append(channel).append(", format:").append(format).append(", minBufferSize:").append(minBufferSize);
  }

  @Override
  public final void finalize()
  {
  }

  public final void requestRelease()
  {
      // Release is handed to the handler as a message rather than done on the caller's thread.
      if (this.audioTrack != null)
      this.handler.sendMessageWhat(2003);
  }

  public final void destroy()
  {
      if (this.audioTrack != null)
      {
          // Stop can throw IllegalStateException for a track that is not in a stoppable state; it
          // is swallowed so that release, quit and the bridge notice still run.
          this.audioTrack.flush();
          try
          {
              this.audioTrack.stop();
          }
          catch (IllegalStateException e)
          {
              StringBuilder builder = new StringBuilder().append("mAudioTrack.stop()  error:");
              String errorMessage = e.getMessage();
          }
          this.audioTrack.release();
          super.quit();
          this.bridge.releaseTrack(this.trackId);
      }
  }

  public void play()
  {
      if (this.audioTrack != null)
      this.handler.sendMessageWhat(2000);
  }
  
  public void pause()
  {
      if (this.audioTrack != null)
      {
          try
          {
              this.audioTrack.pause();
          }
          catch (IllegalStateException e)
          {
              StringBuilder builder = new StringBuilder().append("mAudioTrack.pause()  error:");
              String errorMessage = e.getMessage();
          }
      }
  }

  public void stopTrack()
  {
      if (this.audioTrack != null)
      try
      {
        this.audioTrack.stop();
      }
      catch (IllegalStateException e)
      {
          StringBuilder builder = new StringBuilder().append("mAudioTrack.stop()  error:");
          String errorMessage = e.getMessage();
      }
  }

  public void writeLoop()
  {
      if (this.audioTrack != null)
      {
          if (this.buffer == null)
              this.buffer = new byte[this.bufferSize];
          for (;;)
        {
          int readSize = this.bridge.nativeGetTrackData(this.buffer, this.bufferSize, this.trackId);
          // A negative count from native code is the only way the loop ends.
          if (readSize < 0)
          {
              StringBuilder builder = new StringBuilder().append("mWebViewCore.nativeGetTrackData() == ");
              String errorMessage = builder.append(readSize).toString();
              return;
          }
          try
          {
              // A short or failed write is not retried; the loop moves on to the next chunk.
              int writeSize = this.audioTrack.write(this.buffer, 0, readSize);
              if (writeSize != readSize)
              {
                  StringBuilder builder = new StringBuilder().append("mAudioTrack.write()  writeSize != readSize , writeSize:");
                  String errorMessage = builder.append(writeSize).append(" readSize:").append(readSize).toString();
              }
          }
          catch (Exception e)
          {
              StringBuilder builder = new StringBuilder().append("mAudioTrack.write()  error:");
              String errorMessage = e.getMessage();
          }
          // Volume is reapplied after every chunk, so changes to the system stream volume take
          // effect while the loop runs.
          float systemVolume = this.bridge.getSystemVolume();
          this.audioTrack.setStereoVolume(systemVolume, systemVolume);
        }
      }
  }

}
