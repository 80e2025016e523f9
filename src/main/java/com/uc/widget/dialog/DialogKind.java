/*
 * Two dialog kinds: download and update.
 */
package com.uc.widget.dialog;

public enum DialogKind {
    DOWNLOAD,
    UPDATE
}
