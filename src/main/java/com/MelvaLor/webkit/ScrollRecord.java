package com.MelvaLor.webkit;

/**
 * A scroll adjustment the engine recorded for a frame: the document position to scroll to, the
 * page's left and bottom edges it was taken at, and whether a zoom-out was asked for with it.
 */
final class ScrollRecord {
    private boolean recorded;
    private boolean zoomOut;
    private int docX;
    private int docY;
    private int docLeft;
    private int docBottom;

    final void set(int docX, int docY, int docLeft, int docBottom) {
        this.docX = docX;
        this.docY = docY;
        this.docLeft = docLeft;
        this.docBottom = docBottom;
    }

    final int getDocX() {
        return docX;
    }

    final int getDocY() {
        return docY;
    }

    final int getDocLeft() {
        return docLeft;
    }

    final int getDocBottom() {
        return docBottom;
    }

    final void markRecorded() {
        recorded = true;
    }

    final void clearRecorded() {
        recorded = false;
    }

    final boolean isRecorded() {
        return recorded;
    }

    final void requestZoomOut() {
        zoomOut = true;
    }

    final void clearZoomOut() {
        zoomOut = false;
    }

    final boolean needsZoomOut() {
        return zoomOut;
    }
}
