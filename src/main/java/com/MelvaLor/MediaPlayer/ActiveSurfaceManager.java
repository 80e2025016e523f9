/*
 * Keeps, in static state shared by all callers, a set of registered VideoViewWrapper players and
 * at most one active player. activate first takes the previously active player out of fullscreen,
 * then calls setActive(false) on every other registered player that shares the new player's view.
 * deactivate undoes this with setActive(true) on those players and clears the active one.
 * releaseActive only exits fullscreen and clears the active player, so players switched off by
 * activate are not switched back on.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

public final class ActiveSurfaceManager 
{
	private static VideoViewWrapper activeSurface;
	/**
	 * Raw set, so registering the same player twice keeps one entry and a single unregister
	 * removes it.
	 */
	private static HashSet registeredSurfaces = new HashSet();
	static void register(VideoViewWrapper player)
    {
        registeredSurfaces.add(player);
    }

    static void unregister(VideoViewWrapper player)
    {
        registeredSurfaces.remove(player);
    }

    static void activate(VideoViewWrapper newPlayer)
    {
        // Exiting fullscreen on the old player must happen before the field is overwritten,
        // because afterwards nothing refers to that player.
        if(activeSurface != null)
            activeSurface.exitFullscreen();
        activeSurface = newPlayer;
        final View newTarget = activeSurface.getView();
        Iterator iterator = registeredSurfaces.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            VideoViewWrapper videoPlayer1 = (VideoViewWrapper)iterator.next();
            // Views are compared by reference, so only players on the very same View instance are
            // switched off; the new active player itself is skipped.
            if(videoPlayer1 != activeSurface && videoPlayer1.getView() == newTarget)
                videoPlayer1.setActive(false);
        } while(true);
    }

    static void deactivate()
    {
        if(activeSurface != null)
        {
        	final View newTarget;
            newTarget = activeSurface.getView();
            Iterator iterator = registeredSurfaces.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                VideoViewWrapper videoPlayer1 = (VideoViewWrapper)iterator.next();
                if(videoPlayer1 != activeSurface && videoPlayer1.getView() == newTarget)
                    videoPlayer1.setActive(true);
            } while(true);
            // Cleared only after the loop, because the loop uses the active player to skip it and
            // to find the shared view.
            activeSurface = null;
        }
    }

    public static boolean releaseActive()
    {
    	boolean released;
        if(activeSurface != null)
        {
            activeSurface.exitFullscreen();
            activeSurface = null;
            released = true;
        } else
        {
            released = false;
        }
        return released;
    }
}
