package com.uc.browser.voiceinput;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * The voice prompt: a line telling the state, the speaking indicator that fills with the volume
 * level while recording, and the stop button.
 */
final class VoiceInputView extends LinearLayout {
    /** The volume level that fills the whole indicator. */
    private static final int MAX_VOLUME_LEVEL = 10;

    View mSpeakingIndicator;
    ResetListener mResetListener = null;
    VoiceState mState = VoiceState.STATE_INIT;

    private final TextView mStateText;
    private final Button mStopButton;

    VoiceInputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mStateText = new TextView(context);
        mStateText.setGravity(Gravity.CENTER);
        addView(mStateText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mSpeakingIndicator = new View(context);
        addView(mSpeakingIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2));

        mStopButton = new Button(context);
        mStopButton.setText(R.string.voiceinput_stop);
        mStopButton.setOnClickListener(new StopClickListener(this));
        addView(mStopButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setState(VoiceState.STATE_INIT);
    }

    final void setResetListener(ResetListener listener) {
        mResetListener = listener;
    }

    final void refreshResources() {
        ResourceProvider res = ThemeManager.getInstance().getResources();
        setBackgroundDrawable(res.getDrawable("siri_prompt_bg.png"));
        mStateText.setTextColor(ResourceProvider.getColor("voiceinput_text_color"));
    }

    final void setState(VoiceState state) {
        mState = state;
        int text;
        switch (state) {
            case STATE_RECORD:
                text = R.string.voiceinput_state_record;
                break;
            case STATE_RECOGNIZE:
                text = R.string.voiceinput_state_recognize;
                break;
            case STATE_FAILED:
                text = R.string.voiceinput_state_failed;
                break;
            case STATE_NETWORK_ERROR:
                text = R.string.voiceinput_state_network_error;
                break;
            default:
                text = R.string.voiceinput_state_init;
                break;
        }
        mStateText.setText(text);
        // The indicator shows only while recording; the other states leave it empty.
        setVolumeLevel(0);
    }

    /**
     * Fills the bottom of the indicator in proportion to the level, up to MAX_VOLUME_LEVEL.
     */
    final void setVolumeLevel(int level) {
        if (mState != VoiceState.STATE_RECORD) {
            mSpeakingIndicator.setBackgroundDrawable(null);
            return;
        }
        int shown = Math.min(Math.max(level, 0), MAX_VOLUME_LEVEL);
        int offset = mSpeakingIndicator.getHeight() * shown / MAX_VOLUME_LEVEL;
        mSpeakingIndicator.setBackgroundDrawable(new SpeakingDrawable(this, offset));
    }
}
