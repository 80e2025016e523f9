/*
 * Holds one DefaultPlayer, created when this class is initialised.
 */
package com.MelvaLor.media;

final class PlayerHolder
{

    static DefaultPlayer instance = new DefaultPlayer();

    PlayerHolder()
    {
    }
}
