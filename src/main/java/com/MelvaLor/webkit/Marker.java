/*
 * Empty interface that declares no methods.
 */
package com.MelvaLor.webkit;

public abstract interface Marker {}
