/*
 * Applies voice-input result choices to an EditTextCandidate. An index inside the candidates list
 * is shown in the candidate view, stored as candidateIndex and announced through
 * onCandidateChanged, while an index outside the list is ignored. Confirming dismisses the
 * candidates with true, and cancelling does nothing.
 */
package com.uc.widget;

import com.uc.browser.voiceinput.ResultSelectionListener;

final class VoiceInputCallback implements ResultSelectionListener {

    final EditTextCandidate candidate;

    VoiceInputCallback(EditTextCandidate editTextCandidate) {
        candidate = editTextCandidate;
    }

    @Override
    public final void onIndexSelected(int index) {
        if (index >= 0 && index < candidate.candidates.size()) {
            candidate.candidateView.setText((CharSequence) candidate.candidates.get(index));
            candidate.candidateIndex = index;
            candidate.onCandidateChanged();
        }
    }

    @Override
    public final void onSelectionConfirmed() {
        // Confirming the voice result list takes the selected candidate.
        candidate.dismissCandidates(true);
    }

    @Override
    public final void onSelectionCancelled() {
    }

}
