/*
 * Resolution state of a MediaSource; isValid is true only for VALID.
 */
package com.MelvaLor.media;

public enum UriState
{
    UNKNOWN, VALID, INVALID
}
