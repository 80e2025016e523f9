/*
 * Empty public marker interface that declares no methods for implementers.
 */
package com.MelvaLor.webkit;

public interface EventMarker {
}
