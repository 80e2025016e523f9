package com.uc.browser.launcher.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.InputMethodManager;

/**
 * An action that, in portrait orientation, toggles the keyboard and focuses
 * the rename editor of the {@link LauncherWorkspace}, selecting all of its text.
 *
 */
final class FocusSoftInputTask implements Runnable {
    /** The view that owns the rename editor. */
    final LauncherWorkspace launcherView;

    /**
     * Constructor.
     *
     * @param launcherView The view that owns the rename editor.
     */
    FocusSoftInputTask(final LauncherWorkspace launcherView) {
        this.launcherView = launcherView;
    }

    @Override
    public final void run() {
        // Does nothing when the rename editor is absent, so running this task after the editor is
        // gone is harmless.
        if (launcherView.renameEditor != null) {
            final Configuration config = launcherView.getContext().getResources().getConfiguration();
            // Only portrait orientation toggles the keyboard and moves focus; in any other
            // orientation the task has no effect.
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                final InputMethodManager imm = (InputMethodManager) launcherView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                launcherView.renameEditor.requestFocus();
                // Text is selected only when there is some, so typing replaces the whole existing
                // name.
                if (launcherView.renameEditor.getText() != null
                        && launcherView.renameEditor.getText().length() > 0) {
                    launcherView.renameEditor.selectAll();
                }
            }
        }
    }
}
