package com.uc.browser.launcher.view;

/**
 * The grid of one kind of launcher page: paddings and cell counts for portrait and landscape and
 * the cell size. Utilities.computeLauncherLayout fills it; LauncherWorkspace hands it to each
 * CellLayout.
 */
public final class PaddingConfig {
    public int portraitPaddingLeft;
    public int portraitPaddingTop;
    public int portraitPaddingRight;
    public int portraitPaddingBottom;
    public int landscapePaddingLeft;
    public int landscapePaddingTop;
    public int landscapePaddingRight;
    public int landscapePaddingBottom;
    public int portraitColumns;
    public int portraitRows;
    public int landscapeColumns;
    public int landscapeRows;
    public int cellWidth;
    public int cellHeight;
}
