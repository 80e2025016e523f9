package com.uc.browser.voiceinput;

import android.content.Context;
import android.media.AudioManager;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 51. Silences the media sound.
 */
final class MuteAudioCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        AudioManager audio = (AudioManager) BaseMessageHandler.mContext.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
}
