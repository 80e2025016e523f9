/*
 * A concrete DefaultPlaybackStrategy with no added behaviour.
 */
package com.MelvaLor.media;

final class DefaultPlayer extends DefaultPlaybackStrategy
{

    DefaultPlayer()
    {
    }
}
