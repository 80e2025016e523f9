/*
 * An empty final class that declares no fields or methods of its own.
 */
package com.MelvaLor.media;

public final class MediaPlaceholder {

}
