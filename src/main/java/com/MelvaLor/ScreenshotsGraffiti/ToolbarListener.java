package com.MelvaLor.ScreenshotsGraffiti;

/**
 * Receives the pen, eraser and undo buttons of DrawToolbar.
 */
interface ToolbarListener {
    void onPenSelected();

    void onEraserSelected();

    void onUndoSelected();
}
