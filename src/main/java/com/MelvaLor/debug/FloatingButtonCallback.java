/*
 * Declares no methods; FloatingButton only tests a reference of this type for null.
 */
package com.MelvaLor.debug;

public interface FloatingButtonCallback {
}
