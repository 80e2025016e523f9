/*
 * Stop-button click handler for VoiceInputView. When the view has a reset listener, it records
 * stat gov_12 unless the view is in the failed or network-error state, then asks the listener to
 * reset.
 */
package com.uc.browser.voiceinput;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class StopClickListener implements View.OnClickListener {
    final VoiceInputView mView;

    StopClickListener(VoiceInputView view) {
        mView = view;
    }

    @Override
    public final void onClick(View v) {
        if (mView.mResetListener != null) {
            if (VoiceState.STATE_FAILED != mView.mState && VoiceState.STATE_NETWORK_ERROR != mView.mState) {
                StatsModel.addFunStateStats("gov_12");
            }
            mView.mResetListener.onStateReset();
        }
    }
}
