/*
 * Connects the browser's video box to an external video addon and forwards its video requests.
 * Addons are found through ordered identify broadcasts and package events, and each one's
 * suitability is kept in addonStates. The bound addon is reached through remoteService whenever
 * that field is non-null. Requests for favorites, FLV addresses, episodes, sniffing and favorite
 * updates are queued in VideoTaskQueue and sent through VideoServerAgentInterface. Replies come
 * back through handleMessage, keyed by integer codes, which updates the addon and notifies the
 * listener that the matching request method stored; serviceDisabled and remoteService gate most
 * calls into the addon, invoke maps string commands onto command objects, and release undoes what
 * the constructor registered.
 */
package com.uc.androidaddon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import com.uc.addon.engine.AddonState;
import com.uc.addon.engine.AddonWrapper;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.androidaddon.sdk.RemoteVideoService;
import com.uc.androidaddon.sdk.VideoInfo;
import com.uc.browser.mediaplayer.DramaEpisode;
import com.uc.browser.mediaplayer.DramaFollowState;
import com.uc.browser.mediaplayer.DramaInfo;
import com.uc.browser.mediaplayer.DramaListListener;
import com.uc.browser.mediaplayer.DramaRequestMode;
import com.uc.browser.mediaplayer.DramaPlayInfo;
import com.uc.browser.mediaplayer.DramaRequest;
import com.uc.browser.mediaplayer.DramaRequestCallback;
import com.uc.browser.mediaplayer.DramaResultListener;
import com.uc.browser.mediaplayer.DramaSeries;
import com.uc.browser.mediaplayer.EpisodeInfo;
import com.uc.browser.mediaplayer.LoadState;
import com.uc.browser.mediaplayer.MediaRequest;
import com.uc.browser.mediaplayer.PlayList;
import com.uc.browser.mediaplayer.PlayerStateStub;
import com.uc.browser.mediaplayer.RequestType;
import com.uc.browser.mediaplayer.StringResolver;
import com.uc.browser.mediaplayer.VideoBoxHandler;
import com.uc.browser.mediaplayer.VideoDownloadManager;
import com.uc.browser.mediaplayer.VideoTaskQueue;
import com.uc.browser.mediaplayer.sniffer.SniffedVideoInfo;
import com.uc.browser.webwindow.BrowserWebView;
import com.uc.framework.AddonManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.Video.VideoEpisodesItemData;
import com.uc.uidl.gen.Video.VideoEpisodesPostResponseData;
import com.uc.uidl.gen.Video.VideoFavPostResponseData;
import com.uc.uidl.gen.Video.VideoFavUpdatePostResponseData;
import com.uc.uidl.gen.Video.VideoFavUpdateRequestData;
import com.uc.uidl.gen.Video.VideoFavUpdateResponseItemData;
import com.uc.uidl.gen.Video.VideoServerAgentInterface;
import com.uc.uidl.gen.Video.VideoSniffedSiteData;
import com.uc.util.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VideoAddonController extends AddonCommands implements DramaResultListener, StringResolver {
    /**
     * Static, so every controller instance shares it. notifyListeners calls refresh on each entry
     * in the order the entries were registered.
     */
    static final List listeners = new ArrayList();
    /**
     * The first sendIdentifyRequest call sets this to true, and nothing here clears it.
     * addAddonWithState and removeAddon only re-identify or rebind once it is true.
     */
    private boolean identifyRequested = false;
    /**
     * sendIdentifyRequest sets 1 for a broadcast to all receivers and 0 for a targeted one.
     * addAddonWithState sets 0, and removeAddon sets 2 after binding the service; getVideoState
     * also checks for 3. The field is package-visible, so other classes in the package can change
     * it too.
     */
    int identifyState = 0;
    /**
     * Maps an addon id to its SuitabilityState. loadAddonStates fills it, marking active addons
     * UNSUITABLE and inactive ones UNSUITABLE_FORBIDEN. checkAddonSuitable promotes entries to the
     * SUITABLE variants, updateAddon moves them to the FORBIDEN variants, and removeAddon moves
     * them back. While the map is non-empty, sendIdentifyRequest sends no broadcast.
     */
    HashMap addonStates = new HashMap();
    /**
     * checkAddonSuitable sets this once an addon passes the version checks, and getVideoState sets
     * or clears it from the hard-coded addon entry. checkService uses it to choose between
     * commands 1 and 0.
     */
    boolean suitableAddonFound = false;
    /**
     * A non-null value means an addon service is connected. Most addon calls check this field and
     * serviceDisabled before going any further.
     */
    RemoteVideoService remoteService = null;
    /**
     * Package of the addon whose service is in use. loadUserGuideBitmap reads its assets, and
     * removeAddon and updateAddon compare addon ids against it.
     */
    String addonPackageName = null;
    private AddonHandler messageHandler = null;
    /**
     * Wraps messageHandler. release unregisters this messenger's binder from the remote service
     * before detaching the handler.
     */
    Messenger messenger = null;
    /**
     * checkAddonSuitable sets this when a suitable addon is in the SUITABLE_FORBIDEN state.
     * removeAddon and clearAddonForbidden clear it.
     */
    boolean addonForbidden = false;
    /**
     * updateAddon and disableService set this; removeAddon and addAddonWithState clear it. While
     * it is true, favorite, state and list queries skip the remote service.
     */
    boolean serviceDisabled = false;
    private VideoServerAgentInterface serverAgent = new VideoServerAgentInterface();
    /**
     * Each of these four listeners is replaced only when its request method receives a non-null
     * listener. Otherwise the older listener keeps receiving results.
     */
    private DramaListListener episodesListener = null;
    private DramaResultListener flvListener = null;
    private com.uc.browser.mediaplayer.Refreshable favListener = null;
    private DramaRequestCallback snifferListener = null;
    /**
     * Runnables wait here until removeAddon sees the addon package in use; they then run in
     * insertion order and are cleared. updateAddon clears them without running them.
     */
    private ArrayList pendingTasks = new ArrayList();
    ServiceConnection serviceConnection = new AddonServiceConnection(this);
    private BroadcastReceiver packageReceiver = null;
    /**
     * Built on the first invoke call.
     */
    private Map commandHandlers = null;
    VideoBoxHandler host;

    /**
     * Queues an ADD_FAV request for one video, with only videoId set on the describe id. The index
     * carries the direction: 1 adds and 2 removes. handleMessage reads the index back from the
     * finished task to choose between handleAddResult and removeFavorite.
     */
    static void requestFavorite(VideoAddonController controller, int videoId, boolean add) {
        DramaInfo dramainfo = new DramaInfo();
        dramainfo.setRequestType(RequestType.ADD_FAV);
        if (add) {
            dramainfo.setIndex(1);
        } else {
            dramainfo.setIndex(2);
        }
        EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
        episodedescribeid.videoId = videoId;
        dramainfo.setDescribeId(episodedescribeid);
        // The page url comes from a synchronous host message with code 1274. The result is cast to
        // String, so a reply of any other type throws here.
        dramainfo.setUrl((String) controller.host.sendMessageSync(1274));
        dramainfo.setOwner(new AddFavListener(controller));
        VideoTaskQueue.getInstance().addTask(dramainfo);
    }

    /**
     * Builds an FLV request in DOWNLOAD mode. When addresses arrive, onResults starts downloads
     * only for requests in this mode.
     */
    static void requestDownload(VideoAddonController controller, String url, EpisodeDescribeID episodedescribeid) {
        DramaRequest dramarequest = new DramaRequest();
        dramarequest.setDescribeId(episodedescribeid);
        dramarequest.setRequestType(RequestType.FLV);
        dramarequest.setUrl(url);
        dramarequest.setMode(DramaRequestMode.DOWNLOAD);
        dramarequest.setOwner(new DownloadResultListener(controller));
        try {
            // The title is set only when the focused view is a BrowserWebView. It joins the page
            // title, two resource strings and the drama id: page "Show" with dramaId 3 gives "Show
            // " + prefix + "3" + suffix. Any exception is swallowed, so the request is still
            // dispatched without a title.
            if (VideoBoxHandler.getContext() instanceof Activity) {
                View view = ((Activity) VideoBoxHandler.getContext()).getCurrentFocus();
                if (view != null && view instanceof BrowserWebView) {
                    ThemeManager.getInstance().getResourceProvider();
                    String prefix = ResourceProvider.getString(1661);
                    ThemeManager.getInstance().getResourceProvider();
                    String suffix = ResourceProvider.getString(1663);
                    dramarequest.setTitle(((BrowserWebView) view).getTitle() + " " + prefix + episodedescribeid.dramaId + suffix);
                }
            }
        } catch (Exception exception) {
        }
        controller.dispatchFlvRequest(dramarequest);
    }

    /**
     * Sends host message 1516 whose object is a two-slot array. The first slot is null and the
     * second holds a PlayList built from the url, title and describe id.
     */
    static void sendPlayMessage(VideoAddonController controller, String url, String title, EpisodeDescribeID episodedescribeid) {
        Message message = Message.obtain();
        message.what = 1516;
        PlayList playlist = new PlayList();
        playlist.setUrl(url);
        playlist.setTitle(title);
        playlist.setDramaId(episodedescribeid.dramaId);
        playlist.setVideoId(episodedescribeid.videoId);
        playlist.setEpisodeDescribeId(episodedescribeid);
        message.obj = new Object[]{null, playlist};
        controller.host.sendMessage(message);
    }

    // Only addons built against SDK version 1 and interface version 1 are accepted.
    static boolean checkAddonSuitable(VideoAddonController controller, String packageName, Bundle bundle) {
        boolean suitable;
        // An id that loadAddonStates never recorded is rejected before the bundle is read.
        // Bundle.getInt returns 0 for a missing key, so a bundle lacking either version fails the
        // range checks. Example: sdkVersion 1 and IVideoAddon 1 with state UNSUITABLE becomes
        // SUITABLE and returns true. The same versions with UNSUITABLE_FORBIDEN become
        // SUITABLE_FORBIDEN, set addonForbidden and return false.
        if (!controller.addonStates.containsKey(packageName)) {
            suitable = false;
        } else {
            int sdkVersion = bundle.getInt("sdkVersion");
            int interfaceVersion = bundle.getInt("IVideoAddon");
            if (sdkVersion > 0 && sdkVersion <= 1) {
                if (interfaceVersion > 0 && interfaceVersion <= 1) {
                    // This is set before the stored state is checked. It therefore stays true even
                    // when this call ends up returning false.
                    controller.suitableAddonFound = true;
                    SuitabilityState suitabilitystate = (SuitabilityState) controller.addonStates.get(packageName);
                    if (suitabilitystate == null) {
                        suitable = false;
                    } else {
                        if (suitabilitystate == SuitabilityState.UNSUITABLE_FORBIDEN) {
                            suitabilitystate = SuitabilityState.SUITABLE_FORBIDEN;
                            controller.addonStates.put(packageName, suitabilitystate);
                        } else if (suitabilitystate == SuitabilityState.UNSUITABLE) {
                            suitabilitystate = SuitabilityState.SUITABLE;
                            controller.addonStates.put(packageName, suitabilitystate);
                        }
                        if (suitabilitystate == SuitabilityState.SUITABLE_FORBIDEN) {
                            controller.addonForbidden = true;
                            suitable = false;
                        } else {
                            suitable = true;
                        }
                    }
                } else {
                    suitable = false;
                }
            } else {
                suitable = false;
            }
        }
        return suitable;
    }

    /**
     * Calls refresh on every registered listener, on the caller's thread.
     */
    static void notifyListeners() {
        for (Refreshable refreshable : (List<Refreshable>) listeners) {
            refreshable.refresh();
        }
    }

    /**
     * Clears addonForbidden and always returns false.
     */
    static boolean clearAddonForbidden(VideoAddonController controller) {
        controller.addonForbidden = false;
        return false;
    }

    /**
     * Sets serviceDisabled and always returns true.
     */
    static boolean disableService(VideoAddonController controller) {
        controller.serviceDisabled = true;
        return true;
    }

    /**
     * Queues an UPDATE_FAV task. Its reply arrives through handleMessage code 327688, handled by
     * handleFavUpdate, or code 327689, which only drops the task.
     */
    static void requestFavUpdateTask(VideoAddonController controller) {
        PlayerStateStub favupdatetask = new PlayerStateStub();
        favupdatetask.setRequestType(RequestType.UPDATE_FAV);
        favupdatetask.setOwner(new FavUpdateListener(controller));
        VideoTaskQueue.getInstance().addTask(favupdatetask);
    }

    /**
     * Sends the guide bitmap to the host under message code 1521. If the bitmap cannot be loaded,
     * no message is sent.
     */
    static void sendUserGuideBitmap(VideoAddonController controller) {
        Bitmap bitmap = controller.loadUserGuideBitmap();
        if (bitmap != null) {
            Message message = Message.obtain();
            message.what = 1521;
            message.obj = bitmap;
            controller.host.sendMessage(message);
        }
    }

    /**
     * Maps getVideoState onto AddonCommands.handleCommand. States 0 and 1 send nothing, and 2
     * sends command 2. State -1 sends 1 when a suitable addon was found and 0 otherwise; any other
     * value sends nothing. getVideoState can itself change suitableAddonFound, so the state is
     * read before the flag.
     */
    static void checkService(VideoAddonController controller) {
        int state = controller.getVideoState();
        if (state != 0 && 1 != state) {
            if (2 == state) {
                AddonCommands.handleCommand(2);
            } else if (-1 == state) {
                if (controller.suitableAddonFound) {
                    AddonCommands.handleCommand(1);
                } else {
                    AddonCommands.handleCommand(0);
                }
            }
        }
    }

    /**
     * Registers with AddonManager for addon events and creates the messenger that receives the
     * remote service's messages. One receiver is registered twice. The first filter holds the
     * three identify actions at priority -1000, so ordered broadcasts reach it after
     * higher-priority receivers. The second holds package add, change and replace events and needs
     * the "package" data scheme, because those broadcasts carry package: URIs.
     */
    public VideoAddonController(VideoBoxHandler videoboxhandler) {
        host = videoboxhandler;
        AddonManager.getInstance().registerHandler(this);
        messageHandler = new AddonHandler(this);
        messenger = new Messenger(messageHandler);
        if (packageReceiver == null) {
            packageReceiver = new IdentifyReceiver(this);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("com.uc.browser.action.androidaddon.IdentifyResponse");
            intentfilter.addAction("com.uc.browser.action.androidaddon.IdentifyRequest");
            intentfilter.addAction("com.uc.browser.action.androidaddon.IdentifyRequestFinish");
            intentfilter.setPriority(-1000);
            IntentFilter intentfilter1 = new IntentFilter();
            intentfilter1.addAction("android.intent.action.PACKAGE_ADDED");
            intentfilter1.addAction("android.intent.action.PACKAGE_CHANGED");
            intentfilter1.addAction("android.intent.action.PACKAGE_REPLACED");
            intentfilter1.addDataScheme("package");
            VideoBoxHandler.getContext().registerReceiver(packageReceiver, intentfilter);
            VideoBoxHandler.getContext().registerReceiver(packageReceiver, intentfilter1);
        }
    }

    /**
     * Copies the response fields one by one, and null input gives null. pageUrl, lastEpisode and
     * updateCount keep their defaults, so callers must set pageUrl themselves.
     */
    private static VideoInfo toVideoInfo(VideoFavPostResponseData videofavpostresponsedata) {
        VideoInfo videoinfo = null;
        if (videofavpostresponsedata != null) {
            videoinfo = new VideoInfo();
            videoinfo.actors = videofavpostresponsedata.actors;
            videoinfo.area = videofavpostresponsedata.area;
            videoinfo.director = videofavpostresponsedata.director;
            videoinfo.year = videofavpostresponsedata.year;
            videoinfo.coverUrl = videofavpostresponsedata.coverUrl;
            videoinfo.updateTime = videofavpostresponsedata.updateTime;
            videoinfo.title = videofavpostresponsedata.title;
            videoinfo.description = videofavpostresponsedata.description;
            videoinfo.updateInfo = videofavpostresponsedata.updateInfo;
            videoinfo.category = videofavpostresponsedata.category;
            videoinfo.source = videofavpostresponsedata.source;
            videoinfo.url = videofavpostresponsedata.url;
            videoinfo.videoId = videofavpostresponsedata.videoId;
        }
        return videoinfo;
    }

    /**
     * Returns true whether or not a broadcast was sent.
     */
    public final boolean identify() {
        return sendIdentifyRequest(null);
    }

    /**
     * With a non-null component, only that receiver gets the broadcast and identifyState stays 0.
     * With null, every matching receiver gets it and identifyState becomes 1. The method returns
     * true in every case.
     */
    private boolean sendIdentifyRequest(ComponentName componentname) {
        identifyRequested = true;
        // A broadcast goes out only if the service is enabled, no addon is connected, no
        // untargeted identify is under way and addonStates is empty. loadAddonStates fills the map
        // right away, so repeated calls do nothing until addAddonWithState clears it.
        if (!serviceDisabled && remoteService == null && identifyState <= 0 && addonStates.isEmpty()) {
            loadAddonStates();
            Intent intent = new Intent("com.uc.browser.action.androidaddon.IdentifyRequest");
            Bundle bundle = new Bundle();
            bundle.putString("clientPkgName", VideoBoxHandler.getContext().getPackageName());
            intent.putExtras(bundle);
            // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so addon packages that are in the
            // stopped state still receive the request.
            intent.setFlags(32);
            identifyState = 1;
            // Reset before each broadcast. checkAddonSuitable and getVideoState can set it again
            // afterwards.
            suitableAddonFound = false;
            if (componentname != null) {
                intent.setComponent(componentname);
                identifyState = 0;
            }
            VideoBoxHandler.getContext().sendOrderedBroadcast(intent, null);
        }
        return true;
    }

    /**
     * Returns 2 in two cases: the service is disabled (see the condition below), or the hard-coded
     * addon id is UNSUITABLE_FORBIDEN. It returns -1 when states are loaded and identifyState is
     * 0, 1 when a service is connected, and 0 otherwise. Reading the state also updates
     * suitableAddonFound. Example: enabled service, states {hard-coded id: SUITABLE} and
     * identifyState 0 set suitableAddonFound and return -1, even when remoteService is set.
     */
    public final int getVideoState() {
        int i = 0;
        // && binds tighter than ||, so serviceDisabled must hold in both cases. Either the states
        // are loaded with identifyState 0, or identifyState is 3.
        if (serviceDisabled && (!addonStates.isEmpty() && identifyState == 0 || identifyState == 3)) {
            i = 2;
        } else {
            if (!addonStates.isEmpty()) {
                SuitabilityState suitabilitystate = (SuitabilityState) addonStates.get("com.ucaddon.videomgmtaddon");
                if (suitabilitystate != null) {
                    suitableAddonFound = true;
                    if (suitabilitystate == SuitabilityState.UNSUITABLE_FORBIDEN) {
                        return 2;
                    }
                } else if (identifyState == 0) {
                    suitableAddonFound = false;
                }
            }
            if (!addonStates.isEmpty() && identifyState == 0) {
                return -1;
            }
            if (remoteService != null) {
                return 1;
            }
        }
        return i;
    }

    /**
     * Records each addon that AddonManager reports, keyed by its info id. Null wrappers or infos
     * are skipped, and existing entries are overwritten.
     */
    final void loadAddonStates() {
        for (AddonWrapper addonwrapper : (ArrayList<AddonWrapper>) AddonManager.getInstance().getAllAddons()) {
            if (addonwrapper != null && addonwrapper.getAddonInfo() != null) {
                addonStates.put(addonwrapper.getAddonInfo().id, addonwrapper.isActive() ? SuitabilityState.UNSUITABLE : SuitabilityState.UNSUITABLE_FORBIDEN);
            }
        }
    }

    /**
     * With no connected service, the request is dropped without notice. If the addon reports a
     * three-element download state for a positive videoId, element 1 picks the action. 0 queues
     * the request; 1004 and 1006 show a toast and resume the download; 1005 shows a different
     * toast; 1, 1002 and 1003 show the first toast only; any other code does nothing. A state of
     * another length, or a videoId of 0 or less, queues the request directly.
     */
    private void dispatchFlvRequest(DramaRequest dramarequest) {
        if (dramarequest != null) {
            // With the controller as the request's data, requestFlvDownload takes it as
            // flvListener, so the FLV reply reaches onResults.
            dramarequest.setData(this);
            try {
                if (remoteService != null) {
                    EpisodeDescribeID episodedescribeid = dramarequest.getDescribeId();
                    if (episodedescribeid != null && episodedescribeid.videoId > 0) {
                        int downloadState[] = remoteService.getDownloadState(episodedescribeid);
                        if (downloadState != null && 3 == downloadState.length) {
                            switch (downloadState[1]) {
                                default:
                                    break;

                                case 0:
                                    VideoTaskQueue.getInstance().addTask(dramarequest);
                                    break;

                                case 1006:
                                case 1004:
                                    ToastManager toastmanager = ToastManager.getInstance();
                                    ThemeManager.getInstance().getResourceProvider();
                                    toastmanager.showToast(ResourceProvider.getString(1679), 0);
                                    // resumeDownload receives element 2 of the download state
                                    // first and element 0 second.
                                    remoteService.resumeDownload(downloadState[2], downloadState[0]);
                                    break;

                                case 1005:
                                    ToastManager toastmanager1 = ToastManager.getInstance();
                                    ThemeManager.getInstance().getResourceProvider();
                                    toastmanager1.showToast(ResourceProvider.getString(1680), 0);
                                    break;

                                case 1:
                                case 1002:
                                case 1003:
                                    ToastManager toastmanager2 = ToastManager.getInstance();
                                    ThemeManager.getInstance().getResourceProvider();
                                    toastmanager2.showToast(ResourceProvider.getString(1679), 0);
                                    break;
                            }
                        } else {
                            VideoTaskQueue.getInstance().addTask(dramarequest);
                        }
                    } else {
                        VideoTaskQueue.getInstance().addTask(dramarequest);
                    }
                }
            } catch (Exception exception) {
                return;
            }
        }
    }

    /**
     * Reads the guide image from the addon package's assets. Returns null when there is no
     * context, no addon package or no asset, or on any exception.
     */
    final Bitmap loadUserGuideBitmap() {
        Bitmap guideBitmap = null;
        if (VideoBoxHandler.getContext() != null && addonPackageName != null) {
            try {
                // Flags 3 are CONTEXT_INCLUDE_CODE plus CONTEXT_IGNORE_SECURITY, used to create a
                // context for the addon's package.
                Context context = VideoBoxHandler.getContext().createPackageContext(addonPackageName, 3);
                if (context != null) {
                    AssetManager assetmanager = context.getAssets();
                    if (assetmanager != null) {
                        InputStream inputstream = assetmanager.open("videobox_user_guid.png");
                        if (inputstream != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The asset is treated as 160 dpi and scaled to the screen density. On
                            // a 480 dpi screen, a 100-pixel-wide image decodes 300 pixels wide.
                            options.inScaled = true;
                            options.inDensity = 160;
                            options.inTargetDensity = VideoBoxHandler.getContext().getResources().getDisplayMetrics().densityDpi;
                            Bitmap bitmap = BitmapFactory.decodeStream(inputstream, null, options);
                            inputstream.close();
                            guideBitmap = bitmap;
                        }
                    }
                }
            } catch (Exception exception) {
                return null;
            }
        }
        return guideBitmap;
    }

    /**
     * The messenger is unregistered before unbindService runs, while the binding still exists. A
     * RemoteException there is ignored so teardown goes on. The handler is detached even when no
     * service is connected. unregisterReceiver removes both filter registrations made in the
     * constructor at once, and the field is nulled so a later call skips it.
     */
    public final void release() {
        if (remoteService != null) {
            try {
                remoteService.unregisterMessenger(messenger.getBinder());
            } catch (RemoteException remoteexception) {
            }
        }
        messageHandler.detach();
        if (remoteService != null) {
            VideoBoxHandler.getContext().unbindService(serviceConnection);
            remoteService = null;
        }
        if (packageReceiver != null) {
            VideoBoxHandler.getContext().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    /**
     * Dispatches server replies by code. A null pack is ignored for every code, and unknown codes
     * do nothing. Most branches remove or mark the head task of the matching request type and then
     * call the listener that the request method stored.
     */
    public final void handleMessage(Pack pack, int i) {
        if (pack == null) {
            return;
        }
        switch (i) {
            default:
                return;

            // A failed favorite request shows a toast and drops the pending ADD_FAV task.
            case 327683:
                ToastManager toastmanager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastmanager.showToast(ResourceProvider.getString(1667), 0);
                VideoTaskQueue.getInstance().removeTask(RequestType.ADD_FAV);
                return;

            case 327682:
                // The finished ADD_FAV task supplies what the reply lacks. Its videoId replaces
                // the server's, its title is used when the reply has no url, and its url becomes
                // pageUrl. Index 1 adds the favorite through handleAddResult; index 2 removes it
                // from the addon, but only while the service is enabled and connected. Any other
                // index, or a task that is not a DramaInfo, does nothing.
                MediaRequest videotask = VideoTaskQueue.getInstance().removeTask(RequestType.ADD_FAV);
                if (videotask != null && (videotask instanceof DramaInfo)) {
                    VideoFavPostResponseData videofavpostresponsedata = (VideoFavPostResponseData) pack.readPackable(null);
                    if (videofavpostresponsedata != null) {
                        DramaInfo dramainfo = (DramaInfo) videotask;
                        VideoInfo videoinfo = toVideoInfo(videofavpostresponsedata);
                        EpisodeDescribeID episodedescribeid = dramainfo.getDescribeId();
                        if (episodedescribeid != null) {
                            videoinfo.videoId = episodedescribeid.videoId;
                        }
                        if (StringUtils.isEmpty(videoinfo.url)) {
                            videoinfo.url = dramainfo.getTitle();
                        }
                        videoinfo.pageUrl = dramainfo.getUrl();
                        if (dramainfo.getIndex() == 1) {
                            handleAddResult(videoinfo);
                            return;
                        }
                        if (dramainfo.getIndex() == 2 && !serviceDisabled && remoteService != null) {
                            try {
                                remoteService.removeFavorite(videoinfo.videoId);
                                return;
                            } catch (Exception exception) {
                                return;
                            }
                        }
                    }
                }
                return;

            case 327685:
                DramaSeries dramaseries = null;
                // With no episodes listener, the reply is left unread. An unreadable reply still
                // notifies the listener, passing null.
                if (episodesListener == null) {
                    return;
                }
                if (pack != null) {
                    VideoEpisodesPostResponseData videoepisodespostresponsedata = (VideoEpisodesPostResponseData) pack.readPackable(null);
                    if (videoepisodespostresponsedata != null) {
                        DramaSeries dramaseries1 = new DramaSeries();
                        if (videoepisodespostresponsedata != null) {
                            dramaseries1.setFollowState(DramaFollowState.fromCode(videoepisodespostresponsedata.followState));
                            dramaseries1.setTotalCount(videoepisodespostresponsedata.totalCount);
                            dramaseries1.setLoadedCount(videoepisodespostresponsedata.loadedCount);
                            int j;
                            // A selectedId of zero or less becomes 0: -1 gives 0, while 4 stays 4.
                            if (videoepisodespostresponsedata.selectedId > 0) {
                                j = videoepisodespostresponsedata.selectedId;
                            } else {
                                j = 0;
                            }
                            dramaseries1.setSelectedId(j);
                            dramaseries1.setTitle(videoepisodespostresponsedata.title);
                            // Null episode entries are skipped, and only downloaded == 1 marks an
                            // episode downloaded. When the reply has no episode list, setEpisodes
                            // is not called.
                            List list = videoepisodespostresponsedata.episodes;
                            if (list != null) {
                                ArrayList arraylist = new ArrayList();
                                for (VideoEpisodesItemData videoepisodesitemdata : (List<VideoEpisodesItemData>) list) {
                                    if (videoepisodesitemdata == null)
                                        continue;
                                    DramaEpisode dramaepisode = new DramaEpisode();
                                    dramaepisode.setEpisodeId(videoepisodesitemdata.episodeId);
                                    dramaepisode.setDisplayName(videoepisodesitemdata.displayName);
                                    dramaepisode.setName(videoepisodesitemdata.name);
                                    boolean flag;
                                    if (1 == videoepisodesitemdata.downloaded) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                    }
                                    dramaepisode.setDownloaded(flag);
                                    arraylist.add(dramaepisode);
                                }

                                dramaseries1.setEpisodes(arraylist);
                            }
                            dramaseries = dramaseries1;
                        }
                    }
                }
                episodesListener.onDramaListChanged(dramaseries);
                return;
            case 327686:
                // The int in the pack is read and discarded before the listener hears that the
                // list was cleared.
                if (pack != null) {
                    pack.readInt();
                }
                if (episodesListener != null) {
                    episodesListener.onDramaListCleared();
                }
                return;
            case 327688:
                handleFavUpdate(pack);
                return;
            // An UPDATE_FAV failure only drops the pending task; no listener is called.
            case 327689:
                VideoTaskQueue.getInstance().removeTask(RequestType.UPDATE_FAV);
                return;
            // When flvListener is this controller, onEmpty removes the FLV task and shows a toast.
            case 327692:
                if (pack != null) {
                    pack.readInt();
                }
                if (flvListener != null) {
                    flvListener.onEmpty();
                }
                return;
            // The SNIFF task leaves the queue before the listener is told the request started.
            case 327695:
                VideoTaskQueue.getInstance().removeTask(RequestType.SNIFF);
                if (pack != null) {
                    pack.readInt();
                }
                if (snifferListener != null) {
                    snifferListener.onRequestStart();
                }
                return;
            case 327694:
                VideoTaskQueue.getInstance().removeTask(RequestType.SNIFF);
                handleSniffedSites(pack);
                return;
            // The reply list is passed on unchanged. When flvListener is this controller,
            // onResults turns the list into downloads.
            case 327691:
                List list1 = null;
                if (flvListener == null) {
                    return;
                }
                if (pack != null) {
                    list1 = new ArrayList();
                    pack.readList(list1, null);
                }
                flvListener.onResults(list1);
                return;
        }
    }

    /**
     * The UPDATE_FAV task is removed first, so it is dropped even when the reply is unreadable or
     * no service is available. Two parts follow. Changed items go to updateFavorites; when
     * favoriteCount is positive, the full favorite list goes to syncFavorites with that count. An
     * exception in the first part skips the second.
     */
    private void handleFavUpdate(Pack pack) {
        VideoTaskQueue.getInstance().removeTask(RequestType.UPDATE_FAV);
        VideoFavUpdatePostResponseData videofavupdatepostresponsedata = (VideoFavUpdatePostResponseData) pack.readPackable(null);
        if (videofavupdatepostresponsedata == null || serviceDisabled || remoteService == null) {
            return;
        }
        try {
            List list = videofavupdatepostresponsedata.updatedItems;
            if (list != null) {
                ArrayList arraylist = new ArrayList();
                for (VideoFavUpdateResponseItemData itemdata : (List<VideoFavUpdateResponseItemData>) list) {
                    VideoInfo videoinfo;
                    if (itemdata != null) {
                        videoinfo = new VideoInfo();
                        videoinfo.videoId = itemdata.videoId;
                        videoinfo.updateInfo = itemdata.updateInfo;
                        videoinfo.updateTime = itemdata.updateTime;
                        videoinfo.url = itemdata.url;
                        videoinfo.updateCount = itemdata.updateCount;
                    } else {
                        videoinfo = null;
                    }
                    // Entries with an empty url are left out. updateFavorites is still called with
                    // an empty list when none remain.
                    if (videoinfo != null && !StringUtils.isEmpty(videoinfo.url)) {
                        arraylist.add(videoinfo);
                    }
                }

                remoteService.updateFavorites(arraylist);
            }
            List list1 = videofavupdatepostresponsedata.favorites;
            // Favorites with an empty url are left out, but the server's favoriteCount is passed
            // unchanged. The count can therefore be larger than the list it comes with.
            if (list1 != null && videofavupdatepostresponsedata.favoriteCount > 0) {
                ArrayList arraylist1 = new ArrayList();
                for (VideoFavPostResponseData favdata : (List<VideoFavPostResponseData>) list1) {
                    VideoInfo videoinfo1 = toVideoInfo(favdata);
                    if (videoinfo1 != null && !StringUtils.isEmpty(videoinfo1.url)) {
                        arraylist1.add(videoinfo1);
                    }
                }
                remoteService.syncFavorites(arraylist1, videofavupdatepostresponsedata.favoriteCount);
            }
            return;
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Gives the video to the addon and turns its result code into a toast. Code 1 shows resource
     * string 1666 and then refreshes favListener; 2 shows 1668; 3 shows 1669; 0 or any other code
     * shows 1667. Only code 1 reaches the refresh, since every other branch returns. Nothing
     * happens while the service is disabled, and exceptions are swallowed.
     */
    private void handleAddResult(VideoInfo videoinfo) {
        if (!serviceDisabled) {
            if (remoteService == null || videoinfo == null) {
                return;
            }
            try {
                switch (remoteService.addFavorite(videoinfo)) {
                    default:
                        ToastManager toastmanager = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager.showToast(ResourceProvider.getString(1667), 0);
                        return;

                    case 0:
                        ToastManager toastmanager1 = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager1.showToast(ResourceProvider.getString(1667), 0);
                        return;

                    case 2:
                        ToastManager toastmanager2 = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager2.showToast(ResourceProvider.getString(1668), 0);
                        return;

                    case 3:
                        ToastManager toastmanager3 = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager3.showToast(ResourceProvider.getString(1669), 0);
                        return;

                    case 1:
                        ToastManager toastmanager4 = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager4.showToast(ResourceProvider.getString(1666), 0);
                        break;
                }
                if (favListener != null) {
                    favListener.refresh();
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Reads fields in a fixed order: drama url, name, a number, a source name and the site list.
     * An empty url or name stops the reading early and calls no listener. An empty site list calls
     * no listener either.
     */
    private void handleSniffedSites(Pack pack) {
        if (pack == null) {
            return;
        }
        String dramaUrl = pack.readString();
        if (!StringUtils.isEmpty(dramaUrl)) {
            String name = pack.readString();
            if (!StringUtils.isEmpty(name)) {
                int number = pack.readInt();
                String srcName = pack.readString();
                ArrayList sites = new ArrayList();
                pack.readList(sites, null);
                if (!sites.isEmpty()) {
                    ArrayList videos = new ArrayList();
                    for (VideoSniffedSiteData videosniffedsitedata : (List<VideoSniffedSiteData>) sites) {
                        if (videosniffedsitedata == null)
                            continue;
                        SniffedVideoInfo sniffedvideoinfo = new SniffedVideoInfo();
                        sniffedvideoinfo.action = "open_page";
                        // Each title joins the name and number with no separator: "Drama" and 12
                        // give "Drama12". Every site gets that same title and the open_page
                        // action.
                        sniffedvideoinfo.title = name + number;
                        sniffedvideoinfo.iconUrl = videosniffedsitedata.iconUrl;
                        sniffedvideoinfo.srcName = videosniffedsitedata.srcName;
                        sniffedvideoinfo.url = videosniffedsitedata.url;
                        videos.add(sniffedvideoinfo);
                    }

                    if (snifferListener != null) {
                        // The pack-level source name goes to the listener separately from the
                        // srcName of each site.
                        snifferListener.onRequestSuccess(dramaUrl, name, videos, srcName);
                    }
                }
            }
        }
    }

    /**
     * Null is ignored. The same listener can be added more than once.
     */
    public static void registerListener(Refreshable refreshable) {
        if (refreshable != null) {
            listeners.add(refreshable);
        }
    }

    /**
     * List.remove drops only the first matching entry.
     */
    public static void unregisterListener(Refreshable refreshable) {
        if (refreshable != null) {
            listeners.remove(refreshable);
        }
    }

    /**
     * Null runnables are ignored.
     */
    public final void addPendingTask(Runnable runnable) {
        if (runnable != null && pendingTasks != null) {
            pendingTasks.add(runnable);
        }
    }

    /**
     * Returns -1 for a null id, a disabled or unconnected service, or a remote exception. Returns
     * 0 when the addon gives back no states. Otherwise returns the first array element, the state
     * of this single episode.
     */
    public final int queryEpisodeState(EpisodeDescribeID episodedescribeid) {
        int state;
        if (episodedescribeid != null) {
            ArrayList arraylist = new ArrayList();
            arraylist.add(episodedescribeid);
            try {
                if (serviceDisabled || remoteService == null) {
                    return -1;
                }
                int states[] = remoteService.getEpisodeStates(arraylist);
                if (states == null || states.length <= 0) {
                    state = 0;
                } else {
                    state = states[0];
                }
                return state;
            } catch (Exception exception) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Checks only remoteService, not serviceDisabled. Returns null for a null id, no connection or
     * an exception.
     */
    public final List getEpisodeList(EpisodeDescribeID episodedescribeid) {
        List list;
        if (episodedescribeid == null || remoteService == null) {
            return null;
        }
        try {
            list = remoteService.getVideoUris(episodedescribeid);
        } catch (Exception exception) {
            return null;
        }
        return list;
    }

    /**
     * Expects VIDEO_ID and SRC_ID as Integers and DRAMA_ID_LIST as a list of Integers. It builds
     * one describe id per drama id, sharing the video and source: VIDEO_ID 7, SRC_ID 2 and [1, 2]
     * give (7, 2, 1) and (7, 2, 2). A missing key or a wrong type throws inside the try and yields
     * null, as does a disabled or unconnected service.
     */
    private Object executeListQuery(Map map, ListCommand listcommand) {
        if (map == null) {
            return null;
        }
        try {
            int i = ((Integer) map.get("VIDEO_ID")).intValue();
            int j = ((Integer) map.get("SRC_ID")).intValue();
            List list = (List) map.get("DRAMA_ID_LIST");
            ArrayList arraylist = new ArrayList();
            for (Integer integer : (List<Integer>) list) {
                int k = integer.intValue();
                EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
                episodedescribeid.videoId = i;
                episodedescribeid.srcId = j;
                episodedescribeid.dramaId = k;
                arraylist.add(episodedescribeid);
            }

            if (serviceDisabled || remoteService == null) {
                return null;
            }
            return listcommand.execute(arraylist);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * These five entry points share executeListQuery and differ only in the ListCommand they pass.
     * The three queries cast the command's result to List outside that method's try block.
     */
    public final List queryVideoEpisodes(Map map) {
        if (map == null) {
            return null;
        } else {
            return (List) executeListQuery(map, new StatusCodeFilter(this));
        }
    }

    public final List queryVideoLists(Map map) {
        if (map == null) {
            return null;
        } else {
            return (List) executeListQuery(map, new Code1005Filter(this));
        }
    }

    public final List queryVideoSources(Map map) {
        if (map == null) {
            return null;
        } else {
            return (List) executeListQuery(map, new DoneIndexCollector(this));
        }
    }

    /**
     * The command's result is discarded.
     */
    public final void submitVideoTask(Map map) {
        executeListQuery(map, new BatchDeleter(this));
    }

    /**
     * The map also goes to the command itself, besides being parsed into describe ids.
     */
    public final void submitVideoRequest(Map map) {
        executeListQuery(map, new ExtraTaskStarter(this, map));
    }

    /**
     * Only url and title are copied, so the addon gets a VideoInfo with its default videoId. The
     * outcome is reported through handleAddResult's toasts.
     */
    public final void addVideoFromData(PlayList playlist) {
        if (playlist != null) {
            VideoInfo videoinfo = new VideoInfo();
            videoinfo.url = playlist.getUrl();
            videoinfo.title = playlist.getTitle();
            handleAddResult(videoinfo);
        }
    }

    @Override
    public final void clearAll() {
    }

    /**
     * Stores the request's listener as favListener. Sends videoId and index (1 add, 2 remove) to
     * the server agent and marks the head ADD_FAV task REQUESTING; the reply arrives as code
     * 327682 or 327683. discardFinishedTask runs even when the describe id is null and nothing was
     * sent.
     */
    public final void requestAddFav(DramaInfo dramainfo) {
        if (dramainfo != null) {
            EpisodeDescribeID episodedescribeid = dramainfo.getDescribeId();
            if (episodedescribeid != null) {
                favListener = dramainfo.getVideoInfo();
                VideoServerAgentInterface.setPlayState(episodedescribeid.videoId, dramainfo.getIndex());
                MediaRequest videotask = VideoTaskQueue.getInstance().peekTask(RequestType.ADD_FAV);
                if (videotask != null) {
                    videotask.setLoadState(LoadState.REQUESTING);
                }
            }
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.ADD_FAV);
        }
    }

    public final void handleFlvRequest(DramaRequest dramarequest) {
        if (dramarequest != null)
            dispatchFlvRequest(dramarequest);
    }

    /**
     * If the addon already reports status 1005 for this episode, its stored URIs go straight to
     * flvListener and no server request is made. Otherwise deleteVideo is sent with the request
     * title, and the reply comes later as code 327691 or 327692. Either way the head FLV task is
     * marked REQUESTING and finished tasks are discarded.
     */
    public final void requestFlvDownload(DramaRequest dramarequest) {
        if (dramarequest != null) {
            List list = null;
            // The request's data is the controller itself when the request came through
            // dispatchFlvRequest.
            DramaResultListener dramaresultlistener = dramarequest.getData();
            if (dramaresultlistener != null) {
                flvListener = dramaresultlistener;
            }
            if (remoteService != null) {
                try {
                    EpisodeDescribeID episodedescribeid = dramarequest.getDescribeId();
                    if (episodedescribeid != null && episodedescribeid.videoId != 0) {
                        int downloadState[] = remoteService.getDownloadState(episodedescribeid);
                        if (downloadState != null && 3 == downloadState.length && 1005 == downloadState[1]) {
                            list = remoteService.getVideoUris(dramarequest.getDescribeId());
                        }
                    }
                } catch (Exception exception) {
                }
            }
            if (list != null && list.size() != 0) {
                MediaRequest videotask = VideoTaskQueue.getInstance().peekTask(RequestType.FLV);
                if (videotask != null) {
                    videotask.setLoadState(LoadState.REQUESTING);
                }
                if (flvListener != null) {
                    flvListener.onResults(list);
                }
            } else {
                VideoServerAgentInterface.deleteVideo(dramarequest.getTitle());
                MediaRequest videotask1 = VideoTaskQueue.getInstance().peekTask(RequestType.FLV);
                if (videotask1 != null) {
                    videotask1.setLoadState(LoadState.REQUESTING);
                }
            }
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.FLV);
        }
    }

    /**
     * Stores the episodes listener, then reports the index, url, duration and size to the server
     * agent. Marks the head EPISODES task REQUESTING; the reply arrives as code 327685 or 327686.
     */
    public final void requestEpisodes(EpisodeInfo episodeinfo) {
        if (episodeinfo != null) {
            DramaListListener dramalistlistener = episodeinfo.getSource();
            if (dramalistlistener != null) {
                episodesListener = dramalistlistener;
            }
            VideoServerAgentInterface.reportSniffedSite(episodeinfo.getIndex(), episodeinfo.getUrl(), episodeinfo.getDuration(), episodeinfo.getSize());
            MediaRequest videotask = VideoTaskQueue.getInstance().peekTask(RequestType.EPISODES);
            if (videotask != null) {
                videotask.setLoadState(LoadState.REQUESTING);
            }
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.EPISODES);
        }
    }

    /**
     * Builds one request entry per favorite the addon returns. Flag true sends the addon's sync
     * version, and false sends 0. The UPDATE_FAV task is discarded whether the call succeeds,
     * fails, or is skipped for lack of a service.
     */
    public final void requestFavUpdate(boolean flag) {
        if (serviceDisabled || remoteService == null) {
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.UPDATE_FAV);
            return;
        }
        try {
            ArrayList arraylist = new ArrayList();
            List list = remoteService.getFavorites();
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    VideoInfo videoinfo = (VideoInfo) iterator.next();
                    if (videoinfo != null) {
                        VideoFavUpdateRequestData videofavupdaterequestdata;
                        if (videoinfo != null) {
                            videofavupdaterequestdata = new VideoFavUpdateRequestData();
                            videofavupdaterequestdata.updateTime = videoinfo.updateTime;
                            videofavupdaterequestdata.videoId = videoinfo.videoId;
                            // lastEpisode is sent only for favorites with an empty pageUrl; the
                            // others send 0.
                            if (StringUtils.isEmpty(videoinfo.pageUrl)) {
                                videofavupdaterequestdata.lastEpisode = videoinfo.lastEpisode;
                            } else {
                                videofavupdaterequestdata.lastEpisode = 0;
                            }
                        } else {
                            videofavupdaterequestdata = null;
                        }
                        if (videofavupdaterequestdata != null) {
                            arraylist.add(videofavupdaterequestdata);
                        }
                    }
                }
            }
            if (flag) {
                VideoServerAgentInterface.submitEpisodes(arraylist, remoteService.getSyncVersion());
            } else {
                VideoServerAgentInterface.submitEpisodes(arraylist, 0);
            }
            MediaRequest videotask = VideoTaskQueue.getInstance().peekTask(RequestType.UPDATE_FAV);
            if (videotask != null) {
                videotask.setLoadState(LoadState.REQUESTING);
            }
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.UPDATE_FAV);
            return;
        } catch (Exception exception) {
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.UPDATE_FAV);
        }
    }

    /**
     * Stores the sniff listener and sends the title and url to the server agent. The reply arrives
     * as code 327694 with sites or 327695 at the start.
     */
    public final void requestSniff(DramaPlayInfo dramaplayinfo) {
        if (dramaplayinfo != null) {
            DramaRequestCallback dramarequestcallback = dramaplayinfo.getPlayPoint();
            if (dramarequestcallback != null) {
                snifferListener = dramarequestcallback;
            }
            VideoServerAgentInterface.updateVideo(dramaplayinfo.getTitle(), dramaplayinfo.getUrl());
            MediaRequest videotask = VideoTaskQueue.getInstance().peekTask(RequestType.SNIFF);
            if (videotask != null) {
                videotask.setLoadState(LoadState.REQUESTING);
            }
            VideoTaskQueue.getInstance().discardFinishedTask(RequestType.SNIFF);
        }
    }

    @Override
    public final void refresh() {
    }

    /**
     * The FLV task is removed first, so it leaves the queue even when the list is empty or the
     * request is not in DOWNLOAD mode. For a DOWNLOAD request, the addon's startDownload decides
     * the next step. false shows a toast, while true starts a local download for each non-empty
     * URI.
     */
    @Override
    public final void onResults(List list) {
        MediaRequest videotask = VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
        if (list != null && list.size() != 0 && videotask != null && (videotask instanceof DramaRequest)) {
            DramaRequest dramarequest = (DramaRequest) videotask;
            if (dramarequest != null) {
                DramaRequestMode dramamode2 = dramarequest.getMode();
                if (DramaRequestMode.DOWNLOAD == dramamode2 && list != null) {
                    try {
                        if (list.size() != 0 && remoteService != null) {
                            if (!remoteService.startDownload(dramarequest.getDescribeId(), list)) {
                                ToastManager toastmanager = ToastManager.getInstance();
                                ThemeManager.getInstance().getResourceProvider();
                                toastmanager.showToast(ResourceProvider.getString(385), 0);
                            } else if (list != null && dramarequest != null) {
                                int i = 0;
                                for (String s : (List<String>) list) {
                                    if (StringUtils.isEmpty(s)) {
                                        continue;
                                    }
                                    String message = "get video uri from flv cd server: uri is: " + s;
                                    // Each download key joins the request url, a counter that
                                    // skips empty URIs and the current time in milliseconds. ["a",
                                    // "", "b"] with url "u" gives "u_0_<ms>" and "u_1_<ms>".
                                    String s1 = dramarequest.getUrl() + "_" + String.valueOf(i) + "_"
                                            + String.valueOf(System.currentTimeMillis());
                                    VideoDownloadManager.getInstance().downloadVideo(s, s1, dramarequest.getUrl(), dramarequest.getTitle());
                                    i++;
                                }

                            }
                        }
                    } catch (Exception exception) {
                    }
                }
            }
        }
    }

    /**
     * Removes the FLV task and shows a toast with resource string 1675.
     */
    @Override
    public final void onEmpty() {
        VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
        ToastManager toastmanager = ToastManager.getInstance();
        ThemeManager.getInstance().getResourceProvider();
        toastmanager.showToast(ResourceProvider.getString(1675), 0);
    }

    /**
     * Acts only after removeAddon has bound a service (identifyState 2), or after identify was
     * requested with identifyState 0. It re-enables the service and clears addonStates so that
     * sendIdentifyRequest passes its empty check. The broadcast targets the addon's receiver class
     * when the package declares it, and goes to all receivers if the class is absent or the
     * package cannot be read. sendIdentifyRequest still sends nothing while remoteService is set.
     */
    @Override
    public final void addAddonWithState(AddonWrapper addonwrapper, AddonState addonstate) {
        if (identifyState == 2 || identifyRequested && identifyState == 0) {
            ComponentName componentname;
            serviceDisabled = false;
            addonStates.clear();
            componentname = null;
            try {
                String s = addonwrapper.getAddonInfo().id;
                // Flag 2 is PackageManager.GET_RECEIVERS, which is what fills
                // packageinfo.receivers.
                PackageInfo packageinfo = VideoBoxHandler.getContext().getPackageManager().getPackageInfo(s, 2);
                if (packageinfo.receivers != null) {
                    for (ActivityInfo activityinfo : packageinfo.receivers) {
                        if ("com.uc.androidaddon.sdk.UcAndroidAddonReceiver".equals(activityinfo.name)) {
                            componentname = new ComponentName(s, "com.uc.androidaddon.sdk.UcAndroidAddonReceiver");
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            } catch (Exception exception) {
            }
            // Setting 0 here passes the identifyState <= 0 check in sendIdentifyRequest.
            identifyState = 0;
            sendIdentifyRequest(componentname);
        }
    }

    @Override
    public final void setAddons(ArrayList arraylist) {
    }

    /**
     * Removing the entry makes checkAddonSuitable reject this id until addonStates is reloaded.
     */
    @Override
    public final void addAddon(AddonWrapper addonwrapper) {
        addonStates.remove(addonwrapper.getAddonInfo().id);
    }

    /**
     * For an addon other than the one in use, forbidden states are lifted. SUITABLE_FORBIDEN
     * becomes SUITABLE and re-enables the service; once identify was requested, it also binds the
     * addon's service and sets identifyState 2. UNSUITABLE_FORBIDEN becomes UNSUITABLE. Ids
     * missing from addonStates return early, even the hard-coded id. For the addon in use, the
     * service is re-enabled and the pending tasks run in order, then are cleared.
     */
    @Override
    public final void removeAddon(AddonWrapper addonwrapper) {
        String s = addonwrapper.getAddonInfo().id;
        SuitabilityState suitabilitystate = (SuitabilityState) addonStates.get(s);
        if (addonPackageName == null || !s.equals(addonPackageName)) {
            if (suitabilitystate == null) {
                return;
            }
            if (suitabilitystate == SuitabilityState.SUITABLE_FORBIDEN) {
                SuitabilityState suitabilitystate1 = SuitabilityState.SUITABLE;
                addonStates.put(s, suitabilitystate1);
                serviceDisabled = false;
                addonForbidden = false;
                if (identifyRequested) {
                    Intent intent = new Intent();
                    // The service class name is the addon id plus
                    // ".androidaddon.VideoAddonService", so id p gives
                    // p.androidaddon.VideoAddonService. Bind flag 1 is BIND_AUTO_CREATE.
                    intent.setClassName(s, s + ".androidaddon.VideoAddonService");
                    VideoBoxHandler.getContext().bindService(intent, serviceConnection, 1);
                    identifyState = 2;
                }
            } else if (suitabilitystate == SuitabilityState.UNSUITABLE_FORBIDEN) {
                addonStates.put(s, SuitabilityState.UNSUITABLE);
            }
            if (addonwrapper.getAddonInfo().id.equals("com.ucaddon.videomgmtaddon")) {
                serviceDisabled = false;
                return;
            }
        } else {
            serviceDisabled = false;
            for (Runnable runnable : (ArrayList<Runnable>) pendingTasks) {
                runnable.run();
            }
            pendingTasks.clear();
        }
    }

    /**
     * Reverses removeAddon: SUITABLE becomes SUITABLE_FORBIDEN, and UNSUITABLE becomes
     * UNSUITABLE_FORBIDEN.
     */
    @Override
    public final void updateAddon(AddonWrapper addonwrapper) {
        SuitabilityState suitabilitystate = (SuitabilityState) addonStates.get(addonwrapper.getAddonInfo().id);
        if (suitabilitystate != null) {
            if (suitabilitystate == SuitabilityState.SUITABLE) {
                addonStates.put(addonwrapper.getAddonInfo().id, SuitabilityState.SUITABLE_FORBIDEN);
            } else if (suitabilitystate == SuitabilityState.UNSUITABLE) {
                addonStates.put(addonwrapper.getAddonInfo().id, SuitabilityState.UNSUITABLE_FORBIDEN);
            }
        }
        // Parsed as (package in use) || (hard-coded id), so the hard-coded id disables the service
        // even when addonPackageName is null. Pending tasks are dropped without running.
        if (addonPackageName != null && addonwrapper.getAddonInfo().id.equals(addonPackageName) || addonwrapper.getAddonInfo().id.equals("com.ucaddon.videomgmtaddon")) {
            serviceDisabled = true;
            pendingTasks.clear();
        }
    }

    /**
     * The handler map is built on the first call. An unknown command name returns an empty string;
     * otherwise the command's own result is returned.
     */
    @Override
    public final String invoke(String name, String params[]) {
        if (commandHandlers == null) {
            commandHandlers = new HashMap();
            commandHandlers.put("init", new InitCommand(this));
            commandHandlers.put("isReady", new IsReadyCommand(this));
            commandHandlers.put("add", new AddFavoriteCommand(this));
            commandHandlers.put("remove", new RemoveFavoriteCommand(this));
            commandHandlers.put("isAdded", new IsAddedCommand(this));
            commandHandlers.put("download", new DownloadCommand(this));
            commandHandlers.put("downloadStatus", new DownloadStatusCommand(this));
            commandHandlers.put("isPlayed", new IsPlayedCommand(this));
            commandHandlers.put("play", new PlayCommand(this));
        }
        Command command = (Command) commandHandlers.get(name);
        if (command == null) {
            return "";
        } else {
            return command.execute(params);
        }
    }

}
