package com.MelvaLor.webkit;

/**
 * A context menu the page should show at a point, for message 531.
 */
final class ContextMenuRequest {
    int type;
    String extra;
    int x;
    int y;
}
