/*
 * TextWatcher for an EditTextCandidate whose watched text sits between its prefixText and
 * suffixText fields. When a textChangeListener is set, it sends onCleared before a change,
 * onTextChanged with prefix, current text and suffix joined during the change, and onTextSet with
 * candidate.getFullText() afterwards.
 */
package com.uc.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FullTextWatcher implements TextWatcher {

    final EditTextCandidate candidate;

    FullTextWatcher(EditTextCandidate editTextCandidate) {
        candidate = editTextCandidate;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (candidate.textChangeListener != null) {
            String text = candidate.prefixText.getText().toString()
                    + s.toString()
                    + candidate.suffixText.getText().toString();
            TextChangeListener listener = candidate.textChangeListener;
            candidate.prefixText.getText().length();
            listener.onTextChanged(text);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (candidate.textChangeListener != null) {
            String text = candidate.prefixText.getText().toString()
                    + s.toString()
                    + candidate.suffixText.getText().toString();
            TextChangeListener listener = candidate.textChangeListener;
            candidate.prefixText.getText().length();
            listener.onCleared();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (candidate.textChangeListener != null) {
            candidate.textChangeListener.onTextSet(candidate.getFullText());
        }
    }

}
