/*
 * Marker interface with no methods; IconRecord only stores the listener.
 */
package com.MelvaLor.webkit;

public interface IconListener {
}
