package com.uc;

/**
 * Run-time state of the browser process, shared by the startup, the shell and the views.
 */
public final class AppState {
    /* startup */
    public static boolean initialized;
    public static boolean running;
    public static boolean busy;
    public static boolean enabled;
    public static boolean initParams;
    public static boolean startupFinished;
    public static boolean pausedBeforeStartup;
    public static boolean plainLaunch;
    public static boolean launchedByUcIntent;
    public static boolean externalRequestReceived;
    public static boolean loadUrlInvoked;
    public static boolean loadingFlag;
    public static boolean needsRecreate;
    public static boolean defaultPathInitialized;

    /* engine */
    public static boolean isUcCore;
    public static boolean coreEnabled;
    public static boolean coreReady;
    public static boolean useCustomWebView;

    /* statistics */
    public static boolean statsEnabled;
    public static boolean pendingStatsReady;
    public static boolean launchTimerActive;
    public static boolean stopWatchStarted;

    /* device */
    public static int touchSlop;
    public static int orientation;
    public static int networkState;
    public static String systemLanguage;
    public static boolean screenLocationSuppressed;
}
