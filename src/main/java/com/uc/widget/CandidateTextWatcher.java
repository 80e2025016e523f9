/*
 * Relays the three TextWatcher callbacks to the EditTextCandidate's textChangeListener when one is
 * set: onCleared before a change, onTextChanged with the whole current sequence during it, and
 * onTextSet with the final text as a String after it.
 */
package com.uc.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class CandidateTextWatcher implements TextWatcher {

    final EditTextCandidate candidate;

    CandidateTextWatcher(EditTextCandidate editTextCandidate) {
        candidate = editTextCandidate;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (candidate.textChangeListener != null) {
            candidate.textChangeListener.onTextChanged(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (candidate.textChangeListener != null) {
            candidate.textChangeListener.onCleared();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (candidate.textChangeListener != null) {
            candidate.textChangeListener.onTextSet(s.toString());
        }
    }

}
