/*
 * Builds a simple on-screen playback control from a play/pause button, a seek bar and a fullscreen
 * button, and updates them as player events arrive. The seek bar runs from 0 to 1000 and is mapped
 * to the media duration by SeekBarListener and ProgressHandler, which share this view's progress,
 * totalDuration and handler fields. setController must be called before any button is clicked or a
 * PLAY or ONPREPARED event arrives, since the listeners, the progress handler and onEvent call the
 * controller without checking for null.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public final class PlayerControlView implements PlayerView {
    boolean fullscreen;
    Handler handler;
    private SeekBar.OnSeekBarChangeListener seekListener;
    Button playButton;
    SeekBar seekBar;
    Button fullscreenButton;
    /**
     * Media duration from the controller, set on ONPREPARED; it starts at 1 so the progress
     * division in ProgressHandler cannot divide by zero before then.
     */
    int totalDuration;
    /**
     * Current position in the controller's units, written both by the periodic progress tick and
     * by user drags on the seek bar.
     */
    int progress;
    PlaybackController controller = null;
    private Context context = null;
    private final int playButtonId = 1;
    private final int fullscreenButtonId = 2;
    private final int seekBarId = 3;
    /**
     * Message code 4, the one ProgressHandler matches and reschedules every second.
     */
    private final int progressMessage = 4;
    private final int maxProgress = 1000;
    private final int progressScale = this.maxProgress;
    private View.OnClickListener playClickListener = new PlayButtonListener(this);
    private View.OnClickListener fullscreenClickListener = new FullscreenButtonListener(this);

    public PlayerControlView(Context context) {
        this.seekListener = new SeekBarListener(this);
        this.handler = new ProgressHandler(this);
        this.totalDuration = 1;
        this.context = context;
        this.playButton = new Button(context);
        this.playButton.setOnClickListener(this.playClickListener);
        this.playButton.setText("play");
        this.playButton.setId(1);
        this.seekBar = new SeekBar(context);
        this.seekBar.setMax(this.maxProgress);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        this.seekBar.setId(3);
        this.fullscreenButton = new Button(context);
        this.fullscreenButton.setText("全屏切换");
        this.fullscreenButton.setOnClickListener(this.fullscreenClickListener);
        this.fullscreenButton.setId(2);
    }

    @Override
    public final void setController(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void attachView(View outView) {
        // Only a ViewGroup can host the controls; any other view, or null, is ignored.
        if (outView != null && (outView instanceof ViewGroup)) {
            RelativeLayout controllerRoot = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 12 and 9 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_LEFT, putting the play
            // button bottom-left; -2 is WRAP_CONTENT.
            params.addRule(12);
            params.addRule(9);
            controllerRoot.addView(this.playButton, params);
            params = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 11 is ALIGN_PARENT_RIGHT, so the fullscreen button sits bottom-right.
            params.addRule(12);
            params.addRule(11);
            controllerRoot.addView(this.fullscreenButton, params);
            // The seek bar spans the full width (-1 is MATCH_PARENT) along the top (rule 10 is
            // ALIGN_PARENT_TOP).
            params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(10);
            controllerRoot.addView(this.seekBar, params);
            ((ViewGroup) outView).addView(controllerRoot);
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onEvent(PlayerEvent playerEvent, Object param) {
        switch (playerEvent) {
            case PLAY:
                this.playButton.setText("pause");
                // Starts the one-second progress loop; ProgressHandler reschedules itself after
                // each tick until PAUSE removes the pending message.
                this.handler.sendEmptyMessageDelayed(this.progressMessage, 1000);
                return;
            case PAUSE:
                this.playButton.setText("play");
                this.handler.removeMessages(this.progressMessage);
                return;
            case SEEK:
                return;
            case ENTERFULLSCREEN:
                this.fullscreen = true;
                return;
            case EXITFULLSCREEN:
                this.fullscreen = false;
                return;
            case ONPREPARED:
                // Replaces the initial duration of 1, so seek bar positions scale against the real
                // length from here on.
                this.totalDuration = this.controller.getDuration();
                return;
            default:
                return;
        }
    }
}
