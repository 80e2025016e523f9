package com.MelvaLor.desktopwidget.pie;

/**
 * What PieView reports to the owner of the pie: the end of the show animation, the start and end
 * of a hide, and the index of the chosen slice.
 */
public interface PieCallback {
    void onShowEnd();

    void onHideStart();

    /** fadeout is true after the hide animation, false when the pie closes at once. */
    void onHideEnd(boolean fadeout);

    void onItemSelected(int index);
}
