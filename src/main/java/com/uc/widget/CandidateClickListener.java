/*
 * Routes clicks for an EditTextCandidate: only while its candidate view is not GONE, a click on
 * that view calls onCandidateClick and a click on any other view dismisses the candidates with
 * false.
 */
package com.uc.widget;

import android.view.View;

final class CandidateClickListener implements View.OnClickListener {

    final EditTextCandidate candidate;

    CandidateClickListener(EditTextCandidate editTextCandidate) {
        candidate = editTextCandidate;
    }

    @Override
    public final void onClick(View v) {
        if (candidate.candidateView.getVisibility() != View.GONE) {
            if (v == candidate.candidateView) {
                candidate.onCandidateClick();
            } else {
                candidate.dismissCandidates(false);
            }
        }
    }

}
