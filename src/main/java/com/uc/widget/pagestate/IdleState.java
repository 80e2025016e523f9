/*
 * A state whose applyState changes nothing, so the controls keep whatever the previous state set.
 */
package com.uc.widget.pagestate;

import com.uc.widget.pagestate.StateViewProvider;

public final class IdleState extends ViewState {
    public IdleState(StateViewProvider provider) {
        super(provider);
    }

    @Override
    public final void applyState() {
    }
}
