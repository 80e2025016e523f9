/*
 * Names three message operations: receiving, clicking and deleting.
 */
package com.uc.browser.msgpush;

public enum MsgOperation {
    Receive,
    Click,
    Delete
}
