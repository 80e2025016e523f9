package com.uc.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Hands a pick from the candidate list to the selection callback: a pick selects and confirms,
 * closing the list without one cancels.
 */
final class CandidateListListener implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    final EditTextCandidate candidate;
    final VoiceInputCallback callback;
    private boolean picked = false;

    CandidateListListener(EditTextCandidate editTextCandidate, VoiceInputCallback selectionCallback) {
        candidate = editTextCandidate;
        callback = selectionCallback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        picked = true;
        callback.onIndexSelected(position);
        callback.onSelectionConfirmed();
        candidate.closeCandidateList();
    }

    @Override
    public final void onDismiss() {
        if (!picked) {
            callback.onSelectionCancelled();
        }
    }

}
