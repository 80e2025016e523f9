package com.MelvaLor.webkit;

/**
 * The user's answer to a page's notification permission prompt, for message 863.
 */
final class ClipboardRequest {
    String origin;
    boolean allow;
    boolean remember;
}
