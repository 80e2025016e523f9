/*
 * Outcome of the poll checks; its ordinal is sent to checkUpdate, so the order of the values
 * matters.
 */
package com.uc.browser.msgpush;

enum PollCondition {
    BTypeMessage,
    VideoMessage,
    BTypeAndVideoMessage,
    UnReachPollCondition
}
