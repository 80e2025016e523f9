/*
 * Forwards a long click on an EditTextCandidate's candidate view, while that view is not GONE, to
 * onCandidateLongClick; both branches return false, so the event is never reported as consumed.
 */
package com.uc.widget;

import android.view.View;

final class CandidateLongClickListener implements View.OnLongClickListener {

    final EditTextCandidate candidate;

    CandidateLongClickListener(EditTextCandidate editTextCandidate) {
        candidate = editTextCandidate;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v == candidate.candidateView
                && View.GONE != candidate.candidateView.getVisibility()) {
            candidate.onCandidateLongClick();
            return false;
        }
        return false;
    }

}
