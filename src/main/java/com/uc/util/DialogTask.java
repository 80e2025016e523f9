package com.uc.util;

import android.os.Bundle;

/**
 * A step to run when a dialog is answered. The dialog puts what was entered into the bundle
 * before execute; execute returns whether the step is done (the dialog may then close).
 */
public abstract class DialogTask {
    private final Bundle bundle = new Bundle();

    public final Bundle getBundle() {
        return bundle;
    }

    public abstract boolean execute();
}
