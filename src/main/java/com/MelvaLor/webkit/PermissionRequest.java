package com.MelvaLor.webkit;

import java.util.Vector;

/**
 * A page's request for permissions, for message 701; the ids come back with the answer.
 */
final class PermissionRequest {
    String origin;
    Vector permissions;
    int requestId;
    int callbackId;
}
