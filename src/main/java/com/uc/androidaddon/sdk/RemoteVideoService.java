package com.uc.androidaddon.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the video add-on's service: its downloads and the favourites it keeps.
 */
public interface RemoteVideoService extends IInterface {
    void setClientBinder(IBinder binder) throws RemoteException;

    void unregisterMessenger(IBinder binder) throws RemoteException;

    int getState(int videoId) throws RemoteException;

    int[] queryStates(List episodes) throws RemoteException;

    boolean[] checkEpisodes(List episodes) throws RemoteException;

    int[] getEpisodeStates(List episodes) throws RemoteException;

    int[] getDownloadState(EpisodeDescribeID episode) throws RemoteException;

    List getVideoUris(EpisodeDescribeID episode) throws RemoteException;

    boolean startDownload(EpisodeDescribeID episode, List uris) throws RemoteException;

    void resumeDownload(int taskId, int state) throws RemoteException;

    void deleteTasks(List episodes) throws RemoteException;

    void setPageInfo(EpisodeDescribeID episode, String nextPageUrl, int dramaIndex) throws RemoteException;

    void setCurrentUrl(EpisodeDescribeID episode, String url) throws RemoteException;

    int addFavorite(VideoInfo video) throws RemoteException;

    void removeFavorite(int videoId) throws RemoteException;

    void updateFavorites(List videos) throws RemoteException;

    void syncFavorites(List videos, int favoriteCount) throws RemoteException;

    List getFavorites() throws RemoteException;

    int getSyncVersion() throws RemoteException;
}
