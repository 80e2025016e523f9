package com.uc.browser.filemanager.app.view;

/**
 * One row of FileViewContainer.SPECS: while a scan runs, a container in mode fromMode whose
 * result for index equals hasData switches to modeId.
 */
final class GridSpec {
    private final int fromMode;
    private final int index;
    private final boolean hasData;
    private final int modeId;

    GridSpec(int fromMode, int index, boolean hasData, int modeId) {
        this.fromMode = fromMode;
        this.index = index;
        this.hasData = hasData;
        this.modeId = modeId;
    }

    final boolean matches(int mode, int index, boolean result) {
        return this.fromMode == mode && this.index == index && this.hasData == result;
    }

    final int getModeId() {
        return this.modeId;
    }
}
