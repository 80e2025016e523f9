/*
 * Central controller of the embedded browser engine, built once per process by initInstance;
 * getInstance throws until then. The constructor initializes native code, display metrics and
 * resources on the calling thread. initBackground later sets up networking, a worker handler and a
 * second memory proxy, and passes both proxies to native code. The controller then answers native
 * queries about screen size, resources and GPU capability, and fans lifecycle and memory events
 * out to registered WebViews and native code. destroyNative undoes the proxy setup and waits for
 * the core to quit, while listener registration is forwarded to ListenerCenter.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.Network.CacheManager;
import com.MelvaLor.Network.LoadListener;
import com.MelvaLor.Network.NetworkEventHandler;
import com.MelvaLor.Network.NetworkManager;
import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.Network.PreConnectManager;
import com.MelvaLor.Network.StateChangeReceiver;
import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.business.InfoChangeHandler;
import com.MelvaLor.business.service.ServiceRouter;
import com.MelvaLor.business.stat.core.StatHandler;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.context.AppContext;
import com.MelvaLor.shellassetsres.ShellAssetsRes;
import com.MelvaLor.utils.WorkerHandler;
import com.MelvaLor.webkit.helper.GpuHelper;
import com.MelvaLor.webkit.utils.DebugLog;
import com.MelvaLor.webkit.utils.DeviceInfo;
import com.MelvaLor.webkit.utils.ExtraLogWriter;
import com.MelvaLor.webkit.utils.MemoryManager;
import com.MelvaLor.webkit.utils.MemoryManager.ThreadProxy;
import com.MelvaLor.webkit.utils.MemoryLogReporter;
import com.uc.util.ShellFileIO;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class UCMobileWebKit extends BaseController
{
    private static boolean sInitialized = false;
    private static boolean sDebugMode = false;
    private static boolean sLowMemoryMode = false;
    public static boolean sForceSoftwareRender = false;
    /**
     * Comma-separated GPU names used by needForceCpuUpload; each entry is split on whitespace and
     * matched word by word.
     */
    private static String gpuModelList = "PowerVR SGX";
    private final Object lock = new Object();
    private boolean destroyed = false;
    private boolean memoryReleased = false;
    /**
     * Filled by addWebView and removeWebView and walked by pauseAll, resumeAll and
     * reloadResources.
     */
    ArrayList webViews = new ArrayList();
    public CompletionCallback webViewClient;
    public ThreadProxy uiMemoryProxy = null;
    public ThreadProxy textureMemoryProxy = null;
    /**
     * Receives texture-delete messages from deleteTextureInUiThread and runs trimRunnable under
     * memory pressure.
     */
    private final Handler uiHandler = new TextureMessageHandler(this);
    private int trimLevel = 0;
    /**
     * Updated by every setTrimLevel call and read by trimMemoryIfIdle to measure idle time.
     */
    private long lastTrimTime = 0L;
    MemoryEventListener memoryListener = null;
    private Handler backgroundHandler = null;
    Runnable trimRunnable = new ResetViewsRunnable(this);
    Runnable backgroundRunnable = new FreeMemoryRunnable(this);
    /**
     * Holds at most the magnifier bitmap under key 1; reloadResources clears it so it is rebuilt
     * from the current mask drawable.
     */
    private final SparseArray magnifierBitmaps = new SparseArray(1);
    Runnable memoryReportRunnable = new CleanupRunnable(this);
    private static boolean sReserved1 = false;
    private static boolean sReserved2 = false;
    public static boolean sEnableTracing = false;
    public static boolean sEnableCache = true;
    public static boolean sEnableImages = true;
    public static boolean sEnableJavaScriptBridge = false;
    public static boolean sEnablePlugins = false;
    /**
     * Built from gpuModelList the first time needForceCpuUpload reaches the whitelist check, then
     * reused.
     */
    private static List gpuWhitelist;
    private static UCMobileWebKit instance = null;
    private final Context context;
    private ResourceManager resources;
    /**
     * Assigned only false in the constructor, so reloadResources clears the resource cache on
     * every call.
     */
    private final boolean skipResources;
    private final Display display;
    private final DisplayMetrics displayMetrics;
    final CacheDrawer glRenderer;
    private final ShellFileIO fileIO;
    private final JWebCoreJavaBridge jsBridge;
    private ListenerCenter listenerCenter;

    /**
     * Each construction overwrites sDebugMode and sLowMemoryMode, but initInstance constructs only
     * once per process.
     */
    private UCMobileWebKit(Context context, boolean debugMode, boolean lowMemoryMode)
    {
        ExtraLogWriter.setContext(context);
        sDebugMode = debugMode;
        sLowMemoryMode = lowMemoryMode;
        this.uiMemoryProxy = MemoryManager.acquireProxy(context);
        this.uiMemoryProxy.addListener(new UiMemoryListener(this));
        this.context = context;
        this.resources = new ResourceManager(this.context.getResources());
        this.skipResources = false;
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        this.display = windowManager.getDefaultDisplay();
        this.displayMetrics = new DisplayMetrics();
        this.display.getMetrics(this.displayMetrics);
        this.glRenderer = new CacheDrawer(this.display);
        DeviceInfo.init(context);
        String packageName = this.context.getApplicationContext().getPackageName();
        int sdkInt = Build.VERSION.SDK_INT;
        String libraryPath = null;
        String appPackageName = this.context.getApplicationContext().getPackageName();
        int sdkLevel = Build.VERSION.SDK_INT;
        // Picks a library path by SDK level; for example SDK 18 gives libandroid_uc_43.so under
        // the app's data directory. Below SDK 14 none of the branches apply, so nativeInit
        // receives a null path.
        if (sdkLevel >= 19)
            libraryPath = "/data/data/" + appPackageName + "/lib/libandroid_uc_44.so";
        else if (sdkLevel >= 18)
            libraryPath = "/data/data/" + appPackageName + "/lib/libandroid_uc_43.so";
        else if (sdkLevel >= 17)
            libraryPath = "/data/data/" + appPackageName + "/lib/libandroid_uc_42.so";
        else if (sdkLevel >= 16)
            libraryPath = "/data/data/" + appPackageName + "/lib/libandroid_uc_41.so";
        else if (sdkLevel >= 14) {
            libraryPath = "/data/data/" + appPackageName + "/lib/libandroid_uc_40.so";
        }
        nativeInit(context, packageName, sdkInt, libraryPath, debugMode, DebugLog.enabled, DeviceInfo.getAppMinSide(), DeviceInfo.getAppMaxSide(), DeviceInfo.getCpuCount(), DeviceInfo.getMaxCpuFreq(), DeviceInfo.getTotalMemoryMb(), lowMemoryMode);
        AxisScroller.setScrollMode(debugMode);
        this.fileIO = ShellFileIO.getInstance();
        ShellFileIO.init(context);
        ShellAssetsRes.init(this.context);
        LoadListener.setContext(context);
        this.jsBridge = JWebCoreJavaBridge.getInstance();
        this.jsBridge.active = false;
        WebSettings.getInstance().initNativeSettings();
        // webViews is still empty here, so apart from clearing the two caches only
        // WebViewCoreEx.notifyResourcesChanged has an effect.
        reloadResources();
        // ListenerCenter.getInstance returns null if its construction fails;
        // receiveUnsupportLanguage checks for that case.
        this.listenerCenter = ListenerCenter.getInstance();
        MemoryManager.setReporter(MemoryLogReporter.getInstance());
        CacheManager.startWorker(context);
        DebugLog.init();
    }

    @Jni
    private void deleteTextureInUiThread(int paramInt1, int paramInt2)
    {
        // Posts message 1000 to uiHandler with both ints as arg1 and arg2, so the texture work
        // runs on that handler's thread rather than on the native caller's thread.
        this.uiHandler.obtainMessage(1000, paramInt1, paramInt2).sendToTarget();
    }

    public final void setTrimLevel(int level)
    {
        this.trimLevel = level;
        this.lastTrimTime = System.currentTimeMillis();
    }

    public final void trimMemoryIfIdle()
    {
        // Example: if the last setTrimLevel call was 12 s ago, 12000 > 10000, so onTrimMemory(-1)
        // runs and restarts the timer; at 8 s nothing happens.
        if (System.currentTimeMillis() - this.lastTrimTime > 10000L)
            onTrimMemory(-1);
    }

    /**
     * Notifies native code first, then records the level and the time of the trim.
     */
    final void onTrimMemory(int level)
    {
        WebView.nativeOnTrimMemory(level);
        setTrimLevel(level);
    }

    /**
     * The first listener is kept on this object, while the second goes to MemoryManager.
     */
    public final void addListeners(MemoryEventListener memoryListener, MemoryEventListener managerListener)
    {
        this.memoryListener = memoryListener;
        MemoryManager.setCallback(managerListener);
    }

    // Checks the GL extension string for GL_OES_EGL_image_external, using a temporary pbuffer context when none is current.
    public static boolean checkGlExtensionSupport()
    {
        boolean supported = true;
        EGL10 egl = (EGL10)EGLContext.getEGL();
        String extensions;
        EGLDisplay eglDisplay;
        if (egl.eglGetCurrentContext() == EGL10.EGL_NO_CONTEXT)
        {
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(eglDisplay, null);
            int[] configAttribs = { 12339, 1, 12352, 4, 12344 };
            int[] configCount = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(eglDisplay, configAttribs, configs, 1, configCount);
            if (configCount[0] != 1)
                return false;
            int[] surfaceAttribs = { 12375, 1, 12374, 1, 12344 };
            EGLSurface surface = egl.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttribs);
            if (EGL10.EGL_NO_SURFACE == surface)
                return false;
            int[] contextAttribs = { 12440, 2, 12344 };
            EGLContext eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, contextAttribs);
            // The temporary context must be current for glGetString to return an extension string;
            // it is unbound, destroyed and the display terminated right after the read.
            egl.eglMakeCurrent(eglDisplay, surface, surface, eglContext);
            extensions = GLES10.glGetString(7939);
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(eglDisplay, eglContext);
            egl.eglDestroySurface(eglDisplay, surface);
            egl.eglTerminate(eglDisplay);
        }
        else
        {
            extensions = GLES10.glGetString(7939);
        }
        if (!extensions.contains("GL_OES_EGL_image_external"))
            supported = false;
        return supported;
    }

    /**
     * Only the first call's arguments take effect; later calls ignore context, debugMode and
     * lowMemoryMode and return the existing instance.
     */
    public static UCMobileWebKit initInstance(Context context, boolean debugMode, boolean lowMemoryMode)
    {
        if (instance == null)
            instance = new UCMobileWebKit(context, debugMode, lowMemoryMode);
        return instance;
    }

    public static boolean isInstanceCreated()
    {
        return instance != null;
    }

    public static boolean isDebugMode()
    {
        return sDebugMode;
    }

    public static boolean isLowMemoryMode()
    {
        return sLowMemoryMode;
    }

    public static UCMobileWebKit getInstance()
    {
        if (instance == null)
            throw new IllegalStateException("Not initialize the instance yet, call initInstance first.");
        return instance;
    }

    public final Context getContext()
    {
        return this.context;
    }

    /**
     * Notifies webViewClient before any network setup. backgroundHandler stays null until this
     * runs, so onMemoryPressure and postMemoryReport skip their background work before it.
     */
    public final void initBackground()
    {
        if (this.webViewClient != null)
            this.webViewClient.onComplete();
        Context appContext = this.context.getApplicationContext();
        NetworkStateMonitor.getInstance().init(appContext);
        StateChangeReceiver.getInstance().register(appContext);
        AppContext.setContext(this.context);
        NetworkManager.init(this.context);
        this.backgroundHandler = new WorkerHandler();
        InfoChangeHandler.setInstance(new InfoChangeHandler());
        CacheManager.initHandler();
        this.textureMemoryProxy = MemoryManager.acquireProxy(this.context);
        this.textureMemoryProxy.addListener(new WebCoreMemoryListener(this));
        // Passes the constructor's proxy and the one created just above to native code;
        // destroyNative later undoes this by passing false and nulls.
        nativeInitMemoryManagerThreadProxy(true, this.uiMemoryProxy, this.textureMemoryProxy);
        if (ServiceRouter.getInstance() != null)
        {
            ServiceRouter.getInstance();
            ServiceRouter.resetAll();
        }
    }

    /**
     * Returns true, meaning CPU upload, when GpuHelper reports no GPU, on GT-I950 models at SDK 18
     * or higher, or on any device at SDK 19 or higher. Otherwise the renderer must match a
     * whitelist entry. With the default list, "PowerVR SGX 544MP" lowercased contains both
     * "powervr" and "sgx", so the method returns false, while "Adreno 320" matches no entry and
     * returns true. A null or empty renderer also gives true.
     */
    @Jni
    private boolean needForceCpuUpload(String renderer)
    {
        boolean forceCpu;
        if (!GpuHelper.isAvailable())
            forceCpu = true;
        else if ((Build.MODEL.startsWith("GT-I950")) && (Build.VERSION.SDK_INT >= 18))
            forceCpu = true;
        else if (Build.VERSION.SDK_INT >= 19)
            forceCpu = true;
        else
        {
            if (gpuWhitelist == null)
                gpuWhitelist = Arrays.asList(gpuModelList.split("\\,"));
            if ((renderer != null) && (renderer.length() != 0) && (gpuWhitelist != null))
            {
                String rendererLower = renderer.toLowerCase();
                Iterator entries = gpuWhitelist.iterator();
                while (entries.hasNext())
                {
                    String entry = (String)entries.next();
                    String[] words = entry.split("\\s+");
                    // a whitelist entry matches when every one of its words occurs in the renderer name
                    boolean matches = true;
                    for (int j = 0; j < words.length; j++)
                    {
                        if (!rendererLower.contains(words[j].toLowerCase()))
                        {
                            matches = false;
                            break;
                        }
                    }
                    if (matches)
                    {
                        String message = "GL>device " + Build.MODEL + " match gpu " + entry + " in gpu whitelist, use gpu upload";
                        return false;
                    }
                }
                return true;
            }
            forceCpu = true;
        }
        return forceCpu;
    }

    /**
     * Pauses the registry, destroys the GL renderer, tells each WebView, then schedules the
     * WebViewCoreEx pause timers and disables DNS work if the network event handler exists.
     * resumeAll does the reverse steps but does not rebuild the renderer itself.
     */
    public final void pauseAll()
    {
        PauseRegistry.pauseAll();
        this.glRenderer.destroy();
        Iterator views = this.webViews.iterator();
        while (views.hasNext())
            ((WebView)views.next()).onPauseAll();
        WebViewCoreEx.schedulePauseTimers();
        if (NetworkEventHandler.isCreated())
            NetworkEventHandler.getInstance().postDnsDisabled();
    }

    /**
     * Schedules the WebViewCoreEx pause timers, the same step pauseAll takes; releaseRendering
     * cancels them, as resumeAll does.
     */
    public static void resumeRendering()
    {
        WebViewCoreEx.schedulePauseTimers();
    }

    public static void releaseRendering()
    {
        WebViewCoreEx.cancelPauseTimers();
    }

    public static void log(String message)
    {
        ExtraLogWriter.log(3, message);
    }

    public final void resumeAll()
    {
        Iterator views = this.webViews.iterator();
        while (views.hasNext())
            ((WebView)views.next()).onResumeAll();
        PauseRegistry.resumeAll();
        WebViewCoreEx.cancelPauseTimers();
        if (NetworkEventHandler.isCreated())
            NetworkEventHandler.getInstance().postDnsEnabled();
    }

    /**
     * Detaches the proxies from native code before releasing them, then sets destroyed and blocks
     * in WebViewCoreEx.quitAndWait on lock. memoryReleased, which isDestroyed reports, is set only
     * after that wait returns, so isDestroyed stays false while shutdown is still in progress.
     */
    public final void destroyNative()
    {
        FootprintHandler.postFlush();
        nativeInitMemoryManagerThreadProxy(false, null, null);
        MemoryManager.releaseProxy(this.uiMemoryProxy);
        MemoryManager.releaseProxy(this.textureMemoryProxy);
        this.textureMemoryProxy = null;
        this.uiMemoryProxy = null;
        this.destroyed = true;
        WebViewCoreEx.quitAndWait(this.lock);
        this.memoryReleased = true;
    }

    /**
     * With true, posts trimRunnable to the UI handler and backgroundRunnable to the worker handler
     * once initBackground has created it; with false it only logs the maximum usage and the free
     * and resident memory.
     */
    public final void onMemoryPressure(boolean trimMemory)
    {
        if (trimMemory)
        {
            if (this.uiHandler != null)
                this.uiHandler.post(this.trimRunnable);
            if (this.backgroundHandler != null)
                this.backgroundHandler.post(this.backgroundRunnable);
        }
        else
        {
            ExtraLogWriter.log(3, "system onLowMemory");
            ThreadProxy.dumpMaxUsage();
            ExtraLogWriter.log(3, "after system onLowMemory: Free:" + MemoryManager.getFreeMemoryKb() + ", Usage:" + MemoryManager.getRssMemoryKb());
        }
    }

    public static void reportMemory(String key, int range)
    {
        ThreadProxy.reportMemory(key, range);
    }

    final CacheDrawer getGlRenderer()
    {
        return this.glRenderer;
    }

    public final void addWebView(WebView view)
    {
        this.webViews.add(view);
    }

    public final void removeWebView(WebView view)
    {
        this.webViews.remove(view);
    }

    @Jni
    public String getTextResource(String name)
    {
        return this.resources.getText(name);
    }

    @Jni
    public String getBitmapResource(String name)
    {
        return this.resources.getBitmap(name);
    }

    public final Drawable getDrawableResource(String name)
    {
        return this.resources.getDrawable(name);
    }

    @Jni
    public int getColorResource(String name)
    {
        return this.resources.getColor(name);
    }

    public final int getColorResourceId(String name)
    {
        return this.resources.getResourceId(name);
    }

    /**
     * Draws the mask drawable once at its intrinsic size into an ARGB_4444 bitmap and caches it
     * under key 1; returns null when there are no resources or the drawable is missing.
     */
    public final Bitmap getMagnifierBitmap()
    {
        Bitmap bitmap = (Bitmap)this.magnifierBitmaps.get(1, null);
        if (bitmap == null)
        {
            if (this.resources != null)
            {
                Drawable mask = this.resources.getDrawable("drawable_text_selection_magnifier_mask");
                if (mask != null)
                {
                    int width = mask.getIntrinsicWidth();
                    int height = mask.getIntrinsicHeight();
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    mask.setBounds(0, 0, width, height);
                    mask.draw(canvas);
                    this.magnifierBitmaps.put(1, bitmap);
                }
            }
            bitmap = (Bitmap)this.magnifierBitmaps.get(1, null);
        }
        return bitmap;
    }

    /**
     * Clears both caches before notifying views and the core, so anything they request afterwards
     * is loaded fresh.
     */
    public final void reloadResources()
    {
        if (!this.skipResources)
            this.resources.clear();
        this.magnifierBitmaps.clear();
        Iterator localIterator = this.webViews.iterator();
        while (localIterator.hasNext())
            ((WebView)localIterator.next()).onResourcesReloaded();
        WebViewCoreEx.notifyResourcesChanged();
    }

    public final boolean isDestroyed()
    {
        // Reports memoryReleased, not destroyed, so it turns true only at the end of
        // destroyNative.
        return this.memoryReleased;
    }

    @Jni
    public int getScreenWidth()
    {
        return this.display.getWidth();
    }

    @Jni
    public int getScreenHeight()
    {
        return this.display.getHeight();
    }

    @Jni
    public float getScreenDensity()
    {
        return this.displayMetrics.density;
    }

    @Jni
    public int getScreenDensityDpi()
    {
        return this.displayMetrics.densityDpi;
    }

    /**
     * Returns the shorter side of the metrics taken once in the constructor, so it does not follow
     * rotation; 1080x1920 and 1920x1080 both give 1080. getDeviceHeight returns the longer side
     * the same way.
     */
    @Jni
    public int getDeviceWidth()
    {
        int i;
        if (this.displayMetrics.widthPixels < this.displayMetrics.heightPixels)
            i = this.displayMetrics.widthPixels;
        else
            i = this.displayMetrics.heightPixels;
        return i;
    }

    @Jni
    public int getDeviceHeight()
    {
        int i;
        if (this.displayMetrics.heightPixels > this.displayMetrics.widthPixels)
            i = this.displayMetrics.heightPixels;
        else
            i = this.displayMetrics.widthPixels;
        return i;
    }

    /**
     * Reads fresh metrics on each call, unlike getDeviceWidth and getDeviceHeight, which use the
     * metrics stored at construction.
     */
    @Jni
    public int getFullScreenWidth()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        this.display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Jni
    public int getFullScreenHeight()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        this.display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Returns the display's pixel format code as the color depth value.
     */
    @Jni
    public int getScreenColorDepth()
    {
        return this.display.getPixelFormat();
    }

    public final void setWebViewClient(CompletionCallback client)
    {
        this.webViewClient = client;
    }

    public final void addListener(WebCallbackListener cacheListener)
    {
        this.listenerCenter.addListener(cacheListener);
    }

    public final void addListener(StatEventSink adFilterListener)
    {
        this.listenerCenter.addListener(adFilterListener);
    }

    /**
     * Stores the requester as LocationBridge's static provider.
     */
    public static void setLogger(LocationRequester requester)
    {
        LocationBridge.provider = requester;
    }

    /**
     * Only restores thread priority if ThreadPriorityBooster had raised it.
     */
    public static void flushCaches()
    {
        ThreadPriorityBooster.getInstance().restoreIfBoosted();
    }

    public final void addListener(StringPairCallback ajaxListener)
    {
        this.listenerCenter.addListener(ajaxListener);
    }

    public final void addListener(ResultCallback urlSchemeListener)
    {
        this.listenerCenter.addListener(urlSchemeListener);
    }

    public final void addListener(StateChangeListener resourceListener)
    {
        this.listenerCenter.addListener(resourceListener);
    }

    @Jni
    public void setScreenBright(int paramInt)
    {
    }

    /**
     * Only asks the renderer to refresh its size.
     */
    public final void releaseGl()
    {
        this.glRenderer.refreshSize();
    }

    /**
     * Sends native code the display size, then the size from freshly read metrics.
     */
    public final void notifyWindowSizeChanged()
    {
        nativeOnWindowSizeChanged(getScreenWidth(), getScreenHeight());
        nativeOnFullScreenSizeChanged(getFullScreenWidth(), getFullScreenHeight());
    }

    public static boolean installPlugin(String path)
    {
        return WebViewCoreEx.installAmusePlugin(path);
    }

    public static int addPreConnection(String uri, int expireSecond)
    {
        return PreConnectManager.getInstance().addPreConnection(uri, expireSecond);
    }

    public final void onResourcesChanged(int paramInt)
    {
        nativeOnResourcesChanged(paramInt);
    }

    public static void setGlFpsEnabled(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4)
    {
        nativeSetEnableGLFps(paramBoolean1, paramBoolean2, paramBoolean3, paramBoolean4);
    }

    public static void reportStat(StatRecord record)
    {
        StatHandler.getInstance().save(record);
    }

    /**
     * Silently dropped when no ServiceRouter instance exists.
     */
    public static void reportBusinessEvent(int category, String key, Object value)
    {
        if (ServiceRouter.getInstance() != null)
            ServiceRouter.getInstance().dispatch(category, key, value);
    }

    public static HashMap getBusinessData(int type)
    {
        return ServiceRouter.getConfigMap(type);
    }

    /**
     * Returns the message, a newline, then the full trace text; a null message shows up as the
     * text "null" at the start.
     */
    @Jni
    public static String printStackTrace(Throwable throwable)
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream printer = new PrintStream(buffer);
        throwable.printStackTrace(printer);
        return throwable.getMessage() + "\n" + buffer.toString();
    }

    /**
     * Recreates the manager if resources is null, so callers never get null from here.
     */
    public final ResourceManager getResourceManager()
    {
        if (this.resources == null)
            this.resources = new ResourceManager(this.context.getResources());
        return this.resources;
    }

    /**
     * Posts only when the flag is true and initBackground has created the worker handler.
     */
    public final void postMemoryReport(boolean paramBoolean)
    {
        if ((this.backgroundHandler != null) && (paramBoolean))
            this.backgroundHandler.post(this.memoryReportRunnable);
    }

    @Jni
    public void receiveUnsupportLanguage(String paramString)
    {
        if (this.listenerCenter != null)
            this.listenerCenter.setUnsupportedLanguage(paramString);
    }

    static native boolean nativeScrollBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    private static native void nativeSetDrawLayer(boolean paramBoolean1, boolean paramBoolean2);

    private static native void nativeDumpTileTextures(boolean paramBoolean);

    private static native void nativeDebugGraphicBuffer(boolean paramBoolean);

    private static native int nativeDumpGraphicBuffer(boolean paramBoolean);

    private static native void nativeDebugMissingRegion(boolean paramBoolean);

    private static native void nativeDebugPureColor(boolean paramBoolean);

    private static native void nativeSetEnableGLFps(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4);

    private native void nativeSetHighEndGfx(boolean paramBoolean);

    static native void nativeDeleteTexture(int paramInt1, int paramInt2);

    final native void nativeRequestMemoryReport(boolean paramBoolean);

    final native void nativeFreeMemory();

    private native void nativeInit(Context paramContext, String paramString1, int paramInt1, String paramString2, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean3);

    private native void nativeInitMemoryManagerThreadProxy(boolean paramBoolean, Object paramObject1, Object paramObject2);

    final native void nativeNotifyLowMemory(boolean paramBoolean1, int paramInt, boolean paramBoolean2);

    private native void nativeOnWindowSizeChanged(int paramInt1, int paramInt2);

    private native void nativeOnFullScreenSizeChanged(int paramInt1, int paramInt2);

    private native void nativeOnResourcesChanged(int paramInt);

    private native boolean nativeLoadWebCoreLibrary(String paramString);

    /**
     * Tells the engine whether the font package it asked for has been downloaded.
     */
    public final void onFontDownloadFinished(boolean success) {
        nativeFontDownLoadFinish(success);
    }

    final native void nativeFontDownLoadFinish(boolean paramBoolean);
}
