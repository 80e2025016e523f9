/*
 * Empty marker interface that declares no methods.
 */
package com.uc.widget;

public interface Marker {
}
