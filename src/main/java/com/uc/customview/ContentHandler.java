package com.uc.customview;

/**
 * Told when a container's content is dismissed after a handled long click.
 */
public interface ContentHandler {
    void onDismiss();
}
